/*
 * Handles the messages sent when a sync run finishes: it always closes the progress dialog, then
 * shows a long toast. Message 0 reports eventsCreated and message 1 reports eventsRemoved; any
 * other code only closes the dialog.
 */
package com.melredor;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class CalSyncResultHandler extends Handler {

	final PrefCalSync sync;

    CalSyncResultHandler(PrefCalSync activity) {
    	sync = activity;
    }
    
    @Override
    public final void handleMessage(Message msg) {
		sync.progressDialog.dismiss();
        switch (msg.what) {
    	case 0:
    		final String createMessage;
    		// A zero count means the run changed nothing, so the fixed text replaces the total;
    		// for example, eventsCreated 3 gives "Total created: 3".
    		if (sync.eventsCreated == 0) {
    			createMessage = "Run completed!\nNo change made. Nothing to repair";
    		} else {
    			createMessage = "Initial run completed!\nTotal created: " + sync.eventsCreated + "\n\n" +
    					"After this, please wait several minutes until the background update is completed.";
    		}
            Toast.makeText(sync, createMessage, Toast.LENGTH_LONG).show();
        	break;
    	case 1:
    		final String removeMessage;
    		if (sync.eventsRemoved == 0) {
    			removeMessage = "Run completed!\nNo change made. Nothing to remove";
    		} else {
    			removeMessage = "Initial run completed!\nTotal removed: " + sync.eventsRemoved + "\n\n" +
    					"After this, please wait several minutes until the background update is completed.";
    		}
            Toast.makeText(sync, removeMessage, Toast.LENGTH_LONG).show();
        	break;
        }
    }

}
