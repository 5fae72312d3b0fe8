package com.britenex.melredor.mod.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.britenex.share.util.DateTimeUtils;
import com.melredor.R;
import com.britenex.melredor.data.DBAdapter;

/**
 * Cursor adapter to load each header record of the todo lists. 
 * 
 */
public final class TaskHeaderAdapter extends ResourceCursorAdapter {
	
	private Context context;
	private int detailLevel = 1;
	private int dateFormat;
	private int timeFormat;
	
    //-----------------------------------------------------------------------------------------
    // Constructor
    //-----------------------------------------------------------------------------------------	
    
	/**
	 * Adapter constructor.
	 * 
	 * @param passedContext Application context.
	 * @param c Cursor to load todo list data from.
	 * @param passedDetailLevel Date format type representing how many detail fields to display.
	 */
	public TaskHeaderAdapter(Context passedContext, Cursor c, int passedDetailLevel) {
		
		// The layout must contain iv_bullet, tv_label, tv_date, iv_reminder and tv_notecount.
		super(passedContext, R.layout.mod_task_list_header_detail, c);
		context = passedContext;
		detailLevel = passedDetailLevel;
		
		// The date and time formats are read once here, so preference changes take effect only
		// with a new adapter.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	dateFormat = sp.getInt("format_date1", 7);
    	timeFormat = sp.getInt("format_time1", 0);
			
	}

	
    //-----------------------------------------------------------------------------------------
    // ResourceCursorAdapter class methods being overidden
    //-----------------------------------------------------------------------------------------

	@Override
	/** 
	 * Binds data to the resource file using specified cursor column values.
	 * 
	 * @param view The view instance to bind the data to.
	 * @param context The application's environment.
	 * @param cursor Cursor object containing data to bind to the view.
	 * 
	 * @return void
	 */	
	public final void bindView(View view, Context context, Cursor cursor) {
		
		TaskHeaderViewHolder holder = (TaskHeaderViewHolder) view.getTag();

		// The holder is built once per row view and reused. Visibility is set only at that point,
		// which works because detailLevel is fixed for the life of the adapter.
		if (holder == null) {
			holder = new TaskHeaderViewHolder();
			view.setTag(holder);
			holder.bulletIcon = (ImageView) view.findViewById(R.id.iv_bullet);
			holder.labelText = (TextView) view.findViewById(R.id.tv_label);

			holder.dateText = (TextView) view.findViewById(R.id.tv_date);
			holder.reminderIcon = (ImageView) view.findViewById(R.id.iv_reminder);
			holder.noteCountText = (TextView) view.findViewById(R.id.tv_notecount);
										
			// Level 0 shows only the bullet, level 1 adds the item count, and level 2 and above
			// also add the due date.
			if ( detailLevel==0 ) {
				holder.bulletIcon.setVisibility(View.VISIBLE);
			} else {
				holder.bulletIcon.setVisibility(View.GONE);
			}
			
			if ( detailLevel>0 ) {
				holder.noteCountText.setVisibility(View.VISIBLE);
				
				if ( detailLevel>1 ) {
					holder.dateText.setVisibility(View.VISIBLE);
					
				} else {
					holder.dateText.setVisibility(View.GONE);
				}			
			} else {
				holder.noteCountText.setVisibility(View.GONE);
				holder.dateText.setVisibility(View.GONE);
			}			
		}
		
    	DBAdapter database;
    	// Header cursor columns: 0 id, 1 title, 2 due time, 3 reminder flag, 4 active time.
    	long listId = cursor.getLong(0);
    	String listStatement = cursor.getString(1);
    	long dueTime = cursor.getLong(2);
    	int reminderSet = cursor.getInt(3);
    	long activeTime = cursor.getLong(4);
    	
    	// The title is trimmed before display, so a null title would throw here.
    	holder.labelText.setText(listStatement.trim());
    	
    	if ( detailLevel>0 ) {
    		
    		// A separate database connection is opened and closed for every bound row when counts
    		// are shown.
    		database = new DBAdapter(context);
    		database.open();
    		TaskDataManager dataManager = new TaskDataManager( context, database );
            int i = 0, noteCountOpen = 0;
        	Cursor noteCursor = dataManager.queryFilteredItems( new String[] { "_id", "zint1" }, listId, "", null );
        	int count = noteCursor.getCount();	        	
        	while (i < count) {
        		noteCursor.moveToPosition(i);
    			int itemCompleted = noteCursor.getInt(1);
    			if (itemCompleted==0)  noteCountOpen++;
    			i++;		    			
    	    }
        	noteCursor.close();
        	database.close();
        	
        	// Shows open items over all items. For example, 2 open items out of 5 display as "2 /
        	// 5".
        	holder.noteCountText.setText(noteCountOpen + " / " + count );

        	if ( detailLevel>1 ) {
        		holder.dateText.setText( DateTimeUtils.formatFull(dueTime, dateFormat, timeFormat, "EE", "h:mm", true, true) );
        	}    	
    	}    	

    	// The reminder icon is always hidden
    	holder.reminderIcon.setVisibility(View.GONE);
    }	
}
