/*
 * Holds only the ad unit id constant for the banner.
 */
package br.com.evvonex.djembe;

public class TelaInicialActivity {

	/** The banner's ad unit id (Google's published sample unit for test banners). */
	public static final String ADMOB_BANNER = "ca-app-pub-3940256099942544/6300978111";
}
