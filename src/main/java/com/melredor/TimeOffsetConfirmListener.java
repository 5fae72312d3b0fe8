/*
 * Confirmation listener for the time-shift dialog: it parses the typed hour count and starts
 * adjustTime only for a non-zero shift from -23 to 23.
 */
package com.melredor;

import android.content.DialogInterface;
import android.widget.Toast;

final class TimeOffsetConfirmListener implements DialogInterface.OnClickListener {

    final PrefAdmintools admintools;

    TimeOffsetConfirmListener(PrefAdmintools admintools) {
        this.admintools = admintools;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String hourText = admintools.hourInput.getText().toString();
        // Reset first so that unparsable input leaves 0, which the range check rejects.
        admintools.timeShift = 0;
        try {
            admintools.timeShift = Integer.parseInt(hourText);
        } catch (Exception e ) {
            // Invalid value entered
        }
        // For example "5" or "-3" passes, while "24", "0" or "abc" only show the toast.
        if ( admintools.timeShift <= -24 || admintools.timeShift >= 24 || admintools.timeShift == 0 ) {
            Toast.makeText(admintools, "Wrong time", Toast.LENGTH_SHORT).show();
        } else {
        	admintools.adjustTime();
        }

        return;
    }

}
