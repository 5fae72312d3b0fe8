/*
 * Builds a filled rectangle drawable in the given color. The intrinsic height and width are set
 * only when both are positive; otherwise they are left unset.
 */
package com.britenex.share.util;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

public final class DrawableUtils {
	public final static Drawable createRectDrawable(int height, int width, int color) {
		ShapeDrawable rect = new ShapeDrawable(new RectShape());
		rect.getPaint().setColor(color);
		if(height > 0 && width >0){
			rect.setIntrinsicHeight(height);
			rect.setIntrinsicWidth(width);
		}
		rect.getPaint().setStyle(Paint.Style.FILL);
		return rect;
	}
}
