/*
 * Finishes the attachment screen's activity when the bound view is clicked.
 */
package com.melredor;

import android.view.View;

final class AttachCancelListener implements View.OnClickListener{
	final ListAttach1 attachScreen;
	
	AttachCancelListener(ListAttach1 attachScreen) {
    	this.attachScreen = attachScreen;
    }
	
    @Override
    public final void onClick(View v) {
    	attachScreen.finish();
	}
}
