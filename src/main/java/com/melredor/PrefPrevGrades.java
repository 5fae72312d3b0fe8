/*
 * Activity that lists prior-course grade records, the type-7 records queried through DBAdapter and
 * sorted case-insensitively by ztxt1, in a ListView with an empty-state text. The database is
 * opened in onCreate and stays open with the list cursor until onDestroy closes both. The add
 * button, item clicks and the item context menu go to listener classes; context item 0 opens
 * dialog 102 to enter a title, unit and grade, and item 1 opens dialog 103 to confirm deletion.
 * onPrepareDialog uses selectedRowId and selectedPosition to choose between blank fields and the
 * values of the selected cursor row.
 */
package com.melredor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.britenex.melredor.adapter.PrevGradesDetailAdapter;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.MyApp;
import com.britenex.share.util.ReportFormat;

public class PrefPrevGrades extends Activity
{
    private SharedPreferences.Editor prefsEditor;
    /**
     * Opened in onCreate before the query and closed in onDestroy after the cursor.
     */
    DBAdapter gradeDb;
	private SharedPreferences prefs;

	// preference values
	private int sortOption;
	private boolean gradeSystemDisabled;    // grade system off/on


	// views
    private ListView gradeList;
    private TextView emptyView;

    // special views
    private Button addButton;


    // cursors
    Cursor gradesCursor;

    // dialogs
    EditText titleInput;
    EditText unitInput;
    EditText gradeInput;

    // temporary storage
    long selectedRowId;
    int selectedPosition;




    // lifecycle ---------------------------------------------------------------------------------


    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (MyApp.debug) Log.e("ListTodo", "onCreate");
        getIntent().getExtras();

        // initialize data
        gradeDb = new DBAdapter(this);

        // load preferences
    	prefs = PreferenceManager.getDefaultSharedPreferences(this);
    	prefsEditor = prefs.edit();


    	setContentView(R.layout.pref_prev_grades);

    	// top info module
    	final ImageView iconView = (ImageView) findViewById(R.id.inc001_iv_01);
    	final TextView headerView = (TextView) findViewById(R.id.inc001_tv_01);

    	gradeList = (ListView) findViewById(R.id.lv_01);
        emptyView = (TextView) findViewById(R.id.tv_nodata);

        // add button module
    	addButton = (Button) findViewById(R.id.inc202_bt_01);
    	final TextView helpView = (TextView) findViewById(R.id.inc202_tv_01);


    	// set texts
    	iconView.setImageResource(R.drawable.ic_menu_grade);
    	headerView.setText("Prior course grades");

    	helpView.setText("If you have completed some semesters before using Class Buddy, please enter the grades from your previous courses here. The provided information will be used for the Cum.GPA calculation.");

    	addButton.setText(R.string.share_new);
    	addButton.setOnClickListener(new PrefPrevGradesResetListener(this));

        gradeList.setOnItemClickListener(new GradeItemClickListener2(this));
        gradeList.setOnCreateContextMenuListener(new GradeContextMenuListener2(this));

        // The database must be open before the query below runs.
        gradeDb.open();

        // load preferences
        loadPreferences();


        // load initial values
        String[] columnsWanted = DBAdapter.typedNoteColumns;
        // Sorts by the ztxt1 column, ignoring letter case.
        gradesCursor = gradeDb.queryType7Records(columnsWanted, "ztxt1 COLLATE NOCASE");


        // Needs gradesCursor, so it must follow the query; it runs only here, once at creation.
        updateEmptyView();

