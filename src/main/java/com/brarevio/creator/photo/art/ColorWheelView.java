/*
 * Draws an HSV color picker: a disc where angle picks hue and distance from the center picks
 * saturation, inside a ring whose right half picks value. onSizeChanged derives every radius from
 * the width and prebuilds the disc bitmap and both ring paths, so onDraw depends on it having run
 * first. Touches write into the shared hsv array and trigger a redraw. setColor and getColor
 * convert between that array and an int color, and the array is saved and restored with the view
 * state. The marker, pointer line and triangle are placed from hsv on each draw.
 */
package com.brarevio.creator.photo.art;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ColorWheelView extends View {

	private final int lineWidth = 2;
	private final int padding = 5;

	/**
	 * Hue in degrees 0 to 360, saturation and value 0 to 1; it starts as white, {0, 0, 1}.
	 */
	private float[] hsv;

	private int wheelRadius;

	private int outerMargin;

	private Paint wheelPaint;
	private Paint markerPaint;

	private Bitmap wheelBitmap;
	private Paint gradientPaint;
	private Paint ringPaint;
	private Paint pointerPaint;
	private Paint trianglePaint;
	private Path hueRingPath;

	private Path gradientPath;

	private int ringWidth;

	private int outerRadius;

	private int innerRadius;
	private RectF outerRect;

	private RectF innerRect;
	private int markerMargin;
	private final int markerSpacing = 10;
	/**
	 * Tamaño del triangulo indicador (4% del ancho)
	 */
	private int triangleSize;
	 /**
     * Half the angle between the two legs of the triangle, in radians (1.875 degrees).
     */
    private static final double TRIANGLE_SLOP = 0.032724923474893676;
	private int tickCount = 4;

	private Matrix rotationMatrix;
	/** rectangulo del circulo marcador */
    private RectF markerRect;
    /** trayectoria para formar un triangulo entre la linea circular y el marcador */
    private Path trianglePath;
	public ColorWheelView(Context context) {
		super(context);
		initPaints();
                
	}

	private void initPaints() {

		hsv = new float[] { 0, 0, 1f };
		markerPaint = new Paint();
		markerPaint.setStyle(Paint.Style.STROKE);
		markerPaint.setStrokeWidth(lineWidth);
		markerPaint.setARGB(128, 0,0,0);
                
		pointerPaint = new Paint();
		pointerPaint.setStyle(Paint.Style.STROKE);
		pointerPaint.setStrokeWidth(lineWidth);
		trianglePaint = new Paint();

		wheelPaint = new Paint();
		wheelPaint.setAntiAlias(true);
		wheelPaint.setDither(true);
                
                
		gradientPaint = new Paint();
		gradientPaint.setAntiAlias(true);
		gradientPaint.setDither(true);

		ringPaint = new Paint();
		ringPaint.setAntiAlias(true);
                
		hueRingPath = new Path();
		gradientPath = new Path();
		trianglePath = new Path();
		outerRect = new RectF();
		innerRect = new RectF();
		markerRect = new RectF();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
        // Forces a square of the smaller side, so a 400 by 600 size gives 400 by 400. The spec
        // mode is ignored.
        int measuredSize = Math.min(width,height);

		setMeasuredDimension(measuredSize, measuredSize);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		int centerX = getWidth() / 2;
		int centerY = getHeight() / 2;
		//rueda central
		canvas.drawBitmap(wheelBitmap, centerX - wheelRadius, centerY
				- wheelRadius, null);
		//dibuja la seccion anular de colores
		ringPaint.setColor(Color.HSVToColor(hsv));
		canvas.drawPath(hueRingPath, ringPaint);
		// The sweep runs from black through the current hue and saturation at full value to white,
		// filling the value half of the ring.
		float[] hueOnly = {hsv[0],hsv[1],1};
		SweepGradient mygradient=new SweepGradient(centerX, centerY,
                new int[] {Color.BLACK, Color.HSVToColor(hueOnly), Color.WHITE},
                null);

        // Rotating 270 degrees about the center moves the sweep's black start from the right to
        // the top, where value 0 points.
        mygradient.setLocalMatrix(rotationMatrix);
        gradientPaint.setShader(mygradient);
		canvas.drawPath(gradientPath, gradientPaint);

		// circulo marcador
		float theta = (float) Math.toRadians(hsv[0]);
		// The negated cosine and sine undo the +180 added to hue on touch. Touching the right edge
		// stores hue 180, and -cos(180°) = 1 puts the marker back on the right.
		int x0 = (int) (-Math.cos(theta) * hsv[1] * wheelRadius) + centerX;
		int y0 = (int) (-Math.sin(theta) * hsv[1] * wheelRadius) + centerY;

		// The marker circle is 7.5% of the disc radius across, centered on the chosen point.
		float l = 0.075f * wheelRadius;
		int x1 = (int) (x0 - l / 2f);
		int y1 = (int) (y0 - l / 2f);
		markerRect.set(x1, y1, x1 + l, y1 + l);
		canvas.drawOval(markerRect, markerPaint);
                
		// linea indicadora
		float pointerGray = 1 - hsv[2];
		// Pointer gray is the inverse of value, so it is black at value 1 and white at value 0,
		// contrasting with the ring behind it.
		pointerPaint.setColor(Color.HSVToColor(new float[] { 0, 0, pointerGray }));

		// Maps value onto the right half: 0 gives -π/2 (top), 0.5 gives 0 (right), and 1 gives π/2
		// (bottom).
		double rad = (hsv[2] - 0.5f) * Math.PI; //angulo seleccionado

		float cosA = (float) Math.cos(rad);
		float sinA = (float) Math.sin(rad);

		float x0_ = innerRadius * cosA + centerX;
		float y0_ = innerRadius * sinA + centerY;
		float x1_ = outerRadius * cosA + centerX;
		float y1_ = outerRadius * sinA + centerY;
		canvas.drawLine(x0_, y0_, x1_, y1_, pointerPaint);

		//ponemos el triangulo si su tamaño es mayor a cero
		if (triangleSize > 0)
			drawTriangle(canvas);


	}

	/**
	 * The tip sits on the outer edge of the ring. The other two corners lie triangleSize further
	 * out, TRIANGLE_SLOP to each side of the value angle.
	 */
	private void drawTriangle(Canvas canvas) {
		int centerX = getWidth() / 2;
		int centerY = getHeight() / 2;
		
		double rad = (hsv[2] - 0.5f) * Math.PI;//Angulo seleccionado con el punto 
		double angulo1 = rad + TRIANGLE_SLOP;
		double angulo2 = rad - TRIANGLE_SLOP;
		double p1x = Math.cos(rad) * outerRadius;
		double p1y = Math.sin(rad) * outerRadius;
		double p2x = Math.cos(angulo1) * (outerRadius + triangleSize);
		double p2y = Math.sin(angulo1) * (outerRadius + triangleSize);
		double p3x = Math.cos(angulo2) * (outerRadius + triangleSize);
		double p3y = Math.sin(angulo2) * (outerRadius + triangleSize);
		trianglePath.reset();
		trianglePath.moveTo((float)p1x + centerX, (float)p1y + centerY);
		trianglePath.lineTo((float)p2x + centerX, (float)p2y + centerY);
		trianglePath.lineTo((float)p3x + centerX, (float)p3y + centerY);
		trianglePath.lineTo((float)p1x + centerX, (float)p1y + centerY);
		// The shared paint is set to fill in the current color, then to stroke in black for the
		// outline. Its style is set on every call because the previous draw left it as STROKE.
		trianglePaint.setColor(Color.HSVToColor(hsv));
		trianglePaint.setStyle(Paint.Style.FILL);
		canvas.drawPath(trianglePath, trianglePaint);//FILL del triangulo marcador
		trianglePaint.setStyle(Paint.Style.STROKE);
		trianglePaint.setStrokeJoin(Paint.Join.ROUND);
		trianglePaint.setColor(Color.BLACK);
		canvas.drawPath(trianglePath, trianglePaint);//Los bordes
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth,
			int oldHeight) {
    
		int centerX = width / 2;
		int centerY = height / 2;

		// Everything scales with width. For width 500: markerMargin 25, outerMargin 10,
		// triangleSize 20, ringWidth 50, outerRadius 250 - 10 - 20 = 220, innerRadius 170,
		// wheelRadius 145.
		markerMargin = 5*width / 100;
        outerMargin = 2*width / 100;
        triangleSize = 4*width / 100;
		ringWidth = 10*width / 100;
		outerRadius = width / 2 - outerMargin - triangleSize;
		innerRadius = outerRadius - ringWidth;
		wheelRadius = innerRadius - markerMargin;

		outerRect
				.set(centerX - outerRadius, centerY - outerRadius, centerX
						+ outerRadius, centerY + outerRadius);
		
		innerRect
				.set(centerX - innerRadius, centerY - innerRadius, centerX
						+ innerRadius, centerY + innerRadius);

		// Needs a positive wheelRadius, since Bitmap.createBitmap rejects a zero size.
		wheelBitmap = createWheelBitmap(wheelRadius * 2, wheelRadius * 2);
		rotationMatrix=new Matrix();
		rotationMatrix.preRotate(270f, width / 2, height / 2);
		// hueRingPath is the left half, from top to bottom counterclockwise. gradientPath is the
		// right half, which is also the half that takes value touches. Both are rebuilt from empty
		// on every size change.
		hueRingPath.reset();
		gradientPath.reset();
		hueRingPath.arcTo(outerRect, 270, -180);
		// The inner arc runs back the other way, so the two arcs, joined by arcTo's connecting
		// lines, enclose the band between the two radii.
		hueRingPath.arcTo(innerRect, 90, 180);
		gradientPath.arcTo(outerRect, 270, 180);
		gradientPath.arcTo(innerRect, 90, -180);

	}

	private Bitmap createWheelBitmap(int w, int h) {
        
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// Uses 13 stops so the last can repeat the first and close the sweep. Hues start at 180 at
		// angle 0 (the right side), so stop 6 is hue 0 on the left, matching the atan2 + 180 used
		// for touches.
		int colorCount = 12 + 1;
		int colorAngleStep = 360 / 12;
		int colors[] = new int[colorCount];
		float hsv[] = new float[] { 0f, 1f, 1f };
		for (int i = 0; i < colors.length; i++) {
			hsv[0] = (i * colorAngleStep+180) % 360;
			colors[i] = Color.HSVToColor(hsv);
		}
		//Gradientes de barrido y radiales
                colors[12]=colors[0];
                SweepGradient gradient1=new SweepGradient(w/2,h/2,colors,null);
                // The radial gradient is white at the center and fades to transparent at
                // wheelRadius. SRC_OVER lays it over the hue sweep, so saturation falls toward the
                // center. It reads the wheelRadius field, which onSizeChanged sets before calling
                // here.
                RadialGradient gradient2=new RadialGradient(w/2, h/2, wheelRadius,
                        Color.WHITE,0x00FFFFFF, Shader.TileMode.CLAMP);
                ComposeShader gradient=new ComposeShader(gradient1,gradient2,PorterDuff.Mode.SRC_OVER);
                wheelPaint.setShader(gradient);
                new Canvas(bmp).drawCircle(w / 2, h / 2, wheelRadius, wheelPaint);
		return bmp;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			 int x = (int)event.getX() ;
			    int y = (int)event.getY() ;

			    // Offsets from the view center. Screen y grows downward, so negative cy means
			    // above the center.
			    int cx = x - getWidth()/2;
			    int cy = y - getHeight()/2;
			    double d = Math.sqrt(cx*cx + cy*cy);
			   
			   
			if (d <= wheelRadius) {
				// atan2 gives -180 to 180, so adding 180 keeps hue within 0 to 360. A touch
				// straight above gives atan2 = -90, so hue is 90.
				hsv[0] = (float) (Math.toDegrees(Math.atan2(cy, cx))+180);
				hsv[1] = Math.max(0f, Math.min(1f, (float) (d / wheelRadius)));				
				invalidate();
				
			}
		            //Si se toca el anillo del lado derecho
		            else if(x>=(getWidth()/2)&&d>=innerRadius){
		            	hsv[2] = (float) Math.max(0, Math.min(1.0, (0.5 + (Math.atan2(cy, cx) / Math.PI))));
                            
                            Log.d("hola", cx+", "+cy+", "+x+", "+y);
                            invalidate();//Hacemos que se vuelva dibujar todo 
		            }
		            // Claims every down and move event, even touches in the margin gap or on the
		            // left half, so the gesture keeps coming to this view.
		            handled = true;
			break;
		}
		return handled || super.onTouchEvent(event);
		
	}

	public void setColor(int color) {
		// Does not call invalidate, so the new color appears at the next draw.
		Color.colorToHSV(color, hsv);
	}

	public int getColor() {
		return Color.HSVToColor(hsv);
		
		
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle b = new Bundle();
		// Saves the hsv floats themselves rather than an int color, so hue survives even at zero
		// saturation.
		b.putFloatArray("color", this.hsv);
		b.putParcelable("super", super.onSaveInstanceState());
		return b;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle b = (Bundle) state;
			this.hsv = b.getFloatArray("color");
			super.onRestoreInstanceState(b.getParcelable("super"));
		} else
			super.onRestoreInstanceState(state);
	}

}
