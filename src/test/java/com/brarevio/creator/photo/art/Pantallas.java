/*
 * Base class of the Robolectric tests, with native graphics so that bitmaps hold real pixels.
 * estadoInicial runs before each test and puts every shared static back to its starting value,
 * because otherwise one test's choices would leak into the next. The helpers open activities,
 * follow the one just started and click views. Each step then lets the main looper run for 200 ms,
 * so delayed posts finish before the assertions.
 */
package com.brarevio.creator.photo.art;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** Base de los tests: el estado compartido de la app a sus valores de partida y ayudas para andar por las pantallas. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Pantallas {

	@Before
	public void estadoInicial() throws Exception {
		Escribir.escribir = "";
		Escribir.mensaje = false;
		Escribir.tipografia = 1;
		Tipografia.longitud = 0;
		Edicion.color = Color.BLACK;
		Edicion.mapatex = null;
		Edicion.sombra_s = 0;
		Edicion.colorlinea = Color.WHITE;
		Edicion.widthlinea = 2;
		Edicion.linea_bool = false;
		Edicion.colorlinea_b = false;
		Edicion.paleta = true;
		Edicion.cobro = false;
		Fondo.fondo = 1;
		Resultado.resultSaved = false;
		Principal.showAds = true;
		Aviso.interstitialProviders = new String[] { "admob" };
		Aviso.bannerProviders = new String[] { "admob" };
		Aviso.intentosFallidos = 0;
		// Reflection clears AdManager's private static instance, so getInstance builds a fresh one
		// for this test.
		Field instancia = AdManager.class.getDeclaredField("instance");
		instancia.setAccessible(true);
		instancia.set(null, null);
		// Ads fail by default. Tests that need a served ad turn serving on.
		InterstitialAd.serveAds(false);
		// Galeria lists files only when storage reports mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Abre la actividad que la app marca MAIN/LAUNCHER, como la abre el sistema. */
	static Activity lanzar() throws Exception {
		// Resolves the activity the manifest marks as the launcher.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return abrir(intent);
	}

	static Activity abrir(Intent intent) throws Exception {
		// The intent must name an explicit component, and its class is loaded by name.
		Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() takes the activity through create, start, resume and becoming visible.
		Activity actividad = Robolectric.buildActivity(clase, intent).setup().get();
		// Lets work posted during startup run, such as the loading dialog and the ad callbacks.
		esperar(200);
		return actividad;
	}

	static Activity abrir(Class<? extends Activity> clase) throws Exception {
		return abrir(new Intent(RuntimeEnvironment.getApplication(), clase));
	}

	/** Abre la actividad que la dada acaba de pedir. */
	static Activity siguiente(Activity actividad) throws Exception {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// followed only once.
		return abrir(shadowOf(actividad).getNextStartedActivity());
	}

	static Activity pulsar(Activity actividad, int id) throws Exception {
		actividad.findViewById(id).performClick();
		esperar(200);
		return actividad;
	}

	static void esperar(long ms) {
		// Advances the main looper's clock by ms and runs what falls due. With 0, only tasks
		// already due run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static Bitmap imagen(Activity actividad, int id) {
		// The view must be an ImageView holding a BitmapDrawable, or the casts fail.
		return ((BitmapDrawable) ((ImageView) actividad.findViewById(id)).getDrawable()).getBitmap();
	}

	/**
	 * Depth-first search that returns the root itself if it matches, otherwise the first match in
	 * child order, or null.
	 */
	static <T extends View> T buscar(View raiz, Class<T> clase) {
		if (clase.isInstance(raiz))
			return clase.cast(raiz);
		if (raiz instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) raiz).getChildCount(); i++) {
				T vista = buscar(((ViewGroup) raiz).getChildAt(i), clase);
				if (vista != null)
					return vista;
			}
		return null;
	}
}
