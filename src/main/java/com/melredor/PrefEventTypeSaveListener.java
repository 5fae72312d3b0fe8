/*
 * Validates the event-type edit dialog and writes it back through the database helper. On success
 * it requeries the cursor and reloads the settings store; on an empty field or a failed update it
 * shows a toast instead.
 */
package com.melredor;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.britenex.melredor.data.MyApp;
import com.britenex.share.util.ReportFormat;

final class PrefEventTypeSaveListener implements DialogInterface.OnClickListener
{
	final PrefEventType type;
	
	PrefEventTypeSaveListener(PrefEventType type_)
	{
		type = type_;
	}

	public final void onClick(DialogInterface dialog, int which)
    {
		long   id 			= type.rowId;
		String name 		= type.descriptionEdit.getText().toString();
		// The short description and the abbreviation go through truncate with limits of 4 and 2
		// before the emptiness check.
		String acronym 		= ReportFormat.truncate(type.shortDescriptionEdit.getText().toString(),4);
		String abbreviation  = ReportFormat.truncate(type.abbreviationEdit.getText().toString(),2);		
		// Radio button rb_01 maps to time type 0; any other checked button, or none at all (id
		// -1), maps to 1.
		int    selection 	= type.timeTypeGroup.getCheckedRadioButtonId() == R.id.rb_01 ? 0:1;
    	long result;
		
    	if(name.length()==0 || acronym.length()==0 || abbreviation.length() == 0)
        {
        	Toast.makeText(type,"Error. field cannot be empty!\nPlease enter type info.", Toast.LENGTH_LONG).show();
        }
    	else
    	{	
    		if(MyApp.debug)
    		{
    			Log.e("ListTodo",id+"/"+name+"/"+abbreviation);
    		}
    		
    		// Updates the row by the rowId captured when the list item was tapped; a result above
    		// 0 counts as success.
    		result = type.dbHelper.updateDocAttachment(id, name, acronym, abbreviation, selection);
    		
    		if(result > 0)
        	{
    			// The cursor requery refreshes the list and load refreshes the cached settings, so
    			// both show the new values.
    			type.cursor.requery();
    			type.settingsStore.load();
        	}
        	else
        	{
        		Toast.makeText(type, R.string.share_update_failed, Toast.LENGTH_LONG).show();
        	}
    	}
    }
}
