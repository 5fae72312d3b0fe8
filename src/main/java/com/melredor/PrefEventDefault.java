package com.melredor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Edits the defaults "attendance", "completion" and "default_date_type". Save and cancel are
 * handled by listeners bound in onCreate.
 */
public class PrefEventDefault extends Activity
{
    private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    
    CheckBox attendCheck;
    CheckBox completeCheck;
    Button dateButton;
    private Button saveButton;
    private Button cancelButton;
    
    int defaultDateType;
    boolean attendance;
    boolean completion;
    
    /**
     * Two labels. The stored "default_date_type" indexes this array, so it must be 0 or 1. Any
     * other value throws ArrayIndexOutOfBoundsException in onResume.
     */
    String[] itemLabels;
    
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        getIntent().getExtras();
        
        itemLabels = new String[] {this.getString(R.string.prefeventdefault_item3_1),
            this.getString(R.string.prefeventdefault_item3_2)} ;

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        
        setContentView(R.layout.pref_event_default);
        
        attendCheck = (CheckBox) this.findViewById(R.id.cb_attend);
        completeCheck = (CheckBox) this.findViewById(R.id.cb_complete);
        dateButton = (Button) this.findViewById(R.id.bt_date);
        saveButton = (Button) this.findViewById(R.id.inc202_bt_01);
        cancelButton = (Button) this.findViewById(R.id.inc202_bt_02);
        ImageView iv = (ImageView) this.findViewById(R.id.inc001_iv_01);
        TextView tv = (TextView) this.findViewById(R.id.inc001_tv_01);
        // The shared bar's third button is hidden, so only save and cancel are shown.
        findViewById(R.id.inc202_bt_03).setVisibility(android.view.View.GONE);
        
        iv.setImageResource(R.drawable.ic_menu_info_details);
        tv.setText(R.string.prefeventdefault_title);
        saveButton.setText(R.string.share_save);
        cancelButton.setText(R.string.share_cancel);
        dateButton.setOnClickListener(new PrefEventDefaultDialogListener(this));
        saveButton.setOnClickListener(new PrefEventDefaultSaveListener(this));
        cancelButton.setOnClickListener(new PrefEventDefaultCancelListener(this));
    }
    
    protected void onResume() {
        // Widgets are reset from the stored values on every resume. Unsaved changes do not survive
        // leaving the screen.
        attendance = prefs.getBoolean("attendance", false);
        completion = prefs.getBoolean("completion", false);
        // When nothing is stored yet, 1 selects the second label.
        defaultDateType = prefs.getInt("default_date_type", 1);
        
        attendCheck.setChecked(attendance);
        completeCheck.setChecked(completion);
        dateButton.setText(itemLabels[defaultDateType]);
        
        super.onResume();
    }
    
    protected void onPause() {
        // Drops the cached date type dialog, so onCreateDialog builds it again on the next show.
        removeDialog(0);
        super.onPause();
    }

    protected void onDestroy() {
        super.onDestroy();
    }
    
    /** Save current instance state*/
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
    /** Restore sub-class state, configuration changes */
    public void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);
    }
    
    /**Called by the system when the device configuration changes (for phone with screen rotation).
      Override this method to handle configuration changes that you handle yourself (for example, to
      keep the layout from changing orientation when text entry causes the hard keyboard to be exposed).*/
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /********************************************************************************************
    ** Menu Support
    ********************************************************************************************/
    /**Initialize the contents of the Activity's standard options menu. You should place your menu items in menu, which is the
      Menu passed into this method. You should also be sure to call through to the super class.
      While this method is called only once, you can add, change, or react fo the Menu items as long as the menu remains open.*/
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }
    
    /**Prepare menu items for display. This is called every time the menu is opened to prepare menu
      items for display. This can be used to remove and add menu items.*/
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }
    
    /**Called when a menu item is selected. Return true to consume this.*/
    public boolean onOptionsItemSelected(MenuItem item)  {
        return true;
    }

    /********************************************************************************************
    ** Dialog Support
    *********************************************************************************************/
    
    /**
    ** Callback void onCreateDialog(int id)
    ** Prepare a dialog to be displayed
    */
    protected Dialog onCreateDialog(int id)
    {
        // Only id 0 is built here. Any other id returns null.
        Dialog dialog = null;
        switch (id)
        {
            case 0:
                AlertDialog adialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.prefeventdefault_item3_dia_title)
                    .setItems(itemLabels, new PrefEventDefaultDateTypeListener(this))
                    .create();
                dialog = adialog;
                break;
            default:
                //Do nothing;
        }
        return dialog;
    }

    /**
    ** Callback void onPrepareDialog(...)
    ** Prepares a previously created dialog
    */
    protected void onPrepareDialog(final int id, final Dialog dialog)
    {
        switch (id)
        {
            case 0:
                break;
        }
    }
}
