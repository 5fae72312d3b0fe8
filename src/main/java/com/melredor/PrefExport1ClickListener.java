/*
 * Starts the export on the owning export screen when the bound view is clicked.
 */
package com.melredor;

import android.view.View;

final class PrefExport1ClickListener implements View.OnClickListener
{
	final PrefExport1 export;
	
	PrefExport1ClickListener(PrefExport1 export)
	{
		this.export = export;
	}
	
	public final void onClick(View view)
    {
		export.startExport();
    }
}
