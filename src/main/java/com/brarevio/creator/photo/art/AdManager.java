/*
 * Keeps one shared object that puts AdMob banners into a given container and runs a single
 * interstitial. The constructor starts loading the interstitial at once. The interstitial's
 * listener reloads it after each close and records load success or failure in two flags.
 * showInterstitial shows the ad when it is ready. After a failed load, it instead counts the
 * failure in Aviso.intentosFallidos and passes the current context, cast to Activity, to
 * Anuncios.mostrarAnuncio. Opening an ad resets that counter to zero.
 */
package com.brarevio.creator.photo.art;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

	private static AdManager instance;
	private InterstitialAd interstitial;
	private Context context;
	private boolean adFailed;
	private boolean interstitialLoaded;

	/**
	 * The first call builds the instance and starts the interstitial load. Later calls only swap
	 * the stored context, so banners and the fallback use the most recent caller's context, which
	 * must be an Activity for that cast.
	 */
	public static AdManager getInstance(Context context) {
		if (instance == null)
			instance = new AdManager(context);
		else
			instance.context = context;
		return instance;
	}

	private AdManager(Context context) {
		this.context = context;
		this.setupInterstitial();
	}

	/**
	 * Este metodo añade un anuncio a la actividad donde se esté mostrando la señal de publicidad
	 * @param hueco_banner: Contenedor del anuncio
	 */
	public void addBanner(LinearLayout hueco_banner){
		
		AdView ad=new AdView(context);
	    ad.setAdSize(AdSize.SMART_BANNER);
	    ad.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
	    
	    hueco_banner.addView(ad);
	    
	    ad.loadAd(new AdRequest.Builder().build());
		
		
	}
	
	private void setupInterstitial() {
		this.interstitialLoaded = false;
		this.interstitial = new InterstitialAd(context);
		this.interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		this.interstitial.loadAd(new AdRequest.Builder().build());
		this.interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				interstitial.loadAd(new AdRequest.Builder().build());
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				adFailed = true;
			}

			@Override
			public void onAdLoaded() {
				interstitialLoaded = true;
			}

			@Override
			public void onAdOpened() {
				Aviso.intentosFallidos = 0;
				super.onAdOpened();
			}
		});
	}

	public boolean isInterstitialLoaded() {
		return this.interstitialLoaded;
	}

	public boolean hasAdFailed() {
		return this.adFailed;
	}

	public void showInterstitial() {
		if (instance != null)
			if (this.interstitial.isLoaded())
				this.interstitial.show();
			else if (hasAdFailed()) {
				Aviso.intentosFallidos++;
				new Anuncios().mostrarAnuncio((Activity) context);
			}
	}
}
