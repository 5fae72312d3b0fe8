/*
 * Click listener that asks the admin tools screen to show its dialog with id 0 whenever the view
 * is tapped.
 */
package com.melredor;

import android.view.View;

final class AdminShowDialogListener implements View.OnClickListener {

    final PrefAdmintools admintools;

    AdminShowDialogListener(PrefAdmintools admintools) {
        this.admintools = admintools;
    }

    @Override
    public final void onClick(View v) {
        admintools.showDialog(0);
    }

}
