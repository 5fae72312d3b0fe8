package com.britenex.share.mod.file;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/** Handles clicks on the entries of the folder list. */
final class FolderItemClickListener implements AdapterView.OnItemClickListener
{


	private final ListFolderPickr picker;



// Constructor ---------------------------------------------------------------------------------------------------------

	/**Provides item selection listener functionality for the list of files and folders. 
	*@param picker -- The owner of this listener.
	*/
	FolderItemClickListener(ListFolderPickr picker)
	{
		this.picker = picker;
	}




//--------------------------------------------------------------------------------------------------------

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Remember the selected item.
		picker.selectedIndex = position;
		// The position is stored on the picker first, so a dialog opened below can read the same
		// entry from picker.browser.entries.
		FileEntry entry = picker.browser.entries.get(picker.selectedIndex);

		// Entry of type -1 leads to the parent folder
		if (entry.type == -1) 
		{
			// Creating a File does not touch the disk, and getParent only trims the last path
			// segment, e.g. "/sdcard/docs" becomes "/sdcard"; at the root it returns null.
			File folder = new File(picker.currentFolder); // if missing, creates the object but not file
			picker.currentFolder = folder.getParent();
			picker.loadFolder();
		}		
		else 
		{
			File file = new File(entry.path);
			// Entries that are neither a folder nor a regular file, such as a path gone since
			// loading, fall through and do nothing.
			if (file.isDirectory())
			{
				picker.currentFolder = file.getPath();
				picker.loadFolder();			
			}
			else if (file.isFile())
			{
				// Regular files open dialog 1 instead of being returned at once.
				picker.showDialog(1);
			}
		}
	}


}
// End of FolderItemClickListener class
