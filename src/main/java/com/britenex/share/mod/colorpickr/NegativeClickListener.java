/*
 * Handles the Cancel button without reading or reporting the picker's color, so the selection is
 * simply discarded.
 */
package com.britenex.share.mod.colorpickr;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener
{
	final AmbilWarnaDialog	picker;


	NegativeClickListener(AmbilWarnaDialog picker)
	{
		this.picker = picker;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Cancelling does not notify the listener.
	}
}
