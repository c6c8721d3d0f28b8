/*
 * End-to-end tests of screens that share one set of static fields. The first test walks from the
 * launcher through Escribir, Tipografia (dismissing the rating dialog), Edicion (colour, texture,
 * shadow, border) and Fondo to Resultado. It then checks Resultado's bitmaps and the analytics
 * start logs. Other tests check the colour wheel on accept and cancel, the wheel redraw after a
 * resize, and which fields back navigation resets. elegirColor drives the wheel by touch.
 */
package com.brarevio.creator.photo.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Un recorrido por las pantallas lleva un solo estado, de Escribir a Resultado. */
public class FlujoTest extends Pantallas {

	/** Toca la rueda de color: el borde del disco da el tono 180 (cian) y la mitad derecha del anillo, el brillo 0,5. */
	private static ColorPickerDialog elegirColor(Activity edicion) throws Exception {
		pulsar(edicion, R.id.bt_color);
		ColorPickerDialog dialogo = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		ColorWheelView rueda = buscar(dialogo.getWindow().getDecorView(), ColorWheelView.class);
		int w = rueda.getWidth(), y = rueda.getHeight() / 2;
		// The disc radius is half the width minus margins of 2, 4 and 10 percent. For w = 500 it
		// is 250 - 10 - 20 - 50 = 170, so the touches land at x = 395 and x = 425.
		int interior = w / 2 - 2 * w / 100 - 4 * w / 100 - 10 * w / 100;
		tocar(rueda, w / 2 + interior - 5 * w / 100, y);
		tocar(rueda, w / 2 + interior + 5, y);
		return dialogo;
	}

	private static void tocar(ColorWheelView rueda, float x, float y) {
		// A lone ACTION_DOWN with zero times and no meta state is enough for the wheel to pick.
		rueda.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/** Los limites de lo pintado. */
	private static Rect tinta(Bitmap b) {
		// The start rectangle lies outside the bitmap, so only pixels more than half opaque pull
		// its edges in.
		Rect r = new Rect(b.getWidth(), b.getHeight(), -1, -1);
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++)
				if (Color.alpha(b.getPixel(x, y)) > 128)
					r.union(x, y);
		return r;
	}

