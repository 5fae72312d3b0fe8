/*
 * Stores the picked color on the edited course, then redraws the preview as a 30 by 30 rectangle
 * of that stored value.
 */
package com.melredor;

import android.graphics.drawable.Drawable;

import com.britenex.share.mod.colorpickr.OnColorSelectedListener;
import com.britenex.share.util.DrawableUtils;

final class ColorPickListener implements OnColorSelectedListener {
	final EditCourse course;
	ColorPickListener(EditCourse course){ this.course = course; }

	@Override
	public final void onColorSelected(int color){
		//update color value / preview
		course.course.color = color;

		// The preview reads back course.course.color, so it shows exactly what was saved.
		final Drawable colorBlock = DrawableUtils.createRectDrawable(30, 30, course.course.color);
		course.colorImage.setImageDrawable(colorBlock);
	}
}
