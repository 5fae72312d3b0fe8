/*
 * Loads the event-type table into static arrays shared by the whole app. On the first run it seeds
 * the table from string resources. load() opens its own DBAdapter, seeds the table if it is empty,
 * reads the rows back in cursor order and closes the adapter. The arrays are null until load() has
 * run, so expandTypeNames and any reader of the arrays depend on load() having been called first.
 */
package com.britenex.melredor.data;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.melredor.R;

public final class EventTypes {
	
	public final static int[] eventTypeCodes = new int[]{
		0, 1, 2, 3, 4, 5, 6, 7, 8, 9
	};

	public static long[] eventTypeIds;
	public static String[] eventTypeNames;
	public static String[] eventTypeShortNames;
	public static String[] eventTypeAbbrs;
	/** Per type: 1 = timed (has an end time), from att.attdoctype. */
	public static int[] hasEndTime;
	public static final String defaultTypeNames[] = {
		"class",
		"assignment",
		"project",
		"quiz",
		"exam",
		"meeting",
		"lab",
		"report",
		"reading",
		"exercise",
	};
	
	private Context context;
	
	public EventTypes(Context cxt) {
		context = cxt;
	}
	
	public final void load() {
		DBAdapter dbAdapter = new DBAdapter(context);
		dbAdapter.open();
		
		String[] cols = DBAdapter.attachmentDocColumns;
	 	Cursor c = dbAdapter.queryDocAttachments(cols);
	 	
	 	if (c.getCount()==0) {
			// The short-name and abbreviation arrays must be at least as long as the full-name
			// array, or the seeding loop throws.
			String eventTypeNameList[] = context.getResources().getStringArray(R.array.event_type_full_desc);
			String eventTypeShortNameList[] = context.getResources().getStringArray(R.array.event_type_short_desc);
			String eventTypeAbbrList[] = context.getResources().getStringArray(R.array.event_type_abbr);
			int re[] = new int[eventTypeNameList.length];
			// Only the first seeded type gets flag 1. All other types keep the int-array default
			// of 0.
			re[0] = 1;
		 	for(int i=0, l=re.length; i<l; i++) {
		 		long tnid = dbAdapter.insertDocAttachment(i, eventTypeNameList[i], eventTypeShortNameList[i],
		 				eventTypeAbbrList[i], re[i]);

		 		if (MyApp.debug) {
		 			Log.e("EventType","Creating event types: "+tnid+"/"+i+"/"+eventTypeNameList[i]+"/"+eventTypeShortNameList[i]+"/"+eventTypeAbbrList[i]);
		 		}
		 	}
	 	}
	 	c.close();

	 	c = dbAdapter.queryDocAttachments(cols);
	 	int l = c.getCount();
	 	eventTypeIds = new long[l];
	 	eventTypeNames = new String[l];
	 	eventTypeShortNames = new String[l];
	 	eventTypeAbbrs = new String[l];
	 	hasEndTime = new int[l];
	 	// All five arrays share one index, the row's position in the cursor, so they must be read
	 	// together.
	 	for(int i=0; i<l; i++) {
	 		c.moveToPosition(i);
	 		eventTypeIds[i] = c.getLong(0);
	 		int hc = c.getInt(1);
	 		eventTypeNames[i] = c.getString(2);
	 		eventTypeShortNames[i] = c.getString(3);
	 		eventTypeAbbrs[i] = c.getString(4);
	 		hasEndTime[i] = c.getInt(5);
	 		// When column 1 is 0 (type code 0, class), the type is always timed.
	 		if (hc==0) {
		 		hasEndTime[i] = 1;	 			
	 		}
	 		if (MyApp.debug) {
	 			Log.e("EventType","Loading event types: "+eventTypeIds[i]+"/"+hc+"/"+eventTypeNames[i]+"/"+eventTypeShortNames[i]+"/"+eventTypeAbbrs[i]+"/"+hasEndTime[i]);
	 		}
	 	}		
	 	c.close();
	 	
	 	dbAdapter.close();
	 }

	 /**
	  * Replaces each digit code in a comma list with its loaded name and then widens the commas.
	  * For example, "0,3" becomes eventTypeNames[0] + ", " + eventTypeNames[3]. A null or empty
	  * input returns "".
	  */
	 public static final String expandTypeNames(String sTypeNames) {
		 	if (sTypeNames==null || sTypeNames.length()<=0) {
		 		return ""; 		
		 	}
		 
		 	String x = sTypeNames;
		 	
	 		int y = eventTypeNames.length;
		 	for(int i=0; i<y; i++) {
		 		x = x.replace(i+"",eventTypeNames[i]);
		 	}

	 		x = x.replace(",",", ");	 		
	 		return x;
	}

}
