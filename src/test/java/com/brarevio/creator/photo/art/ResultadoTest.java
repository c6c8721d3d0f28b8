/*
 * Drives the result screen. resultado() sets the static text state, opens Fondo, presses one
 * background button and takes the activity that follows. The tests check that Fondo.fondo records
 * the choice and that the drawn scene's corner pixels match that background's drawable. They check
 * that one timestamped JPEG and Temp/temporal.jpg are saved at the scene's width, with the
 * temporary file shared through a chooser. With storage removed, they check for a toast, no folder
 * and a still visible menu.
 */
package com.brarevio.creator.photo.art;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

public class ResultadoTest extends Pantallas {
	private final File carpeta = new File(Environment.getExternalStorageDirectory(), "GraffitiCreator");

	private static Activity resultado(int boton) throws Exception {
		// The text and its length are set together: "Hola" has 4 characters, matching longitud.
		Escribir.escribir = "Hola";
		Tipografia.longitud = 4;
		return siguiente(pulsar(abrir(Fondo.class), boton));
	}

	/** El color de la escena donde no llega el texto: arriba y abajo a la izquierda. */
	private static void fondoEs(Activity resultado, int dibujo) {
		View escena = resultado.findViewById(R.id.ll_gene);
		// The scene view is drawn into an ARGB_8888 bitmap of its own size so its pixels can be
		// compared with the decoded drawable.
		Bitmap pintada = Bitmap.createBitmap(escena.getWidth(), escena.getHeight(), Bitmap.Config.ARGB_8888);
		escena.draw(new Canvas(pintada));
		Bitmap original = BitmapFactory.decodeResource(resultado.getResources(), dibujo);
		assertEquals(original.getPixel(0, 0), pintada.getPixel(0, 0));
		assertEquals(original.getPixel(0, original.getHeight() - 1), pintada.getPixel(0, pintada.getHeight() - 1));
	}

	@Test
	public void cadaFondoElegidoEsElDeResultado() throws Exception {
		lanzar();
		Activity resultado = resultado(R.id.bt_fondo2);
		assertEquals(2, Fondo.fondo);
		fondoEs(resultado, R.drawable.ima_fondo2);
		resultado = resultado(R.id.bt_fondo9);
		assertEquals(9, Fondo.fondo);
		// Button 9 maps to the ima_scene3 drawable, so button numbers and drawable names do not
		// line up, while Fondo.fondo still records 9.
		fondoEs(resultado, R.drawable.ima_scene3);
		assertEquals(View.VISIBLE, resultado.findViewById(R.id.menu).getVisibility());
	}

	/**
	 * Reads the first two bytes; a JPEG starts with 0xFF 0xD8. If the file is shorter, read()
	 * gives -1, which becomes byte 0xFF and fails the comparison.
	 */
	private static byte[] cabecera(File f) throws Exception {
		try (FileInputStream in = new FileInputStream(f)) {
			return new byte[] { (byte) in.read(), (byte) in.read() };
		}
	}

	@Test
	public void guardaUnaVezYComparteLaTemporal() throws Exception {
		lanzar();
		Activity resultado = resultado(R.id.bt_fondo3);
		File temporal = new File(carpeta, "Temp/temporal.jpg");
		// Names are img, eight digits, T, six digits, .jpg; exactly one match means the picture
		// was saved once.
		File[] guardadas = carpeta.listFiles((d, n) -> n.matches("img\\d{8}T\\d{6}\\.jpg"));
		assertEquals(1, guardadas.length);
		for (File f : new File[] { temporal, guardadas[0] }) {
			assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xD8 }, cabecera(f));
			assertEquals(resultado.findViewById(R.id.ll_gene).getWidth(), BitmapFactory.decodeFile(f.getPath()).getWidth());
		}
		assertTrue(Resultado.resultSaved);
		// Deleting the temporary file and reopening Resultado while resultSaved is true shows that
		// no second save recreates it.
		assertTrue(temporal.delete());
		abrir(Resultado.class);
		assertFalse(temporal.exists());

		// Sharing goes through an ACTION_CHOOSER whose wrapped ACTION_SEND carries the file URI of
		// temporal.jpg as its stream.
		Intent selector = shadowOf(pulsar(resultado, R.id.bt_share_fin)).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
		Intent compartir = selector.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, compartir.getAction());
		assertEquals(Uri.fromFile(temporal), compartir.getParcelableExtra(Intent.EXTRA_STREAM));

		Intent galeria = shadowOf(pulsar(resultado, R.id.bt_gallery_fin)).getNextStartedActivity();
		assertEquals(Galeria.class.getName(), galeria.getComponent().getClassName());
		assertEquals(Resultado.class.getName(), galeria.getStringExtra("caller"));
	}

	@Test
	public void sinAlmacenamientoAvisaYNoFalla() throws Exception {
		// Storage is removed before resultado() so the whole flow, Fondo included, runs without
		// it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Activity resultado = resultado(R.id.bt_fondo1);
		// The toast text is matched exactly as the app spells it.
		assertEquals("Imposible almacenal en SD", ShadowToast.getTextOfLatestToast());
		assertFalse(carpeta.exists());
		assertEquals(View.VISIBLE, resultado.findViewById(R.id.menu).getVisibility());
	}
}
