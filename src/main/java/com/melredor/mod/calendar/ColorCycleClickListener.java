package com.melredor.mod.calendar;

import android.view.View;

import com.britenex.melredor.data.ColorStore;

final class ColorCycleClickListener
    implements android.view.View.OnClickListener
{
    final MonthActivity activity;

    public final void onClick(View view)
    {
        // Advances one color and stops at the last one without wrapping.
        if(activity.colorIndex == ColorStore.colors.length - 1)
            activity.colorIndex = ColorStore.colors.length - 1;
        else
            activity.colorIndex = 1 + activity.colorIndex;
        activity.colorPreview.setTextColor(ColorStore.colors[activity.colorIndex]);
        // Clears the first colorCount markers, then marks only the chosen color.
        for(int i = 0; i < activity.colorCount; i++)
            activity.colorMarkers[i].setText("");

        activity.colorMarkers[activity.colorIndex].setText("O");
    }

    ColorCycleClickListener(MonthActivity monthactivity)
    {
        super();
        activity = monthactivity;
    }
}
