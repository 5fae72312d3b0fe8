/*
 * Fills each row of the contact list. The superclass binds display_name to the name view, and then
 * the name, number and phone-type label are set by column index from the picker's projections. The
 * label comes from the picker's phoneTypes array for a typed number, or from the stored label text
 * when the type is 0.
 */
package com.britenex.melredor.mod.contact;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.melredor.R;

final class ContactCursorAdapter extends SimpleCursorAdapter {
    
    final ContactPickr pickr;

    /**
     * The row layout is fixed here, and from and to are passed straight to the superclass binding.
     */
    public ContactCursorAdapter(ContactPickr c, Context context, Cursor cursor, String[] from, int[] to) {
        super(context, R.layout.mod_contact_contacts_list_item, cursor, from, to);
        pickr = c;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {

        super.bindView(view, context, cursor);
        final TextView name = (TextView) view.findViewById(R.id.name);
        name.setText(cursor.getString(1));
        final TextView number = (TextView) view.findViewById(R.id.number);
        final TextView label = (TextView) view.findViewById(R.id.label);
        String nums = "";
        String label2 = "";
        // A row with no number, or an empty one, shows empty number and label views.
        if (!cursor.isNull(2)) {
        	nums = cursor.getString(2);
        	if (nums.length() != 0 && !cursor.isNull(3)) {
        		int type = cursor.getInt(3);
        		// The type is 1-based into phoneTypes, so type 2 shows phoneTypes[1]. An index
        		// outside the array falls back to the first entry, and type 0 takes the custom
        		// label from column 4 instead.
        		if (type != 0) {
        			try {
        				label2 = pickr.phoneTypes[type-1];
        			} catch (ArrayIndexOutOfBoundsException ae) {
        				label2 = pickr.phoneTypes[0];
        			}
        		}
        		else if (!cursor.isNull(4))
        			label2 = cursor.getString(4);
        	}
        }
        number.setText(nums);
        label.setText(label2);
    }
    
}