        // create list
        PrevGradesDetailAdapter gradeListAdapter = new PrevGradesDetailAdapter(this, gradesCursor);
        gradeList.setAdapter(gradeListAdapter);
    }


    @Override
    protected void onResume()
    {
        if (MyApp.debug) Log.e("ListTodo", "onResume");
        // load preferences
        loadPreferences();

        super.onResume();
    }


    @Override
    protected void onPause()
    {
        if (MyApp.debug) Log.e("ListTodo", "onPause");
        super.onPause();
    }


    @Override
    protected void onDestroy()
    {
        if (MyApp.debug) Log.e("ListTodo", "onDestroy");
        // The cursor is closed before the database it came from.
        if (gradesCursor != null) gradesCursor.close();
        gradeDb.close();
        super.onDestroy();
    }





    private void loadPreferences()
    {
    	gradeSystemDisabled = prefs.getBoolean("grade_system_disable", false);
    	sortOption = prefs.getInt("listgrade_sort_option1", 0);

    }




// options menu ------------------------------------------------------------------------------------


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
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
            default: return true;
        }
    }



    // create option menu for list items
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {

        // Item 0 opens the edit dialog and item 1 the delete confirmation; any other id is still
        // reported as handled.
        switch (item.getItemId())
        {
        	case (0):
        		showDialog(102);
                return true;

            case (1):     // delete
        		showDialog(103);
                return true;

            default: return true;
        }
    }



// dialogs -----------------------------------------------------------------------

    @Override
    protected Dialog onCreateDialog(int id)
    {
        if (MyApp.debug) Log.e("ListTodo", "onCreateDialog");
        Dialog dialog = null;

        switch(id)
        {
            // Built once; its inputs are kept in fields so onPrepareDialog can refill them on
            // every showing.
            case 102:
            {
                final LayoutInflater inflater = LayoutInflater.from(this);
                final View infoView = inflater.inflate(R.layout.dia_unit_grade, null);

                titleInput = (EditText) infoView.findViewById(R.id.et_title);
                unitInput = (EditText) infoView.findViewById(R.id.et_unit);
                gradeInput = (EditText) infoView.findViewById(R.id.et_grade);

                dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.listgrade_grade_unit)

                    .setView(infoView)
                    .setNegativeButton(R.string.share_cancel, null)

                    .setPositiveButton(R.string.share_save, new GradeSaveListener(this))
                    .create();
                break;
            }


            case 103:
            {
                dialog = new AlertDialog.Builder(this)

                    .setTitle(R.string.share_delete)
                    .setMessage(R.string.common_really_delete)
 
                    .setPositiveButton(R.string.share_ok, new GradeDeleteListener(this))
                    .setNegativeButton(R.string.share_cancel, null)

                    .create();
                break;
            }


            default:
                dialog = null;
        }

        return dialog;
    }


	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
        if (MyApp.debug) Log.e("ListTodo", "onPrepareDialog");
		switch (id)
		{
			case (102):
            {
                // load textfield values
                if (selectedRowId < 0)       // create new
                {
                    titleInput.setText("");
                    unitInput.setText("");
                    gradeInput.setText("");
                }
                
                else        // edit existing
                {
                    // Column indexes 1 to 3 follow the order of DBAdapter.typedNoteColumns and
                    // must change with it.
                    gradesCursor.moveToPosition(selectedPosition);

                    String title = gradesCursor.getString(1);
                    int unit = gradesCursor.getInt(2);
                    String grade = gradesCursor.getString(3);

                    // The unit is stored as an integer and converted here; a converted value of 0
                    // leaves the field empty instead of showing zero.
                    float unit2 = ReportFormat.fromCentsFloat(unit);
                    String unit3 = (unit2 != 0) ? MyApp.shortFormat.format(unit2) : "";

                    titleInput.setText(title);
                    unitInput.setText(unit3);
                    gradeInput.setText(grade);
                }
                break;
            }
				
			default: break;
		}
	}




// content -----------------------------------------------------------------------


    public final void updateEmptyView()
    {
        // Zero rows shows the empty-state text; one or more rows hides it entirely.
        if (gradesCursor.getCount() > 0)
        {
            emptyView.setVisibility(View.GONE);
        }

        else
        {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


//+++++++++++++++++++++++++++++++++++++++++++++++++++
}
