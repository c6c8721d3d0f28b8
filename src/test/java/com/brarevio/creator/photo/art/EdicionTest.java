/*
 * Tests Edicion's style controls through the static fields it shares with Resultado. Letters 6 and
 * 7 refuse texture and border with a toast. A border colour can be chosen only once a border width
 * is on. Texture 1 clears the texture, and the shadow panel replaces the texture panel. A texture
 * covers exactly the top half of the word, both in the preview and in Resultado's image. The
 * helper edicion sets the word, letter and length before opening the screen.
 */
package com.brarevio.creator.photo.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EdicionTest extends Pantallas {

	/**
	 * Edicion reads these statics when it is created. A length of 4 matches "Hola".
	 */
	private static Activity edicion(int fuente) throws Exception {
		Escribir.escribir = "Hola";
		Escribir.tipografia = fuente;
		Tipografia.longitud = 4;
		return abrir(Edicion.class);
	}

	@Test
	public void lasLetras6y7NoAdmitenTexturaNiBorde() throws Exception {
		// Set to true first, so the test can see Edicion clear it for letter 7.
		Edicion.linea_bool = true;
		Activity edicion = edicion(7);
		assertFalse(Edicion.linea_bool); // el dibujo lo quita para estas letras
		for (int boton : new int[] { R.id.bt_textura, R.id.bt_linea }) {
			// Resetting between buttons checks that each button shows its own toast.
			ShadowToast.reset();
			pulsar(edicion, boton);
			assertEquals(edicion.getString(R.string.no_fuente), ShadowToast.getTextOfLatestToast());
		}
		assertEquals(View.INVISIBLE, edicion.findViewById(R.id.layout_elementos).getVisibility());
		assertEquals(View.GONE, edicion.findViewById(R.id.layout_linea).getVisibility());
	}

	@Test
	public void elColorDelBordeSoloConBorde() throws Exception {
		Activity edicion = pulsar(edicion(1), R.id.bt_linea);
		assertEquals(View.VISIBLE, edicion.findViewById(R.id.layout_linea).getVisibility());
		// Without a border width, bt_borde4 only toasts no_linea and opens no colour dialog.
		pulsar(edicion, R.id.bt_borde4);
		assertEquals(edicion.getString(R.string.no_linea), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		// bt_borde1 turns the border on with width 1, after which bt_borde4 opens the colour
		// picker.
		pulsar(edicion, R.id.bt_borde1);
		assertTrue(Edicion.linea_bool);
		assertEquals(1, Edicion.widthlinea);
		pulsar(edicion, R.id.bt_borde4);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ColorPickerDialog);
		assertTrue(Edicion.colorlinea_b);
	}

	@Test
	public void laTextura1QuitaLaTextura() throws Exception {
		// In the texture panel the bt_fuente buttons pick textures. Number 4 sets mapatex, and
		// number 1 sets it back to null.
		Activity edicion = pulsar(pulsar(edicion(2), R.id.bt_textura), R.id.bt_fuente4);
		assertEquals(View.VISIBLE, edicion.findViewById(R.id.layout_elementos).getVisibility());
		assertNotNull(Edicion.mapatex);
		pulsar(edicion, R.id.bt_fuente1);
		assertNull(Edicion.mapatex);
		pulsar(pulsar(edicion, R.id.bt_sombra), R.id.bt_sombra2);
		// bt_sombra2 gives sombra_s 1, so a shadow button's number is the index plus one.
		assertEquals(1, Edicion.sombra_s);
		assertEquals(View.VISIBLE, edicion.findViewById(R.id.layout_sombras).getVisibility());
		assertEquals(View.GONE, edicion.findViewById(R.id.layout_elementos).getVisibility());
	}

	/** La ultima fila con el color de la textura. */
	private static int finTextura(Bitmap b) {
		// The texture colour is read from mapatex's top-left pixel. The method returns -1 if that
		// colour never appears.
		int textura = Edicion.mapatex.getPixel(0, 0), fin = -1;
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++)
				if (b.getPixel(x, y) == textura)
					fin = y;
		return fin;
	}

	@Test
	public void laTexturaLlenaLaMitadDeArribaEnVistaYResultado() throws Exception {
		Edicion.color = Color.WHITE; // la textura queda con su propio color
		Activity edicion = pulsar(pulsar(edicion(3), R.id.bt_textura), R.id.bt_fuente2);
		Bitmap vista = imagen(edicion, R.id.imagen_texto);
		// For an image 200 pixels high, the last textured row must be 99, so the texture fills
		// rows 0 to 99.
		assertEquals(vista.getHeight() / 2 - 1, finTextura(vista));
		// OK in Edicion opens Fondo, and bt_fondo1 there opens Resultado.
		Activity resultado = siguiente(pulsar(siguiente(pulsar(edicion, R.id.bt_ok_ed)), R.id.bt_fondo1));
		Bitmap texto = imagen(resultado, R.id.graffiti);
		assertEquals(texto.getHeight() / 2 - 1, finTextura(texto));
	}
}
