/*
 * An alert dialog built around a ColorWheelView. The wheel starts at the initial color and sits
 * centered in a full-size layout, with OK and Cancel buttons that share one click listener. OK
 * sets Edicion.cobro to true and passes the wheel's current color to the ColorListener. Cancel
 * sets it to false and dismisses without calling the listener.
 */
package com.brarevio.creator.photo.art;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

public class ColorPickerDialog extends AlertDialog{

	
	private final ColorListener listener;
	/**
	 * Receives the chosen color as a packed ARGB int, and only from the OK button.
	 */
	public interface ColorListener {
	    void onColorSelected(int color);
	}
	private ColorWheelView colorWheel;
	public ColorPickerDialog(Context context, int initialColor,
		  		  ColorListener listener) {
		super(context);
		this.listener = listener;
		RelativeLayout main=new RelativeLayout(context);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		 this.colorWheel = new ColorWheelView(context);
		colorWheel.setColor(initialColor);
		main.addView(colorWheel, params);
	
		 setButton(AlertDialog.BUTTON_POSITIVE,
	                context.getString(android.R.string.ok), buttonListener);
	            setButton(AlertDialog.BUTTON_NEGATIVE,
	                context.getString(android.R.string.cancel), buttonListener);
		setView(main);
	}

	 /**
	  * Field initializers run before the constructor body, so this listener already exists when
	  * the constructor passes it to setButton.
	  */
	 private DialogInterface.OnClickListener buttonListener =
		        new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                switch (which) {
		                    case AlertDialog.BUTTON_POSITIVE:
		                    	//Se usara un color proporcionado por el usuario.
		                    	Edicion.cobro=true;
		                    	// cobro is set before the listener runs, so the listener
		                    	// sees the new value. Cancel sets it to false and reports no
		                    	// color.
		                        listener.onColorSelected(colorWheel.getColor());
		                        
		                    break;
		                    case AlertDialog.BUTTON_NEGATIVE: 
		                    	Edicion.cobro=false;
		                    	dialog.dismiss(); 
		                    	break;
		                }
		            }
		        };


}
