/*
 * Shows the items of one list, chosen by the header id in the intent extra, and runs every add,
 * edit, delete, move, due-date, sort and display action through managed dialogs. Listener classes
 * in this package read and write its package-private fields directly. A tap, a long press or menu
 * item 0 fills the selected* fields, then showDialog(101) follows. onPrepareDialog sets
 * originalPosition, which the add and edit listeners use to renumber zint2 through itemCursor.
 * Sort order and display filter come from shared preferences and take effect when refreshItems
 * builds a new cursor and adapter.
 */
package com.britenex.melredor.mod.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.BaseColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melredor.R;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.MyApp;
import com.britenex.share.mod.theme.ThemePresets;

import java.util.Calendar;

public class ListTaskItem extends Activity {
	
	private static final String TAG = "ListTaskItem";

	//for pref loading and save
	static final String[] displayOptionKeys = {"todo_disp_option1",};
	private static final int displayOptionCount = displayOptionKeys.length;
	
	//these fields are used by dialogs for the selected item
	int selectedPosition;
	long selectedItemId;
	String selectedItemText;
	/**
	 * Due date in milliseconds, taken from cursor column 6; 0 means none, so dialog 109 then
	 * starts at today.
	 */
	long selectedDueDate;
	/**
	 * Zero-based slot of the edited item, or the item count for a new one. onPrepareDialog sets it
	 * in manual order, and the add and edit listeners shift the rows between it and the entered
	 * slot.
	 */
	int originalPosition;
	/**
	 * Holds the date picked in dialog 109 until the time dialog 110 completes it.
	 */
	long newDueDate;
	/**
	 * Index into TaskDataManager.itemSortOrders; 6 selects the manual layout with a slot selector
	 * in dialog 101.
	 */
	int itemSortOrder;
	EditText newTaskEdit;
	private LinearLayout rootLayout;
	private LinearLayout inputLayout;
	private TextView headerText;
	private TextView labelText;
	private ImageView addButton;

	/**
	 * itemEdit and seqText are reassigned each time dialog 101 is built, so the listeners read the
	 * views of the dialog being shown.
	 */
	EditText itemEdit;
    TextView seqText;
    private ImageView moveUpButton;
    private ImageView moveDownButton;
    
    private ListView listView;

	public Calendar calendar = Calendar.getInstance();
	
	private long headerIdArg = -1;
	private TextView emptyText;
	
	String headerName = "";
	private int headerState;
	long headerTime;
	
	private int sortOrder;
	private int dateFormat;
	private int timeFormat;

	/**
	 * This same array is passed to the multi-choice dialog 111, so its checkboxes start from the
	 * values stored here.
	 */
	boolean[] displayOptions;
	
	DBAdapter dataStore;
	TaskDataManager taskQuery;
	
	private int theme;
	
	TaskItemAdapter itemAdapter;
	Cursor headerCursor;
	/**
	 * The current item query. Listeners read column 0 as id, 1 as text and 6 as due date, and
	 * expect its positions to match the list rows.
	 */
	Cursor itemCursor;
	
	long headerId;
	
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(MyApp.debug){Log.e(TAG, "onCreate");}
        
        //Bundled input
        Bundle e = getIntent().getExtras();
        if (e != null){
        	// If the extras lack the key, getLong yields 0 rather than keeping -1.
        	headerIdArg = e.getLong("mSelectedHeaderId");
        }
        
        displayOptions = new boolean[displayOptionCount];
        
        dataStore = new DBAdapter(this);
        taskQuery = new TaskDataManager(this, dataStore);
        
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        
        // Theme index, default 15, selects the entries of the ThemePresets arrays. setTheme runs
        // before setContentView so that the layout is inflated with it.
        theme = prefs.getInt("theme", 15);
        setTheme(ThemePresets.baseIds[theme]);
        setContentView(R.layout.mod_task_list_item);
        
        rootLayout = (LinearLayout) findViewById(R.id.ll_00);
        inputLayout = (LinearLayout) findViewById(R.id.ll_01);
        headerText = (TextView) findViewById(R.id.inc003_tv_header);
        labelText = (TextView) findViewById(R.id.inc003_tv_label);
        newTaskEdit = (EditText) findViewById(R.id.et_newtask);
        addButton = (ImageView) findViewById(R.id.iv_add);
        listView = (ListView) findViewById(R.id.lv_01);
        emptyText = (TextView) findViewById(R.id.tv_nodata);
        
