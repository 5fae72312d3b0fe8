/*
 * Creates a grade-scale row from the dialog fields, then refreshes the list and its empty view; an
 * empty name shows a toast and adds nothing.
 */
package com.melredor;

import android.content.DialogInterface;
import android.widget.Toast;

final class PrefGradeScaleCreateListener implements DialogInterface.OnClickListener
{
	final PrefGradeScale scale;
	
	PrefGradeScaleCreateListener(PrefGradeScale scale)
	{
		this.scale = scale;
	}
	
	public final void onClick(DialogInterface dialog, int which)
    {
		String name    = scale.dialogLetterEdit.getText().toString();
		String percent = scale.dialogPointEdit.getText().toString();
		int    value   = PrefGradeScale.parseGradePoint(percent);
		long   result;
		
		if(name.length()==0)
		{
			Toast.makeText(scale, R.string.prefgradescale_empty, Toast.LENGTH_SHORT).show();
		}
		else
		{
			// A result of 0 or less counts as failure; unlike the inline add path, the dialog
			// fields are not cleared here.
			result = scale.dbHelper.insertRecordType2(name, value);
		
			if(result <= 0)
			{
				Toast.makeText(scale, "Failed\nGrade scale not created", Toast.LENGTH_LONG).show();
			}
			
	    	scale.gradeCursor.requery();
			scale.updateEmptyView();
		}
    }
}
