/*
 * Checks under Robolectric that launching the app opens Principal, which makes the GraffitiCreator
 * folder with a Temp/.nomedia file and fills hueco_banner with an AdView of non-zero height. With
 * storage removed, the launch still succeeds and no folder is made. Back asks before exiting, and
 * the two buttons open Escribir and Galeria. Each test begins from lanzar(), inherited from
 * Pantallas.
 */
package com.brarevio.creator.photo.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

public class PrincipalTest extends Pantallas {
	/**
	 * The folder the tests expect the app to create, at the root of external storage.
	 */
	private final File carpeta = new File(Environment.getExternalStorageDirectory(), "GraffitiCreator");

	@Test
	public void elArranqueAbrePrincipalYCreaLaCarpetaConSuBanner() throws Exception {
		Activity inicio = lanzar();
		assertTrue(inicio instanceof Principal);
		assertTrue(new File(carpeta, "Temp/.nomedia").isFile());
		LinearLayout banner = (LinearLayout) inicio.findViewById(R.id.hueco_banner);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		assertTrue(banner.getChildAt(0).getHeight() > 0);
	}

	@Test
	public void sinAlmacenamientoNoCreaNadaNiFalla() throws Exception {
		// The state is set before lanzar() so Principal starts with the media already reported as
		// removed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertTrue(lanzar() instanceof Principal);
		assertFalse(carpeta.exists());
	}

	@Test
	public void volverPreguntaSiSalir() throws Exception {
		Activity inicio = lanzar();
		inicio.onBackPressed();
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to Exit?", shadowOf(dialogo).getMessage());
		dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The negative button must close the dialog yet leave the activity running; a second back
		// press then raises a new dialog whose positive button finishes it.
		esperar(0);
		assertFalse(dialogo.isShowing());
		assertFalse(inicio.isFinishing());
		inicio.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		esperar(0);
		assertTrue(inicio.isFinishing());
	}

	@Test
	public void losBotonesAbrenEscribirYGaleria() throws Exception {
		Activity inicio = pulsar(lanzar(), R.id.bt_start);
		assertTrue(siguiente(inicio) instanceof Escribir);
		// Opening Escribir also finishes Principal.
		assertTrue(inicio.isFinishing());
		inicio = pulsar(lanzar(), R.id.bt_galeria);
		Intent galeria = shadowOf(inicio).getNextStartedActivity();
		assertEquals(Galeria.class.getName(), galeria.getComponent().getClassName());
		// Galeria gets a caller extra naming the screen that opened it.
		assertEquals(Principal.class.getName(), galeria.getStringExtra("caller"));
	}
}
