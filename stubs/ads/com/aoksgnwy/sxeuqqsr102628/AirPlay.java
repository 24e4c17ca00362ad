/*
 * Stand-in for the ad SDK's AirPlay class, which can't be had here. Ads are not rebuilt: it has
 * only the constructor and the call that WeatherView makes, and shows no ad.
 */
package com.aoksgnwy.sxeuqqsr102628;

import android.content.Context;

public class AirPlay {

	public AirPlay(Context context, Object listener, boolean caching) {
	}

	public void startSmartWallAd() {
	}
}
