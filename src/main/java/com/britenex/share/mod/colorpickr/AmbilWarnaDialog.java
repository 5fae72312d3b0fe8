/*
 * Shows a modal color picker with a vertical hue strip, a saturation/value square, and swatches
 * for the starting and current colors. Its package-private fields are the shared state: the two
 * touch listeners write hue, saturation, value and color directly and then call the cursor update
 * methods, and the positive button reads color back. Call show to display it; OK passes the
 * current color to the listener, and Cancel passes nothing.
 */
package com.britenex.share.mod.colorpickr;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.britenex.share.IdRes;
import com.britenex.share.LayoutRes;
import com.britenex.share.StringRes;
import com.britenex.share.ViewIds;

public final class AmbilWarnaDialog
{
    /**
     * Multiplied by the resource dimension to get size, the pixel length of the hue strip and the
     * side of the square; AmbilWarnaKotak uses the same factor, so touch ranges match the drawn
     * square.
     */
    float sizeFactor = 240f;
    
	View			hueTouchArea;
	ImageView		hueCursor;

	AmbilWarnaKotak		satView;
	ImageView		satCursor;

	View oldColorView;
	View newColorView;

	AlertDialog		dialog;

	int				initialColor;
	int				color;

	float[] hsv = new float[3];

	float hue;
	float saturation;
	float value;

    float density;
    float size;
    
	OnColorSelectedListener		listener;


	/**
	 * Order matters: the HSV split and size must be set before the cursor updates, and the views
	 * must be found before anything touches them. color starts at initialColor, so pressing OK
	 * without touching returns the initial color.
	 */
	public AmbilWarnaDialog ( Context context,
	                          int initialColor,
	                          OnColorSelectedListener listener )
	{
		this.listener  = listener;
		this.initialColor = initialColor;
		this.color        = initialColor;

		Color.colorToHSV(initialColor, hsv);
		hue = hsv[0];
		saturation = hsv[1];
		value = hsv[2];

        density = context.getResources().getDimension(ViewIds.viewId);
        size    = sizeFactor * density;
        
        Log.d("AmbilWarnaDialog", "satudp = " + density + ", ukuranUiPx=" + size);   
        
		View view = LayoutInflater.from(context).inflate(LayoutRes.colorPickerDialog, null);
		// These casts require the inflated layout to hold an AmbilWarnaKotak and ImageViews under
		// these ids; anything else throws ClassCastException.
		hueTouchArea = view.findViewById(IdRes.hueTouchArea);
		satView      = (AmbilWarnaKotak) view.findViewById(IdRes.satView);
		hueCursor    = (ImageView) view.findViewById(IdRes.hueCursor);
		oldColorView = view.findViewById(IdRes.oldColorView);
		newColorView = view.findViewById(IdRes.newColorView);
		satCursor    = (ImageView) view.findViewById(IdRes.satCursor);

		updateHueCursor();
		updateSatCursor();
		satView.setHue(hue);
		oldColorView.setBackgroundColor(initialColor);
		newColorView.setBackgroundColor(initialColor);

		hueTouchArea.setOnTouchListener(new HueTouchListener(this));

		satView.setOnTouchListener(new SatTouchListener(this));

		dialog = new AlertDialog.Builder(context)
		    .setTitle("Color picker")
		    .setView(view)
		    .setPositiveButton(StringRes.positiveButton, new PositiveClickListener(this))
		    .setNegativeButton(StringRes.negativeButton, new NegativeClickListener(this))
		    .create();
	}

	protected final void updateHueCursor ()
	{
		// Maps hue 360..0 from top to bottom of the strip. With size 480 and hue 90, y = 480 - 120
		// = 360, then 364 after the 4 px shift. Hue 0 would give y = size, so it wraps to the top,
		// matching the 360-to-0 wrap in HueTouchListener.
		float y = size - ((hue * size) / 360f);
		if ( y == size )
			y = 0f;
		y = y + 4;
        
        // The cast assumes the cursor sits in an AbsoluteLayout; any other parent makes this
        // throw.
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) hueCursor.getLayoutParams();
        params.y = (int) y;
        hueCursor.setLayoutParams(params);
	}

	protected final void updateSatCursor ()
	{
		// Saturation runs left to right and value runs top to bottom. With size 480, saturation
		// 0.5 and value 0.75, the cursor lands at (243, 123) after the 3 px shift.
		float x = saturation * size;
		float y = (1 - value) * size;
		
		x = x + 3;
		y = y + 3;
        
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) satCursor.getLayoutParams();
        params.x = (int) x;
        params.y = (int) y;
        satCursor.setLayoutParams(params);
	}

	public final void show ()
	{
		dialog.show();
	}

}
