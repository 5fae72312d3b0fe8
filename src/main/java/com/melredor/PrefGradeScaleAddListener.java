/*
 * Adds a grade-scale row from the inline fields, then clears those fields and refreshes the list
 * and its empty view.
 */
package com.melredor;

import android.view.View;
import android.widget.Toast;

final class PrefGradeScaleAddListener implements View.OnClickListener
{
	final PrefGradeScale scale;
	
	PrefGradeScaleAddListener(PrefGradeScale scale)
	{
		this.scale = scale;
	}
	
	public final void onClick(View view)
    {
		String name    = scale.letterGradeEdit.getText().toString();
		String percent = scale.gradePointEdit.getText().toString();
		// parseGradePoint runs before the name check, so the point text is converted even when the
		// input is rejected.
		int    value   = PrefGradeScale.parseGradePoint(percent);
		long   result;
		
		if(name.length()==0)
		{
			Toast.makeText(scale, R.string.prefgradescale_empty, Toast.LENGTH_SHORT).show();
		}
		else
		{
			result = scale.dbHelper.insertRecordType2(name, value);
		
			if(result <= 0)
			{
				Toast.makeText(scale, "Failed\nGrade scale not created", Toast.LENGTH_LONG).show();
			}
			
			// After a failed insert, the toast is shown and the fields are still cleared and the
			// list refreshed.
			scale.letterGradeEdit.setText("");
			scale.gradePointEdit.setText("");
	    	scale.gradeCursor.requery();
			scale.updateEmptyView();
		}
    }
}
