/*
 * Term list row listener: it records the tapped row's index, id and name on the activity, then
 * opens the course list for that term.
 */
package com.melredor;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

final class TermItemClickListener implements AdapterView.OnItemClickListener {

    final ListTerm activity;

    TermItemClickListener(ListTerm activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor c;

        activity.selectedIndex = position;
        c = activity.cursor;
        // The cursor is moved to the tapped row first, since the name is read from column 1 of the
        // current row.
        c.moveToPosition(activity.selectedIndex);
        activity.selectedTermId = id;
        activity.selectedTermName = c.getString(1);

        Intent i = new Intent();
        i.setClass(activity, ListCourse.class);
        // The adapter's row id is passed on as the term id.
        i.putExtra("mSelectedTermId", activity.selectedTermId);
        activity.startActivity(i);
    }

}
