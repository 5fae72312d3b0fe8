/*
 * Finishes the picker activity when its dialog button is clicked and returns the entry at the
 * picker's selectedIndex as the result. selectedIndex must already point into browser.entries, or
 * the list lookup throws.
 */
package com.britenex.share.mod.file;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class FolderPickListener implements DialogInterface.OnClickListener
{

	private final ListFolderPickr picker;



// Constructor ---------------------------------------------------------------------------------------------------------

	/**Returns the selected file to the caller. 
	*/
	FolderPickListener(ListFolderPickr picker)
	{
		this.picker = picker;

	}


//----------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Reads the entry chosen by the last list click. If the list has changed and the index is
		// out of range, get throws.
		final FileEntry entry = picker.browser.entries.get(picker.selectedIndex);
		final File file = new File(entry.path);

		Intent data = new Intent();
		// The caller gets the file twice: as a file Uri in the intent data and as the raw path
		// string in the extra.
		data.setData(Uri.fromFile(file));
		data.putExtra("mExtrageneralFile", entry.path);
		picker.setResult(Activity.RESULT_OK, data);
		
		// Calling finish delivers the RESULT_OK intent to the activity that started the picker.
		picker.finish();


	}


}
// End of FolderPickListener class
