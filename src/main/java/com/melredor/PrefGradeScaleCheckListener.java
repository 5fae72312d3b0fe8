/*
 * Handles the grade-system off switch. Checked shows the disabled notice and hides the scale body,
 * unchecked does the reverse, and in both cases the state is committed to preferences.
 */
package com.melredor;

import android.view.View;
import android.widget.CompoundButton;

final class PrefGradeScaleCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final PrefGradeScale scale;

	PrefGradeScaleCheckListener(PrefGradeScale scale_)
	{
		scale = scale_;
	}
	
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if(isChecked)
		{
			scale.disabledNotice.setVisibility(View.VISIBLE);
			scale.bodyLayout.setVisibility(View.GONE);
		}
		else
		{
	    	scale.disabledNotice.setVisibility(View.GONE);
	    	scale.bodyLayout.setVisibility(View.VISIBLE);
		}
		scale.prefsEditor.putBoolean("grade_system_disable",isChecked);
		scale.prefsEditor.commit();
	}
}
