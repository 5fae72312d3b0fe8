package com.britenex.melredor.mod.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.util.Log;

import com.britenex.share.util.ReportFormat;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.MyApp;

/**
 * Class to provide methods to support todo lists and items operations.
 * 
 */
public final class TaskDataManager {


	/** 
	 * Order for fetching todo lists.
	 * 
	 */
	public static final String[] headerSortOrders = {
		"ztxt1 COLLATE NOCASE",
		"zint4 DESC",
		"zint4 ASC" };

	/** 
	 * Orders for fetching items.
	 * 
	 */
	public static final String[] itemSortOrders = {
		"ztxt1 COLLATE NOCASE",
		"zint4 DESC",
		"zint4 ASC",
		"zint1 ASC, ztxt1 COLLATE NOCASE",	
		"zint1 ASC, zint4 DESC",
		"zint1 ASC, zint4 ASC",
		"zint2 ASC, ztxt1 COLLATE NOCASE"
		};	
	
    /**
	 * Counters of the records deleted by the last header removal.
     * 
     */
    public int itemDeleteCount;
    /**
     * Both counters are reset at the start of each removeHeader call. TaskHeaderDeleteListener
     * treats a headerDeleteCount above 0 as success.
     */
    public int headerDeleteCount;
	
	private DBAdapter database;	
	private Context context;
	
    //-----------------------------------------------------------------------------------------
    // Constructor
    //-----------------------------------------------------------------------------------------	
	
	public TaskDataManager(Context passedContext, DBAdapter passedDatabase) {
		context = passedContext;
		database = passedDatabase;
	}
	
    //-----------------------------------------------------------------------------------------
    // Manage list header
    //-----------------------------------------------------------------------------------------	
	
    /**
     * Add a new todo list.
     * 
     * @param listTitle - Name of the todo list.
     * @param dueTime - Time when the todo list is due.
     */
	public final long addHeader(String listTitle, long dueTime) {	
		long rowId;
		int type1 = 0;	// Todo list
		// Type 0 marks a list header. queryHeaders reads type 0 and queryFilteredItems reads type
		// 1, so the type decides where a record shows up.
		rowId = database.insertRecordWithTimes( listTitle, 0, 0L, dueTime, type1 );
		return rowId;
	}		

    /**
     * Create a new todo list with the given name and copy the items of an existing list into it.
     * 
     * @param rowId - Id of the list to copy the items from.
     * @param newName - Name of the new list.
     */
	public final long duplicateHeader(long rowId, String newName) {	

		Cursor duplicateCursor;
		int i = 0;
		// The copy gets the current time as its due time; the source list's due time is not
		// carried over.
		long newRowId = addHeader(newName, System.currentTimeMillis());
		// If the insert fails (id not positive), no items are copied and that id is returned
		// unchanged. An empty source list gives an empty copy.
		if ( newRowId > 0 ) {
			String itemText;
			int itemPosition;
			duplicateCursor = queryFilteredItems(DBAdapter.recordSlotColumns, rowId, "", null);
			i = 0;
			if (duplicateCursor.getCount() > 0) {
				while (i < duplicateCursor.getCount()) {
					duplicateCursor.moveToPosition(i);
					itemText = duplicateCursor.getString(1);
					itemPosition = duplicateCursor.getInt(4);
					// The text, the order position (column 4) and the completion (column 3) are
					// copied into each new item; other item fields start with addItem's defaults.
					long newItemId = addItem(newRowId, itemText, itemPosition);
					database.setRecordZint1(newItemId, duplicateCursor.getInt(3));
					i++;
				}
			}
			duplicateCursor.close();
		}
		return newRowId;
	}

    /**
     * Remove an todo list.
     * 
     * @param rowId - Primary key id of the list record.
     */  
	public final void removeHeader(long rowId) {	
		// The counters are cleared first so a failing delete never reports counts from an earlier
		// call.
		itemDeleteCount = 0;
		headerDeleteCount = 0;
		//Delete items first
		itemDeleteCount = database.deleteRecordsByGroup( rowId );
		//Then delete record
		headerDeleteCount = database.deleteRecordById(rowId);
		if ( MyApp.debug ) Log.e( "Attach", "Remove task header - item delete count:" + itemDeleteCount );
		if ( MyApp.debug ) Log.e( "Attach", "Remove task header - header delete count:" + headerDeleteCount );
		return;
	}	
	
    /**
     * Query all todo lists.
     * 
     * @param sortSetting - The sort order for the query.
     */
	public final Cursor queryHeaders(String[] columns, String sortSetting) {
		Cursor cursor = database.queryRecordsByType( columns, 0, sortSetting );
		return cursor;
	}		

    //-----------------------------------------------------------------------------------------
    // Manage items
    //-----------------------------------------------------------------------------------------	
	    
