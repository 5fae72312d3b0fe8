package com.melredor;

import android.database.Cursor;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

final class TermContextMenuListener implements View.OnCreateContextMenuListener {

    final ListTerm activity;

    TermContextMenuListener(ListTerm activity) {
        this.activity = activity;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info;
        Cursor c;

        // Retrieve the info for the data element (ie: term info) that was clicked on
        try {
             info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        } catch (ClassCastException e) {
            // if the menu object can't be cast, then don't show the menu
            return;
        }

        // The selection is stored on the activity, where the chosen menu item can later read it.
        activity.selectedIndex = info.position;
        c = activity.cursor;
        c.moveToPosition(activity.selectedIndex);
        activity.selectedTermId = info.id;
        activity.selectedTermName = c.getString(1);

        // Column 5 holds the attachment count. A count of 3 appends " (3)" to the attachment item
        // title; zero leaves the title plain.
        int attachCount = c.getInt(5);
        String attachCountMsg = "";
        if ( attachCount > 0 ) attachCountMsg = " (" + attachCount + ")";

        menu.setHeaderTitle(activity.getString(R.string.common_term) + ": " + activity.selectedTermName);
        // Item ids 0 to 3 stand for edit, delete, attachment and shortcut when a choice is
        // handled.
        menu.add(0, 0, 0, R.string.common_edit_term);	// add(int groupId, int itemId, int order, int titleRes)
        menu.add(0, 1, 0, R.string.common_delete_term);
        menu.add(0, 2, 0, activity.getString(R.string.common_attachment) + attachCountMsg);
        menu.add(0, 3, 0, R.string.common_shortcut);
        return;
    }
}
