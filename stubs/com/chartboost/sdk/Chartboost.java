// Stand-in for the Chartboost ad SDK, written for this project from its own calls: it shows
// nothing.
package com.chartboost.sdk;

public class Chartboost {
	private static final Chartboost shared = new Chartboost();

	public static Chartboost sharedChartboost() {
		return shared;
	}

	/** No ad is shown. */
	public void showInterstitial() {
	}
}
