/*
 * Tests word entry, font choice and the rating dialog. Blank text only shows a toast. Enter hides
 * the keyboard. A padded word is stored trimmed and shown again when Escribir reopens. Each of the
 * seven font buttons sets its number, a size and a distinct typeface. On large screens the size
 * grows, and it shrinks for longer words. With cleared preferences, the first font tap opens
 * StarsDialogo instead of applying the font. The helper tipografia stores primeraV as false, so
 * the other tests skip that dialog.
 */
package com.brarevio.creator.photo.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Escribir, Tipografia y el dialogo de valoracion. */
public class EscribirTest extends Pantallas {

	@Test
	public void laPalabraSeGuardaRecortadaYSinTextoAvisa() throws Exception {
		Activity escribir = abrir(Escribir.class);
		EditText texto = (EditText) escribir.findViewById(R.id.textaco);
		texto.setText("   ");
		pulsar(escribir, R.id.bt_create);
		assertEquals(escribir.getString(R.string.no_texto), ShadowToast.getTextOfLatestToast());
		// No next started activity means the blank text did not move on to Tipografia.
		assertNull(shadowOf(escribir).getNextStartedActivity());

		InputMethodManager teclado = (InputMethodManager) escribir.getSystemService(Context.INPUT_METHOD_SERVICE);
		teclado.showSoftInput(texto, 0);
		// The keyboard is shown just before, so Enter in the field is what hides it.
		texto.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertFalse(shadowOf(teclado).isSoftInputVisible());

		texto.setText("  Hola ");
		assertTrue(siguiente(pulsar(escribir, R.id.bt_create)) instanceof Tipografia);
		// "  Hola " is stored as "Hola", without the spaces.
		assertEquals("Hola", Escribir.escribir);
		assertTrue(escribir.isFinishing());
		// A fresh Escribir refills its field from the static Escribir.escribir.
		assertEquals("Hola", ((EditText) abrir(Escribir.class).findViewById(R.id.textaco)).getText().toString());
	}

	private static Activity tipografia(String palabra) throws Exception {
		Escribir.escribir = palabra;
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("primeraV", false).commit();
		return abrir(Tipografia.class);
	}

	@Test
	public void cadaFuenteCambiaLaLetraYElTamano() throws Exception {
		Activity tipografia = tipografia("Hola");
		TextView palabra = (TextView) tipografia.findViewById(R.id.textaco_font);
		assertEquals("Hola", palabra.getText().toString());
		int[] botones = { R.id.bt_fuente1, R.id.bt_fuente2, R.id.bt_fuente3, R.id.bt_fuente4,
				R.id.bt_fuente5, R.id.bt_fuente6, R.id.bt_fuente7 };
		// The expected text size for each font, in order, with the four-letter word.
		float[] tamanos = { 160, 140, 140, 140, 160, 120, 120 };
		Set<Integer> letras = new HashSet<>();
		for (int i = 0; i < botones.length; i++) {
			pulsar(tipografia, botones[i]);
			assertEquals(i + 1, Escribir.tipografia);
			assertEquals(tamanos[i], palabra.getTextSize(), 0.01f);
			// la palabra dibujada con la letra de la vista, a un tamaño fijo
			Paint letra = new Paint(palabra.getPaint());
			letra.setTextSize(40);
			Bitmap dibujo = Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888);
			new Canvas(dibujo).drawText("Hola", 5, 45, letra);
			int[] pixeles = new int[200 * 60];
			dibujo.getPixels(pixeles, 0, 200, 0, 0, 200, 60);
			// The hash of the pixels stands for the drawn glyphs. Seven distinct hashes mean seven
			// different typefaces.
			letras.add(Arrays.hashCode(pixeles));
		}
		assertEquals(7, letras.size());
		assertTrue(siguiente(pulsar(tipografia, R.id.bt_create)) instanceof Edicion);
	}

	@Test
	@Config(qualifiers = "large")
	public void enPantallaGrandeElTamanoCreceYConLaLongitudBaja() throws Exception {
		TextView palabra = (TextView) pulsar(tipografia("Graffitis"), R.id.bt_fuente1).findViewById(R.id.textaco_font);
		// Nine letters bring font 1 down from 160 (four letters) to a base of 100, and the
		// large-screen factor of 1.85 gives 185.
		assertEquals(100 * 1.85f, palabra.getTextSize(), 0.01f);
	}

	@Test
	public void elPrimerToqueAbreLaValoracion() throws Exception {
		Activity tipografia = tipografia("Hola");
		// Clearing removes primeraV, so the first font tap opens the rating dialog.
		PreferenceManager.getDefaultSharedPreferences(tipografia).edit().clear().commit();
		Activity estrellas = siguiente(pulsar(tipografia, R.id.bt_fuente3));
		assertTrue(estrellas instanceof StarsDialogo);
		// The font stays 1, because the tap on font 3 opened the dialog instead of applying the
		// font.
		assertEquals(1, Escribir.tipografia);
		assertEquals(estrellas.getString(R.string.pregunta), ((TextView) estrellas.findViewById(R.id.contenido)).getText());

		estrellas.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		estrellas.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Back, pressed down and released, does not close the dialog.
		assertFalse(estrellas.isFinishing());
		Intent tienda = shadowOf(pulsar(estrellas, R.id.btn_rate)).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tienda.getAction());
		assertEquals("market://details?id=com.brarevio.creator.photo.art", tienda.getDataString());
		assertTrue(estrellas.isFinishing());
		// Now only intents that a registered activity resolves can start, as on a device without
		// the store. Rate must still close the dialog.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // un aparato sin tienda
		assertTrue(pulsar(abrir(StarsDialogo.class), R.id.btn_rate).isFinishing());

		// Once the dialog has been shown, the same tap applies font 3.
		pulsar(tipografia, R.id.bt_fuente3);
		assertEquals(3, Escribir.tipografia);
	}
}
