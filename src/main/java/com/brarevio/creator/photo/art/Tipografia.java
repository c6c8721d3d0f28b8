package com.brarevio.creator.photo.art;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Shows Escribir.escribir in one of seven asset fonts, sized to the text's length. Choosing a font
 * also stores its index in Escribir.tipografia, so the choice carries over to later screens.
 */
public class Tipografia extends Anuncios  implements View.OnClickListener{

	//views que sirven
	private TextView textaco_font;
	private LinearLayout ll_banner;
	private ImageView[]botones; //Botones de fuentes
	/**
	 * Set in onCreate from Escribir.escribir and read by every valorIdeal call in aplicarFuente.
	 */
	public static int longitud=0;//Longitud del texto
	private Animation pulso;
	private ImageView boton_crear; //Boton de crear
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tipografia);//Cargando el layout de la activity
		
		//Obtenemos las referencias a las views
		botones=new ImageView[7];//Array de imageviews
		ll_banner=(LinearLayout)findViewById(R.id.hueco_banner);//Contenedor del anuncio
		boton_crear=(ImageView)findViewById(R.id.bt_create);
		textaco_font=(TextView)findViewById(R.id.textaco_font);
		botones[0]=(ImageView)findViewById(R.id.bt_fuente1);
		botones[1]=(ImageView)findViewById(R.id.bt_fuente2);
		botones[2]=(ImageView)findViewById(R.id.bt_fuente3);
		botones[3]=(ImageView)findViewById(R.id.bt_fuente4);
		botones[4]=(ImageView)findViewById(R.id.bt_fuente5);
		botones[5]=(ImageView)findViewById(R.id.bt_fuente6);
		botones[6]=(ImageView)findViewById(R.id.bt_fuente7);
		textaco_font.setTextColor(Color.BLACK);
		
		//Les damos el evento 
		boton_crear.setOnClickListener(this);
		for(int i=0;i<botones.length;i++)
		{
			botones[i].setOnClickListener(this);
		}
		
		// This has to run before aplicarFuente, because the font size is picked from this length.
		longitud=Escribir.escribir.length();//Se obtiene la longitud del texto
		textaco_font.setText(Escribir.escribir);//Y se coloca directamente en la activity
		// Only indexes 1 to 7 match a case. Any other value leaves the layout's default font and
		// size.
		aplicarFuente(Escribir.tipografia);
        cargarBanner(ll_banner);//Cargando el anuncio
        
	}
	//Esta funcion calcula el tamaño de fuente ideal para la fuente actual
	private float valorIdeal(String fuente, int longitud)
	{
		float valor=120f;//120f seria el valor inicial
		// These names are compared exactly. A font whose file name differs falls into the general
		// branch.
		if(fuente.equals("adrip.ttf")||fuente.equals("Mostwasted.ttf"))
		{
			
				if(longitud<=2)
					valor= 180f;
				else if(longitud>2&&longitud<=4)
					valor= 160f;
				else if(longitud>4&&longitud<=6)
					valor= 140f;
				else if(longitud>6&&longitud<=8)
					valor= 120f;
				else
					valor= 100f;
			

		}
		//Fuente aka hollywood y fuente tipo lapiz
		else if(fuente.equals("Sketch.ttf")||fuente.equals("Perspective.ttf"))
		{
			
				if(longitud<=2)
					valor= 140f;
				else if(longitud>2&&longitud<=4)
					valor= 120f;
				else if(longitud>4&&longitud<=6)
					valor= 100f;
				else if(longitud>6&&longitud<=8)
					valor= 80f;
				else
					valor= 60f;
			

		}
		//Cualquier otra fuente
		else
		{
			if(longitud<=2)
				valor= 160f;
			else if(longitud>2&&longitud<=4)
				valor= 140f;
			else if(longitud>4&&longitud<=6)
				valor= 120f;
			else if(longitud>6&&longitud<=8)
				valor= 100f;
			else
				valor= 80f;
		}
		return valor;
	}
	//Esta funcion imprime una nueva fuente
	private void aplicarFuente(int index) {
		// On a large screen the size is multiplied by 1.85, so 140 becomes 259 sp. Each case also
		// writes the index back to Escribir.tipografia.
		switch(index)
		{
		case 1:
			if(Principal.isLargeScreen(this))
				establecerFuenteYTamanio("adrip.ttf", (float) (valorIdeal("adrip.ttf",longitud)*1.85));
			else
			establecerFuenteYTamanio("adrip.ttf", valorIdeal("adrip.ttf",longitud));
			Escribir.tipografia=1;
			break;
		case 2:
			if(Principal.isLargeScreen(this))
				establecerFuenteYTamanio("LoSnello.ttf", (float) (valorIdeal("LoSnello.ttf",longitud)*1.85));
			else
			establecerFuenteYTamanio("LoSnello.ttf", valorIdeal("LoSnello.ttf",longitud));
			Escribir.tipografia=2;
			break;
		case 3:
			if(Principal.isLargeScreen(this))
				establecerFuenteYTamanio("Street.ttf", (float) (valorIdeal("Street.ttf",longitud)*1.85));
			else
			establecerFuenteYTamanio("Street.ttf", valorIdeal("Street.ttf",longitud));
			
			Escribir.tipografia=3;
			break;
		case 4:
			if(Principal.isLargeScreen(this))
				establecerFuenteYTamanio("edosz.ttf", (float) (valorIdeal("edosz.ttf",longitud)*1.85));
			else
			establecerFuenteYTamanio("edosz.ttf", valorIdeal("edosz.ttf",longitud));
			Escribir.tipografia=4;
			break;
		case 5:
			if(Principal.isLargeScreen(this))
				establecerFuenteYTamanio("Mostwasted.ttf", (float) (valorIdeal("Mostwasted.ttf",longitud)*1.85));
			else
			establecerFuenteYTamanio("Mostwasted.ttf", valorIdeal("Mostwasted.ttf",longitud));
			
			Escribir.tipografia=5;
			break;
		case 6:
			if(Principal.isLargeScreen(this))
				establecerFuenteYTamanio("Sketch.ttf", (float) (valorIdeal("Sketch.ttf",longitud)*1.85));
			else
			establecerFuenteYTamanio("Sketch.ttf", valorIdeal("Sketch.ttf",longitud));
			Escribir.tipografia=6;
			break;
		case 7:
			if(Principal.isLargeScreen(this))
				establecerFuenteYTamanio("Perspective.ttf", (float) (valorIdeal("Perspective.ttf",longitud)*1.85));
			else
			establecerFuenteYTamanio("Perspective.ttf", valorIdeal("Perspective.ttf",longitud));
			Escribir.tipografia=7;
			break;
		}
		
	}
	//Cargamos la nueva fuente
	private void establecerFuenteYTamanio(String nombre, float valor){
		
		// A new Typeface is built from the asset on every call.
		textaco_font.setTypeface(Typeface.createFromAsset(getAssets(), nombre));
		// The size is in sp, so it scales with the user's system text size setting.
		textaco_font.setTextSize(TypedValue.COMPLEX_UNIT_SP,valor);
	}

	@Override
	public void onClick(View v) {
		//Obtenemos las preferencias de la app
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(this);
		//Si es la primera vez que el usuario utilizara la app
		if(prefs.getBoolean("primeraV", true))
		{
			//Cambiamos el valor de primera vez a false
			prefs.edit().putBoolean("primeraV", false).commit();
			showStarsDialog();
		}
		//Esto es lo normal
		else
		{
			efecto_pulsacion(v);
			switch(v.getId())
			{
			case R.id.bt_fuente1: aplicarFuente(1); break;
			case R.id.bt_fuente2: aplicarFuente(2); break;
			case R.id.bt_fuente3: aplicarFuente(3); break;
			case R.id.bt_fuente4: aplicarFuente(4); break;
			case R.id.bt_fuente5: aplicarFuente(5); break;
			case R.id.bt_fuente6: aplicarFuente(6); break;
			case R.id.bt_fuente7: aplicarFuente(7); break;
			// finish() means Back from Edicion does not return to this screen.
			case R.id.bt_create: Intent crear=new Intent(getApplicationContext(),Edicion.class);startActivity(crear);finish(); break;
			}
		}
		
	}
	@Override
	public void onBackPressed() {
		// After the default handling, Escribir is started explicitly, so going back always lands
		// on the writing screen.
		super.onBackPressed();
		Intent intent=new Intent(getApplicationContext(),Escribir.class);
		Principal.showAds=false;
		startActivity(intent);
		finish();
	}
	public void efecto_pulsacion(View v)
	{
		pulso=AnimationUtils.loadAnimation(this, R.anim.pulse);
		v.startAnimation(pulso);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so that analytics sees when the activity becomes
		// visible and when it stops.
		EasyTracker.getInstance(this).activityStart(this);//Esto envia un evento hacia el canal de analytics
		
	}
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this); //Esto tambien envia un evento hacia el canal de analytics
	
	}
	//Esta funcion nos permitira mostrar la activity de valorarnos
    public void showStarsDialog() {
    	startActivity(new Intent(this,StarsDialogo.class));
        
    }

}
