package com.britenex.melredor.mod.expn;

import android.content.DialogInterface;

/**
 * Starts the export for the option chosen in the dialog.
 */
final class ExportOptionListener implements DialogInterface.OnClickListener
{
	final ListExpnHeader owner;
	
	ExportOptionListener (final ListExpnHeader owner){
		this.owner = owner;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		owner.startExport(which);
	}
}
