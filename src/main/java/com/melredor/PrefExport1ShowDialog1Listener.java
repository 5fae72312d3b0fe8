/*
 * Opens dialog 1 of the export screen when the bound view is clicked.
 */
package com.melredor;

import android.view.View;

final class PrefExport1ShowDialog1Listener implements View.OnClickListener
{
	final PrefExport1 export;
	
	PrefExport1ShowDialog1Listener(PrefExport1 export)
	{
		this.export = export;
	}
	
	public final void onClick(View view)
    {
		export.showDialog(1);
    }
}
