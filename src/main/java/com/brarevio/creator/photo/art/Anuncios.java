package com.brarevio.creator.photo.art;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Base de las pantallas: pone el banner y muestra los intersticiales del proveedor que toca segun
 * Aviso.
 */
public class Anuncios extends Activity {

	/** Pone en el hueco el banner del primer proveedor de Aviso.bannerProviders. */
	public void cargarBanner(LinearLayout hueco_banner) {
		if (Aviso.bannerProviders[0].equalsIgnoreCase("admob"))
			AdManager.getInstance(this).addBanner(hueco_banner);
	}

	/**
	 * Muestra un intersticial del proveedor numero Aviso.intentosFallidos en la actividad dada;
	 * pasado el final de la lista no muestra nada.
	 */
	public void mostrarAnuncio(Activity actividad) {
		if (Aviso.intentosFallidos < Aviso.interstitialProviders.length
				&& Aviso.interstitialProviders[Aviso.intentosFallidos].equalsIgnoreCase("admob"))
			AdManager.getInstance(actividad).showInterstitial();
	}
}
