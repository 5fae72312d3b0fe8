/*
 * Maps the sync menu choice to a dialog: item 0 opens dialog 6, item 1 opens dialog 5, and any
 * other item does nothing.
 */
package com.melredor;

import android.content.DialogInterface;

final class SyncMenuChoiceListener implements DialogInterface.OnClickListener
{
	final PrefCalSync sync;
	
	SyncMenuChoiceListener(PrefCalSync sync_)
	{
		sync = sync_;
	}
	
	public final void onClick(DialogInterface dialog,int item)
	{                        
	    switch(item)
	    {
	    	case 0:
			sync.showDialog(6);
	 	    	break;
	 		
	     	case 1:
	     		sync.showDialog(5);
	     		break;
	     
	     	default:
	     		break;
	    }
	}
}
