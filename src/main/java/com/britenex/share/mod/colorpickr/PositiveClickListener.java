/*
 * Handles the OK button by giving the dialog's current color to the caller's listener.
 */
package com.britenex.share.mod.colorpickr;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener
{
	final AmbilWarnaDialog	picker;


	PositiveClickListener(AmbilWarnaDialog picker)
	{
		this.picker = picker;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// A null listener passed to the constructor is allowed; the choice is then just dropped.
		if ( picker.listener != null )
			picker.listener.onColorSelected(picker.color);
	}
}
