package com.melredor;

import android.view.View;
import android.widget.AdapterView;

final class PrefGradeScaleItemClickListener implements AdapterView.OnItemClickListener
{
	final PrefGradeScale scale;
	
	PrefGradeScaleItemClickListener(PrefGradeScale scale_)
	{
		scale = scale_;
	}
	
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
	    scale.selectedPosition = position;
		
		scale.cursor.moveToPosition(scale.selectedPosition);
		scale.selectedRowId = scale.cursor.getLong(0);
		scale.selectedName        = scale.cursor.getString(1);
		scale.selectedPercent          = scale.cursor.getInt(2);
		
		scale.showDialog(101);
	}
}