	private static boolean contiene(Bitmap b, int color) {
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++)
				if (b.getPixel(x, y) == color)
					return true;
		return false;
	}

	@Test
	public void elEstiloElegidoEsElQueDibujaResultado() throws Exception {
		Activity pantalla = siguiente(pulsar(lanzar(), R.id.bt_start));
		((EditText) pantalla.findViewById(R.id.textaco)).setText("Ill");
		pantalla = siguiente(pulsar(pantalla, R.id.bt_create));
		Activity estrellas = siguiente(pulsar(pantalla, R.id.bt_fuente3));
		// The first tap on font 3 opens the rating dialog, and No closes it. The next tap applies
		// the font.
		assertTrue(pulsar(estrellas, R.id.btn_no).isFinishing());
		pantalla = siguiente(pulsar(pulsar(pantalla, R.id.bt_fuente3), R.id.bt_create));
		assertTrue(pantalla instanceof Edicion);
		ColorPickerDialog dialogo = elegirColor(pantalla);
		dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		pulsar(pulsar(pantalla, R.id.bt_textura), R.id.bt_fuente2);
		pulsar(pulsar(pantalla, R.id.bt_sombra), R.id.bt_sombra5);
		pulsar(pulsar(pantalla, R.id.bt_linea), R.id.bt_borde3);
		pantalla = siguiente(pulsar(pantalla, R.id.bt_ok_ed));
		Activity resultado = siguiente(pulsar(pantalla, R.id.bt_fondo8));

		Bitmap texto = imagen(resultado, R.id.graffiti), sombra = imagen(resultado, R.id.sombra_graffiti);
		// la textura roja multiplicada por el color elegido (sin rojo, a medio brillo)
		int textura = BitmapFactory.decodeResource(resultado.getResources(), R.drawable.text_1).getPixel(0, 0);
		int elegido = Color.HSVToColor(new float[] { 180, 1, 0.5f });
		// Each channel is the texture's value times the chosen one over 255, rounded. A texture
		// green of 200 and a chosen green of 128 give 100.
		assertTrue(contiene(texto, Color.rgb(0, Math.round(Color.green(textura) * Color.green(elegido) / 255f),
				Math.round(Color.blue(textura) * Color.blue(elegido) / 255f))));
		assertTrue(contiene(texto, Color.WHITE)); // el borde
		Rect letras = tinta(texto), bajo = tinta(sombra);
		// Shadow 5 lands below and to the right of the letters, so the centre of its box is
		// further right and lower.
		assertTrue(bajo.centerX() > letras.centerX() && bajo.centerY() > letras.centerY());
		// la palabra en la letra elegida: la proporcion de su tinta no depende del tamaño
		Paint p = new Paint();
		// Font 3 is expected to be Street.ttf, so the word is drawn in it at size 100 as the
		// model.
		p.setTypeface(Typeface.createFromAsset(resultado.getAssets(), "Street.ttf"));
		p.setTextSize(100);
		Bitmap esperado = Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888);
		new Canvas(esperado).drawText("Ill", 10, 150, p);
		Rect modelo = tinta(esperado);
		// The width-to-height ratio of the ink must match the model within 0.1.
		assertEquals((float) modelo.width() / modelo.height(), (float) letras.width() / letras.height(), 0.1f);
		for (String s : new String[] { "Principal", "Escribir", "Tipografia", "Edicion", "Fondo", "Resultado" })
			assertTrue(ShadowLog.getLogsForTag("EasyTracker").stream().anyMatch(l -> l.msg.equals("start " + s)));
	}

	@Test
	public void laRuedaDaElColorAlAceptarYNadaAlCancelar() throws Exception {
		Escribir.escribir = "Hill";
		Tipografia.longitud = 4;
		Activity edicion = abrir(Edicion.class);
		// Cancel must leave the default black and cobro false.
		elegirColor(edicion).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// esperar(0) runs the tasks already due on the main looper.
		esperar(0);
		assertEquals(Color.BLACK, Edicion.color);
		assertFalse(Edicion.cobro);
		elegirColor(edicion).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		esperar(0);
		assertEquals(Color.HSVToColor(new float[] { 180, 1, 0.5f }), Edicion.color);
		assertTrue(Edicion.cobro);
		Bitmap vista = imagen(edicion, R.id.imagen_texto);
		boolean verdoso = false;
		for (int x = 0; x < vista.getWidth(); x++)
			for (int y = 0; y < vista.getHeight(); y++) {
				int c = vista.getPixel(x, y);
				// An opaque pixel with no red and equal non-zero green and blue is a shade of the
				// chosen cyan.
				verdoso |= Color.alpha(c) == 255 && Color.red(c) == 0 && Color.green(c) > 0 && Color.green(c) == Color.blue(c);
			}
		assertTrue(verdoso);
	}

	/**
	 * Every field is moved off its default, so each reset shows up in the assertions.
	 */
	private static void estiloElegido() {
		Escribir.escribir = "Hill";
		Escribir.mensaje = true;
		Escribir.tipografia = 5;
		Tipografia.longitud = 4;
		Edicion.color = Color.RED;
		Edicion.mapatex = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.text_2);
		Edicion.sombra_s = 3;
		Edicion.linea_bool = true;
		Edicion.widthlinea = 1;
		Edicion.colorlinea = Color.BLUE;
		Edicion.paleta = false;
		Edicion.cobro = true;
		Fondo.fondo = 9;
		Resultado.resultSaved = true;
	}

	/**
	 * These are the defaults that Pantallas.estadoInicial sets before each test.
	 */
	private static void estiloInicial() {
		assertEquals(Color.BLACK, Edicion.color);
		assertNull(Edicion.mapatex);
		assertEquals(0, Edicion.sombra_s);
		assertFalse(Edicion.linea_bool);
		assertEquals(2, Edicion.widthlinea);
		assertEquals(Color.WHITE, Edicion.colorlinea);
		assertTrue(Edicion.paleta);
		assertFalse(Edicion.cobro);
		assertEquals(1, Fondo.fondo);
		assertFalse(Resultado.resultSaved);
	}

	@Test
	public void laRuedaSeRehaceAlCambiarDeTamano() throws Exception {
		pulsar(abrir(Edicion.class), R.id.bt_color);
		ColorWheelView rueda = buscar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ColorWheelView.class);
		int w = rueda.getWidth();
		// Laying the wheel out at half size must make it redraw within the w/2 square, not reuse
		// the earlier full-size drawing.
		rueda.layout(0, 0, w / 2, w / 2);
		Bitmap pintada = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
		rueda.draw(new Canvas(pintada));
		assertTrue(new Rect(0, 0, w / 2, w / 2).contains(tinta(pintada)));
	}

	/**
	 * Opens desde, presses back, and checks that it finishes and starts hasta.
	 */
	private static Activity volver(Class<? extends Activity> desde, Class<? extends Activity> hasta) throws Exception {
		Activity pantalla = abrir(desde);
		pantalla.onBackPressed();
		assertTrue(pantalla.isFinishing());
		assertEquals(hasta.getName(), shadowOf(pantalla).getNextStartedActivity().getComponent().getClassName());
		return pantalla;
	}

	@Test
	public void volverLlevaALaPantallaAnteriorYLimpiaLoQueToca() throws Exception {
		estiloElegido();
		// Fondo to Edicion and Resultado to Fondo keep the style, so the colour is still red.
		volver(Fondo.class, Edicion.class);
		volver(Resultado.class, Fondo.class);
		assertEquals(Color.RED, Edicion.color);
		// Edicion to Tipografia resets the style but keeps the font and the message flag.
		volver(Edicion.class, Tipografia.class);
		estiloInicial();
		assertEquals(5, Escribir.tipografia);
		assertTrue(Escribir.mensaje);
		volver(Tipografia.class, Escribir.class);
		// Tipografia to Escribir turns showAds off.
		assertFalse(Principal.showAds);

		estiloElegido();
		// Escribir to Principal also resets the message flag and the font.
		volver(Escribir.class, Principal.class);
		estiloInicial();
		assertFalse(Escribir.mensaje);
		assertEquals(1, Escribir.tipografia);

		estiloElegido();
		// Resultado's own back button opens Escribir with everything reset and an empty field.
		Activity escribir = siguiente(pulsar(abrir(Resultado.class), R.id.bt_back_fin));
		estiloInicial();
		assertFalse(Escribir.mensaje);
		assertEquals(1, Escribir.tipografia);
		assertEquals("", ((EditText) escribir.findViewById(R.id.textaco)).getText().toString());
	}
}
