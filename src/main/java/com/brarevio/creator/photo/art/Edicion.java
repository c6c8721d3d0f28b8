/*
 * Renders the text entered in Escribir into two stacked bitmaps, a styled text layer and a shadow
 * layer, and lets the user restyle them. The style lives in public static fields. Escribir,
 * Fondo-bound navigation and the back handlers read and reset these fields, so choices carry
 * across screens. Each style button in onClick changes one of those fields and then calls
 * aplicarFuente. aplicarFuente redraws both layers from scratch at the current size of
 * hueco_imagen. The first render is posted 100 ms after onCreate, and the OK button moves on to
 * Fondo.
 */
package com.brarevio.creator.photo.art;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Every button registers this activity as its listener, so onClick dispatches on the view id.
 */
public class Edicion extends Anuncios implements View.OnClickListener {
	private ImageView bt_ok_ed;
	/**
	 * Fill color of the text; when a texture is chosen it also tints that texture through a
	 * MULTIPLY color filter.
	 */
	public static int color = Color.BLACK;
	/**
	 * Texture used as the text fill, or null for a plain color fill. Being static, it stays set
	 * across visits until bt_fuente1 or a back handler clears it, and aplicarFuente nulls it
	 * itself for the Sketch and Perspective fonts.
	 */
	public static Bitmap mapatex = null;

	private ImageView bt_color;
	private ImageView bt_tex;
	private ImageView bt_sombra;
	private ImageView bt_linea;

	private LinearLayout layout_elementos;
	private LinearLayout layout_sombras;
	private LinearLayout layout_linea;

	private ImageView imagen_tex;
	private ImageView sombra_tex;

	private ImageView brush1;
	private ImageView brush2;
	private ImageView brush3;
	private ImageView brush4;
	private ImageView brush5;
	private ImageView brush6;
	private ImageView brush7;
	private ImageView sombra_d;
	private ImageView sombra_c;
	private ImageView sombra_i;
	private ImageView sombra_ip;
	private ImageView sombra_dp;
	private ImageView no_linea;
	private ImageView linea_d;
	private ImageView linea_m;
	private ImageView linea_g;
	private ImageView linea;
	/**
	 * Blur radius of the shadow layer: 0 for shadow style 0, 5 for styles 1 to 4.
	 */
	public static float sombra_width;
	private Animation anima;

	/**
	 * Outline stroke settings: linea_bool turns the stroke on, widthlinea is its width in pixels
	 * (1 to 3 from the borde buttons), and colorlinea_b is set when bt_borde4 opens the outline
	 * color dialog and cleared once a color is picked.
	 */
	public static int colorlinea = Color.WHITE;
	public static int widthlinea = 2;
	public static boolean colorlinea_b = false;
	public static boolean linea_bool = false;

	private FrameLayout hueco_imagen;

	/**
	 * Decoded once in onCreate. texturas[0]..texturas[5] belong to buttons bt_fuente2..bt_fuente7,
	 * and bt_fuente1 clears the texture instead.
	 */
	private Bitmap[] texturas = new Bitmap[6];
	/**
	 * Texture rescaled to hueco_imagen by escalarTextura, rebuilt in each render while mapatex is
	 * set.
	 */
	private Bitmap textura_escalada;

	/**
	 * Baseline point of the shadow text, recomputed from sombra_s in each render.
	 */
	public static float sombra_x = 0;
	public static float sombra_y = 0;

	/**
	 * Shadow style 0 to 4 chosen by the bt_sombra buttons; the switch in aplicarFuente turns it
	 * into offset and blur.
	 */
	public static int sombra_s = 0;

	private LinearLayout hueco_baner;
	/**
	 * paleta true makes the text color dialog open on white; it is cleared only when cobro is also
	 * true, after which the dialog opens on the current color.
	 */
	public static boolean cobro = false;

