// Stand-in for the Google Mobile Ads SDK's InterstitialAd (no ad server here). loadAd answers on
// the main looper, as the SDK does: no ad filled, unless a test has called serveAds(true).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private static boolean serveAds = false;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener = new AdListener() {
	};
	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	/** For tests only: whether loadAd gets an ad. */
	public static void serveAds(boolean serve) {
		serveAds = serve;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		Log.i("InterstitialAd", "request for " + adUnitId);
		loaded = false;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (serveAds) {
					loaded = true;
					listener.onAdLoaded();
				} else {
					Log.i("InterstitialAd", "no interstitial for " + adUnitId + ": there is no ad server");
					listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;
		Log.i("InterstitialAd", "shown " + adUnitId);
		listener.onAdOpened();
		listener.onAdClosed();
	}
}
