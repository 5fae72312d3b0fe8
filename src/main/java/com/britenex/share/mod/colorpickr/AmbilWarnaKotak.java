/*
 * Draws the saturation/value square for the current hue by multiplying a vertical white-to-black
 * gradient with a horizontal white-to-hue gradient. The top left is white, the top right is the
 * pure hue, and the bottom edge is black.
 */
package com.britenex.share.mod.colorpickr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.britenex.share.ViewIds;

public class AmbilWarnaKotak extends View
{
    Paint paint;
    Shader hueShader;
    Shader valueShader;
    float hue;
    /**
     * This is not a hue bound: it is multiplied by the dimension to give boxSize, with the same
     * 240 factor the dialog uses for its touch range.
     */
    float maxHue = 240f;
    float[] hsvBuffer = new float[3];
    float sizePx, boxSize;

    
    public AmbilWarnaKotak (Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    
    public AmbilWarnaKotak (Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        
        sizePx = context.getResources().getDimension(ViewIds.viewId);
        boxSize = maxHue * sizePx;
    }

    @Override protected void onDraw (Canvas canvas)
    {
        super.onDraw(canvas);
        // The paint and the vertical gradient do not depend on hue, so they are built once, on the
        // first draw.
        if (paint == null)
        {
            paint = new Paint();
            valueShader = new LinearGradient(0, 0, 0, boxSize, 0xFFFFFFFF, 0xFF000000, Shader.TileMode.CLAMP);
        }
        hsvBuffer[0] = hue;
        hsvBuffer[1] = 1f;
        hsvBuffer[2] = 1f;
        int hueColor = Color.HSVToColor(hsvBuffer);
        // This is rebuilt on every draw because setHue changes the right-edge color.
        hueShader = new LinearGradient(0, 0, boxSize, 0, 0xFFFFFFFF, hueColor, Shader.TileMode.CLAMP);
        ComposeShader shader = new ComposeShader(valueShader, hueShader, PorterDuff.Mode.MULTIPLY);
        paint.setShader(shader);
        canvas.drawRect(0, 0, boxSize, boxSize, paint);
    }

    /**
     * Called by the dialog and HueTouchListener; invalidate schedules onDraw so the square
     * repaints with the new hue.
     */
    final void setHue (float hue)
    {
        this.hue = hue;
        invalidate();
    }
    
}
