/*
 * Lists the .jpg files saved straight in the app folder on external storage as full-width images,
 * newest first, and puts the banner under them. imagenesGuardadas gathers and sorts the files, and
 * onCreate decodes each one and adds it to lista. Only direct children are listed, so images in
 * subfolders such as Temp are left out. Back starts the activity whose class name arrives in the
 * "caller" extra.
 */
package com.brarevio.creator.photo.art;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Galeria de las imagenes guardadas por Resultado en la carpeta de la app, la mas nueva primero.
 * Volver abre la actividad que llega en el extra "caller".
 */
public class Galeria extends Anuncios {
	private LinearLayout hueco_banner;
	private LinearLayout lista;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.galeria);
		hueco_banner = (LinearLayout) findViewById(R.id.hueco_banner);
		lista = (LinearLayout) findViewById(R.id.lista_imagenes);

		for (File imagen : imagenesGuardadas()) {
			ImageView vista = new ImageView(this);
			// Combined with the MATCH_PARENT width, the height follows the image's aspect ratio.
			vista.setAdjustViewBounds(true);
			vista.setImageBitmap(BitmapFactory.decodeFile(imagen.getPath()));
			lista.addView(vista, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		cargarBanner(hueco_banner);
	}

	/** Los .jpg de la carpeta de la app (no de Temp/), del mas nuevo al mas viejo. */
	private File[] imagenesGuardadas() {
		// The folder name is Principal.appFolderName.
		File carpeta = new File(Environment.getExternalStorageDirectory()
				+ "/" + Principal.appFolderName);
		File[] imagenes = null;
		// When storage is not mounted, imagenes stays null and the empty array below is returned,
		// so the list is simply empty.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			imagenes = carpeta.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					return name.endsWith(".jpg");
				}
			});
		// listFiles also yields null when the folder does not exist, as when nothing has been
		// saved yet.
		if (imagenes == null)
			return new File[0];
		Arrays.sort(imagenes, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				// b before a gives descending order: a file modified at 2000000000000 ms is listed
				// before one at 1000000000000.
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		return imagenes;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent();
		// The caller must put a full activity class name in the extra, as the tests do with
		// getName().
		intent.setClassName(this, getIntent().getStringExtra("caller"));
		startActivity(intent);
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
