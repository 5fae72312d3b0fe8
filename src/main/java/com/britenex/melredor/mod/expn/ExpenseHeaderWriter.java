package com.britenex.melredor.mod.expn;

import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.util.Log;

import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.MyApp;
import com.britenex.share.util.ReportFormat;

/**
 * Reads and writes expense data in the shared record table. Type 5 rows are lists, and type 6 rows
 * are items whose group is the list's id.
 */
public final class ExpenseHeaderWriter {

	/**
	 * Indexed by the expn_sort_order preference, which must stay in 0..2. ztxt1 holds the name,
	 * and zint4 is the column updateItemsDate writes.
	 */
	public final static String[] headerSortOrders=new String[]
			{"ztxt1 COLLATE NOCASE",
			"zint4 DESC",
			"zint4 ASC"};
	/**
	 * Indexed by expn_item_sort_order, 0..4. The first three match headerSortOrders, while 3 and 4
	 * sort by zint2, the cents column.
	 */
	public final static String[] itemSortOrders=new String[]
			{"ztxt1 COLLATE NOCASE",
			"zint4 DESC",
			"zint4 ASC",
			"zint2 DESC",
			"zint2 ASC"};
	/**
	 * Set by removeHeader. Both are reset to zero first, so they describe only the latest call.
	 */
	public int removedHeaderCount, removedItemCount;

	private Context context;
	private DBAdapter dataManager;

	public ExpenseHeaderWriter(Context _context, DBAdapter _dbAdapter)
	{
		context = _context;
		dataManager = _dbAdapter;
	}

	//WRITE
	public final long createHeader(String name, long time){
		
		//execute instruction
		long headerId = dataManager.insertRecordWithTimes(name, 0, 0l, time, 5);

		return headerId;
	}

	/**
	 * Copies every item of headerId into a new list called name. Items are read unsorted and
	 * stamped with the current time. Nothing is copied when the insert returns 0 or less.
	 */
	public final long duplicateList(long headerId, String name)
	{
		//create new list
		long newListId = createHeader(name, System.currentTimeMillis());

		int backs;

		//copy contents
		if (newListId>0)
		{
			//query copying items
			Cursor cursor = queryItemsSorted(DBAdapter.recordRangeColumns, headerId, "", null);

			//add items to new list
			backs=cursor.getCount();
			for(int i=0;i<backs;i++)
			{
				cursor.moveToPosition(i);
				// Stored cents are turned back into money because createItem converts money to
				// cents itself.
				createItem(newListId, cursor.getString(1), ReportFormat.fromCentsInt(cursor.getInt(3)), System.currentTimeMillis());
			}
			cursor.close();
		}

		return newListId;
	}

	/**
	 * amount is money and is stored as int cents, so 4.25 becomes 425.
	 */
	public final long createItem(long headerId, String name, double amount, long time){

		int cent = ReportFormat.toCentsInt(amount);

		//execute instruction
		long rowId = dataManager.insertRecordWithTimes(name, cent, headerId, time, 6);

		return rowId;
	}

	/**
	 * Returns the number of rows changed, so 0 means no row matched itemId.
	 */
	public final int updateItem(long itemId, String name, double amount){

		long cent = ReportFormat.toCents(amount);

		//execute instruction
		int count = dataManager.setRecordTextAndZint2(itemId, name, cent);
		if (MyApp.debug) Log.e("Expense","Update expense item - item update count:"+count);
		
		return count;
	}

	/**
	 * Gives every item of the list the same amount.
	 */
	public final int updateItemsAmount(long headerId, double amount){
		long cent = ReportFormat.toCents(amount);
		int count = dataManager.setRecordZint2ByGroup(headerId, cent);
		if (MyApp.debug) Log.e("Expense","Update expense item - item update count:"+count);
		return count;
	}

	public final int updateItemsDate(long headerId, long date){
		int count = dataManager.setRecordZint4ByGroup(headerId, date);
		if (MyApp.debug) Log.e("Expense","Update expense item - item update count:"+count);
		return count;
	}

	/**
	 * The list's items are deleted before its own row.
	 */
	public final void removeHeader(long headerId){
		
		removedHeaderCount = removedItemCount = 0;
		
		//execute instruction: remove items
		removedItemCount = dataManager.deleteRecordsByGroup(headerId);

		//execute instruction: remove header
		removedHeaderCount = dataManager.deleteRecordById(headerId);

		if (MyApp.debug) Log.e("Expense","Remove expense header - item delete count:"+removedItemCount);
		if (MyApp.debug) Log.e("Expense","Remove expense header - header delete count:"+removedHeaderCount);
	}

	public final int removeItem(long itemId){
		
		//execute instruction: remove item
		int count = dataManager.deleteRecord(itemId);
		if (MyApp.debug) Log.e("Expense","Remove expense item - item delete count:"+count);

		return count;
	}

	//QUERY (read)
	public final Cursor queryHeaders(String[] projection, String orderBy)
	{  
		return dataManager.queryRecordsByType(
			projection, 5, orderBy);
	}

	/**
	 * Returns type 5 list records other than listId, not items. The move dialog offers these as
	 * targets.
	 */
	public final Cursor queryItems(String[] projection, long listId, String orderBy)
	{  
		return dataManager.queryRecordsByTypeExcept(
				projection, 5, listId, orderBy);
	}

	public final Cursor queryItemsSorted(String[] projection, long headerId, String nameWhere, String orderBy)
	{
		// null is treated as an empty name filter.
		if (nameWhere==null) nameWhere="";

		return dataManager.queryRecordsByTypeAndGroup(
			projection, 6, headerId, nameWhere, orderBy);
	}

