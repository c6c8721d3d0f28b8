/*
 * Shows twelve background buttons, and tapping one stores its number in the static fondo, plays
 * the pulse animation, opens Resultado and closes this screen. Each button's number is the tag set
 * in onCreate from its position in botones, so the order of that array decides which background a
 * button picks. Back goes to Edicion instead. The banner comes from Anuncios, and analytics start
 * and stop follow onStart and onStop.
 */
package com.brarevio.creator.photo.art;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Eleccion del fondo. El indice elegido queda en fondo, que lee Resultado: 1 a 6 son los fondos
 * lisos y 7 a 12 las escenas.
 */
public class Fondo extends Anuncios implements View.OnClickListener {
	/**
	 * Static so that Resultado and the tests can read the choice after this activity is gone. It
	 * starts at 1, the first plain background.
	 */
	public static int fondo = 1;

	/**
	 * Position i gives tag i + 1, so bt_fondo7 yields 7, the first scene.
	 */
	private static final int[] botones = { R.id.bt_fondo1, R.id.bt_fondo2,
			R.id.bt_fondo3, R.id.bt_fondo4, R.id.bt_fondo5, R.id.bt_fondo6,
			R.id.bt_fondo7, R.id.bt_fondo8, R.id.bt_fondo9, R.id.bt_fondo10,
			R.id.bt_fondo11, R.id.bt_fondo12 };

	private LinearLayout hueco_banner;
	private Animation anima;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fondo);
		hueco_banner = (LinearLayout) findViewById(R.id.hueco_banner);
		for (int i = 0; i < botones.length; i++) {
			ImageView boton = (ImageView) findViewById(botones[i]);
			// Tags run from 1 to 12, not 0 to 11, to match the numbering Resultado reads.
			boton.setTag(i + 1);
			boton.setOnClickListener(this);
		}
		cargarBanner(hueco_banner);
	}

	@Override
	public void onClick(View v) {
		efecto_pulsacion(v);
		// The cast holds because onCreate gave every listened button an Integer tag.
		fondo = (Integer) v.getTag();
		Intent new_screen = new Intent(getApplicationContext(), Resultado.class);
		startActivity(new_screen);
		// Finishing keeps Fondo off the stack under Resultado.
		finish();
	}

	/**
	 * Volver lleva a Edicion, que conserva el estilo del texto.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Starting Edicion explicitly makes back land there whatever the task stack holds.
		Intent new_screen = new Intent(getApplicationContext(), Edicion.class);
		startActivity(new_screen);
		finish();
	}

	/**
	 * Gestiona el efecto visual para todos los botones.
	 */
	public void efecto_pulsacion(View view) {
		anima = AnimationUtils.loadAnimation(this, R.anim.pulse);
		view.startAnimation(anima);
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
