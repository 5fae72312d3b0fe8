/*
 * Steps the remark color selection in the remark dialog one index down, stopping at 0, and then
 * redraws the selection.
 */
package com.melredor.mod.calendar;

import android.view.View;

import com.britenex.melredor.data.ColorStore;

final class DecrementRemarkListener implements View.OnClickListener {

    final MonthActivity activity;

    DecrementRemarkListener(MonthActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View arg0) {
        if (activity.selectedRemark == 0) {
            activity.selectedRemark = 0;
        } else {
            --activity.selectedRemark;
        }
        // The title text takes the new color, then every marker is cleared so that only the chosen
        // swatch shows O.
        activity.remarkTitleEdit.setTextColor(ColorStore.colors[activity.selectedRemark]);
        
        for (int i = 0; i < activity.remarkCount; i++) {
            activity.remarkViews[i].setText(""); 
        }
        activity.remarkViews[activity.selectedRemark].setText("O");
    }
}
