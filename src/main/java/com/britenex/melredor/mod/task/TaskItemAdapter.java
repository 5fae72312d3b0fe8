package com.britenex.melredor.mod.task;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

import com.melredor.R;

/**
 * Cursor adapter to load each item of the todo lists. 
 * 
 */
public final class TaskItemAdapter extends SimpleCursorAdapter {
	
	/**
	 * The cursor is kept so that getView can read rows by position and refresh() can requery it.
	 */
	private int layoutId;
	private Context context;
	private Cursor cursor;
	
    //-----------------------------------------------------------------------------------------
    // Constructor
    //-----------------------------------------------------------------------------------------
	
	/**
	 * Adapter constructor.
	 * 
	 * @param passedContext Application context.
	 * @param c Cursor to load todo list data from.
	 * @param from Column names in the data set to load.
	 * @param to Views to load with data.
	 */
	public TaskItemAdapter( Context passedContext, Cursor c, String[] from, int[] to ) {
		
		super(passedContext, R.layout.mod_task_list_item_detail, c, from, to);
		context = passedContext;
		layoutId = R.layout.mod_task_list_item_detail; 
		cursor = c;
	
	}
	
	@Override
	/** 
	 * Binding is done in getView, so this does nothing.
	 * 
	 * @param view The view instance to bind the data to.
	 * @param context The application's environment.
	 * @param cursor Cursor object containing data to bind to the view.
	 * 
	 * @return void
	 */
	public final void bindView(View itemView, Context context, Cursor cursor) {}
	
	@Override
	public final View getView( int position,
			                   View itemView,
			                   ViewGroup parent ) {
		
		TaskItemRowView takeItemRowView;
		
		if ( itemView == null ) {
			takeItemRowView = new TaskItemRowView( context, layoutId, this);
		} else {

   			// A reused view is assumed to be a TaskItemRowView, since only getView creates these
   			// rows.
   			takeItemRowView = (TaskItemRowView) itemView;
		}
			
		cursor.moveToPosition(position);
		
		long recordId = cursor.getLong(0);
		takeItemRowView.setItemId( recordId );

		String itemStatement = cursor.getString(1);
		takeItemRowView.setItemText( itemStatement );
		
		int itemCompleted = cursor.getInt(3);
		// Only the value 1 counts as completed, which matches the 1 or 0 that
		// TaskItemCheckListener writes.
		takeItemRowView.setCompleted( itemCompleted==1 );
		
		long dueDate = cursor.getLong(6);
		// A due date of 0 hides the due text.
		takeItemRowView.setDueDate( dueDate );
		
		return takeItemRowView;
	}
	
    //-----------------------------------------------------------------------------------------
    // Helper functions
    //-----------------------------------------------------------------------------------------
		
	/**
	 * Requery the cursor and refresh the owning activity.
	 * 
	 */
	public final void refresh() {
		// The cursor is requeried before refreshList so the list shows current data. The context
		// must be a ListTaskItem, or the cast throws.
		cursor.requery();
		((ListTaskItem) context).refreshList();
	}	
	
	
	
	
}