    /**
     * Add a new todo item.
     * 
     * @param listIdIn - Id of the todo list the item belongs to.
     * @param passedString - Description (statement) of the todo.
     * @param itemPosition - Position of the item in the manual sort order (zint2).
     */
	public final long addItem(long listIdIn, String passedString, int itemPosition) {	
		long rowId;
		// Type 1 marks an item. The owning list's id goes into the group field that
		// queryFilteredItems filters on.
		int type1 = 1;
		
		rowId = database.insertRecordWithTimes( passedString, itemPosition, listIdIn, 0L, type1 );
		return rowId;
	}		

    /**
     * Update a todo item.
     * 
     * @param itemIdIn - Id of todo item to be updated.
     * @param passedString - New description (statement) for the todo item.     
     */	
	public final int updateItem(long itemIdIn, String passedString) {	
		int count = 0;			
		count = database.setRecordText(itemIdIn, passedString);
		if ( MyApp.debug ) Log.e("Attach", "Update task item - item update count:" + count);
		return count;
	}	
	
    /**
     * Delete a todo item.
     * 
     * @param rowId - Id of todo item to be delete.
     */
	public final int removeItem(long rowId) {	
		int count = 0;
		count = database.deleteRecord(rowId);
		if ( MyApp.debug ) Log.e("Attach", "Remove task item - item delete count:" + count);		
		return count;
	}		
		
    /**
     * Query records for the given list id.
     * 
     * @param sortSetting - The sort order for the query.
     */	
	public final Cursor queryItems(String[] columns, long listId, String sortSetting) {
		Cursor cursor = database.queryRecordsByTypeExcept(columns, 0, listId, sortSetting);
		return cursor;
	}		

    /**
     * Query all todo items (with filter).
     * 
     * @param sortSetting - The sort order for the query.
     */	
	public final Cursor queryFilteredItems(String[] columns, long listId, String where, String order) {
		
		// The filter is appended to the type and group condition, so extra filters must start with
		// " AND ", as in " AND zint1!=1". A null filter becomes no filter.
		if ( where == null ) where = "";
		Cursor cursor = database.queryRecordsByTypeAndGroup(columns, 1, listId, where, order);
		return cursor;
	}		
	
    //-----------------------------------------------------------------------------------------
    // Export
    //-----------------------------------------------------------------------------------------	
		
