/*
 * Ends the picker on a tap. The row id becomes a People content URI, which is set as the result
 * data with RESULT_OK before the activity finishes, so the caller gets the chosen contact.
 */
package com.britenex.melredor.mod.contact;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.Contacts;
import android.view.View;
import android.widget.AdapterView;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {

	final ContactPickr pickr;

	ContactItemClickListener(ContactPickr c) {
		pickr = c;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		Intent it = new Intent();
		Uri selected = ContentUris.withAppendedId(Contacts.People.CONTENT_URI, id);
		it.setData(selected);
    	pickr.setResult(Activity.RESULT_OK, it);
    	pickr.finish();
    	
	}
}
