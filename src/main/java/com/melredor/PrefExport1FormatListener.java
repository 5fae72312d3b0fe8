/*
 * Opens dialog 4 when the export target is 1, the email option, and dialog 3 for every other
 * target.
 */
package com.melredor;

import android.view.View;

final class PrefExport1FormatListener implements View.OnClickListener
{
	final PrefExport1 export;

	PrefExport1FormatListener(PrefExport1 export)
	{
		this.export = export;
	}
	
	public final void onClick(View view)
    {
	 	// email option
        if(export.exportTarget == 1) 
        {
        	export.showDialog(4);
        }
        else
        {
        	export.showDialog(3);
        }
    }
}
