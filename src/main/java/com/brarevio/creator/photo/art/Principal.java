/*
 * Runs the launch screen: it shows the start and gallery buttons and prepares the app's Temp
 * folder on external storage. It also starts Tapjoy and begins ad loading based on the static
 * provider arrays in Aviso. Start opens Escribir and Gallery opens Galeria, and each closes this
 * screen. Back shows an interstitial and then a confirmation before exiting. The static fields
 * packageName and appFolderName are shared with other screens, and Resultado builds its save and
 * share paths from appFolderName.
 */
package com.brarevio.creator.photo.art;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.tapjoy.TapjoyConnect;

import java.io.File;
import java.io.IOException;

public class Principal extends Anuncios implements View.OnClickListener {
	private ImageView startButton, galleryButton;
	private Animation pulseAnimation; // Para animacion pulsado botones
	private LinearLayout bannerHolder;
	/**
	 * Empty until onCreate stores the real package name here, so readers must run after this
	 * activity has been created.
	 */
	public static String packageName = "";
	/**
	 * Folder under the external storage root; createTempFolder and Resultado both build their
	 * paths from it, so changing it moves saved and shared images.
	 */
	public static String appFolderName = "GraffitiCreator";
    public static boolean showAds = true;
	// Loading dialog
	ProgressDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.principal);
		
		packageName = getPackageName();
		// Declaracion de elementos
		bannerHolder = (LinearLayout)findViewById(R.id.hueco_banner);
		startButton = (ImageView)findViewById(R.id.bt_start);
		galleryButton = (ImageView)findViewById(R.id.bt_galeria);
		
		startButton.setOnClickListener(this);
		galleryButton.setOnClickListener(this);

		// Creates the Temp folder that Resultado later writes temporal.jpg into.
		createTempFolder();

		TapjoyConnect.requestTapjoyConnect(this.getApplicationContext(), "YOUR_TAPJOY_APP_ID",  "YOUR_TAPJOY_SECRET_KEY");
		
		// Ads
        if (Aviso.interstitialProviders != null){
            // Only the first provider decides; when it is admob, a blocking loading dialog is
            // shown while the interstitial loads.
            if (Aviso.interstitialProviders[0].equalsIgnoreCase("admob"))
                new AdLoadTask().execute();
        } else {
            // A null array is replaced by one empty entry so element 0 is a non-null string for
            // later reads.
            Aviso.interstitialProviders = new String[1];
            Aviso.interstitialProviders[0] = "";
        }

        // A banner is requested only when providers were already set; otherwise the array gets the
        // same one-empty-entry default.
        if (Aviso.bannerProviders != null)
            cargarBanner(bannerHolder);
        else {
            Aviso.bannerProviders = new String[1];
            Aviso.bannerProviders[0] = "";
        }

	}
	
    @Override
	public void onBackPressed() {
    	// Mostrar anuncio intersticial
		mostrarAnuncio(this);
	    // The exit dialog is shown right after the interstitial request; because it cannot be
	    // cancelled, only Yes finishes the activity.
	    showExitDialog();   
	}
   
	public void showExitDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Back and outside touches do not dismiss it, so the user must pick Yes or No.
		builder.setCancelable(false);
		builder.setMessage("Do you want to Exit?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		   	});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		   });
		
		builder.show();
	}

	public void createTempFolder(){
		String state = Environment.getExternalStorageState();
		// When storage is not mounted nothing is created and no message is shown.
		if (state.equals(Environment.MEDIA_MOUNTED)) {   
			File f = new File(Environment.getExternalStorageDirectory()+"/"+appFolderName+"/Temp/"); // Ruta de alm
			// mkdirs also creates the appFolderName parent that Resultado saves timestamped images
			// into; its result is not checked.
			f.mkdirs(); // Crear directorios
			
			// A .nomedia file makes the media scanner skip Temp, so the temporary share image
			// stays out of gallery apps.
			File nomedia = new File(f+"/.nomedia");
			if (!nomedia.exists()) {
				try {
					nomedia.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}
	}

	public static boolean isLargeScreen(Context context) {
	    // The mask isolates the size bits; size constants rise from small to xlarge, so both large
	    // and xlarge pass. Resultado uses this to enlarge text by 1.85.
	    return (context.getResources().getConfiguration().screenLayout
	            & Configuration.SCREENLAYOUT_SIZE_MASK) >=
	            Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	/**Efecto de pulsacion al botón*/
	public void efecto_pulsacion(View v){
		pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.pulse); // carga la animación
		v.startAnimation(pulseAnimation); // ejecuta la animación
	}
	
	@Override
	public void onClick(View v) {
		efecto_pulsacion(v);
		switch (v.getId()) {
		case R.id.bt_start:
			openEditor();
			break;
		case R.id.bt_galeria:
			openGallery();
			break;
			
		default:
			break;
		}
		
	}
	
	/**Método para abrir la galeria*/
	private void openGallery(){
		Intent gallery = new Intent(this.getApplicationContext(), Galeria.class);
		// Tells Galeria which activity opened it, as the package name plus .Principal.
		gallery.putExtra("caller", this.getPackageName()+".Principal");
		startActivity(gallery);
		// Finishing removes this screen from the back stack, so Back from Galeria does not return
		// here.
		finish();
	}
	
	/**Método para abrir el editor*/
	private void openEditor(){
		Intent writer = new Intent(this.getApplicationContext(), Escribir.class);
		startActivity(writer);
		finish();
	}
	
	/** Segundo plano para la carga de Ads. */
	public class AdLoadTask extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			// Getting the instance first lets AdManager start loading before the background wait
			// polls it.
			AdManager.getInstance(Principal.this);
			loadingDialog = new ProgressDialog(Principal.this);
			loadingDialog.setIndeterminate(true);
			loadingDialog.setMessage("Loading...");
			// Not cancelable, so the user waits until the background step ends.
			loadingDialog.setCancelable(false);
			loadingDialog.show();    		
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			// With a network it rechecks the two AdManager flags in a tight loop until the ad is
			// loaded or has failed; without one it just waits a fixed 5 seconds.
			if(isNetworkAvailable(Principal.this))
				while(!AdManager.getInstance(Principal.this).isInterstitialLoaded() && !AdManager.getInstance(Principal.this).hasAdFailed());
			else
				try
				{
					Thread.sleep(5000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}

			return null;
		}

		private boolean isNetworkAvailable(Activity activity)
		{
			ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = connectivity.getActiveNetworkInfo();
			// getActiveNetworkInfo returns null when no network is active, which counts as
			// unavailable.
			return (ni != null && ni.isAvailable() && ni.isConnected());
		}

		@Override
		protected void onPostExecute(Void result)
		{
			dismissLoading(result);
		}

		protected void dismissLoading(Void result)
		{
			// Runs on the UI thread after doInBackground returns, closing the dialog shown in
			// onPreExecute.
			loadingDialog.dismiss();
			super.onPostExecute(result);
		}

	}

    @Override
    protected void onStart() {
        super.onStart();
        // Google Analytics
        EasyTracker.getInstance(this).activityStart(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Google Analytics
        EasyTracker.getInstance(this).activityStop(this);
    }
}
