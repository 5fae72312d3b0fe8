package com.britenex.share.mod.file;

/**FolderLoadThread class
*/
final class FolderLoadThread extends Thread
{

	private final ListFolderPickr picker;

//----------------------------------------------------------------------------------------------------------------------------------------
	/**Loads the current folder on a background thread, then notifies the picker's handler. 
	*/
	FolderLoadThread(ListFolderPickr picker) 
	{ 
		super();
		this.picker = picker;
	}
//----------------------------------------------------------------------------------------------------------------------------------------
    @Override
   public final void run()
   {
		// Runs off the UI thread, so it only fills the entries; message 0 tells the handler they
		// are ready, and any view updates belong there.
		picker.browser.loadEntries(picker.currentFolder);
		picker.handler.sendEmptyMessage(0);   
   }

}
// End of FolderLoadThread class
