/*
 * Tests that Galeria shows only the JPEGs saved directly in the app folder, newest first and at
 * the list's full width. Files in Temp/ are left out. A missing folder gives an empty list. Back
 * returns to the caller passed in the extra. guardar writes solid-colour images with chosen
 * timestamps, so the order is set by time, not by name or write order.
 */
package com.brarevio.creator.photo.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

public class GaleriaTest extends Pantallas {
	/**
	 * Galeria builds its path from Principal.appFolderName, so this name must match it.
	 */
	private final File carpeta = new File(Environment.getExternalStorageDirectory(), "GraffitiCreator");

	private void guardar(String nombre, int color, long cuando) throws Exception {
		Bitmap b = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
		// A solid colour makes the centre pixel identify the image.
		b.eraseColor(color);
		File f = new File(carpeta, nombre);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		// The timestamp set here is what Galeria sorts on.
		f.setLastModified(cuando);
	}

	private static Activity galeria(Class<? extends Activity> desde) throws Exception {
		return abrir(new Intent(RuntimeEnvironment.getApplication(), Galeria.class).putExtra("caller", desde.getName()));
	}

	private static void volverA(Activity galeria, Class<? extends Activity> desde) {
		galeria.onBackPressed();
		assertTrue(galeria.isFinishing());
		assertEquals(desde.getName(), shadowOf(galeria).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void muestraLasGuardadasLaMasNuevaPrimero() throws Exception {
		// Launching comes first, because guardar creates no folders and needs the app folder and
		// its Temp subfolder to exist.
		lanzar();
		guardar("img20261201T100000.jpg", Color.RED, 1000000000000L);
		guardar("img20261202T100000.jpg", Color.BLUE, 2000000000000L);
		// This is the newest file but sits in a subfolder, so it must not be listed.
		guardar("Temp/temporal.jpg", Color.GREEN, 3000000000000L);
		Activity galeria = galeria(Principal.class);
		LinearLayout lista = (LinearLayout) galeria.findViewById(R.id.lista_imagenes);
		assertEquals(2, lista.getChildCount());
		int[] colores = { Color.BLUE, Color.RED };
		for (int i = 0; i < 2; i++) {
			ImageView vista = (ImageView) lista.getChildAt(i);
			// JPEG compression alters colours slightly, so the pixel is compared with a small
			// tolerance.
			assertEquals(colores[i], ((BitmapDrawable) vista.getDrawable()).getBitmap().getPixel(50, 25), 0x030303);
			// The MATCH_PARENT layout makes each image as wide as the list.
			assertEquals(lista.getWidth(), vista.getWidth());
		}
		volverA(galeria, Principal.class);
	}

	@Test
	public void sinCarpetaLaListaQuedaVacia() throws Exception {
		// Without a launch the folder is never created, so listFiles gives null and nothing is
		// shown.
		Activity galeria = galeria(Resultado.class);
		assertEquals(0, ((LinearLayout) galeria.findViewById(R.id.lista_imagenes)).getChildCount());
		volverA(galeria, Resultado.class);
	}
}
