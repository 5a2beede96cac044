// Stand-in for the AppLovin ad SDK, written for this project from its own calls: it shows
// nothing.
package com.applovin.adview;

import android.app.Activity;

public class AppLovinInterstitialAd {
	/** No ad is shown. */
	public static void show(Activity activity) {
	}
}