	//STRING REP
	public final String describeList(long listId)
	{
		// Returns null when no record matches listId. Otherwise it returns three lines ending in
		// <br>: title, item count and formatted total.
		String nlList=null;
		String headerName="";
		boolean notFound=true;
		int amountTotal=0;
		int amount;

		//get sort order
		int sortOrder=PreferenceManager.getDefaultSharedPreferences(context).
						getInt("expn_item_sort_order",0);

		//get this list parent info
		Cursor cursor = dataManager.queryRecordById(DBAdapter.recordTextColumns, listId);
		if (cursor.moveToFirst()) //only bother if list is found in DB
		{
			notFound=false;
			headerName=cursor.getString(1);
		}
		cursor.close();
		
		//if list is found in DB
		if (!notFound)
		{
			//query list items
			cursor = queryItemsSorted(
				DBAdapter.recordRangeColumns, listId, "", itemSortOrders[sortOrder]);

			//looping
			int back=cursor.getCount();
			for(int i=0;i<back;i++)
			{
				cursor.moveToPosition(i);
				amount=cursor.getInt(3); //cent
				amountTotal+=amount; //add up (cent)
			}
			cursor.close();

			//show total (money)
			double amountDouble = ReportFormat.fromCentsInt(amountTotal);

			//format
			String sTotal=ReportFormat.formatMoney(MyApp.language, MyApp.currencySymbol+" ", amountDouble);
			nlList="Title: "+headerName+"<br>" +
					"Items: "+back+"<br>" +
					"Total: "+sTotal+"<br>";
		}
		
		return nlList;
	}

	//IMPORT EXPORT
	public final String exportLists(int format)
	{
		//get sort order
		int sortOrder=PreferenceManager.getDefaultSharedPreferences(context).
						getInt("expn_sort_order",0);

		//create export String
		StringBuffer expo = new StringBuffer();

		//add header, if needed (CSV format)
		if (format==1) expo.append(exportHeader(format,""));

		//get all items in export
		Cursor allLists = queryHeaders(
			DBAdapter.recordTextColumns, headerSortOrders[sortOrder]);

		//looping
		String listTitle;
		long listId;
		// CSV gets one column header row at the top. The text formats get a heading per list from
		// exportItems instead.
		int backs=allLists.getCount();
		for(int i=0;i<backs;i++)
		{
			allLists.moveToPosition(i);
			listId=allLists.getLong(0);
			listTitle=allLists.getString(1);

			//get single 
			expo.append(exportItems(format,listId,listTitle));
		}
		allLists.close();

		//return export string
		return expo.toString();
	}

	public final String exportItems(int format, long listId, String listTitle)
	{

		//get sort order
		int sortOrder=PreferenceManager.getDefaultSharedPreferences(context).
				getInt("expn_item_sort_order",0);

		//create export String
		StringBuffer expo = new StringBuffer();

		//add export header, if needed (all but CSV format)
		if (format!=1) expo.append(exportHeader(format,listTitle));

		//get parent list items
		String name;
		int amount;
		long itemCreated;
		String amountS;
		String createdS;
		String nl;
		String delimiter;
		String quot;
        String quotEscape;
		Cursor allItemsPerList = queryItemsSorted(
			DBAdapter.recordRangeColumns, listId, "", itemSortOrders[sortOrder]);

		//looping
		int backs=allItemsPerList.getCount();
		for(int i=0;i<backs;i++)
		{
			allItemsPerList.moveToPosition(i);
			name=allItemsPerList.getString(1);
			amount=allItemsPerList.getInt(3); //cent
			itemCreated=allItemsPerList.getLong(5); //createdDate
			amountS=ReportFormat.fromCentsInt(amount)+""; //money
			createdS=ReportFormat.dateTimeFormat.format(itemCreated);

			// Any format other than 0, 1 or 3 appends nothing for the item.
			nl = "";
			delimiter = "";
			quot = "";
            quotEscape = "";

			//get variables
			if (listTitle==null) listTitle="";
			if (name==null) name="";

			//get single list
			switch(format)
			{
				case 0: //put list items (TXT format)
					nl="\n";
					// Newlines in a name become ", " so each item stays on one line.
					nl+=(i+1)+". "+name.replace("\n",", ")+", "+amountS+", "+createdS;
					break;
				case 1: //put list items (CSV format)
					delimiter=",";
					quot="\"";
                    quotEscape = "\"\"";
					// Quotes in the title and name are doubled as CSV requires, so 5" pipe becomes
					// "5"" pipe".
					nl=quot+listTitle.replace(quot,quotEscape)+quot+delimiter+
				                quot+(i+1)+quot+delimiter+
				                quot+name.replace(quot,quotEscape)+quot+delimiter+
				                quot+amountS+quot+delimiter+
				                quot+createdS+quot+"\n";
					break;
				case 3: //put list items (TXT format condensed)
					nl="\n";
					nl+=(i+1)+". "+name.replace("\n",", ")+" ... "+amountS;
					break;
			}
			//add nl to expo String
			expo.append(nl);
		}
		allItemsPerList.close();

		//return export string
		return expo.toString();
	}

	public static String exportHeader(int format, String listTitle){

		//create export String
		String expo = "";
		
		//put export header
		switch(format)
		{
			// The two leading newlines separate each list from the previous one, and each item
			// then begins on a new line.
			case 0: case 3: //TXT formats: part of each record
				expo+="\n\n\u00bb Expense list: "+listTitle;
				break;
			case 1: //CSV format: 1st row for all records
				String delimiter=",";
				String quot="\"";
				expo+=quot+"expnListTitle"+quot+delimiter+
				      quot+"expnItemNo"+quot+delimiter+
				      quot+"expnItem"+quot+delimiter+
				      quot+"expnAmount"+quot+delimiter+
				      quot+"expnCreated"+quot + "\n"; //column headers
				break;
		}
		return expo;
	}
}
