/*
 * Collects the text the user wants to style and hands it on through the static field escribir,
 * which Edicion draws. A non-empty trimmed entry is stored, and mensaje is set so the field is
 * refilled on a later visit. The activity then moves to Tipografia and finishes. Back instead
 * clears the shared style state in Edicion, Fondo and Resultado and returns to Principal.
 */
package com.brarevio.creator.photo.art;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

public class Escribir extends Anuncios implements View.OnClickListener, View.OnKeyListener {
	private ImageView bt_create;
	private EditText textaco;
	public static String escribir = "";
	private Animation anima;
	
	/**
	 * True once text has been accepted, so onCreate refills the field with escribir; the back
	 * handler clears it.
	 */
	public static boolean mensaje = false;
	
	/**
	 * Font choice 1 to 7, read by Edicion's render and its button checks; reset to 1 on back.
	 */
	public static int tipografia = 1;
	
	private LinearLayout hueco_banner;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.escribir);
		hueco_banner = (LinearLayout) findViewById(R.id.hueco_banner);
		bt_create = (ImageView) this.findViewById(R.id.bt_create);
		textaco = (EditText) findViewById(R.id.textaco);
		
		bt_create.setOnClickListener(this);
		textaco.setOnKeyListener(this);

		if (mensaje)
			textaco.setText(escribir);

				// Entry text size in sp: 150 on large screens, 80 otherwise.
				float tamaño;
			if (Principal.isLargeScreen(this))
				tamaño = 150;
			else
				tamaño = 80;
			textaco.setTextSize(TypedValue.COMPLEX_UNIT_SP, tamaño);
		
		cargarBanner(hueco_banner);
		// Same ad gate as Edicion: a false showAds is only flipped to true, and the interstitial
		// is skipped this time.
		if (Principal.showAds == false)
			Principal.showAds = true;
		else {
			mostrarAnuncio(this);
		}
	}

	@Override
	public void onClick(View v) {
		efecto_pulsacion(v);
		switch (v.getId()) {

		case R.id.bt_create:
			// Whitespace-only input counts as empty and only shows a toast.
			if (textaco.getText().toString().trim().equals(""))
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.no_texto),
						Toast.LENGTH_SHORT).show();
			else {
				escribir = textaco.getText().toString().trim();
				mensaje = true;
				goTipografia();
			}
			break;
		}
	}

	private void goTipografia() {
		Intent new_screen = new Intent(getApplicationContext(),
				Tipografia.class);
		startActivity(new_screen);
		finish();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Enter hides the soft keyboard; returning false still lets the EditText handle the key
		// itself.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(textaco.getWindowToken(), 0);
		}
		return false;
	}
	
	/**
	 * Returns to Principal and resets all shared edit state, including sombra_x and sombra_y.
	 * colorlinea ends WHITE after its two assignments.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		Intent new_screen = new Intent(getApplicationContext(), Principal.class);
    	mensaje = false;
    	tipografia = 1;
    	Edicion.color = Color.BLACK;
    	Edicion.mapatex = null;
    	Edicion.sombra_x = 0;
    	Edicion.sombra_y = 0;
		Edicion.colorlinea = Color.BLACK;
		Edicion.widthlinea = 2;
		Edicion.linea_bool = false;
		Fondo.fondo = 1;
		Resultado.resultSaved = false;
		Edicion.sombra_s = 0;
		Edicion.paleta = true;
		Edicion.cobro = false;
		Edicion.colorlinea = Color.WHITE;
		Edicion.color = Color.BLACK;
    	startActivity(new_screen);
    	finish();
	}

	/**
	 * Gestiona el efecto visual para todos los botones.
	 */
	public void efecto_pulsacion(View view){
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
