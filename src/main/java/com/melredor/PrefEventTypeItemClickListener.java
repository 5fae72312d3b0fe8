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
		
		type.cursor.moveToPosition(type.selectedPosition);
		type.selectedRowId = type.cursor.getLong(0);
		type.selectedCode       = type.cursor.getInt(1);
		type.selectedName = type.cursor.getString(2);
		type.selectedAcronym = type.cursor.getString(3);
		type.selectedAbbreviation = type.cursor.getString(4);
		type.selectedOption     = type.cursor.getInt(5);
		
		type.showDialog(102);
	}
}
