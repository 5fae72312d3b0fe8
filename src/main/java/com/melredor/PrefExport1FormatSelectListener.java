/*
 * Stores the format picked in the dialog and shows its label on the format button; the export
 * thread later uses this index to choose the builder format and the file extension.
 */
package com.melredor;

import android.content.DialogInterface;

final class PrefExport1FormatSelectListener implements DialogInterface.OnClickListener
{
	final PrefExport1 export;
	
	PrefExport1FormatSelectListener(PrefExport1 export)
	{
		this.export = export;
	}
	
	public final void onClick(DialogInterface dialog,int item)
    {
         export.formatIndex=item;
         export.formatButton.setText(export.formatOptions[export.formatIndex]);
    }
}
