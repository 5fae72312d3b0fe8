/*
 * Counts, inserts and deletes attachment rows through the DBAdapter passed to the constructor, and
 * holds static tables of attachment type ids, icons, names and descriptions for display. Each
 * method is a single store call; countAttachments also reads and closes the returned cursor.
 */
package com.britenex.melredor.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.melredor.R;

import java.text.SimpleDateFormat;

public final class AttachmentHelper {
	// fields
	private Context context;
	private DBAdapter store;

	// attachment utils
	public static final int[] attachTypeIds = { 2, 4, 6, 7, 8, 9, 10, 11 };
	/**
	 * Static, and refilled from a string array resource by every constructor call, so it stays
	 * null until an AttachmentHelper is built and is shared by all instances.
	 */
	public static String[] attachTypeDesc;
	/**
	 * Formats as two-digit month, day and year, then 12-hour time with an AM or PM marker.
	 */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy h:mm a"); //$NON-NLS-1$

	public static final int[] attachTypeIcons = { 
		R.drawable.ic_menu_gallery, R.drawable.ic_menu_gallery, R.drawable.ic_menu_gallery, 
		R.drawable.ic_menu_camera_video_view, R.drawable.ic_menu_camera_video_view,	
		R.drawable.ic_menu_voice, R.drawable.ic_menu_audio, 
		R.drawable.ic_menu_bookmarks, R.drawable.ic_menu_allfriends,
		R.drawable.ic_menu_file, R.drawable.ic_menu_multiselect_gallery,
		R.drawable.ic_menu_money };

	public final static String[] attachTypeNames = { "Photo capture", "Photo", "Image",
		"Video capture", "Video", "Voice record", "Audio", "Webpage Bookmark",
		"Contact", "File", "Task list", "Expense list" };

	public static final String[] titleDataColumns = { "title", "_data" }; //$NON-NLS-1$ //$NON-NLS-2$
	public static final String[] displayNameColumn = { ContactsContract.Contacts.DISPLAY_NAME };

	// constructors
	public AttachmentHelper(Context parent, DBAdapter db) {
		context = parent;
		store = db;
		attachTypeDesc = context.getResources().getStringArray(R.array.attach_type_desc);
	}

	// operations
	public final int countAttachments(int type, long parentId) {
		Cursor cursor = store.countAttachmentsFor(type, parentId);
		// The count is the first column of the first row; an empty cursor gives 0 instead of an
		// error, and the cursor is closed before returning.
		final int total = cursor.moveToFirst() ? cursor.getInt(0) : 0;
		cursor.close();
		return total;
	}

	public final long insertAttachment(int parentType, long parentId, 
			int type, String title, String data, String data2, 
			String data3, String note) {
		// the store takes the data before the title
		return store.insertAttachment(parentType, parentId, type, data, title, data2, data3, note);
	}

	/**
	 * Returns the store's result for parent type 0 unchanged; the method below differs only in
	 * passing 1.
	 */
	public final int removeAttachmentsOfParentType0(long parentId) {
		return store.deleteAttachmentsFor(0, parentId);
	}

	public final int removeAttachmentsOfParentType1(long parentId) {
		return store.deleteAttachmentsFor(1, parentId);
	}
}
