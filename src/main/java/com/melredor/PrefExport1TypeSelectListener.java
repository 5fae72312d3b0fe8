/*
 * Stores the content type picked in the dialog and shows its label; the export thread later uses
 * this index to choose the builder and the file prefix.
 */
package com.melredor;

import android.content.DialogInterface;

final class PrefExport1TypeSelectListener implements DialogInterface.OnClickListener
{
	final PrefExport1 export;
	
	PrefExport1TypeSelectListener(PrefExport1 export)
	{
		this.export = export;
	}
	
	public final void onClick(DialogInterface dialog,int item)
    {
		export.contentIndex=item;
		export.contentButton.setText(export.contentOptions[export.contentIndex]);
    }
}
