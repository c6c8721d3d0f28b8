/*
 * Robolectric tests of the interstitial flow. The loading dialog at launch must close as soon as
 * the ad fails. Each failure moves Aviso.intentosFallidos on to the next provider and stops at the
 * end of the list. An ad that is served is shown, resets the counter and leads to a new request.
 * Ad events are counted from log lines tagged "InterstitialAd".
 */
package com.brarevio.creator.photo.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class AnunciosTest extends Pantallas {

	/**
	 * Counts log messages that start with the given word, such as "shown" or "request".
	 */
	private static long avisos(String texto) {
		return ShadowLog.getLogsForTag("InterstitialAd").stream().filter(l -> l.msg.startsWith(texto)).count();
	}

	@Test
	public void laCargaEsperaLaRespuestaDelAnuncio() throws Exception {
		ConnectivityManager red = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marks a connected Wi-Fi network as active, so the path that ends on the ad's answer is
		// the one taken.
		shadowOf(red).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		lanzar();
		Dialog carga = ShadowDialog.getLatestDialog();
		// sin red la carga dura 5 s; con red acaba en cuanto el anuncio falla
		for (int i = 0; i < 200 && carga.isShowing(); i++) {
			Thread.sleep(10);
			esperar(10);
		}
		assertFalse(carga.isShowing());
	}

	@Test
	public void unFalloPasaAlProveedorSiguienteHastaElFinal() throws Exception {
		// With two providers and no ads served, the launch and the first back each fail once,
		// moving the counter from 0 to 2, the list's length.
		Aviso.interstitialProviders = new String[] { "admob", "admob" };
		Activity inicio = lanzar();
		inicio.onBackPressed();
		assertEquals(2, Aviso.intentosFallidos);
		// With the counter equal to the length, the bound check in mostrarAnuncio skips showing,
		// so the counter stays at 2.
		inicio.onBackPressed();
		assertEquals(2, Aviso.intentosFallidos);
		assertEquals(0, avisos("shown"));
	}

	@Test
	public void unAnuncioServidoSeMuestraYPideOtro() throws Exception {
		InterstitialAd.serveAds(true);
		// Index 1 is "admob", so a counter of 1 picks it over "otro".
		Aviso.interstitialProviders = new String[] { "otro", "admob" };
		Aviso.intentosFallidos = 1;
		Activity escribir = abrir(Escribir.class);
		((Anuncios) escribir).mostrarAnuncio(escribir);
		assertEquals(1, avisos("shown"));
		// Showing resets the counter to 0. The idle below lets the reload go out, for two requests
		// in all.
		assertEquals(0, Aviso.intentosFallidos);
		esperar(0);
		assertEquals(2, avisos("request"));
		assertTrue(AdManager.getInstance(escribir).isInterstitialLoaded());
	}
}
