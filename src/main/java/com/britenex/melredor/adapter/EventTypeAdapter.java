package com.britenex.melredor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.melredor.R;

public final class EventTypeAdapter extends ResourceCursorAdapter {

	public EventTypeAdapter (Context context, Cursor cursor) {
		super(context, R.layout.pref_event_type_detail, cursor);
	}
	
	/**
	 * Binds the five text fields of the row to the event type that is
	 * currently pointed to by the cursor.
	 * 
	 * The view references are kept in a holder attached to the row
	 * with setTag().
	 */
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		
		// The holder is created only on the first bind of a new row. Recycled rows reuse it and
		// skip the lookups.
		EventTypeHolder holder = (EventTypeHolder)view.getTag();
		
		if (holder == null) {
			holder = new EventTypeHolder();
			view.setTag(holder);
			
			holder.numberView = ((TextView)view.findViewById(R.id.tv_01));
			holder.nameView = ((TextView)view.findViewById(R.id.tv_02));
			holder.codeView = ((TextView)view.findViewById(R.id.tv_03));
			holder.descriptionView = ((TextView)view.findViewById(R.id.tv_04));
			holder.typeView = ((TextView)view.findViewById(R.id.tv_05));
		}
		
		// Columns 1 to 5 are read by position, so the query must select them in this order.
		final int number = cursor.getInt(1);
		final String name = cursor.getString(2);
		final String code = cursor.getString(3);
		final String description = cursor.getString(4);
		final int type = cursor.getInt(5);
		
		// This is turned into a string first. setText with an int would treat the number as a
		// resource id.
		holder.numberView.setText("" + number);
		holder.nameView.setText(name);
		holder.codeView.setText(code);
		holder.descriptionView.setText(description);
		// Type 0 shows "D" and every other value shows "SE".
		holder.typeView.setText((type == 0) ? "D" : "SE");
	}
	
}
