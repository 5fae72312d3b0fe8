/*
 * Shows the expense items of one list, with the list name in the header and a total plus item
 * count in the label bar, and offers menus and dialogs to add, edit, move, date, delete and
 * bulk-reset items. onCreate reads the list's record id from the intent, opens the database and
 * then loads preferences, the header record, the sorted item cursor and the total, in that order.
 * Each dialog is built by numeric id in onCreateDialog and refilled in onPrepareDialog from fields
 * such as updateName, updateAmount, pickedMillis and pendingAction. Separate listener classes
 * receive this activity as owner, read and write those package-private fields and call back into
 * loadHeader, loadItems or updateTotal. The item cursor, the header cursor and the database
 * connection stay open until onDestroy.
 */
package com.britenex.melredor.mod.expn;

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
import com.britenex.melredor.mod.task.TaskDataManager;
import com.britenex.share.mod.theme.ThemePresets;
import com.britenex.share.util.ReportFormat;

import java.util.Calendar;

public class ListExpnItem extends Activity {

	DBAdapter dataManager; //db connection & summary methods
	ExpenseHeaderWriter expnManager; // expense data transformations

	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	public Calendar calendar = Calendar.getInstance();

	/**
	 * themeIndex indexes the ThemePresets arrays; sortOrder indexes the list sort orders used by
	 * the move dialog; itemSortOrder indexes ExpenseHeaderWriter.itemSortOrders.
	 */
	private int themeIndex, timeFormat, sortOrder;
	int itemSortOrder, detailLevel;

	/**
	 * Stays -1 only when the starting intent has no extras. onCreate copies it into listId, which
	 * is the id all queries here use.
	 */
	private long headerId = -1;
	/**
	 * resetTimeMillis is filled by the reset-time listeners before dialog 999 is shown; when
	 * pickedMillis is above zero, onPrepareDialog uses it to seed the record date and time
	 * pickers.
	 */
	long resetTimeMillis, itemMillis, pickedMillis;
	String headerName = "", updateName;
	/**
	 * Holds the menu id of the pending bulk reset (23 for amounts, 24 for dates), so
	 * onPrepareDialog can title the shared confirmation dialog 999.
	 */
	int pendingAction = -1;

	int selectedPosition;
	long selectedItemId;
	/**
	 * A value of 0 makes the update dialog show an empty amount field instead of "0.0".
	 */
	double updateAmount;
	long listId;

	private LinearLayout rootLayout, contentLayout;
	private TextView headerView, labelView, emptyView;
	EditText newTaskInput, amountInput;
	EditText newExpenseNameInput, newExpenseAmountInput;
	EditText updateNameInput, updateAmountInput;
	EditText renameInput, resetAmountInput;
	private ImageView addButton;
	private ListView listView;

	/**
	 * headerCursor first holds the current list's own record and is later replaced by the cursor
	 * of move-target lists in dialog 108.
	 */
	Cursor headerCursor, itemCursor;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (MyApp.debug) Log.e("ListExpenseItem", "onCreate");

		//read passed values
		Bundle extras = getIntent().getExtras();
		if (extras!=null)
		{
			// Bundle.getLong returns 0 when the key is missing, so extras without this key give
			// list id 0, not -1.
			headerId=extras.getLong("mSelectedHeaderId");
		}

		//open dbAdapter
		dataManager = new DBAdapter(this);
		expnManager = new ExpenseHeaderWriter(this, dataManager);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor=prefs.edit();

		//theme
		themeIndex = prefs.getInt("theme", 15);
		// The theme is set before the layout is inflated so that the views pick it up; the default
		// index 15 applies when no theme was saved.
		setTheme(ThemePresets.baseIds[themeIndex]);

		//set layout
		setContentView(R.layout.mod_expn_list_item);

		rootLayout = (LinearLayout) findViewById(R.id.ll_00);
		contentLayout = (LinearLayout) findViewById(R.id.ll_01);
		headerView = (TextView) findViewById(R.id.inc003_tv_header);
		labelView = (TextView) findViewById(R.id.inc003_tv_label);
		newTaskInput = (EditText) findViewById(R.id.et_newtask);
		amountInput = (EditText) findViewById(R.id.et_amount);
		addButton = (ImageView) findViewById(R.id.iv_add);
		listView = (ListView) findViewById(R.id.lv_01);
		emptyView = (TextView) findViewById(R.id.tv_nodata);

