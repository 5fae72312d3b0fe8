/*
 * Guides the user through choosing a Google spreadsheet and worksheet in steps tracked by stage: 0
 * before sign-in, 1 listing spreadsheets, 2 listing worksheets. The sign-in dialog is prefilled
 * from saved preferences. Each load method shows a cancelable progress dialog and starts a worker
 * thread bound to this activity. refreshList and refreshEmptyView redraw the list and empty
 * message from the SpreadsheetImporter's spreadsheets and worksheets for the current stage. Back
 * moves from stage 2 to 1 and from 1 to 0, and leaves the activity only at stage 0.
 */
package com.melredor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.mod.csvimport.SpreadsheetImporter;
import com.share.mod.googleapi.DocEntryAdapter;
import com.share.mod.googleapi.SpreadsheetEntryAdapter;

public class ListImportGDocs1 extends Activity{

	private ListView listView;
	private TextView currentDirView;
	private TextView emptyView;
	private Button closeButton;
	private Button helpButton;
	private Button signInButton;

	private ProgressBar progressBar;

    private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    
    SpreadsheetImporter source;
    
    ProgressDialog progressDialog;
    
    /**
     * refreshList and refreshEmptyView act on 0, 1 and 2. onBackPressed treats any value other
     * than 0 or 1 like 2 and moves to stage 1.
     */
    int stage;

    EditText userIdField;
    EditText passwordField;
    
    String userId;
    String password;
    
    int spreadsheetPosition;
    int worksheetPosition;
    
    /**
     * Created with the activity instance, so it exists before any worker thread starts.
     */
    final Handler handler = new GDocsHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        getIntent().getExtras();
		
		//***** preferences *****
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();

		//***** create data *****
		source = new SpreadsheetImporter();

        setContentView(R.layout.mod_import_pref_main);

        //***** view elements *****
        final ImageView buttonImageView = (ImageView) findViewById(R.id.inc001_iv_01);
        final TextView headerTextView = (TextView) findViewById(R.id.inc001_tv_01);
		progressBar = (ProgressBar)findViewById(R.id.pb_01);
        currentDirView = (TextView)findViewById(R.id.tv_currDir);
        emptyView = (TextView)findViewById(R.id.tv_nodata);
        listView = (ListView)findViewById(R.id.lv_01);
        helpButton = (Button)findViewById(R.id.inc202_bt_01);
        signInButton = (Button)findViewById(R.id.inc202_bt_02);
        closeButton = (Button)findViewById(R.id.inc202_bt_03);
        
        buttonImageView.setImageResource(R.drawable.ic_menu_upload);
        headerTextView.setText(R.string.share_m_imp_main_googlespreadsheet_title);
        // These views start hidden. Only the empty-view message shows at stage 0.
        progressBar.setVisibility(View.GONE);
        currentDirView.setVisibility(View.GONE);
        
        helpButton.setText(R.string.share_help);
        signInButton.setText(R.string.share_sign_in);
        closeButton.setText(R.string.share_close);
        
        listView.setOnItemClickListener(new ListImportItemClickListener(this));
        helpButton.setOnClickListener(new HelpClickListener(this));
        signInButton.setOnClickListener(new ShowDialogClickListener(this));
        closeButton.setOnClickListener(new FinishClickListener2(this));
        
