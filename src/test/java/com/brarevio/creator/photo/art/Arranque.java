package com.brarevio.creator.photo.art;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/** El arranque de la app (ver README): abre la pantalla de inicio y guarda su imagen en target/. */
public class Arranque extends Pantallas {

	@Test
	public void arrancar() throws Exception {
		Activity inicio = lanzar();
		View pantalla = inicio.getWindow().getDecorView();
		Bitmap foto = Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888);
		pantalla.draw(new Canvas(foto));
		File png = new File("target/" + inicio.getClass().getSimpleName() + ".png").getAbsoluteFile();
		try (FileOutputStream salida = new FileOutputStream(png)) {
			foto.compress(Bitmap.CompressFormat.PNG, 100, salida);
		}
		System.out.println("Pantalla de inicio: " + png);
	}
}
