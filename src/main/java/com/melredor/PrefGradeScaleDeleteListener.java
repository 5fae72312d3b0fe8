/*
 * Deletes the grade row whose id was stored when its list item was tapped, refreshing the list on
 * success and showing a toast otherwise.
 */
package com.melredor;

import android.content.DialogInterface;
import android.widget.Toast;

final class PrefGradeScaleDeleteListener implements DialogInterface.OnClickListener
{
	final PrefGradeScale scale;
	
	PrefGradeScaleDeleteListener(PrefGradeScale scale)
	{
		this.scale = scale;
	}
	
	public final void onClick(DialogInterface dialog, int which)
    {
    	long result = scale.dbHelper.deleteRecordAt(scale.gradeId);
    	
		if(result>0)
		{
			scale.gradeCursor.requery();
			scale.updateEmptyView();
		}
		else
		{
			Toast.makeText(scale,"Failed\nItem not deleted", Toast.LENGTH_LONG).show();
		}
    }
}
