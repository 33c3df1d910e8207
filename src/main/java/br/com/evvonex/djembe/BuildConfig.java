package br.com.evvonex.djembe;

@SuppressWarnings("all")
public final class BuildConfig {
    public final static boolean DEBUG = false;
}
