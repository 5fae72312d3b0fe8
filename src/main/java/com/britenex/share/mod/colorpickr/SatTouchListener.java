/*
 * Turns touches on the square into saturation and value, recomputes the color with the current
 * hue, and moves the square's cursor and swatch.
 */
package com.britenex.share.mod.colorpickr;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

final class SatTouchListener implements View.OnTouchListener
{

	final AmbilWarnaDialog	picker;


	SatTouchListener(AmbilWarnaDialog picker)
	{
		this.picker = picker;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
	    boolean handled = false;
		if ( event.getAction() == MotionEvent.ACTION_MOVE
		  || event.getAction() == MotionEvent.ACTION_DOWN
		  || event.getAction() == MotionEvent.ACTION_UP )
		{
			float x = event.getX();
			float y = event.getY();
			// Clamping to 0..size keeps saturation and value within 0..1.
			if ( x < 0.f )
				x = 0.f;
			if ( x > picker.size )
				x = picker.size;
			if ( y < 0.f )
				y = 0.f;
			if ( y > picker.size )
				y = picker.size;
			// With size 480, a touch at (120, 360) gives saturation 0.25 and value 1 - 0.75 =
			// 0.25.
			picker.saturation = x * (1f / picker.size);
			picker.value      = 1 - y * (1f / picker.size);
			picker.hsv[0] = picker.hue;
			picker.hsv[1] = picker.saturation;
			picker.hsv[2] = picker.value;
			picker.color  = Color.HSVToColor(picker.hsv);
			picker.updateSatCursor();
			picker.newColorView.setBackgroundColor(picker.color);
			handled = true;
		}
		return handled;
	}

}
