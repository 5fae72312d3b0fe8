/*
 * Each click moves MonthActivity's selectedRemark to the next index in ColorStore.colors. It then
 * recolors the remark title field and moves the "O" marker to the remark view at that index.
 */
package com.melredor.mod.calendar;

import android.view.View;

import com.britenex.melredor.data.ColorStore;

final class ColorCycleClickListener
    implements android.view.View.OnClickListener
{
    final MonthActivity activity;

    public final void onClick(View view)
    {
        // The index stops at the last color instead of wrapping. Example: with 5 colors, 3 becomes
        // 4 and 4 stays 4.
        if(activity.selectedRemark == ColorStore.colors.length - 1)
            activity.selectedRemark = ColorStore.colors.length - 1;
        else
            activity.selectedRemark = 1 + activity.selectedRemark;
        activity.remarkTitleEdit.setTextColor(ColorStore.colors[activity.selectedRemark]);
        // Clears the first remarkCount markers, then marks only the chosen color.
        for(int i = 0; i < activity.remarkCount; i++)
            activity.remarkViews[i].setText("");

        // remarkViews needs an entry at every index up to colors.length - 1.
        activity.remarkViews[activity.selectedRemark].setText("O");
    }

    ColorCycleClickListener(MonthActivity monthactivity)
    {
        super();
        activity = monthactivity;
    }
}
