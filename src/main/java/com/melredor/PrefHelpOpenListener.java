/*
 * Opens the help screen from the calendar-sync screen and passes help type 4 as an extra.
 */
package com.melredor;

import android.content.Intent;
import android.view.View;

final class PrefHelpOpenListener implements View.OnClickListener
{
	final PrefCalSync sync;

	PrefHelpOpenListener(PrefCalSync sync_)
	{
		sync = sync_;
	}
	
	public final void onClick(View view)
    {
		Intent i	 = new Intent();
		i			 = new Intent(sync,PrefHelp.class);
	    i.putExtra("mExtraHelpType",4);
	    sync.startActivity(i);
    }
}
