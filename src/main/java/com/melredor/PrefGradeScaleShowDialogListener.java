/*
 * Opens dialog 102 of the grade-scale screen when the dialog button is pressed.
 */
package com.melredor;

import android.content.DialogInterface;

final class PrefGradeScaleShowDialogListener implements DialogInterface.OnClickListener
{
	final PrefGradeScale scale;
	
	PrefGradeScaleShowDialogListener(PrefGradeScale scale)
	{
		this.scale = scale;
	}
	
	public final void onClick(DialogInterface dialog, int which)
    {
		scale.showDialog(102);
    }
}
