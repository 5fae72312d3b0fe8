/*
 * Loads the tapped row of the event-type cursor into the screen's fields and then opens edit
 * dialog 102.
 */
package com.melredor;

import android.view.View;
import android.widget.AdapterView;

final class PrefEventTypeItemClickListener implements AdapterView.OnItemClickListener
{
	final PrefEventType type;
	
	PrefEventTypeItemClickListener(PrefEventType type_)
	{
		type = type_;
	}
	
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		type.selectedPosition = position;
		
		// Columns are read by position: 0 is the row id, 1 the type code, 2 to 4 the text fields
		// and 5 the time type, so the query must keep this column order.
		type.cursor.moveToPosition(type.selectedPosition);
		type.rowId = type.cursor.getLong(0);
		type.typeCode     = type.cursor.getInt(1);
		type.description = type.cursor.getString(2);
		type.shortDescription = type.cursor.getString(3);
		type.abbreviation = type.cursor.getString(4);
		type.timeType   = type.cursor.getInt(5);
		
		type.showDialog(102);
	}
}
