/*
 * Stand-in for the Google Mobile Ads SDK's AdSize, which no reachable registry serves: the standard
 * banner sizes in dp, only those the app uses.
 */
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize FULL_BANNER = new AdSize(468, 60);
	public static final AdSize LEADERBOARD = new AdSize(728, 90);

	/**
	 * Package-private here; the real class offers getWidth() and getHeight().
	 */
	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
