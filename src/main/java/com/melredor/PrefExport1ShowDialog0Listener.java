/*
 * Opens dialog 0 of the export screen when the bound view is clicked.
 */
package com.melredor;

import android.view.View;

final class PrefExport1ShowDialog0Listener implements View.OnClickListener
{
	final PrefExport1 export;
	
	PrefExport1ShowDialog0Listener(PrefExport1 export)
	{
		this.export = export;
	}
	
	public final void onClick(View view)
    {
		export.showDialog(0);
    }
}
