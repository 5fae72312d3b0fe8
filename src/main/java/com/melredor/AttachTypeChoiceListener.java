/*
 * Maps the index chosen in a type list to a content type through AttachmentHelper.attachTypeIds
 * and then launches the picker. contentType is assigned first, so it is already in place when
 * launchPicker runs.
 */
package com.melredor;

import android.content.DialogInterface;

import com.britenex.melredor.data.AttachmentHelper;

final class AttachTypeChoiceListener implements DialogInterface.OnClickListener {
	final ListAttach1 attachScreen;
	
	AttachTypeChoiceListener(ListAttach1 attachScreen) {
    	this.attachScreen = attachScreen;
    }
	
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	attachScreen.contentType = AttachmentHelper.attachTypeIds[which];
		attachScreen.launchPicker();
	}
}
