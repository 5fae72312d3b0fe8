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
		String name    = scale.addNameEdit.getText().toString();
		String percent = scale.addPercentEdit.getText().toString();
		int    value   = PrefGradeScale.parsePercent(percent);
		long   result;
		
		if(name.length()==0)
		{
			Toast.makeText(scale, R.string.prefgradescale_empty, Toast.LENGTH_SHORT).show();
		}
		else
		{
			result = scale.dbAdapter.createGradeScale(name, value);
		
			if(result <= 0)
			{
				Toast.makeText(scale, "Failed\nGrade scale not created", Toast.LENGTH_LONG).show();
			}
			
			scale.addNameEdit.setText("");
			scale.addPercentEdit.setText("");
	    	scale.cursor.requery();
			scale.refreshList();
		}
    }
}
