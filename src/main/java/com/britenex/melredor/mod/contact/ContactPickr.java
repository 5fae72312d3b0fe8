/*
 * Lets the user pick one contact from the legacy contacts provider, filtered by a spinner.
 * onCreate fills the spinner with three fixed filters followed by every contact group. A selection
 * sets groupIndex and groupId and calls reloadContacts. That method picks the URI, projection,
 * selection and sort order for the filter, replaces the cursor and builds a new list adapter. The
 * cursor, phoneTypes and the context fields are package state that the helper listener classes
 * read and write directly.
 */
package com.britenex.melredor.mod.contact;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Contacts;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.melredor.R;
import com.britenex.melredor.data.MyApp;

/**
 * This activity lets the user pick a contact, optionally filtered by group.
 */
public class ContactPickr extends Activity {
	
	//database
	Cursor cursor;

	//project constants
  static final String[] FAVORITE_PROJECTION = new String[] {
      "_id",            // 0
      "display_name",      // 1
      "number", // 2
      "type", // 3
      "label", // 4
      "starred",           // 5
      "times_contacted",  // 6
  };
  /**
   * The adapter and context menu read these columns by index, so the order must match the index
   * comments and FAVORITE_PROJECTION.
   */
  static final String[] CONTACT_PROJECTION = new String[] {
      "_id",           // 0
      "display_name",  // 1
      "number", // 2
      "type", // 3
      "label", // 4
      "starred",           // 5
      "times_contacted",  // 6
  };
    /**
     * system_id fills the spinner's id array and goes into the members URI, while name is the text
     * that is shown.
     */
    private static final String[] GROUP_PROJECTION = new String[] {
        "system_id",                       //0
        "name"                            //1
    };

	// store the selection query parameters
	private Uri contentUri;
	/**
	 * These are set by the switch in reloadContacts and passed to the query straight after it.
	 */
	private String[] projection;
	private String selection;
	private String[] selectionArgs;
	private String sortOrder;

	//UI
	private Spinner groupSpinner;
	private ListView contactList;

	//other variables
	private int groupCount = 0;
	private String[] groupNames;
	/**
	 * Parallel to groupNames, so spinner position i maps to groupIds[i]. Entries 0 to 2 hold
	 * filter labels, not group ids.
	 */
	String[] groupIds;
    private char releaseFirstChar;
    /**
     * Phone type labels, indexed by the stored type minus one in ContactCursorAdapter.
     */
    String[] phoneTypes;
    
    /**
     * Last spinner position chosen; reloadContacts folds any value above 2 to 3.
     */
    int groupIndex;
    String groupId;
    /**
     * Set by ContactContextMenuListener for the long-pressed row and read by
     * onContextItemSelected.
     */
    Uri contextUri;
    int contextPosition;
    long contextId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    
		setTitle("Select Contact");
		Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        
        // Only the first character of the release string is kept for logging; a 1.x release selects
        // the starred/frequent URI here and in reloadContacts case 0.
        releaseFirstChar = Build.VERSION.RELEASE.charAt(0);
        phoneTypes = this.getResources().getStringArray(android.R.array.phoneTypes);
        
        groupIndex = 0;
		setContentView(R.layout.mod_contact_contact_pickr);
		
		groupSpinner = (Spinner) findViewById(R.id.sp_group);
		contactList = (ListView) findViewById(R.id.lv_01);
		
