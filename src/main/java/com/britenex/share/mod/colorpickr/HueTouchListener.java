/*
 * Turns touches on the hue strip into a new hue, then refreshes the square, the cursor and the
 * new-color swatch from the dialog's shared fields.
 */
package com.britenex.share.mod.colorpickr;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

final class HueTouchListener implements View.OnTouchListener
{
	final AmbilWarnaDialog	picker;

	HueTouchListener(AmbilWarnaDialog picker)
	{
		this.picker = picker;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
	    boolean handled = false;
		// Other actions, such as cancel, return false and leave the color unchanged.
		if ( event.getAction() == MotionEvent.ACTION_MOVE
		  || event.getAction() == MotionEvent.ACTION_DOWN
		  || event.getAction() == MotionEvent.ACTION_UP )
		{
			float y = event.getY();
			if ( y < 0.f )
				y = 0.f;
			if ( y > picker.size )
				y = picker.size - 0.001f;
			// Inverts the cursor mapping. With size 480 and y = 120, hue = 360 - 0.75 × 120 = 270.
			// At y = 0 the hue is 360, which is folded to 0.
			picker.hue = 360f - (360f / picker.size) * y;
			if ( picker.hue == 360f )
				picker.hue = 0f;
			picker.hsv[0] = picker.hue;
			picker.hsv[1] = picker.saturation;
			picker.hsv[2] = picker.value;
			picker.color  = Color.HSVToColor(picker.hsv);
			picker.satView.setHue(picker.hue);
			picker.updateHueCursor();
			picker.newColorView.setBackgroundColor(picker.color);
			handled = true;
		}
		return handled;
	}
	
}
