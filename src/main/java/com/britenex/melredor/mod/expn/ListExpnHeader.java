/*
 * Shows the expense headers stored in the database as a grid when the detail level is 0 and as a
 * list otherwise. It offers options and context actions to create, rename, delete, duplicate,
 * date, export and put a header on the launcher. onCreate opens the DBAdapter, applies the stored
 * theme and attaches listener classes that work on this activity's package fields. onResume
 * reloads preferences and requeries, and onDestroy closes the cursor and the database. Dialogs are
 * built once per id in onCreateDialog and refilled before each show in onPrepareDialog, while
 * export work runs on a separate thread behind a progress dialog.
 */
package com.britenex.melredor.mod.expn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melredor.R;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.data.ShareExporter;
import com.britenex.melredor.mod.csvimport.SpreadsheetListResult;
import com.britenex.share.mod.theme.ThemePresets;
import com.britenex.share.util.LogWriter;

import java.util.Calendar;

/**
 * This activity provides a list view of existing expense headers in the database.
 */
public class ListExpnHeader
	extends Activity
		{
	
	//database
	DBAdapter dataStore;
	/**
	 * Query and write helper built on dataStore; reloadList and the duplicate action go through
	 * it.
	 */
	ExpenseHeaderWriter listQuery;
	/**
	 * Current header cursor. reloadList closes and replaces it, and onDestroy closes it.
	 */
	Cursor listCursor;
	
	//message handler
    final Handler handler = new HeaderExportHandler(this);

	/**
	 * Describes the header picked for a context action. onCreate sets the id to -1 and the name to
	 * empty, and the rename, duplicate and shortcut actions read them.
	 */
	long selectedHeaderId;
	int selectedHeaderPosition;
	String headerName;
	/**
	 * Millisecond time that onPrepareDialog splits up to prefill the date and time pickers.
	 */
	long selectedDate;
    
    // UI
    private LinearLayout headerLayout;
    private LinearLayout contentLayout;
    private TextView headerText;
    private TextView labelText;
    private ListView listView;
    private GridView gridView;
    private TextView noDataText;
    private Display display;
    /**
     * Row index into the ThemePresets arrays, read once in onCreate.
     */
    private int themeIndex;
    
    //log writer
	private LogWriter appStore;
    
    //preferences
    private SharedPreferences prefs;
    /**
     * Taken once from prefs in onCreate and visible to the other classes of the package.
     */
    SharedPreferences.Editor prefsEditor;
	
    private ShareExporter expnStore;
    
    // for export
    SpreadsheetListResult expnSync;
	String exportFilePath;
	String exportUrl;
    String exportMimeType;
    /**
     * startExport sets exportMode and exportFormat together from the chosen option.
     */
    int exportFormat;
    int exportMode;
    String exportText, exportMessage;
    
    // for login
    EditText userIdField, passwordField;
    /**
     * Stored login values, reloaded in onResume; they are empty strings when nothing is saved.
     */
    String googleUser, googlePass;
    private int dateFormat;
    private int timeFormat;
    ProgressDialog progressDialog;
    /**
     * Reloaded in onResume. expnSortOrder indexes ExpenseHeaderWriter.headerSortOrders, and an
     * expnDetailLevel of 0 selects the grid.
     */
    int expnDetailLevel, expnSortOrder;

    /**
     * Id of the login dialog, shared by onCreateDialog, onPrepareDialog and startExport.
     */
    private static final int DIAGID_EXP1_LOGIN = 115; // expense module
    EditText newListNameField, renameListField;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
	    if (MyApp.debug) Log.e("ListTaskPage", "onCreate");
	    
			// No header is selected yet.
			selectedHeaderId = -1;
			headerName = "";
			Intent intent = getIntent();
	        Bundle bundle = intent.getExtras();
	    
        display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        //database
        dataStore = new DBAdapter(this);
		listQuery = new ExpenseHeaderWriter(this, dataStore);
		
		//log-writer
		appStore = new LogWriter(MyApp.appDir);
		
        //share export object
        expnStore = new ShareExporter(this);
		
        //preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        // Default theme index 15. The stored value indexes baseIds, palettes and
        // iconDrawables, so it must stay within those arrays.
        themeIndex = prefs.getInt("theme", 15);		// keyword: theme color
        // The theme must be set before setContentView so the inflated views pick it up.
        this.setTheme(ThemePresets.baseIds[themeIndex]);
        
		this.setContentView(R.layout.mod_expn_list_header);

		headerLayout = (LinearLayout) findViewById(R.id.ll_00);
		contentLayout = (LinearLayout) findViewById(R.id.ll_01);
		headerText = (TextView) findViewById(R.id.inc003_tv_header);
		labelText = (TextView) findViewById(R.id.inc003_tv_label);
		listView = (ListView) findViewById(R.id.lv_01);
		gridView = (GridView) findViewById(R.id.gv_01);
		noDataText = (TextView) findViewById(R.id.tv_nodata);

		// Within a palettes row, entry 4 is used for the header background and entry 8 for the
		// header text.
		headerLayout.setBackgroundColor(ThemePresets.palettes[themeIndex][4]);
		contentLayout.setBackgroundResource(ThemePresets.iconDrawables[themeIndex]);
		headerText.setTextColor(ThemePresets.palettes[themeIndex][8]);
		headerText.setText(R.string.share_m_expn_title);
		labelText.setVisibility(View.GONE);
		noDataText.setText(R.string.share_m_expn_nodata_header);
		
		// The list and the grid each get their own listeners, because which view is visible
		// depends on expnDetailLevel.
		listView.setOnItemClickListener(new HeaderItemClickListener(this));
		listView.setOnCreateContextMenuListener(new HeaderContextMenuListener(this));
		gridView.setOnItemClickListener(new HeaderItemClickListener2(this));
		gridView.setOnCreateContextMenuListener(new HeaderContextMenuListener2(this));
    
		//open database
		dataStore.open();
		
	}

	/**
	 * Reload preferences and requery the list.
	 */
	@Override
	protected void onResume() {
       if (MyApp.debug) Log.e("ListTaskPage", "onResume");

       // Defaults are detail level 1 (list), sort order 0, date format 7 and time format 0.
       expnDetailLevel = prefs.getInt("expn_detail_level", 1);
       expnSortOrder = prefs.getInt("expn_sort_order", 0);
       dateFormat = prefs.getInt("format_date1", 7);
       timeFormat = prefs.getInt("format_time1", 0);
       googleUser = prefs.getString("google_user", "");
       googlePass = prefs.getString("google_pass", "");
       
		// Preferences are read first because reloadList uses expnSortOrder and expnDetailLevel.
		reloadList();
		updateEmptyView();
		super.onResume();
	}

	@Override
	protected void onPause() {
       if (MyApp.debug) Log.e("ListTaskPage", "onPause");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
       if (MyApp.debug) Log.e("ListTaskPage", "onDestroy");
       // The cursor and database are closed here rather than in onPause, so they stay open while
       // the activity is only paused.
       if (listCursor != null) listCursor.close();
       dataStore.close();
       // A progress dialog still showing is dismissed before the window goes away.
       if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
       super.onDestroy();
	}

	/**
	 * It will clear the existing list, requery it and notify the adapter and
	 * thus the UI.
	 */
	  public final void reloadList() {
	  	if (listCursor != null) {
		    listCursor.close();
	  	}
    	// expnSortOrder must be a valid index into headerSortOrders, which supplies the sort
    	// clause for the query.
    	listCursor = listQuery.queryHeaders(DBAdapter.recordTextColumns, ExpenseHeaderWriter.headerSortOrders[expnSortOrder]);
    	updateEmptyView();
    	
    	// One adapter serves whichever view is shown, and it is given the detail level as well.
    	ExpnHeaderAdapter x = new ExpnHeaderAdapter(this, listCursor, expnDetailLevel);
    	if (expnDetailLevel == 0) {
    		listView.setVisibility(View.GONE);
    		gridView.setVisibility(View.VISIBLE);
		      // A display wider than it is tall gets 3 columns, otherwise 2. For example, 800x480
		      // gives 3 and 480x800 gives 2.
		      if (display.getWidth() >display.getHeight()) {
		    	  gridView.setNumColumns(3);
		      } else {
		    	  gridView.setNumColumns(2);
		      }
    		gridView.setAdapter(x);
    	} else {
    		listView.setVisibility(View.VISIBLE);
    		gridView.setVisibility(View.GONE);
	    	listView.setAdapter(x);	    		
    	}		
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
       if (MyApp.debug) Log.e("ListTaskPage", "onRetainNonConfigurationInstance");

       // Returning null means nothing is carried over to a recreated instance.
       return null;
   }

	@Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
       super.onSaveInstanceState(savedInstanceState);
       if (MyApp.debug) Log.e("ListTaskPage", "onSaveInstanceState");
    }

	@Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
       super.onRestoreInstanceState(savedInstanceState);
       
       if (MyApp.debug) Log.e("ListTaskPage", "onRestoreInstanceState");
    }

	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (MyApp.debug) Log.e("ListTaskPage", "onConfigurationChanged");
    	// When this callback is delivered, grid mode redoes the column count from the current
    	// display size with the same rule as reloadList.
    	if (expnDetailLevel == 0) {
		      if (display.getWidth() >display.getHeight()) {
		    	  gridView.setNumColumns(3);
		      } else {
		    	  gridView.setNumColumns(2);
		      }
    	}
        super.onConfigurationChanged(newConfig);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		//menu-create list
		super.onCreateOptionsMenu(menu);
		// Option ids are 0 for a new list and 10 for the display submenu, which holds 11 for the
		// display option and 12 for the sort option. onOptionsItemSelected maps 0, 11 and 12 to
		// dialogs 103, 113 and 112.
		menu.add(0, 0, 1, R.string.share_m_task_new_list).setIcon(R.drawable.ic_menu_list_add);
		//menu-display settings
		SubMenu scrm = menu.addSubMenu(0,10, 99, R.string.share_scr_settings).setIcon(R.drawable.ic_menu_scr_setting);
	//menu-display-option
        scrm.add(1,11,0,R.string.share_display_option);
    //menu-sort-option
        scrm.add(1,12,0,R.string.share_sort_option);
		
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch(item.getItemId()) {
			case 0: // create list
				showDialog(103);
				break;
	//menu-display-option
            case 11:
                showDialog(113);
                break;
    //sort-option
            case 12:
                showDialog(112);
                break;
			default:
				break;
		}
		// Every item, known or not, is reported as handled.
		return true;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
	    // Context ids map to actions: 100 rename, 101 delete, 102 date, 103 duplicate, 104 export
	    // and 105 shortcut. All but 103 and 105 open a dialog by id.
	    switch (item.getItemId()) {
	//invoke export options
	        case 104:
	        	showDialog(114);
	        break;
	//delete list
            case 101:
            	showDialog(105);
            break;
	//due date
        	case 102:
        		showDialog(109);
        	break;
	//rename list
        	case 100:
        		showDialog(104);
    		break;
	//duplicate list
        	case 103:
        		// For example, header "Rent" is duplicated as "Copy of Rent". A positive return
        		// counts as success.
        		String copyName = "Copy of "+headerName;
        		long ret = listQuery.duplicateList(selectedHeaderId, copyName);
        		if (ret > 0) {
        			Toast.makeText(this, "List duplicated", Toast.LENGTH_SHORT).show();
        			// Requerying the cursor in place lets the adapter already bound to it show the
        			// new row.
        			listCursor.requery();
        			this.updateEmptyView();
        		} else {
        			Toast.makeText(this, "Duplication failed", Toast.LENGTH_SHORT).show();
        		}
    		break;
    		
	// invoke add shortcut to launcher screen
        	case 105:
        		// The shortcut label joins the expense module name and the header name with a
        		// colon.
        		String snm = getString(R.string.share_expn)+":"+headerName;
        		long sid = selectedHeaderId;
        		Intent shortcutIntent = new Intent(this, ListExpnItem.class);
        		// The shortcut reopens ListExpnItem with the header id under the extra key
        		// mSelectedHeaderId.
        		shortcutIntent.putExtra("mSelectedHeaderId", sid);
            	Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.classbuddy_icon_shortcut);
            	Intent intent = new Intent();
            	intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            	intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            	intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, snm);
            	intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
            	// With duplicate set to false, the launcher is asked not to add a second copy of
            	// an existing shortcut.
            	intent.putExtra("duplicate",false);
            	intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            	this.sendBroadcast(intent);
            break;
            default:
            break;
        }
	    return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
        if (MyApp.debug) Log.e("ListTaskPage", "onActivityResult"+requestCode+"/"+resultCode+"/");
	}
	
    /*
     * Callback used to populate dialog when created
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
       if (MyApp.debug) Log.e("ListTaskPage", "onCreateDialog");

    	 AlertDialog dialog;
        LayoutInflater factory = LayoutInflater.from(this);
        
        // Runs once per id, and the built dialog is reused afterwards. Field references such as
        // newListNameField stay tied to that instance, so values for each showing are set in
        // onPrepareDialog.
        switch (id) {
        case 103: //create list
        	
        	View dialogView = factory.inflate(R.layout.diag_et1, null);
        	newListNameField = (EditText)dialogView.findViewById(R.id.et_01);
	        
			dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.share_m_task_new_list)
		    .setView(dialogView)
		    .setPositiveButton(R.string.share_save, new HeaderCreateListener(this))
		    .setNegativeButton(R.string.share_cancel, null)
			.create();
			
       	break;
       	
        case 104: //rename list
        	
        	View dialog2View = factory.inflate(R.layout.diag_et1, null);
        	renameListField = (EditText)dialog2View.findViewById(R.id.et_01);
	        
			dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.share_m_task_rename_list)
		    .setView(dialog2View)
		    .setPositiveButton(R.string.share_save, new HeaderRenameListener(this))
		    .setNegativeButton(R.string.share_cancel, null)
			.create();
			
       	break;
       	
        case 105: //confirm delete
        	dialog = new AlertDialog.Builder(this)
		    .setTitle(R.string.share_delete)
		    .setMessage(R.string.share_m_task_delete_list_msg)
		    .setPositiveButton(R.string.share_ok, new HeaderDeleteListener(this))
		    .setNegativeButton(R.string.share_cancel, null)
			.create();
       	break;

        case 113: //detail level
        	dialog = new AlertDialog.Builder(this)
        	.setTitle(R.string.share_display_option)
            .setSingleChoiceItems(R.array.shr_m_expn_label_disp_option, expnDetailLevel, new DetailLevelListener2(this))
            .setNegativeButton(R.string.share_close, null)
        	.create();
        	break;
        	
        case 112: //sort order
        	dialog = new AlertDialog.Builder(this)
        	.setTitle(R.string.share_sort_option)
            .setSingleChoiceItems(R.array.shr_m_expn_label_sort_order, expnSortOrder, new SortOrderListener2(this))
            .setNegativeButton(R.string.share_close, null)
        	.create();
        	break;
        	
        case 109: //due date
        	// The fixed start date is replaced from selectedDate in onPrepareDialog before every
        	// show.
        	dialog = new DatePickerDialog(this, new HeaderDateSetListener(this), 1999, Calendar.MARCH, 28);        	
       	break;
       	
        case 110: //due time
        	// A timeFormat of 0 gives a 12-hour picker, and any other value gives 24-hour.
        	dialog = new TimePickerDialog(this, new HeaderTimeSetListener(this), 11, 59, (timeFormat==0) ? false : true);
       	break;
       	
       	case 114: // export options
       		dialog = new AlertDialog.Builder(this)
        	.setTitle(R.string.share_send)
            .setItems(R.array.shr_m_task_send_option, new ExportOptionListener(this))
            .setNegativeButton(R.string.share_close, null)
        	.create();
        	break;
        	
		case DIAGID_EXP1_LOGIN: //export login
		    View view = factory.inflate(R.layout.shr_dia_google_login, null);
		    
		    userIdField = (EditText) view.findViewById(R.id.dia_et_userid);
		    passwordField = (EditText) view.findViewById(R.id.dia_et_password);
		    
			dialog = new AlertDialog.Builder(this)
		    .setTitle("Google docs")
		    .setView(view)
		    .setPositiveButton(R.string.share_save, new GoogleLoginSaveListener(this))
		    .setNegativeButton(R.string.share_cancel, null)
			.create();
		    
			break;
        default:
        	// Unknown ids return null, so no dialog is created for them.
        	dialog = null;
        	break;
        }
        return dialog;
    }

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
       if (MyApp.debug) Log.e("ListTaskPage", "onPrepareDialog");

		Calendar c = Calendar.getInstance();
		switch (id) {
		case 103:	//create list
			// The new-list field is cleared each time, while the rename field starts from the
			// current header name.
			newListNameField.setText("");
			break;
		case 104:	//rename list
			renameListField.setText(headerName);
			break;
		case 109:	//date
			// selectedDate is split into year, month and day; month is 0-based in both Calendar
			// and DatePickerDialog.
			c.setTimeInMillis(selectedDate);
			((DatePickerDialog)dialog).updateDate(c.get(Calendar.YEAR),
					c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));
			break;
		case 110:	//time
			c.setTimeInMillis(selectedDate);
			((TimePickerDialog)dialog).updateTime( c.get(Calendar.HOUR_OF_DAY),
					c.get(Calendar.MINUTE));
			break;
		case DIAGID_EXP1_LOGIN:	//export login
			// The fields show the stored login each time the dialog opens.
			userIdField.setText(googleUser);
			passwordField.setText(googlePass);
			break;
		default:
			break;
		}
	}
	
    /*
     * Display onscreen 'no data' message if no items in list
     */
    public final void updateEmptyView() {
    	// listCursor must already exist, so this may only run after reloadList has queried.
    	if (listCursor.getCount() > 0) {
    		noDataText.setVisibility(View.GONE);
    	} else {
    		noDataText.setVisibility(View.VISIBLE);
    	}
    }

	/**
	 * Option 0 gives mode 1 with format 3, option 1 gives mode 1 with format 1, and option 2 gives
	 * mode 2 with format 1. Any other value keeps the previous mode and format.
	 */
	public final void startExport(int e) {
		switch (e) {
			case 0:
				exportMode = 1;
				exportFormat = 3;
				break;
			case 1:
				exportMode = 1;
				exportFormat = 1;
				break;

			case 2:
				exportMode = 2;
				exportFormat = 1;
				break;
			default:
				break;
		}
		// mode 2 needs stored login data
		if (exportMode==2 && (googleUser.length()<=0 || googlePass.length()<=0)) {
			Toast.makeText(this, R.string.share_m_exp1_userid_required, Toast.LENGTH_LONG).show();
			showDialog(DIAGID_EXP1_LOGIN);
		} else {
			// The progress dialog is indeterminate and cancelable, and it is kept in
			// progressDialog so onDestroy can dismiss it.
			progressDialog = ProgressDialog.show(this,
			    null, 
			    getString(R.string.share_exporting),
			    true, true);
			// The export runs off the UI thread, and the thread is given this activity so it can
			// read the export fields.
			Thread t = new SdcardExportThread(this);
			t.start();
		}
	}
	
    /** Shows the progress dialog and starts the export thread */
    final public void startGoogleExport() {
    	progressDialog = ProgressDialog.show(this,
    	    null, 
    	    getString(R.string.share_exporting),
    	    true, true);
		 
    	// Unlike startExport, this does no login check and starts a different thread class.
    	Thread t = new EmailExportThread(this);
		t.start(); //start thread
    }
}