        ContentResolver cResolver = this.getContentResolver();
        // Groups come back sorted by name, so spinner entries from index 3 follow that order.
        Cursor gc = cResolver.query(Contacts.Groups.CONTENT_URI, GROUP_PROJECTION, null, null, "name ASC");
        groupCount = gc.getCount();
        // the first three entries are fixed filters, the groups follow
        groupIds = new String[groupCount+3];
        groupNames = new String[groupCount+3];
        // The first label follows the same release test that reloadContacts uses for case 0.
        if (isRelease1x()) {
        	groupIds[0] = "Favorite"; groupNames[0] = "Favorite";
        } else {
        	groupIds[0] = "Frequently contacted"; groupNames[0] = "Frequently contacted";
        }
        groupIds[1] = "All contacts"; groupNames[1] = "All contacts";
        groupIds[2] = "Contacts with phone number"; groupNames[2] = "Contacts with phone number";
        // For example, two groups fill indices 3 and 4 of arrays of length 5.
        for (int i=0; i < gc.getCount(); i++) {
        	gc.moveToPosition(i);
        	groupIds[i+3] = gc.getString(0); groupNames[i+3] = gc.getString(1);
        }
        gc.close();

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, android.R.id.text1, groupNames);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        groupSpinner.setAdapter(spinnerArrayAdapter);
        groupSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
		contactList.setOnItemClickListener(new ContactItemClickListener(this));

		contactList.setOnCreateContextMenuListener(new ContactContextMenuListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is requeried every time the activity comes to the front, since onPause closes
		// the cursor.
		reloadContacts();
	}

	@Override
	protected void onPause() {
		// The cursor is closed while paused, and onResume queries a new one.
		cursor.close();
	    super.onPause();
	}

	@Override
	protected void onDestroy() {
	    super.onDestroy();
	}

	/**
	 * True for "1" or any "1."-prefixed release, so "1.6" gives true while "2.1" and "10" give
	 * false.
	 */
	private static boolean isRelease1x() {
		String release = Build.VERSION.RELEASE;
		return release.equals("1") || release.startsWith("1.");
	}

	/**
	 * Reload and requery the contact list.
	 */
	public final void reloadContacts() {

		//0: Favorite / frequent contacts
		//1: All contact
		//2: Con with # only
		//3: custom group
		if (groupIndex > 2) groupIndex = 3;
		
		// After folding, the value is 0 to 3 for any spinner position. For example, position 5
		// runs case 3 with groupIds[5] as groupId.
		switch (groupIndex) {
			case 0:	//Frequent contacts
		        if (isRelease1x()) {
					// The strequent sub-path of People is queried with the favorite projection, no
					// filter and the provider's default order.
					contentUri = Uri.withAppendedPath(Contacts.People.CONTENT_URI, "strequent");
					projection = FAVORITE_PROJECTION;
					selection = null;
					selectionArgs = null;
					sortOrder = null;
		        } else {
					contentUri = Contacts.People.CONTENT_URI;
					projection = CONTACT_PROJECTION;
					// On releases other than 1.x, "frequently contacted" means any contact
					// whose times_contacted is not 0, sorted by name.
					selection = "times_contacted!='0'";
					selectionArgs = null;
					sortOrder = "display_name ASC";
		        }
	    	    if (MyApp.debug) Log.e("ContactPickr", releaseFirstChar+"/"+Build.VERSION.RELEASE);
				break;
			case 1: //All contact
				contentUri = Contacts.People.CONTENT_URI;
				projection = CONTACT_PROJECTION;
				selection = null;
				selectionArgs = null;
				sortOrder = "display_name ASC";
				break;
			case 2: //Con with # only
				contentUri = Contacts.People.CONTENT_URI;
				projection = CONTACT_PROJECTION;
				// Keeps only contacts that have a primary phone set.
				selection = "primary_phone IS NOT NULL";
				selectionArgs = null;
				sortOrder = "display_name ASC";
				break;
			case 3: //Custom
				// groupId is the system_id read from the groups query, placed as a path segment
				// before members.
				contentUri = Uri.parse("content://contacts/groups/system_id/"+groupId+"/members");
				projection = CONTACT_PROJECTION;
				selection = null;
				selectionArgs = null;
				sortOrder = "display_name ASC";
				break;
		}
		
		// The previous cursor is closed before it is replaced; the first call finds it null.
		if (cursor != null) cursor.close();
		cursor = getContentResolver().query(contentUri, projection, selection, selectionArgs, sortOrder);
		
		ContactCursorAdapter adapter = new ContactCursorAdapter(
			this, this, cursor, new String[] { "display_name" },
			new int[] { R.id.name }
		);
		// A new adapter is built on each reload so the list shows the new cursor.
		contactList.setAdapter(adapter);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		return false;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
	    // Item 0 is the only item added by the context menu listener. It opens the pressed contact
	    // with ACTION_VIEW on contextUri, and the picker stays open.
	    switch (item.getItemId()) {
	    
	        //invoke contact info page
	        case 0:
        	    Intent it = new Intent();
	        	it.setAction(Intent.ACTION_VIEW);
	        	it.setData(contextUri);
	        	startActivity(it);
	        	
	        break;
	        
	        default:
	        break;
        }
	    // Every item is reported as handled.
	    return true;
	}


}
