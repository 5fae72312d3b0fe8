/*
 * Reacts to a filter choice in the spinner. The position becomes groupIndex, the matching groupIds
 * entry becomes groupId, and the list is requeried at once through reloadContacts.
 */
package com.britenex.melredor.mod.contact;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    
    final ContactPickr pickr;

    SpinnerItemSelectedListener(ContactPickr c) {
        pickr = c;
    }

    @Override
    public final void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {
    	pickr.groupIndex = arg2;
    	pickr.groupId = pickr.groupIds[arg2];
    	pickr.reloadContacts();
    }

    @Override
    public final void onNothingSelected(AdapterView arg0) {
    }
    
}