        //***** initial stage *****
        stage = 0;
        refreshEmptyView();
	}
		
    @Override
    protected void onResume(){
        super.onResume();
    }
    
    @Override
    protected void onPause(){
    	super.onPause();
    }
    
    @Override
    protected void onDestroy(){
    	if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    	super.onDestroy();
    }
    
    @Override
    public void onBackPressed(){
        if(MyApp.debug) Log.e("ListImportGDocs1", "onBackPressed");

    	// Each back press moves one stage back, redrawing the list and empty view, instead of
    	// closing the activity.
    	if(stage == 0)
    		super.onBackPressed();
    	else if (stage == 1){
    		stage = 0;
    		refreshList();
    		refreshEmptyView();
    	}else{
    		stage = 1;
    		refreshList();
    		refreshEmptyView();
    	}
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
    	super.onSaveInstanceState(outState);
    }
    
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState){
		super.onRestoreInstanceState(savedInstanceState);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig){
    	super.onConfigurationChanged(newConfig);
    }

    /**
     * Each load call replaces the progressDialog field, so onDestroy can dismiss only the most
     * recent one.
     */
    public final void authenticate(){
    	progressDialog = ProgressDialog.show(this, null, getString(R.string.share_authenticating), true, true);
    	new UploadThread(this).start();
    }

	public final void loadSpreadsheets(){
		progressDialog = ProgressDialog.show(this, null, getString(R.string.share_loading), true, true);
    	new RefreshThread2(this).start();
	}
	
	public final void loadWorksheets(){
    	progressDialog = ProgressDialog.show(this, null, getString(R.string.share_loading), true, true);
    	new SelectSheetThread(this).start();
	}
	
	public final void loadWorksheetRows(){
    	progressDialog = ProgressDialog.show(this, null, getString(R.string.share_loading), true, true);
    	new SelectWorksheetThread(this).start();
	}
	
    @Override
    protected Dialog onCreateDialog(int id){
    	final Dialog diag;
    	switch(id){
	    	case 0:{
		        final LayoutInflater inflater = LayoutInflater.from(this);
		        final View textEntryView = inflater.inflate(R.layout.shr_dia_google_login, null);
		        userIdField = (EditText)textEntryView.findViewById(R.id.dia_et_userid);
		        passwordField = (EditText)textEntryView.findViewById(R.id.dia_et_password);
		    	
		    	diag = new AlertDialog.Builder(this)
		         .setTitle("Google docs")
		         .setView(textEntryView)
		         .setPositiveButton(R.string.share_sign_in, 
		                 new GDocsSignInClickListener(this))
		         .setNegativeButton(R.string.share_cancel, null)
		         .create();
	         }break;
    		default: 
    		 diag = null;
    	}
         
        return diag;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog){
    	switch(id){
	    	case 0:
	            // Prefills from saved preferences, or empty strings when none are stored. Because
	            // this runs on every show, newly saved values appear the next time.
	            userId = prefs.getString("google_user", "");
	            password = prefs.getString("google_pass", "");
	            
	            userIdField.setText(userId);
	            passwordField.setText(password);

			break;
		}
	}

    /**
     * Stage 0 hides the list but keeps its layout space. Stages 1 and 2 build a new adapter over
     * the source's current list each time.
     */
    public final void refreshList(){
    	switch(stage){
    	case 0:
    		listView.setVisibility(View.INVISIBLE);
    		break;
    	case 1:
    		listView.setVisibility(View.VISIBLE);
    		final DocEntryAdapter docAdapter = new DocEntryAdapter(this, source.spreadsheets);
    		listView.setAdapter(docAdapter);
    		break;
    	case 2:
    		listView.setVisibility(View.VISIBLE);
    		final SpreadsheetEntryAdapter sheetAdapter = new SpreadsheetEntryAdapter(this, source.worksheets);
    		listView.setAdapter(sheetAdapter);
    		break;
    	}
    }

    /**
     * At stages 1 and 2 the message appears only when the matching list is empty. Stage 0 always
     * shows the start message.
     */
    public final void refreshEmptyView(){
    	switch(stage){
    	case 0:
    		emptyView.setVisibility(View.VISIBLE);
    		emptyView.setText(R.string.share_m_imp_main_g_start);
    		break;
    	case 1:
    		if(source.spreadsheets.size() == 0){
    			emptyView.setVisibility(View.VISIBLE);
    			emptyView.setText(R.string.share_m_imp_main_g_no_spreadsheet);
    		}else{
    			emptyView.setVisibility(View.GONE);
    		}
    		break;
    	case 2:
    		if(source.worksheets.size() == 0){
    			emptyView.setVisibility(View.VISIBLE);
    			emptyView.setText(R.string.share_m_imp_main_g_no_worksheet);
    		}else{
    			emptyView.setVisibility(View.GONE);
    		}
    		break;
    	}
    }
}
