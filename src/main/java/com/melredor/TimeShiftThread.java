/*
 * Background thread that moves every class's start and end times by the hour shift set on the
 * admin tools screen, writes each row back, and then reports the summed update count through
 * message 0.
 */
package com.melredor;

import android.database.Cursor;

final class TimeShiftThread extends Thread {

    final PrefAdmintools admintools;

    TimeShiftThread(PrefAdmintools admintools) {
        this.admintools = admintools;
    }

    @Override
    public void run() {

        long hourMs = 3600000;
        // For example a shift of -2 adds -7,200,000 ms to each time.
        long timeOffsetMs = hourMs * admintools.timeShift;
        String[] cols = {"_id", "starttime", "endtime"}; 
        Cursor cursor = admintools.dataSession.queryClassesWhere(cols, null);
        int count = cursor.getCount();
        int totalUpdate = 0;
        for ( int index = 0; index < count ; index++ ) {
            cursor.moveToPosition(index);
            long itemId = cursor.getLong(0);
            long startTime = cursor.getLong(1);
            long endTime = cursor.getLong(2);
            // Times of 0 or less are left as they are, so unset times stay unset.
            if ( startTime > 0 ) startTime = startTime + timeOffsetMs;
            if ( endTime > 0 ) endTime = endTime + timeOffsetMs;
            totalUpdate += admintools.dataSession.setClassTimes(itemId, startTime, endTime);
        }
        cursor.close();

        // Reports the summed setClassTimes results for all rows, then message 0 shows this text.
        admintools.statusText = totalUpdate + " record updated";
        admintools.handler.sendEmptyMessage(0);
    }

}