	public static boolean paleta = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edicion);

		hueco_baner = (LinearLayout) findViewById(R.id.hueco_banner);

		imagen_tex = (ImageView) this.findViewById(R.id.imagen_texto);
		sombra_tex = (ImageView) this.findViewById(R.id.sombra_texto);

		bt_linea = (ImageView) this.findViewById(R.id.bt_linea);
		bt_ok_ed = (ImageView) this.findViewById(R.id.bt_ok_ed);
		bt_color = (ImageView) this.findViewById(R.id.bt_color);
		bt_tex = (ImageView) this.findViewById(R.id.bt_textura);
		bt_sombra = (ImageView) this.findViewById(R.id.bt_sombra);

		layout_elementos = (LinearLayout) this
				.findViewById(R.id.layout_elementos);
		layout_sombras = (LinearLayout) this.findViewById(R.id.layout_sombras);
		layout_linea = (LinearLayout) this.findViewById(R.id.layout_linea);

		hueco_imagen = (FrameLayout) this.findViewById(R.id.hueco_imagen);

		brush1 = (ImageView) this.findViewById(R.id.bt_fuente1);
		brush2 = (ImageView) this.findViewById(R.id.bt_fuente2);
		brush3 = (ImageView) this.findViewById(R.id.bt_fuente3);
		brush4 = (ImageView) this.findViewById(R.id.bt_fuente4);
		brush5 = (ImageView) this.findViewById(R.id.bt_fuente5);
		brush6 = (ImageView) this.findViewById(R.id.bt_fuente6);
		brush7 = (ImageView) this.findViewById(R.id.bt_fuente7);

		sombra_d = (ImageView) this.findViewById(R.id.bt_sombra1);
		sombra_c = (ImageView) this.findViewById(R.id.bt_sombra2);
		sombra_i = (ImageView) this.findViewById(R.id.bt_sombra3);
		sombra_ip = (ImageView) this.findViewById(R.id.bt_sombra4);
		sombra_dp = (ImageView) this.findViewById(R.id.bt_sombra5);

		no_linea = (ImageView) this.findViewById(R.id.bt_borde0);
		linea_d = (ImageView) this.findViewById(R.id.bt_borde1);
		linea_m = (ImageView) this.findViewById(R.id.bt_borde2);
		linea_g = (ImageView) this.findViewById(R.id.bt_borde3);
		linea = (ImageView) this.findViewById(R.id.bt_borde4);

		bt_ok_ed.setOnClickListener(this);
		bt_color.setOnClickListener(this);
		bt_tex.setOnClickListener(this);
		bt_sombra.setOnClickListener(this);
		bt_linea.setOnClickListener(this);
		brush1.setOnClickListener(this);
		brush2.setOnClickListener(this);
		brush3.setOnClickListener(this);
		brush4.setOnClickListener(this);
		brush5.setOnClickListener(this);
		brush6.setOnClickListener(this);
		brush7.setOnClickListener(this);
		sombra_d.setOnClickListener(this);
		sombra_c.setOnClickListener(this);
		sombra_i.setOnClickListener(this);
		sombra_ip.setOnClickListener(this);
		sombra_dp.setOnClickListener(this);
		no_linea.setOnClickListener(this);
		linea_d.setOnClickListener(this);
		linea_m.setOnClickListener(this);
		linea_g.setOnClickListener(this);
		linea.setOnClickListener(this);

		texturas[0] = BitmapFactory.decodeResource(getResources(),
				R.drawable.text_1);
		texturas[1] = BitmapFactory.decodeResource(getResources(),
				R.drawable.text_2);
		texturas[2] = BitmapFactory.decodeResource(getResources(),
				R.drawable.text_3);
		texturas[3] = BitmapFactory.decodeResource(getResources(),
				R.drawable.text_4);
		texturas[4] = BitmapFactory.decodeResource(getResources(),
				R.drawable.text_5);
		texturas[5] = BitmapFactory.decodeResource(getResources(),
				R.drawable.text_6);

		// Rendering needs hueco_imagen to have a size, because Bitmap.createBitmap throws on a
		// zero width or height; the short delay gives layout a chance to run first.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				aplicarFuente();
			}
		}, 100);

		// The texture row is made INVISIBLE rather than GONE, so it keeps its space in the layout,
		// while the shadow and outline rows start collapsed.
		layout_elementos.setVisibility(View.INVISIBLE);
		layout_sombras.setVisibility(View.GONE);
		layout_linea.setVisibility(View.GONE);

		cargarBanner(hueco_baner);
		// When Principal.showAds is false, this visit only sets it to true and shows no
		// interstitial. Otherwise mostrarAnuncio runs.
		if (Principal.showAds == false)
			Principal.showAds = true;
		else {
			mostrarAnuncio(this);
		}

	}

	/**
	 * Converts dp to pixels using the screen's horizontal physical dpi over the 160 dpi baseline,
	 * rounded to the nearest int. With xdpi 320, 100 dp gives 200 px.
	 */
	public int dpToPx(double dps) {

		DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();

		return (int) Math.round(metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT * dps);
	}

	/**
	 * Escala la textura para el hueco de la imagen (ancho x3, alto /2).
	 */
	public Bitmap escalarTextura(Bitmap bitmap, int ancho, int alto) {
		// Width becomes three times the target width and height half the target height, whatever
		// the source aspect. For a 200x200 texture and a 400x300 hueco the factors are 6 and 0.75,
		// giving a 1200x150 bitmap that is later drawn at the origin.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale((float) ancho / width * 3.0F, (float) alto / height / 2.0F);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
	}

	@SuppressLint("NewApi")
	private void aplicarFuente() {

		// textura_escalada is rebuilt from the current hueco size on every render. It is drawn only
		// while mapatex is non-null.
		if (mapatex != null)
			textura_escalada = escalarTextura(mapatex, hueco_imagen.getWidth(),
					hueco_imagen.getHeight());

		// sombra_s 0 puts an unblurred shadow at the text anchor. Values 1..4 blur it by 5 and
		// shift it by width/100 and height/50 in one of four diagonals. For a 400x300 hueco the
		// anchor is (200,225), and case 1 gives (196,219). Any other value keeps sombra_x/sombra_y
		// from the previous render.
		switch (sombra_s) {
		case 0:
			sombra_width = 0.0f;
			sombra_x = (hueco_imagen.getWidth() / 2);
			sombra_y = (hueco_imagen.getHeight() * 6 / 8);
			break;
		case 1:
			sombra_width = 5.0f;
			sombra_x = (hueco_imagen.getWidth() / 2)
					- (hueco_imagen.getWidth() / 100);
			sombra_y = (hueco_imagen.getHeight() * 6 / 8)
					- (hueco_imagen.getHeight() / 50);
			break;
		case 2:
			sombra_width = 5.0f;
			sombra_x = (hueco_imagen.getWidth() / 2)
					+ (hueco_imagen.getWidth() / 100);
			sombra_y = (hueco_imagen.getHeight() * 6 / 8)
					- (hueco_imagen.getHeight() / 50);
			break;
		case 3:
			sombra_width = 5.0f;
			sombra_x = (hueco_imagen.getWidth() / 2)
					- (hueco_imagen.getWidth() / 100);
			sombra_y = (hueco_imagen.getHeight() * 6 / 8)
					+ (hueco_imagen.getHeight() / 50);
			break;
		case 4:
			sombra_width = 5.0f;
			sombra_x = (hueco_imagen.getWidth() / 2)
					+ (hueco_imagen.getWidth() / 100);
			sombra_y = (hueco_imagen.getHeight() * 6 / 8)
					+ (hueco_imagen.getHeight() / 50);
			break;
		}

		// Escribir.tipografia 1 to 7 selects the asset font; any other value leaves path empty.
		String path = "";

		switch (Escribir.tipografia) {
		case 1:
			path = "adrip.ttf";
			break;
		case 2:
			path = "LoSnello.ttf";
			break;
		case 3:
			path = "Street.ttf";
			break;
		case 4:
			path = "edosz.ttf";
			break;
		case 5:
			path = "Mostwasted.ttf";
			break;
		case 6:
			path = "Sketch.ttf";
			break;
		case 7:
			path = "Perspective.ttf";
			break;
		}

		// The text layer covers the whole hueco, so every position below is in hueco pixels.
		Bitmap texto = Bitmap.createBitmap(hueco_imagen.getWidth(),
				hueco_imagen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(texto);

		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setTypeface(Typeface.createFromAsset(getAssets(), path));

		// Text size comes from tamanioTexto for the font's size group and the text length. It is
		// multiplied by 1.85 on large screens and then converted from dp. For adrip with
		// Tipografia.longitud 5 on a large screen: 140 * 1.85 = 259 dp. Street and edosz use the
		// LoSnello sizes.
		if (Principal.isLargeScreen(this)) {
			if ((path.equals("Perspective.ttf") || path.equals("Sketch.ttf"))) {
				p.setTextSize(dpToPx(tamanioTexto(
						"Perspective.ttf", Tipografia.longitud) * 1.85));
			} else {
				if ((path.equals("adrip.ttf") || path.equals("Mostwasted.ttf"))) {
					p.setTextSize(dpToPx(tamanioTexto(
							"adrip.ttf", Tipografia.longitud) * 1.85));
				} else {
					p.setTextSize(dpToPx(tamanioTexto(
							"LoSnello.ttf", Tipografia.longitud) * 1.85));
				}
			}
		} else {
			if ((path.equals("Perspective.ttf") || path.equals("Sketch.ttf"))) {
				p.setTextSize(dpToPx(tamanioTexto("Perspective.ttf",
						Tipografia.longitud)));
			} else {
				if ((path.equals("adrip.ttf") || path.equals("Mostwasted.ttf"))) {
					p.setTextSize(dpToPx(tamanioTexto("adrip.ttf",
							Tipografia.longitud)));
				} else {
					p.setTextSize(dpToPx(tamanioTexto("LoSnello.ttf",
							Tipografia.longitud)));
				}
			}
		}
		p.setColor(Edicion.color);
		p.setTextAlign(Paint.Align.CENTER);
		// Text is centered horizontally with its baseline at three quarters of the hueco height;
		// the outline and the style 0 shadow use the same point.
		canvas.drawText(Escribir.escribir, hueco_imagen.getWidth() / 2,
				hueco_imagen.getHeight() * 6 / 8, p);
		// SRC_IN makes the next fill land only on pixels the text already covers and keeps the
		// glyph alpha, so a full-canvas paint or texture becomes the text's fill.
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		// MULTIPLY by the fill color tints the texture toward Edicion.color; a white fill color
		// leaves the texture unchanged.
		p.setColorFilter(new PorterDuffColorFilter(Edicion.color,
				PorterDuff.Mode.MULTIPLY));

		// These two fonts take neither texture nor outline, matching the toast in onClick for
		// tipografia 6 and 7. Clearing the static fields here also drops those choices for later
		// renders.
		if (path.equals("Sketch.ttf") || path.equals("Perspective.ttf")) {
			mapatex = null;
			linea_bool = false;
		}

		if (mapatex == null)
			canvas.drawPaint(p);
		else {
			canvas.drawBitmap(textura_escalada, 0, 0, p);
		}

		p.setXfermode(null);

		imagen_tex.setImageBitmap(texto);

		// The shadow goes into its own bitmap shown by sombra_tex, so it never blends into the
		// text layer.
		Bitmap sombra = Bitmap.createBitmap(hueco_imagen.getWidth(),
				hueco_imagen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas_sombra = new Canvas(sombra);

		Paint ps = new Paint();
		ps.setAntiAlias(true);
		ps.setTypeface(p.getTypeface());
		ps.setTextSize(p.getTextSize());
		ps.setColor(Color.BLACK);
		ps.setTextAlign(Paint.Align.CENTER);
		// With zero offset the shadow layer only blurs around the glyphs; a radius of 0 removes
		// the shadow layer, so style 0 draws hard-edged black text.
		ps.setShadowLayer(sombra_width, 0, 0, Color.BLACK);

		canvas_sombra.drawText(Escribir.escribir, sombra_x, sombra_y, ps);

		ps.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		// Repaints every pixel touched by the glyphs and their blur in solid black, keeping their
		// alpha.
		canvas_sombra.drawPaint(ps);

		ps.setXfermode(null);
		// The outline is stroked onto the text bitmap after the fill, using a fresh paint with no
		// blend mode, so it draws over the glyph edges in colorlinea.
		if (linea_bool) {
			Paint p1 = new Paint();
			p1.setAntiAlias(true);
			p1.setStyle(Paint.Style.STROKE); 
			p1.setStrokeWidth(widthlinea);
			p1.setTypeface(p.getTypeface());
			p1.setTextSize(p.getTextSize());
			p1.setColor(colorlinea);
			p1.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(Escribir.escribir, hueco_imagen.getWidth() / 2,
					hueco_imagen.getHeight() * 6 / 8, p1);
		}
		sombra_tex.setImageBitmap(sombra);

		// Puts the text layer above the shadow layer in the FrameLayout's drawing order.
		imagen_tex.bringToFront();

	}

	/**
	 * Returns a base text size in dp from the font group and letter count. The count bands are up
	 * to 2, 3 to 4, 5 to 6, 7 to 8, then more, and each band is 20 lower than the one before.
	 * adrip and Mostwasted run 180 down to 100, Sketch and Perspective 140 down to 60, and every
	 * other name 160 down to 80. Zero or negative counts fall in the first band.
	 */
	private float tamanioTexto(String path, int letras) {

		float datos = 0;
		if (path.equals("adrip.ttf") || path.equals("Mostwasted.ttf")) {
			if (letras <= 2) {
				datos = 180;
			} else {
				if (letras > 2 && letras <= 4) {
					datos = 160;
				} else {
					if (letras > 4 && letras <= 6) {
						datos = 140;
					} else {
						if (letras > 6 && letras <= 8) {
							datos = 120;
						} else {
							datos = 100;
						}
					}
				}
			}
		} else if (path.equals("Sketch.ttf") || path.equals("Perspective.ttf")) {
			if (letras <= 2) {
				datos = 140;
			} else {
				if (letras > 2 && letras <= 4) {
					datos = 120;
				} else {
					if (letras > 4 && letras <= 6) {
						datos = 100;
					} else {
						if (letras > 6 && letras <= 8) {
							datos = 80;
						} else {
							datos = 60;
						}
					}
				}
			}
		} else {

			if (letras <= 2) {
				datos = 160;
			} else {
				if (letras > 2 && letras <= 4) {
					datos = 140;
				} else {
					if (letras > 4 && letras <= 6) {
						datos = 120;
					} else {
						if (letras > 6 && letras <= 8) {
							datos = 100;
						} else {
							datos = 80;
						}
					}
				}

			}
		}
		return datos;

	}

	/**
	 * Opens the color picker for the text fill; a picked color is stored in the static field and
	 * both layers are redrawn at once.
	 */
	private void dialogoColor() {
		int elcolor = Edicion.color;
		if (paleta) {
			elcolor = Color.WHITE;
			if (cobro)
				paleta = false;
		}
		ColorPickerDialog cpd = new ColorPickerDialog(this, elcolor,
				new ColorPickerDialog.ColorListener() {
					@Override
					public void onColorSelected(int color) {
						Edicion.color = color;
						aplicarFuente();
					}
				});
		cpd.show();
	}

	/**
	 * Same flow as dialogoColor for the outline color, starting from the current colorlinea and
	 * clearing colorlinea_b once a color is picked.
	 */
	private void dialogoColorLinea() {
		int elcolor = Edicion.colorlinea;
		ColorPickerDialog cpd = new ColorPickerDialog(this, elcolor,
				new ColorPickerDialog.ColorListener() {
					@Override
					public void onColorSelected(int color) {
						Edicion.colorlinea = color;
						colorlinea_b = false;
						aplicarFuente();
					}
				});
		cpd.show();
	}

	@Override
	public void onClick(View v) {
		// The pulse animation runs on every clicked view before dispatch.
		efecto_pulsacion(v);
		switch (v.getId()) {

		case R.id.bt_color:
			layout_elementos.setVisibility(View.INVISIBLE);
			layout_sombras.setVisibility(View.GONE);
			layout_linea.setVisibility(View.GONE);
			dialogoColor();
			break;
		case R.id.bt_textura:
			// Fonts 6 and 7 get a toast instead of the texture row; aplicarFuente also clears
			// texture and outline for them.
			if ((Escribir.tipografia == 6) || (Escribir.tipografia == 7)) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.no_fuente),
						Toast.LENGTH_SHORT).show();
			} else {
				layout_elementos.setVisibility(View.VISIBLE);
				layout_sombras.setVisibility(View.GONE);
				layout_linea.setVisibility(View.GONE);

			}

			break;
		case R.id.bt_sombra:
			layout_elementos.setVisibility(View.GONE);
			layout_sombras.setVisibility(View.VISIBLE);
			layout_linea.setVisibility(View.GONE);
			break;
		case R.id.bt_linea:
			if ((Escribir.tipografia == 6) || (Escribir.tipografia == 7)) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.no_fuente),
						Toast.LENGTH_SHORT).show();
			} else {
				layout_elementos.setVisibility(View.GONE);
				layout_sombras.setVisibility(View.GONE);
				layout_linea.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.bt_ok_ed:
			goFondo();
			break;
		// bt_fuente1 switches back to a plain color fill.
		case R.id.bt_fuente1:
			mapatex = null;
			aplicarFuente();
			break;
		case R.id.bt_fuente2:
			mapatex = texturas[0];
			aplicarFuente();
			break;
		case R.id.bt_fuente3:
			mapatex = texturas[1];
			aplicarFuente();
			break;
		case R.id.bt_fuente4:
			mapatex = texturas[2];
			aplicarFuente();
			break;
		case R.id.bt_fuente5:
			mapatex = texturas[3];
			aplicarFuente();
			break;
		case R.id.bt_fuente6:
			mapatex = texturas[4];
			aplicarFuente();
			break;
		case R.id.bt_fuente7:
			mapatex = texturas[5];
			aplicarFuente();
			break;

		case R.id.bt_sombra1:
			sombra_s = 0;
			aplicarFuente();
			break;
		case R.id.bt_sombra2:
			sombra_s = 1;
			aplicarFuente();
			break;
		case R.id.bt_sombra3:
			sombra_s = 2;
			aplicarFuente();
			break;
		case R.id.bt_sombra4:
			sombra_s = 3;
			aplicarFuente();
			break;
		case R.id.bt_sombra5:
			sombra_s = 4;
			aplicarFuente();
			break;

		case R.id.bt_borde0:
			linea_bool = false;
			aplicarFuente();
			break;

		// bt_borde1 to bt_borde3 set widths of 1, 2 and 3 px; bt_borde0 only turns the outline off
		// and keeps the last width.
		case R.id.bt_borde1:
			linea_bool = true;
			widthlinea = 1;
			aplicarFuente();
			break;

		case R.id.bt_borde2:
			linea_bool = true;
			widthlinea = 2;
			aplicarFuente();
			break;

		case R.id.bt_borde3:
			linea_bool = true;
			widthlinea = 3;
			aplicarFuente();
			break;

		case R.id.bt_borde4:
			// The outline color can only be changed while an outline is on; otherwise a toast is
			// shown.
			if (linea_bool) {
				colorlinea_b = true;
				dialogoColorLinea();
			} else {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.no_linea),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * The chosen style reaches Fondo only through the static fields; this activity is finished
	 * after Fondo is started.
	 */
	private void goFondo() {
		Intent new_screen = new Intent(getApplicationContext(), Fondo.class);
		startActivity(new_screen);
		finish();
	}

	/**
	 * Goes back to Tipografia and resets the style fields to their defaults, so the next edit
	 * starts plain. colorlinea is assigned twice, and the later assignment leaves it WHITE.
	 * sombra_x and sombra_y are not reset here, but sombra_s 0 recomputes them on the next render.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent new_screen = new Intent(getApplicationContext(), Tipografia.class);
		Edicion.colorlinea = Color.BLACK;
		Edicion.widthlinea = 2;
		Edicion.linea_bool = false;
		Fondo.fondo = 1;
		Resultado.resultSaved = false;
		sombra_s = 0;
		paleta = true;
		cobro = false;
		mapatex = null;
		Edicion.colorlinea = Color.WHITE;
		Edicion.color = Color.BLACK;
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

	/**
	 * The analytics session start and stop are tied to onStart and onStop.
	 */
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
