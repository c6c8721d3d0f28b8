/*
 * Shows the finished graffiti over the chosen scene, saves it, and offers share, gallery and
 * start-over actions. A task posted 50 ms after onCreate sets the background from Fondo.fondo. It
 * then draws the text twice, filled or textured into graffitiView and as a black offset shadow
 * into shadowView. Finally it snapshots sceneLayout to JPEG files and reveals the menu. All editor
 * settings arrive through static fields of Edicion, Escribir, Fondo and Tipografia. The static
 * resultSaved flag limits saving to once per edit until resetEditor clears it.
 */
package com.brarevio.creator.photo.art;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Resultado extends Anuncios implements View.OnClickListener {
	private ImageView graffitiView, shadowView;
	private LinearLayout bannerHolder;
	private FrameLayout sceneLayout;
	private LinearLayout resultLayout;
	private Bitmap drawingCache;
	private LinearLayout menuLayout;
	private ImageView backButton, galleryButton, shareButton;
	private Animation pulseAnimation; // Para animacion pulsado botones
	/**
	 * Holds Edicion.mapatex after scaleBitmap; it is set only when mapatex was non-null when
	 * renderText began.
	 */
	private Bitmap textureBitmap;
	/**
	 * Static, so it survives recreation of this activity; a rotation or return visit does not save
	 * another timestamped copy until resetEditor clears it.
	 */
	public static boolean resultSaved = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.resultado);

		bannerHolder = (LinearLayout) findViewById(R.id.hueco_banner);
		shareButton = (ImageView) findViewById(R.id.bt_share_fin);
		galleryButton = (ImageView) findViewById(R.id.bt_gallery_fin);
		backButton = (ImageView) findViewById(R.id.bt_back_fin);
        graffitiView = (ImageView) findViewById(R.id.graffiti);
        shadowView = (ImageView) findViewById(R.id.sombra_graffiti);
		menuLayout = (LinearLayout) findViewById(R.id.menu);
		sceneLayout = (FrameLayout) findViewById(R.id.ll_gene);
		resultLayout = (LinearLayout) findViewById(R.id.ll_general_result);
		shareButton.setOnClickListener(this);
		galleryButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// Hidden until rendering and saving finish, so share cannot run before temporal.jpg is
		// written.
		menuLayout.setVisibility(View.INVISIBLE);
       // The work is posted to run 50 ms later rather than inside onCreate, where views have not
       // been laid out yet and report a size of 0. Bitmap.createBitmap rejects a 0 width or
       // height.
       new Handler().postDelayed(new Runnable () {
           @Override
           public void run() {
        	   // The background and text must be drawn before saveImage, because it captures
        	   // whatever sceneLayout currently shows.
        	   applyBackground();
               renderText();
               if (!resultSaved) {
      				saveImage();
      			}
               menuLayout.setVisibility(View.VISIBLE);
           }
       }, 50);
        // Ads
        cargarBanner(bannerHolder);
        mostrarAnuncio(this);
        // Cleared after this screen's own ad request.
        Principal.showAds = false;
	}

	public void saveImage() {
		// The view's drawing cache supplies a bitmap of the composed scene.
		sceneLayout.setDrawingCacheEnabled(true);
		this.sceneLayout.buildDrawingCache();
		drawingCache = this.sceneLayout.getDrawingCache();
		// Copied because the cache bitmap belongs to the view and is released when the cache is
		// disabled at the end of this method.
		Bitmap b = Bitmap.createBitmap(drawingCache);

			String state = Environment.getExternalStorageState();
			// Both writes repeat the mounted check, so unmounted storage shows the toast twice.
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				// Primero guardamos la imagen temporal para
				// Compartir
				File f = new File(Environment.getExternalStorageDirectory()
						+ "/" + Principal.appFolderName + "/Temp/"); // Ruta de alm
				// Overwritten on each save; shareImage sends this exact path.
				File out = new File(f, "temporal.jpg");
				FileOutputStream outS;
				try {
					outS = new FileOutputStream(out);
					b.compress(Bitmap.CompressFormat.JPEG, 100, outS);
					outS.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Imposible almacenal en SD", Toast.LENGTH_SHORT).show();
			}

			// Ahora guardamos la imagen en la carpeta de la app
			Time now = new Time(); // Obtenemos la fecha y hora actual
			now.setToNow();

			// The RFC 2445 date-time gives names that sort by time; two saves within the same
			// second would share a name and overwrite.
			String date = now.format2445(); // Formateamos/codificamos la fecha

			if (state.equals(Environment.MEDIA_MOUNTED)) {

				File f = new File(Environment.getExternalStorageDirectory()
						+ "/" + Principal.appFolderName); // Ruta de alm
				File out = new File(f, "img" + date + ".jpg");
				FileOutputStream outS;
				try {
					outS = new FileOutputStream(out);
					b.compress(Bitmap.CompressFormat.JPEG, 100, outS);
					outS.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Imposible almacenal en SD", Toast.LENGTH_SHORT).show();
			}
		this.sceneLayout.setDrawingCacheEnabled(false);
		// Set even when storage was missing or a write failed, so later visits make no second
		// attempt.
		resultSaved = true;
		
	}

	private void applyBackground(){
		// Values 1 to 6 pick ima_fondo1 to 6 and 7 to 12 pick ima_scene1 to 6; any other value
		// keeps the layout's own background.
		switch (Fondo.fondo) {
		case 1:
			sceneLayout.setBackgroundResource(R.drawable.ima_fondo1);			
			break;

		case 2:
			sceneLayout.setBackgroundResource(R.drawable.ima_fondo2);
			break;

		case 3:
			sceneLayout.setBackgroundResource(R.drawable.ima_fondo3);
			break;

		case 4:
			sceneLayout.setBackgroundResource(R.drawable.ima_fondo4);
			break;

		case 5:
			sceneLayout.setBackgroundResource(R.drawable.ima_fondo5);
			break;

		case 6:
			sceneLayout.setBackgroundResource(R.drawable.ima_fondo6);
			break;
			
		case 7:
			sceneLayout.setBackgroundResource(R.drawable.ima_scene1);
			break;
			
		case 8:
			sceneLayout.setBackgroundResource(R.drawable.ima_scene2);
			break;
			
		case 9:
			sceneLayout.setBackgroundResource(R.drawable.ima_scene3);
			break;
			
		case 10:
			sceneLayout.setBackgroundResource(R.drawable.ima_scene4);
			break;
			
		case 11:
			sceneLayout.setBackgroundResource(R.drawable.ima_scene5);
			break;
			
		case 12:
			sceneLayout.setBackgroundResource(R.drawable.ima_scene6);
			break;

		default:
			break;
		}
	}
	
	private String getFontFile() {
		String fontName = "";
		// Maps Escribir.tipografia 1 to 7 to an asset font file; any other value returns the empty
		// string.
		switch (Escribir.tipografia) {
		case 1:
			fontName = "adrip.ttf";
			break;

		case 2:
			// Lo_Snello
			fontName = "LoSnello.ttf";
			break;

		case 3:
			// Street
			fontName = "Street.ttf";
			break;

		case 4:
			fontName = "edosz.ttf";
			break;

		case 5:
			// Most_WAsted
			fontName = "Mostwasted.ttf";
			break;

		case 6:
			// Sketch
			fontName = "Sketch.ttf";
			break;
			
		case 7:
			fontName = "Perspective.ttf";
			break;

		default:
			break;
		}

		return fontName;
	}

	/**
	 * Scales by the horizontal dpi over 160, not by the display density. For example, xdpi 320
	 * with d = 100 gives 2.0 × 100 = 200 px.
	 */
	public int dpToPixels(double d) {
		return (int) Math.round(getApplicationContext().getResources()
				.getDisplayMetrics().xdpi
				/ DisplayMetrics.DENSITY_DEFAULT
				* d);
	}

	/**
	 * The arguments come as height then width. The matrix scales x by three times the width ratio
	 * and y by half the height ratio. For example, a 200×100 bitmap with target 300 high and 400
	 * wide has ratios 3 and 2, and comes out 1200×150.
	 */
	public Bitmap scaleBitmap(Bitmap bitmapToScale, int newHeight, int newWidth) {

		int width = bitmapToScale.getWidth();
		int height = bitmapToScale.getHeight();
		// Factor de escala
		float hBaseScale = (float) newHeight / (float) height;
		float wBaseScale = (float) newWidth / (float) width;

		// Matriz de transformacion
		Matrix matrix = new Matrix();
		// Ajustamos el tamaño de la matriz al tamaño deseado
		matrix.postScale(3f * wBaseScale, hBaseScale / 2f);
		// Creamos y devolvemos el nuevo bitmap
		return Bitmap.createBitmap(bitmapToScale, 0, 0, width, height, matrix,
				false);

	}

	private void renderText() {
		// The texture is scaled to resultLayout's size only when one is set, which keeps
		// textureBitmap non-null for the textured branch below.
		if (Edicion.mapatex != null) {
			this.textureBitmap = this.scaleBitmap(Edicion.mapatex,
					this.resultLayout.getHeight(), this.resultLayout.getWidth());
		}

		// Case 0 places the shadow at the text position with no blur. Cases 1 to 4 blur it by 5
		// and shift it by 1% of width and 2% of height: up-left, up-right, down-left, down-right.
		// For example, a 1000×500 scene puts the text at (500, 300) and case 1 puts the shadow at
		// (490, 290). Other values keep the previous coordinates.
		switch (Edicion.sombra_s) {
		case 0:
			Edicion.sombra_width = 0;
			Edicion.sombra_x = (this.sceneLayout.getWidth() / 2);
			Edicion.sombra_y = (float) (this.sceneLayout.getHeight() * 0.60);
			break;

		case 1:
			Edicion.sombra_width = 5;
			Edicion.sombra_x = (this.sceneLayout.getWidth() / 2)
					- (this.sceneLayout.getWidth() / 100);
			Edicion.sombra_y = (float) (this.sceneLayout.getHeight() * 0.60
					- (this.sceneLayout.getHeight() / 50));
			break;

		case 2:
			Edicion.sombra_width = 5;
			Edicion.sombra_x = (this.sceneLayout.getWidth() / 2)
					+ (this.sceneLayout.getWidth() / 100);
			Edicion.sombra_y = (float) (this.sceneLayout.getHeight() * 0.60
					- (this.sceneLayout.getHeight() / 50));
			break;

		case 3:
			Edicion.sombra_width = 5;
			Edicion.sombra_x = (this.sceneLayout.getWidth() / 2)
					- (this.sceneLayout.getWidth() / 100);
			Edicion.sombra_y = (float) (this.sceneLayout.getHeight() * 0.60
					+ (this.sceneLayout.getHeight() / 50));
			break;

		case 4:
			Edicion.sombra_width = 5;
			Edicion.sombra_x = (this.sceneLayout.getWidth() / 2)
					+ (this.sceneLayout.getWidth() / 100);
			Edicion.sombra_y = (float) (this.sceneLayout.getHeight() * 0.60
					+ (this.sceneLayout.getHeight() / 50));
			break;

		default:
			break;
		}

		String fontName = getFontFile();

		Bitmap bitmap = Bitmap.createBitmap(this.resultLayout.getWidth(),
				this.resultLayout.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.createFromAsset(getAssets(), fontName));

		// Size is getFontSize for the font's group, cast to int, times 1.85 on large screens, then
		// converted by dpToPixels. For example, adrip with longitud 5 gives 160, then 296 on a
		// large screen, then 296 px at xdpi 160. Each font not named in the first two tests uses
		// the LoSnello table.
		if (Principal.isLargeScreen(this)) {
			if (fontName.equals("Perspective.ttf")
					|| fontName.equals("Sketch.ttf")) {
				paint.setTextSize(dpToPixels((int) getFontSize(
						"Perspective.ttf", Tipografia.longitud) * 1.85));
			} else if (fontName.equals("adrip.ttf")
					|| fontName.equals("Mostwasted.ttf")) {
				paint.setTextSize(dpToPixels((int) getFontSize("adrip.ttf",
						Tipografia.longitud) * 1.85));
			} else {
				paint.setTextSize(dpToPixels((int) getFontSize("LoSnello.ttf",
						Tipografia.longitud) * 1.85));
			}
		} else {
			if (fontName.equals("Perspective.ttf")
					|| fontName.equals("Sketch.ttf")) {
				paint.setTextSize(dpToPixels((int) getFontSize(
						"Perspective.ttf", Tipografia.longitud)));
			} else if (fontName.equals("adrip.ttf")
					|| fontName.equals("Mostwasted.ttf")) {
				paint.setTextSize(dpToPixels((int) getFontSize("adrip.ttf",
						Tipografia.longitud)));
			} else {
				paint.setTextSize(dpToPixels((int) getFontSize("LoSnello.ttf",
						Tipografia.longitud)));
			}
		}
		paint.setColor(Edicion.color);
		paint.setTextAlign(Paint.Align.CENTER);
		// Centered horizontally with the baseline at 60% of the scene height, the same point the
		// shadow cases offset from.
		canvas.drawText(Escribir.escribir, this.sceneLayout.getWidth() / 2,
				(float) (this.sceneLayout.getHeight() * 0.60), paint);

		// SRC_IN keeps only pixels where text already exists, so the fill below colors or textures
		// the glyphs and nothing else; MULTIPLY tints that fill with Edicion.color.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		paint.setColorFilter(new PorterDuffColorFilter(Edicion.color,
				PorterDuff.Mode.MULTIPLY));
		// These two fonts drop any texture and outline by clearing the shared static fields, which
		// also changes later edits.
		if (fontName.equals("Sketch.ttf") || fontName.equals("Perspective.ttf")) {
			Edicion.mapatex = null;
			Edicion.linea_bool = false;
		}
		if (Edicion.mapatex == null) {
			canvas.drawPaint(paint);
		} else {
			canvas.drawBitmap(textureBitmap, 0, 0, paint);
		}
		// The mode is reset before typeface and size are copied into the shadow and outline
		// paints.
		paint.setXfermode(null);
		this.graffitiView.setImageBitmap(bitmap);

		Bitmap shadow = Bitmap.createBitmap(this.resultLayout.getWidth(),
				this.resultLayout.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas shadowCanvas = new Canvas(shadow);
		Paint shadowPaint = new Paint();
		shadowPaint.setAntiAlias(true);
		shadowPaint.setTypeface(paint.getTypeface());
		shadowPaint.setTextSize(paint.getTextSize());
		shadowPaint.setColor(Color.BLACK);
		shadowPaint.setTextAlign(Paint.Align.CENTER);
		// Blur radius comes from sombra_width; a radius of 0 removes the shadow layer, leaving
		// hard-edged text.
		shadowPaint.setShadowLayer(Edicion.sombra_width, 0, 0, Color.BLACK);
		shadowCanvas.drawText(Escribir.escribir, Edicion.sombra_x, Edicion.sombra_y, shadowPaint);
		// Filling with SRC_IN repaints the text and its blurred halo solid black while keeping
		// their alpha.
		shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		shadowCanvas.drawPaint(shadowPaint);
		shadowPaint.setXfermode(null);
		// The outline is stroked onto the graffiti canvas after the fill, so it lies on top, at
		// the same position and size.
		if (Edicion.linea_bool) {
			Paint ep = new Paint();
			ep.setAntiAlias(true);
			ep.setStyle(Paint.Style.STROKE);
			ep.setStrokeWidth(Edicion.widthlinea);
			ep.setTypeface(paint.getTypeface());
			ep.setTextSize(paint.getTextSize());
			ep.setColor(Edicion.colorlinea);
			ep.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(Escribir.escribir, this.sceneLayout.getWidth() / 2,
					(float) (this.sceneLayout.getHeight() * 0.60), ep);
		}
		this.shadowView.setImageBitmap(shadow);
		// Keeps the graffiti drawn above the shadow inside their shared parent.
		this.graffitiView.bringToFront();
	}
	
	/**
	 * Each of the three font groups steps down by 20 across the length bands 2 or less, 3–4, 5–6,
	 * 7–8 and over 8. adrip and Mostwasted start at 200, Sketch and Perspective at 160, and all
	 * others at 180. The starting 140 is always replaced.
	 */
	private float getFontSize(String fontName, int length) {
        float fontSize = 140f;
        if (fontName.equals("adrip.ttf") || fontName.equals("Mostwasted.ttf")) {
            if (length <= 2) {
                fontSize = 200f;
            } else if (length > 2 && length <= 4) {
                fontSize = 180f;
            } else if (length > 4 && length <= 6) {
                fontSize = 160f;
            } else if (length > 6 && length <= 8) {
                fontSize = 140f;
            } else {
                fontSize = 120f;
            }

        } else if (fontName.equals("Sketch.ttf") || fontName.equals("Perspective.ttf")) {
        	if (length <= 2) {
        		fontSize = 160f;
        	} else if (length > 2 && length <= 4) {
        		fontSize = 140f;
        	} else if (length > 4 && length <= 6) {
        		fontSize = 120f;
        	} else if (length > 6 && length <= 8) {
        		fontSize = 100f;
        	} else {
        		fontSize = 80f;
        	}
        } else {
        	if (length <= 2) {
        		fontSize = 180f;
        	} else if (length > 2 && length <= 4) {
        		fontSize = 160f;
        	} else if (length > 4 && length <= 6) {
        		fontSize = 140f;
        	} else if (length > 6 && length <= 8) {
        		fontSize = 120f;
        	} else {
        		fontSize = 100f;
        	}
        }
        return fontSize;
    }


	@Override
	public void onBackPressed() {
		// The default handler finishes this activity; Fondo is then opened without a reset, so the
		// user returns to the background choice with the current settings.
		super.onBackPressed();
		Intent intent = new Intent(this.getApplicationContext(),
				Fondo.class);
		startActivity(intent);
		finish();
	}

	/** Efecto de pulsacion al botón */
	public void efecto_pulsacion(View v) {
		pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.pulse); // carga la animación
		v.startAnimation(pulseAnimation); // ejecuta la animación
	}

	/**
	 * Restores all shared editor settings before reopening Escribir. colorlinea ends as white
	 * because the later assignment wins. Clearing resultSaved lets the next result be saved.
	 */
	private void resetEditor() {

		Intent intent = new Intent(this.getApplicationContext(), Escribir.class);
		// Reseteamos el editor
		Escribir.mensaje = false;
		Escribir.tipografia = 1;
		Edicion.color = Color.BLACK;
		Edicion.mapatex = null;
		Edicion.sombra_x = 0f;
		Edicion.sombra_y = 0;
		Edicion.colorlinea = Color.BLACK;
		Edicion.widthlinea = 2;
		Edicion.linea_bool = false;
		Fondo.fondo = 1;
		resultSaved = false;
		Edicion.sombra_s = 0;
		Edicion.paleta = true;
		Edicion.cobro = false;
		Edicion.colorlinea = Color.WHITE;
		Edicion.color = Color.BLACK;
		startActivity(intent);
		finish();
	}

	/** Creamos el Intent con la imagen para compartir */
	private void shareImage() {
		// Shares the temporary copy written by saveImage as a file Uri.
		File f = new File(Environment.getExternalStorageDirectory()
				+ "/" + Principal.appFolderName + "/Temp/", "temporal.jpg"); // Ruta de alm!

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
		shareIntent.setType("image/*");
		startActivity(Intent.createChooser(shareIntent, "Share..."));
	}

	/** Nos vamos a la galería (activity) **/
	private void goToGallery() {
		Intent intent = new Intent(this.getApplicationContext(), Galeria.class);
		// Tells Galeria it was opened from this screen.
		intent.putExtra("caller", this.getPackageName()+".Resultado");
		startActivity(intent);
		finish();
		
	}

	@Override
	public void onClick(View v) {
		efecto_pulsacion(v);
		switch (v.getId()) {
		case R.id.bt_share_fin:
			shareImage();
			break;
		case R.id.bt_gallery_fin:
			goToGallery();
			break;
		case R.id.bt_back_fin:
			resetEditor();
			break;

		default:
			break;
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
