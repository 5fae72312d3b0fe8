/*
 * Copies the tapped attachment row into fields of the screen and then shows dialog id 2.
 */
package com.melredor;

import android.view.View;
import android.widget.AdapterView;

final class AttachItemClickListener implements AdapterView.OnItemClickListener{
	final ListAttach1 attachScreen;
	
	AttachItemClickListener(ListAttach1 attachScreen) {
    	this.attachScreen = attachScreen;
    }
	
    @Override
    public final void onItemClick(
       AdapterView<?> parent, View v, int position, long id) {
        // Get the item that was clicked
    	attachScreen.selectedPosition = position;
    	// The cursor must sit on the clicked position before any column is read. Columns 0 to 5
    	// fill the id, content type, value, file path, preview title and preview content. All of
    	// them are set before showDialog(2) runs.
    	attachScreen.attachCursor.moveToPosition(position);
    	attachScreen.selectedAttachId = attachScreen.attachCursor.getLong(0);
    	attachScreen.contentType = attachScreen.attachCursor.getInt(1);
    	attachScreen.selectedValue = attachScreen.attachCursor.getString(2);
    	attachScreen.filePath = attachScreen.attachCursor.getString(3);
    	attachScreen.previewTitle = attachScreen.attachCursor.getString(4);
    	attachScreen.previewContent = attachScreen.attachCursor.getString(5);
    	attachScreen.showDialog(2);
	}
} // end of class AttachItemClickListener