		//set styles
		rootLayout.setBackgroundColor(ThemePresets.palettes[themeIndex][4]);
		contentLayout.setBackgroundResource(ThemePresets.iconDrawables[themeIndex]);
		headerView.setTextColor(ThemePresets.palettes[themeIndex][8]);
		labelView.setBackgroundColor(ThemePresets.palettes[themeIndex][2]);
		emptyView.setText(R.string.share_m_expn_nodata_item);
		newTaskInput.setHint(R.string.share_m_expn_new_expense);

		//create listeners
		headerView.requestFocus();
		addButton.setOnClickListener(new CreateItemClickListener(this));
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setOnCreateContextMenuListener(new ItemContextMenuListener(this));

		//connect
		dataManager.open();
		listId=headerId;
		// Preferences come first because loadItems reads itemSortOrder and detailLevel.
		loadPreferences();
		loadHeader();
		loadItems();

		// updateTotal walks itemCursor, so it only works after loadItems has set that cursor.
		updateTotal();
	}

	@Override
	protected void onResume()
	{
		if (MyApp.debug) Log.e("ListExpenseItem", "onResume");
		// Only the preference fields are refreshed here; the visible list keeps its old sort order
		// and detail level until loadItems runs again.
		loadPreferences();

		super.onResume();
	}

	@Override
	protected void onPause()
	{
		if (MyApp.debug) Log.e("ListExpenseItem", "onPause");

		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		if (MyApp.debug) Log.e("ListExpenseItem", "onDestroy");

		//clean up
		if (itemCursor != null) itemCursor.close();
		if (headerCursor != null) headerCursor.close();
		dataManager.close();

		super.onDestroy();
	}
	private void loadPreferences()
	{
		// The default is 1 (written as 0+1), so the second display option is preselected until one
		// is saved.
		detailLevel = prefs.getInt("expn_item_detail_level",0+1);
		timeFormat = prefs.getInt("format_time1",0);
		sortOrder = prefs.getInt("expn_sort_order",0);
		itemSortOrder = prefs.getInt("expn_item_sort_order",0);
	}

	@Override
	public Object onRetainNonConfigurationInstance()
	{
		if (MyApp.debug) Log.e("ListExpenseItem", "onRetainNonConfigurationInstance");

		// Nothing is carried over to the next instance on a configuration change.
		return null;
	}
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
		if (MyApp.debug) Log.e("ListExpenseItem", "onSaveInstanceState");
	}
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		if (MyApp.debug) Log.e("ListExpenseItem", "onRestoreInstanceState");
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		if (MyApp.debug) Log.e("ListExpenseItem", "onConfigurationChanged");

		// These three dialogs are dropped so that the next showDialog rebuilds them through
		// onCreateDialog for the new configuration, rather than reusing the old views.
		removeDialog(113);//new expense
		removeDialog(101);//Update name-amount record
		removeDialog(102);//Delete item
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		// The item ids given here (0, 11, 12, 21 to 24) are the values that onOptionsItemSelected
		// switches on; 10 and 20 only open submenus.
		SubMenu modMenu = menu.addSubMenu(0, 20, 0, R.string.share_m_expn_listmore).setIcon(R.drawable.ic_menu_list_edit);
		modMenu.add(1, 21, 0, R.string.share_m_task_rename_list);
		modMenu.add(1, 22, 0, R.string.share_m_task_delete_list);
		modMenu.add(1, 23, 0, R.string.share_m_expn_reset_amount);
		modMenu.add(1, 24, 0, R.string.share_m_expn_reset_date);
		menu.add(0, 0, 0, R.string.share_new_item).setIcon(R.drawable.ic_menu_add);
		SubMenu preferences = menu.addSubMenu(0, 10, 0, R.string.share_scr_settings).setIcon(R.drawable.ic_menu_scr_setting);
		preferences.add(1, 11, 0, R.string.share_display_option);
		preferences.add(1, 12, 0, R.string.share_sort_option);
		return true;
	}

	@Override 
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override 
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) 
		{
		case 11: showDialog(111); break; //prefs: display more/less details
		case 12: showDialog(112); break; //prefs: sort order
		// removeDialog before showDialog makes onCreateDialog build the rename dialog afresh; the
		// other ids reuse the cached dialog and rely on onPrepareDialog to refill it.
		case 21: removeDialog(104); showDialog(104); break; //rename list
		case 22: showDialog(105); break; //delete list
		case 23: showDialog(203); break; //reset all amount in this list
		case 24: showDialog(201); break; //reset all date in this list
		case 0: showDialog(113); break; //add new item
		}
		// Every selection is reported as handled, including ids that match no case.
		return true;
	}

	@Override 
	public boolean onContextItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
		case 100: showDialog(101); break; //update name-amount record
		// Move and date dialogs are rebuilt on every selection; the move dialog needs this so its
		// list cursor is queried again.
		case 101: removeDialog(108); showDialog(108); break; //move
		case 102: removeDialog(109); showDialog(109); break; //date
		case 103: removeDialog(102); showDialog(102); break; //dele
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);

		if (MyApp.debug) Log.e("ListExpenseItem","onActivityResult"+requestCode+"/"+resultCode+"/");
	}

	@Override
	protected Dialog onCreateDialog
	(int id)
	{
		if (MyApp.debug) Log.e("ListExpenseItem", "onCreateDialog");

		// Stays null for any id without a case, and returning null tells the platform no dialog
		// exists for that id.
		Dialog diag=null;
		LayoutInflater inflater;
		View layout;
		AlertDialog.Builder aDiag;
		DatePickerDialog dateDiag;
		TimePickerDialog timeDiag;

		//inflate the layout
		inflater = LayoutInflater.from(this);
		switch(id){
		case 113: //new expense
			// The new-item and update dialogs share one layout, with the name in et_01 and the
			// amount in et_02.
			layout= inflater.inflate(R.layout.mod_expn_diag_et1, null);
			newExpenseNameInput = (EditText)layout.findViewById(R.id.et_01);
			newExpenseAmountInput = (EditText)layout.findViewById(R.id.et_02);
			aDiag= new AlertDialog.Builder(this)
			.setTitle(R.string.share_m_expn_new_expense)
			.setView(layout)
			.setPositiveButton(R.string.share_save, new ItemCreateListener(this))
			.setNegativeButton(R.string.share_cancel, null);
			diag=aDiag.create();
			break;
		case 203: //reset all amounts in this list
			layout = inflater.inflate(R.layout.mod_expn_reset_et1, null);
			resetAmountInput = (EditText)layout.findViewById(R.id.et_01);
			aDiag= new AlertDialog.Builder(this)
			.setTitle(R.string.share_update)
			.setView(layout)
			.setPositiveButton(R.string.share_save, new ItemAmountPromptListener(this))
			.setNegativeButton(R.string.share_cancel, null);
			diag=aDiag.create();
			break;
		case 101: //Update name-amount record
			layout = inflater.inflate(R.layout.mod_expn_diag_et1, null);
			updateNameInput = (EditText)layout.findViewById(R.id.et_01);
			updateAmountInput = (EditText)layout.findViewById(R.id.et_02);
			aDiag= new AlertDialog.Builder(this)
			.setTitle(R.string.share_update)
			.setView(layout)
			.setPositiveButton(R.string.share_save, new ItemUpdateListener(this))
			.setNeutralButton(R.string.share_delete, new ItemShowCreatedDialogListener(this))
			.setNegativeButton(R.string.share_cancel, null);
			diag=aDiag.create();
			break;
		case 104: //rename list
			layout = inflater.inflate(R.layout.diag_et1, null);
			renameInput = (EditText)layout.findViewById(R.id.et_01);
			aDiag= new AlertDialog.Builder(this)
			.setTitle(R.string.share_m_task_rename_list)
			.setView(layout)
			.setPositiveButton(R.string.share_save, new RenameListListener(this))
			.setNegativeButton(R.string.share_cancel, null);
			diag=aDiag.create();
			break;
		case 105: //delete list
			aDiag= new AlertDialog.Builder(this)
			.setTitle(R.string.share_delete)
			.setMessage(R.string.share_m_task_delete_list_msg)
			.setPositiveButton(R.string.share_ok, new ItemDeleteSubitemsListener(this))
			.setNegativeButton(R.string.share_cancel, null);
			diag=aDiag.create();
			break;
		case 201: //reset all date in this list
			dateDiag= new DatePickerDialog
			(this, new DateSetListener(this), 1999,2,28);
			diag=dateDiag;
			dateDiag.setButton3(getString(R.string.share_delete), new ClearDateListener(this));
			dateDiag.setTitle(R.string.share_m_expn_reset_date);
			break;
		case 202: //reset all time in this list
			timeDiag= new TimePickerDialog
			(this, new ResetTimeSetListener(this), 11, 59, (timeFormat==1?true:false));
			diag=timeDiag;
			timeDiag.setButton3(getString(R.string.share_delete), new ResetTimeClearListener(this));
			timeDiag.setTitle(R.string.share_m_expn_reset_date);
			break;
		case 102: //delete item
			aDiag= new AlertDialog.Builder(this)
			.setTitle(R.string.share_delete)
			.setMessage(R.string.share_m_expn_delete_expense)
			.setPositiveButton(R.string.share_ok, new ItemDeleteListener(this))
			.setNegativeButton(R.string.share_cancel, null);
			diag=aDiag.create();
			break;
		// Title and message start as "??" and are replaced in onPrepareDialog according to
		// pendingAction before the dialog is shown.
		case 999: //AlertDialog used from other dialog listeners
			aDiag= new AlertDialog.Builder(this)
			.setTitle("??")
			.setMessage("??")
			.setPositiveButton(R.string.share_ok, new ItemBulkUpdateListener(this))
			.setNegativeButton(R.string.share_cancel, null);
			diag=aDiag.create();
			break;
		case 110: //set record TIME
			timeDiag= new TimePickerDialog
			(this, new TimeSetListener(this), 11, 59, (timeFormat==1?true:false));
			diag=timeDiag;
			timeDiag.setButton3(getString(R.string.share_delete), new ClearTimeListener(this));
			break;
		case 109: //set record DATE
			dateDiag= new DatePickerDialog
			(this, new ItemDateSetListener(this), 1999,2,28);
			diag=dateDiag;
			dateDiag.setButton3(getString(R.string.share_delete), new ItemClearDateListener(this));
			break;
		case 108: //MOVE item to other expense
			// The previous header cursor is closed before the field is pointed at a new one.
			// queryItems returns list records (type 5) other than listId, sorted by
			// TaskDataManager.headerSortOrders at the index read from expn_sort_order.
			if (headerCursor != null) headerCursor.close();
			//get a cursor for all expense list except current one
			headerCursor = expnManager.queryItems(
					DBAdapter.recordTimeColumns, listId, TaskDataManager.headerSortOrders[sortOrder]);
			//show items to user
			aDiag= new AlertDialog.Builder(this)
			.setTitle(R.string.share_m_task_move_item_to_other)
			.setCursor(headerCursor, new ItemMoveListener(this), "ztxt1");
			diag=aDiag.create();
			break;
		case 111: //disp opt: details
			aDiag= new AlertDialog.Builder(this)
			.setTitle(R.string.share_display_option)
			.setSingleChoiceItems(R.array.shr_m_expn_item_disp_option, detailLevel, new DetailLevelListener(this))
			.setNegativeButton(R.string.share_close, null);
			diag=aDiag.create();
			break;
		case 112: //disp opt: sort order
			aDiag= new AlertDialog.Builder(this)
			.setTitle(R.string.share_sort_option)
			.setSingleChoiceItems(R.array.shr_m_expn_item_sort_order, itemSortOrder, new SortOrderListener(this))
			.setNegativeButton(R.string.share_close, null);
			diag=aDiag.create();
			break;
		}

		return diag;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		if (MyApp.debug) Log.e("ListExpenseItem", "onPrepareDialog");

		Calendar cal=Calendar.getInstance();
		// Defaults to now; a positive pickedMillis sets the date and time shown by the record
		// pickers 109 and 110.
		if (pickedMillis>0) cal.setTimeInMillis(pickedMillis);

		switch(id)
		{
		case 113: //new expense
			newExpenseNameInput.setText("");
			newExpenseAmountInput.setText("");
			break;
		case 203: //reset all amounts
			resetAmountInput.setText("");
			break;
		case 102: //delete 1 expense
			break;
		case 101: //update name-amount record
			updateNameInput.setText(updateName);
			if (updateAmount==0) updateAmountInput.setText("");
			else updateAmountInput.setText(updateAmount+"");
			break;
		case 104: //rename list
			renameInput.setText(headerName);
			break;
		case 201:
			// The bulk-reset pickers 201 and 202 always open at the current time and ignore
			// pickedMillis.
			cal.setTimeInMillis(System.currentTimeMillis());
			((DatePickerDialog)dialog).updateDate(
					cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
			break;
		case 109: //set record DATE
			((DatePickerDialog)dialog).updateDate(
				cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
			break;
		case 110: //set record TIME
			((TimePickerDialog)dialog).updateTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
			break;
		case 202: //reset all time
			cal.setTimeInMillis(System.currentTimeMillis());
			((TimePickerDialog)dialog).updateTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
			break;
		case 999:
			// For pendingAction values other than 23 or 24, the dialog keeps whatever title and
			// message it last showed.
			if (pendingAction==24)
			{
				((AlertDialog)dialog).setTitle(R.string.share_m_expn_reset_date);
				String message = getString(R.string.share_m_expn_reset_msg);
				((AlertDialog)dialog).setMessage(message);
			}
			else if (pendingAction==23)
			{
				((AlertDialog)dialog).setTitle(R.string.share_m_expn_reset_amount);
				String message = getString(R.string.share_m_expn_reset_msg);
				((AlertDialog)dialog).setMessage(message);
			}
			break;
		}
	}

	public final void updateEmptyView()
	{
		// itemCursor has to be loaded first; this method does not query it.
		if (itemCursor.getCount() > 0)
		{
			emptyView.setVisibility(View.GONE);
		}
		else
		{
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	public final void loadHeader()
	{
		// The text projection puts the list name in column 1.
		headerCursor = dataManager.queryRecordById(DBAdapter.recordTextColumns, listId);

		if (headerCursor.moveToFirst())
		{
			headerName = headerCursor.getString(1);
			headerView.setText(headerName);
		}
		else
		{
			//request list does not exist
			Toast.makeText(this,R.string.share_m_task_requestedlist_notfound,Toast.LENGTH_LONG).show();
			// If the record for listId does not exist, the activity closes right after the toast
			// is shown.
			finish();
		}
	}
	public final void updateTotal()
	{
		int total=0;
		int amount;

		//get items total amount
		int back=itemCursor.getCount();
		for(int i=0;i<back;i++)
		{
			itemCursor.moveToPosition(i);
			amount=itemCursor.getInt(3);
			total+=amount; //add up (cent)
		}
		//show total (money)
		double totalMoney = ReportFormat.fromCentsInt(total);
		String sTotal=ReportFormat.formatMoney(MyApp.language, MyApp.currencySymbol+" ", totalMoney);
		labelView.setText(sTotal+" / "+back);
	}
	public final void loadItems()
	{
		// Items are read for listId and ordered by the item sort order chosen in preferences; the
		// cursor is then handed to the adapter together with the detail level.
		itemCursor = expnManager.queryItemsSorted(
			DBAdapter.recordRangeColumns, listId, "", ExpenseHeaderWriter.itemSortOrders[itemSortOrder]);
		updateEmptyView(); //show no data msg
		ExpnItemAdapter itemAdapter= new ExpnItemAdapter(this, itemCursor, detailLevel);
		listView.setAdapter(itemAdapter);
	}

}
