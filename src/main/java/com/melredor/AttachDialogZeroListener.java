/*
 * Shows dialog id 0 of the attachment screen on each click; what that dialog holds is decided by
 * the screen itself.
 */
package com.melredor;

import android.view.View;

final class AttachDialogZeroListener implements View.OnClickListener{
	final ListAttach1 attachScreen;
	
	AttachDialogZeroListener(ListAttach1 attachScreen) {
    	this.attachScreen = attachScreen;
    }
	
    @Override
    public final void onClick(View v) {
    	attachScreen.showDialog(0);
	}
}