        rootLayout.setBackgroundColor(ThemePresets.palettes[theme][4]);
        inputLayout.setBackgroundResource(ThemePresets.iconDrawables[theme]);
        headerText.setTextColor(ThemePresets.palettes[theme][8]);
        labelText.setBackgroundColor(ThemePresets.palettes[theme][2]);
        
        emptyText.setText(R.string.share_m_task_no_item);
        newTaskEdit.setHint(R.string.share_m_task_new_task);
        
        headerText.requestFocus();
        
       addButton.setOnClickListener(new CreateTodoListener(this));
       listView.setOnItemClickListener(new ItemClickListener(this));
       listView.setOnCreateContextMenuListener(new ItemContextMenuListener(this));
    	
    	// Order matters here: the database must be open and the preferences loaded before
    	// refreshItems queries with the display filter and item sort order.
    	dataStore.open();
    	headerId = headerIdArg;
    	loadPreferences();
    	refreshItems();
    }
	
	//Activity Life Cycle
	@Override
    protected void onResume() {
		if(MyApp.debug){Log.e(TAG, "onResume");}
    	// Reloads preferences and the header on every return. Items are requeried only by
    	// refreshItems, not here.
    	loadPreferences();
		refreshHeader();
    	super.onResume();
    }

    @Override
    protected void onPause() {
    	if(MyApp.debug){Log.e(TAG, "onPause");}
    	super.onPause();
    }
    
    @Override
    protected void onDestroy() {
    	if(MyApp.debug){Log.e(TAG, "onDestroy");}
    	// Closes both cursors before closing the database they came from.
    	if(itemCursor != null){itemCursor.close();}
    	if(headerCursor != null){headerCursor.close();}
    	dataStore.close();
    	super.onDestroy();
    }
    
    private void loadPreferences(){
    	sortOrder = prefs.getInt("todo_sort_order", 0);
    	itemSortOrder = prefs.getInt("todo_item_sort_order", 0);
    	
    	dateFormat = prefs.getInt("format_date1", 7);
    	// A nonzero timeFormat makes the time picker in dialog 110 use 24-hour mode.
    	timeFormat = prefs.getInt("format_time1", 0);
    	
    	for(int i = 0; i < displayOptionCount; i++){
    		displayOptions[i] = prefs.getBoolean(displayOptionKeys[i], false);
    	}
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
    	if(MyApp.debug){Log.e(TAG, "onRetainNonConfigurationInstance");}
    	// Returning null carries nothing over a configuration change.
    	return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	if(MyApp.debug){Log.e(TAG, "onSaveInstanceState");}
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    	super.onRestoreInstanceState(savedInstanceState);
    	if(MyApp.debug){Log.e(TAG, "onRestoreInstanceState");}
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	if(MyApp.debug){Log.e(TAG, "onConfigurationChanged");}
		// Discards the item and delete dialogs, so the next showDialog rebuilds them through
		// onCreateDialog.
		removeDialog(101);
		removeDialog(102);
    	super.onConfigurationChanged(newConfig);
    }
    
    //Menu Wiring
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
    	// Layout: group id, item id, order id, title item
		//list menu
		SubMenu subMenu1 = menu.addSubMenu(Menu.NONE, 20, Menu.NONE, R.string.share_m_expn_listmore).setIcon(R.drawable.ic_menu_list_edit);
        subMenu1.add(1, 21, Menu.NONE, R.string.share_m_task_rename_list);
        subMenu1.add(1, 22, Menu.NONE, R.string.share_m_task_delete_list);
        subMenu1.add(1, 23, Menu.NONE, R.string.share_m_task_check_uncheck);
        
		menu.add(Menu.NONE, 0, Menu.NONE, R.string.share_m_task_new_task).setIcon(R.drawable.ic_menu_add);
		
		//settings
        SubMenu subMenu2 = menu.addSubMenu(Menu.NONE, 10, Menu.NONE, R.string.share_scr_settings).setIcon(R.drawable.ic_menu_scr_setting);
        subMenu2.add(1, 11, Menu.NONE, R.string.share_display_option);
        subMenu2.add(1, 12, Menu.NONE, R.string.share_sort_option);
        
		return true;
	}
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
    	super.onPrepareOptionsMenu(menu);
    	return true;
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
		case 0: //add
			// -1 marks a new item for dialog 101, both when it is built and when it is prepared.
			selectedPosition = -1;
			selectedItemId = -1;
			selectedItemText = "";
			// Removing first forces onCreateDialog to run again, so the dialog's buttons match add
			// or edit mode and the current sort order.
			removeDialog(101);
			showDialog(101);
			break;
		case 11: //Display options (Show/Hide completed)
			showDialog(111);
			break;
		case 12: //Sort order
			showDialog(112);
			break;
		case 21: //rename list
			removeDialog(104);
			showDialog(104);
			break;
		case 22: //remove list
			showDialog(105);
			break;
		case 23: //Check/Uncheck all
			showDialog(113);
			break;
		default:
			break;
		}
		
		// Every id, including unknown ones, is reported as handled.
		return true;
	}
    
	//Item - context menu (long press)
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// These menu ids differ from the dialog ids they open: 100 opens 101 (edit), 101 opens 108
		// (move), 102 opens 109 (due date) and 103 opens 102 (delete).
		switch (item.getItemId()){
		case 100: //edit
			removeDialog(101);
			showDialog(101);
			break;
		case 101: //Move
			removeDialog(108);
			showDialog(108);
			break;
		case 102: //Set due date
			removeDialog(109);
			showDialog(109);
			break;
		case 103: //Delete
			removeDialog(102);
			showDialog(102);
			break;
		}
		return true;
	}
	
	@Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
		if(MyApp.debug){Log.e(TAG, "onActivityResult" + reqCode + "/" + resultCode + "/");}
    }
	
	//Dialogs
    @Override
    protected Dialog onCreateDialog(int id) {
    	if(MyApp.debug){Log.e(TAG, "onCreateDialog");}
        Dialog dialog;
        View contentView;
        AlertDialog.Builder builder;
        switch(id) {
        case 101: //Create todo/checklist Dialog (selectedItemId reset/loaded prior)
        	//manual sort order uses the layout with the position selector
    		if(itemSortOrder == 6){
    			contentView = LayoutInflater.from(this).inflate(R.layout.mod_task_list_item_diag2, null);
        		itemEdit = (EditText) contentView.findViewById(R.id.et_item);
                seqText = (TextView) contentView.findViewById(R.id.tv_seq);
                moveUpButton = (ImageView) contentView.findViewById(R.id.iv_up);
                moveDownButton = (ImageView) contentView.findViewById(R.id.iv_down);
                moveUpButton.setOnClickListener(new DecrementNumberListener(this));
                moveDownButton.setOnClickListener(new IncrementNumberListener(this));
                builder = new AlertDialog.Builder(this)
					.setTitle("??")
					.setView(contentView)
					.setNegativeButton(R.string.share_cancel, null);
                // In manual order, an existing item gets the edit and delete buttons; otherwise
                // the add listener is used.
                if(selectedItemId >= 0){
                	builder.setPositiveButton(R.string.share_save, new EditItemClickListener(this))
                	.setNeutralButton(R.string.share_delete, new DeleteItemClickListener(this));
                }
                else{
                	builder.setPositiveButton(R.string.share_save, new AddItemClickListener(this));
                }
                dialog = builder.create();
        	}
        	else{
	    		contentView = LayoutInflater.from(this).inflate(R.layout.diag_et2, null);
	    		itemEdit = (EditText) contentView.findViewById(R.id.et_01);
	    		builder = new AlertDialog.Builder(this)
	    			.setTitle("??")
	    			.setView(contentView)
		    		.setPositiveButton(R.string.share_save, new SaveTodoListener(this))
		    		.setNegativeButton(R.string.share_cancel, new DismissDialogListener(this));
	    		// Outside manual order, the delete button appears only for ids above 0.
	    		if(selectedItemId > 0){
	    			builder.setNeutralButton(R.string.share_delete, new ShowNextDialogListener(this));
	    		}
	    		dialog = builder.create();
        	}
            break;
        case 102: //Delete Todo Dialog (Confirm)
        	dialog = new AlertDialog.Builder(this)
        		.setTitle(R.string.share_delete)
        		.setMessage(R.string.share_m_task_delete_expense)
        		.setPositiveButton(R.string.share_ok , new DeleteTodoListener(this))
        		.setNegativeButton(R.string.share_cancel, null).create();
            break;
        case 104: //rename header
        	contentView = LayoutInflater.from(this).inflate(R.layout.diag_et1, null);
        	renameEdit = (EditText) contentView.findViewById(R.id.et_01);
        	dialog = new AlertDialog.Builder(this)
        		.setTitle(R.string.share_m_task_rename_list)
        	  	.setView(contentView)
        	  	.setPositiveButton(R.string.share_save, new RenameHeaderListener(this))
        	  	.setNegativeButton(R.string.share_cancel, null).create();
        	break;
        case 105: //delete todo header
        	dialog = new AlertDialog.Builder(this)
        		.setTitle(R.string.share_delete)
        		.setMessage(R.string.share_m_task_delete_list_msg)
        		.setPositiveButton(R.string.share_delete, new DeleteHeaderListener(this))
        		.setNegativeButton(R.string.share_cancel, null).create();
        	break;
        case 108: //Move these Todo(s) to other list
			if(headerCursor != null){headerCursor.close();}
			// Closes the previous move cursor before requerying. The dialog lists column ztxt1,
			// and MoveToHeaderListener receives the picked row.
			headerCursor = taskQuery.queryItems(DBAdapter.recordTimeColumns, headerId, TaskDataManager.headerSortOrders[sortOrder]);
			dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.share_m_task_move_item_to_other)
			.setCursor(headerCursor, new MoveToHeaderListener(this), "ztxt1")
			.create();
        	break;
        case 109: //set due date
        	// onPrepareDialog sets the shown date on every display, from selectedDueDate or today.
        	// The third button clears the date through ClearDueDateListener.
        	dialog = new DatePickerDialog(this, new DueDateSetListener(this), 1999, 02, 28);
			((DatePickerDialog)dialog).setButton3(getString(R.string.share_delete), new ClearDueDateListener(this));
        	break;
        case 110: //set due time
        	// The last argument picks 24-hour mode from timeFormat; onPrepareDialog sets the shown
        	// time.
        	dialog = new TimePickerDialog(this, new TaskItemTimeSetListener(this), 11, 59, (timeFormat != 0) );
			((TimePickerDialog)dialog).setButton3(getString(R.string.share_delete), new TaskItemClearDateListener(this));
        	break;
        case 111: //Display options (Show/Hide completed)
        	dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.share_display_option)
        		.setMultiChoiceItems(R.array.shr_m_task_item_disp_option, displayOptions, new DisplayOptionListener(this))
        		.setNegativeButton(R.string.share_close, null).create();
        	break;
        case 112: //Sort order
        	dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.share_sort_option)
        		.setSingleChoiceItems(
        				R.array.shr_m_task_item_sort_order
        				, itemSortOrder, new SortOrderListener(this))
        		.setNegativeButton(R.string.share_close, null).create();
				break;
        case 113: //Check/uncheck items
        	dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.share_m_task_check)
        		.setItems(R.array.shr_m_task_check_items, new CheckItemsListener(this))
        		.create();
        	break;
        default:
        	dialog = null;
        	break;
        }
        // Unknown ids yield null.
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
    	if(MyApp.debug){Log.e(TAG, "onPrepareDialog");}
		Calendar prettyCalendar = Calendar.getInstance();
        switch(id){
        case 101: //todo
        	if(selectedItemId == -1){
				dialog.setTitle(R.string.share_m_task_new_task);
			}
			else{
				dialog.setTitle(R.string.share_update);
			}
        	// Example in manual order: with 4 items, a new item gets originalPosition 4 and shows
        	// "5"; editing row 2 gives originalPosition 2 and shows "3".
        	if(itemSortOrder == 6){
        		//New dialog layout item position selector only
        		int initialPosition = selectedPosition;
        		if(selectedItemId == -1){
					initialPosition = itemCursor.getCount();
        			itemEdit.setText("");
        		}
				else{
					itemEdit.setText(selectedItemText);
				}
        		originalPosition = initialPosition;
        		seqText.setText(Integer.toString(initialPosition + 1));
        	}else{
				if(selectedItemId == -1){
					itemEdit.setText("");
				}
				else{
					itemEdit.setText(selectedItemText);
				}
			}
        	break;
        case 104: //Rename header
        	renameEdit.setText(headerName);
        	break;
        case 109: //Set Due date
        	// No due date stored, so the picker opens at today.
        	if(selectedDueDate == 0){
        		prettyCalendar.setTimeInMillis(System.currentTimeMillis());
        	}
        	else{
        		prettyCalendar.setTimeInMillis(selectedDueDate);
        	}
        	((DatePickerDialog)dialog).updateDate(prettyCalendar.get(Calendar.YEAR), prettyCalendar.get(Calendar.MONTH), prettyCalendar.get(Calendar.DAY_OF_MONTH));
        	break;
        case 110: //Set due time
        	// Reads the time from selectedDueDate, not from newDueDate.
        	prettyCalendar.setTimeInMillis(selectedDueDate);
        	((TimePickerDialog)dialog).updateTime(prettyCalendar.get(Calendar.HOUR_OF_DAY), prettyCalendar.get(Calendar.MINUTE));
        	break;
        }
    }
    
    //Dialog inner components
    EditText renameEdit;

	//Worker methods
    /**
     * Called by TaskItemAdapter.refresh after its cursor is requeried.
     */
    public final void refreshList(){
    	// Called after the adapter requeries; it updates the empty-text view and the header
    	// summary.
    	updateEmptyView();
    	refreshHeader();
    }

    public final void updateEmptyView(){
    	// Requires itemCursor to be set, as refreshItems does before calling this.
    	if(itemCursor.getCount() > 0){
    		emptyText.setVisibility(View.GONE);
    	}else{
    		emptyText.setVisibility(View.VISIBLE);
    	}
    }
    
	public final void refreshHeader(){
		//Update header info
		Cursor headerCursor = dataStore.queryRecordById(DBAdapter.recordTimeColumns, headerId);
    	if(headerCursor.moveToFirst()){
        	headerName = headerCursor.getString(1);
        	headerState = headerCursor.getInt(3);
        	headerTime = headerCursor.getLong(4);
        	headerText.setText(headerName);
    	}
    	else{
    		Toast.makeText(this, R.string.share_m_task_requestedlist_notfound, Toast.LENGTH_LONG).show();
    		// finish() does not return from this method, so the summary below still runs.
    		finish();
    	}
    	headerCursor.close();
		
    	//Summary
		String[] columns = {BaseColumns._ID, "zint1"};
		// Counts all items of the list, ignoring the display filter. Rows with zint1 equal to 0
		// are tallied, so 3 such rows of 5 show "3 / 5".
		Cursor sumCursor = taskQuery.queryFilteredItems(columns, headerIdArg, "", null);
		int incomplete = 0;
		int count = sumCursor.getCount();
		for(int i = 0; i < count; i++){
			sumCursor.moveToPosition(i);
			if(sumCursor.getInt(1) == 0){
				incomplete++;
			}
		}
		sumCursor.close();
		labelText.setText(new StringBuilder(Integer.toString(incomplete)).append(" / ").append(count).toString());
	}
	
	public final void refreshItems(){
		//Create adapter
    	String filter = "";
		if(displayOptions[0]){
			// Hides rows whose zint1 is 1 when the first display option is on.
			filter += " AND zint1!=1";
		}
		// A new cursor replaces itemCursor, and a new adapter is built on it, so the listeners see
		// the new order and filter.
		itemCursor = taskQuery.queryFilteredItems(DBAdapter.recordSlotColumns, headerId, filter, TaskDataManager.itemSortOrders[itemSortOrder]);
		updateEmptyView();
		itemAdapter = new TaskItemAdapter(this, itemCursor,
               new String[] {"ztxt1"},
               new int[] {R.id.tv_item});
    	listView.setAdapter(itemAdapter);
	}

}