	/** 
	 * Return the description text of the todo list.
	 * 
	 * @param listId ID of the list to be examined.
	 * @return Summary of the todo list contents, or null if the list is not found.
	 */
	public final String summarizeHeader(long listId) {	
		
		// The result is null when no record has listId. location is 0 when the list was found and
		// 1 when it was not.
		String returnValue = null, itemString = "", listStatement = null;
		int itemIndex = 0, location = 0;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		int sortOrderSetting = sp.getInt("todo_item_sort_order", 0);
		boolean hideCompleted = sp.getBoolean("todo_disp_option1", false);

		StringBuilder summaryBuilder = new StringBuilder();
		
		Cursor listCursor = database.queryRecordById( DBAdapter.recordTimeColumns, listId);
		
		if ( listCursor.moveToFirst() ) {
		    location = 0;
			itemString = listCursor.getString(1); 			
		} else {
		    location = 1;
			itemString = null;
		} 
		listCursor.close();
		if ( location==0 ) {
			listStatement = itemString;
			Cursor detailCursor = queryFilteredItems(DBAdapter.recordSlotColumns, listId, hideCompleted ? " AND zint1!=1" : "", itemSortOrders[sortOrderSetting]);
			int detailItems = detailCursor.getCount();
			while (itemIndex<detailItems) {
				detailCursor.moveToPosition(itemIndex);
				// Items are joined with " ,". For example, "Milk" and "Eggs" give "Milk ,Eggs".
				if ( itemIndex>0 ) summaryBuilder.append(" ,");
				summaryBuilder.append(detailCursor.getString(1));
				// The length is checked only after an item is appended, so the text can run past
				// 50 characters by the length of its last item.
				if (summaryBuilder.length() > 50) break;
				itemIndex++;
			}
			detailCursor.close();
			// detailItems counts every matching item, even those cut from the text. The parts are
			// separated by HTML <br> tags.
			returnValue = "Title: " + listStatement + "<br>Items: " + detailItems + "<br>" + summaryBuilder.toString() + "<br>";			
		}
		return returnValue;
	}	

	
	/** 
	 * Return text contents of todo list, formatted up for export. 
	 * The lists of items are ordered as specified of the separate 
	 * todo preference setting. 
	 *
	 * @param exportType Format of the export to create: 0 or 3 for
	 *                   plain text, 1 for CSV.
	 *                   
	 * @return A string that can export the todo list context.
	 */
	public final String buildExportText(int exportType) {	
    	
    	
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		int listOrderSetting = sp.getInt("todo_sort_order", 0);
		
		StringBuffer fileStringBuffer = new StringBuffer();
		String exportText = null, listStatement;
		int itemIndex = 0, listCount = 0;

		Cursor listCursor;				
		
		// A CSV export gets one column-heading line at the top. Text exports get a heading per
		// list from buildItemExportText.
		if ( exportType == 1 ) exportText = exportHeader( exportType, "" );		
		if ( exportText != null ) fileStringBuffer.append(exportText);
		listCursor = queryHeaders( DBAdapter.recordTimeColumns, headerSortOrders[listOrderSetting] );				
		listCount = listCursor.getCount();		
		
		while(itemIndex < listCount){
			listCursor.moveToPosition(itemIndex);
			listStatement = listCursor.getString(1);
			// Column 0 is the list's record id and column 1 is its title.
			exportText = buildItemExportText( exportType, listCursor.getLong(0), listStatement );
			fileStringBuffer.append(exportText);
			itemIndex++;
		}
		
		listCursor.close();

		return fileStringBuffer.toString();
	}		
	
	
	/** 
	 * Return text contents of todo list, formatted up for export. 
	 * Only the specified todo list will be included. The items
	 * are ordered as specified of the separate todo preference 
	 * setting. 
	 *
	 * @param exportType Format of the export to create: 0 or 3 for
	 *                   plain text, 1 for CSV.
	 * @param listId     Record id of the todo list to export.
	 * @param listStatement     Text contents of the todo list.
	 * 
	 * @return A string that can export the todo list contents.
	 */
	public final String buildItemExportText(int exportType, long listId, String listStatement) {	
    	
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		int itemOrderSetting = sp.getInt("todo_item_sort_order", 0);
		StringBuffer fileStringBuffer = new StringBuffer();
		Cursor itemCursor;
		String itemString = "", dueText = "", exportText = null;
		int itemIndex = 0, itemCount = 0, itemComplete = 0;		
		long activeDate = 0L;
		String whereClause = "";
		// Items use their own sort preference, separate from the one used for lists.
		String orderExp = itemSortOrders[itemOrderSetting];		
		
		// CSV exports get no per-list heading here, because every CSV row repeats the list title
		// instead.
		if ( exportType != 1 ) exportText = exportHeader( exportType, listStatement );
		if ( exportText != null ) fileStringBuffer.append(exportText);
		itemCursor = queryFilteredItems( DBAdapter.recordSlotColumns, listId, whereClause, orderExp );
		itemCount = itemCursor.getCount();
		
		while(itemIndex < itemCount){
			itemCursor.moveToPosition(itemIndex);
			itemString = itemCursor.getString(1);
			// Column 3 holds the completion flag and column 6 holds the due time. A due time of 0
			// or less is exported as an empty field.
			itemComplete = itemCursor.getInt(3);
			activeDate = itemCursor.getLong(6);
			
			// "No " is padded to three characters so it lines up with "Yes" in plain-text output.
			String completeText = (itemComplete==0) ? "No " : "Yes";			
			dueText = (activeDate>0) ? ReportFormat.dateTimeFormat.format(activeDate) : "";
			// Item numbers start at 1 and count only the items in this list.
			long entryIndex = itemIndex + 1L;
			
			// Null titles or items become "" so the replace calls below cannot hit a null.
			if( listStatement == null ) listStatement = "";
			if ( itemString == null ) itemString = "";			

			switch (exportType) {
				case 0:
				case 3: 					
					// Line breaks inside an item are turned into ", " so each plain-text item
					// stays on one line.
					exportText = "\n" + entryIndex + ". " + completeText + ": " + itemString.replace("\n", ", ");
					if( dueText != null && dueText.length() > 0 ) {
	    				exportText = exportText + " ("+dueText+")";
	    			}
					
					break;
				case 1:
					// Every CSV field is quoted and inner quotes are doubled, so commas, quotes
					// and line breaks stay inside their field. For example, say "hi" becomes "say
					// ""hi""".
					exportText = 
						new StringBuilder().append('"').append(listStatement.replace("\"","\"\"")).append('"')
						.append(",\"").append(entryIndex).append('"')
						.append(",\"").append(itemString.replace("\"","\"\"")).append('"')
						.append(",\"").append(completeText).append('"')
						.append(",\"").append(dueText).append('"')
						.append("\n").toString();
					break;
				default:
					// Any other export type adds nothing for the item.
					exportText = "";
					break;
			}

			fileStringBuffer.append(exportText);
			itemIndex++;
		}
		
		itemCursor.close();
		
		return fileStringBuffer.toString();
	}
	
	/**
	 * Returns appropriate heading of the export file for the 
	 * given export file format/type.
	 * 
	 * @param exportType Format of the export to create: 0 or 3 for
	 *                   plain text, 1 for CSV.
	 * @param listName   Current todo list's name (optional).
	 * 
	 * @return File heading string.
	 */
	public static String exportHeader(int exportType, String listName) {	
		String returnString = "";

		// exportHeader is static so TaskHeaderExportThread can build the CSV heading without list
		// data. Any other type gives "".
		switch(exportType) {				
			case 0: 
			case 3:
				returnString = "\n\n\u00bb Task list: " + listName;
				break;					
			case 1: 
				returnString = "\"taskListTitle\",\"taskItemNo\",\"taskItem\",\"taskCompleted\",\"taskDueDate\"\n";
				break;
			default:
				break;
		}
    	return returnString;
    }
}
