/*
 * Builds the long-press menu for one row of the contact list. It first stores the row's id,
 * position and People content URI on the shared ContactPickr, then moves the picker's cursor to
 * that row to read the name for the header. It adds a single item with id 0, which
 * ContactPickr.onContextItemSelected handles by opening contextUri.
 */
package com.britenex.melredor.mod.contact;

import android.content.ContentUris;
import android.provider.Contacts;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

/**
 * Listener to show context menu for each contact in the list
 */
final class ContactContextMenuListener implements View.OnCreateContextMenuListener {

	final ContactPickr pickr;

	ContactContextMenuListener(ContactPickr c) {
		pickr = c;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        AdapterView.AdapterContextMenuInfo info;
        try {
             // Menu info of any other kind returns early, so the menu stays empty and the picker's
             // context fields keep their old values.
             info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        } catch (ClassCastException e) {
            return;
        }
        pickr.contextId = info.id;
        pickr.contextPosition = info.position;
    	pickr.contextUri = ContentUris.withAppendedId(Contacts.People.CONTENT_URI, pickr.contextId);
        // The cursor must be on the pressed row before reading, and column 1 is display_name in
        // both projections of the picker.
        pickr.cursor.moveToPosition(pickr.contextPosition);
        
        menu.setHeaderTitle("Contact: " + pickr.cursor.getString(1));
        menu.add(0, 0, 0, "View contact");
        
	}
}
