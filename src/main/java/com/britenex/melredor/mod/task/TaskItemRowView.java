package com.britenex.melredor.mod.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britenex.share.util.DateTimeUtils;
import com.melredor.R;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.MyApp;

/**
 * Row view used for showing todo item records. 
 * 
 * 
 */
public final class TaskItemRowView extends LinearLayout {
	
    protected long itemId;
    
	/** 
	 * The view layout for each row in the list.
	 * 
	 */
	private int layoutId;
	private Context context;
	private CompoundButton completedBox;
	protected TextView itemText;
	protected TextView dueText;
	TaskItemAdapter adapter;
	private CompoundButton.OnCheckedChangeListener checkListener;
	DBAdapter database;
	private int dateFormat;
	private int timeFormat;
	
    //-----------------------------------------------------------------------------------------
    // Constructor
    //-----------------------------------------------------------------------------------------
    
    /**
     * Adapter constructor.
     * 
     * @param passedContext Application context.
     * @param passedLayout Row view layout resource.
     * @param passedAdapter Item row adapster.
     */
	TaskItemRowView( Context passedContext, int passedLayout, TaskItemAdapter passedAdapter ) {
		super(passedContext);
		
		if ( MyApp.debug ) Log.e( "TodoItemDetailAdapter", "Constructor" );
		
		adapter = passedAdapter;
		context = passedContext;
		layoutId = passedLayout;
		// The adapter is not opened here. TaskItemCheckListener opens and closes it around each
		// write.
		database = new DBAdapter(context);
		LayoutInflater layoutInflater = LayoutInflater.from(passedContext);
		layoutInflater.inflate(layoutId, this);
		completedBox = (CompoundButton) this.findViewById(R.id.cb_completed);		
		itemText = (TextView) this.findViewById(R.id.tv_item);
		dueText = (TextView)this.findViewById(R.id.tv_due);
		// A single listener is created per row. setCompleted detaches and reattaches it each time
		// the row is bound.
		checkListener = new TaskItemCheckListener(this);

		// The formats are read once per row view, so recycled rows keep the formats read at
		// creation.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);				
		dateFormat = sp.getInt("format_date1", 7);
		timeFormat = sp.getInt("format_time1", 0);		
		
	}
	
    //-----------------------------------------------------------------------------------------
    // Set functions
    //-----------------------------------------------------------------------------------------
    
    /**
     * Function to assign the item's due date to the row record.
     * 
     * @param newDate - Due date of the item. 
     */
	public void setDueDate( long newDate ) {
	    	// 0 means no due date, as written by TaskItemClearDateListener.
	    	if ( newDate == 0L ) {
	        	dueText.setVisibility(View.GONE);
	    	} else {
	        	dueText.setVisibility(View.VISIBLE);

	            // The result has two lines: the short date and weekday, then the time.
	            StringBuilder sb = new StringBuilder( DateTimeUtils.formatShortDate(dateFormat, newDate) + " " );
	            
	            sb.append( DateTimeUtils.formatDayOfWeek("EE", newDate) );
	            sb.append( '\n' );

	            sb.append( DateTimeUtils.formatTimeWithPattern(timeFormat, newDate, "h:mm") );
	            dueText.setText( sb.toString() );
	    	}
		}
				
	/**
	 * Function to assign the todo item statement to layout.
	 * 
	 * @param newText - Description (statement) of the todo. 
	 */
	public void setItemText( String newText ) {
		itemText.setText(newText);
	}	
	
    /**
     * Function to assign the item id to the row record.
     * 
     * @param newId - Primary key id of the todo. 
     */
	public void setItemId( long newId ) {
		itemId = newId;
	}	
	
    /**
     * Change the item's check box and strikethrough attributes based on its completion
     * status
     * 
     * @param isCompleted boolean representation of the completion status.
     * 		  
     * @return void
     */	    
    final void setCompleted(boolean isCompleted) {
    	// The listener is removed while the box is set. Otherwise binding a recycled row would
    	// fire TaskItemCheckListener, write to the database and refresh the adapter, which would
    	// bind the rows again.
    	completedBox.setOnCheckedChangeListener(null);
    	completedBox.setChecked(isCompleted);
    	completedBox.setOnCheckedChangeListener(checkListener);
    	setStrikeThrough(isCompleted);
	}
    
    /**
     * Function to create or remove a strike-through on the current todo 
     * item based on its completion.
     * 
     * @param set boolean representation of the completion status.
     * 		  
     * @return void
     */	    	
    final void setStrikeThrough(boolean set) {
    	// Only the strike-through bit is set or cleared; all other paint flags are kept.
    	if (set) itemText.setPaintFlags(itemText.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
		else itemText.setPaintFlags(itemText.getPaintFlags()&(~Paint.STRIKE_THRU_TEXT_FLAG));	
    }
    
	
}
