package com.melredor;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.britenex.melredor.data.MyApp;
import com.britenex.share.mod.file.FileBrowser;
import com.britenex.share.mod.file.FileListAdapter;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lets the user browse storage for csv files, starting at MyApp.externalStorageRoot.
 */
public class ListImportFile1 extends Activity {
    private LinearLayout buttonBar;
    private Button helpButton;
    private Button closeButton;
    private Button hiddenButton;

    // Main popup
    private TextView currentDirView;
    ProgressBar progressBar;
    private ListView fileListView;
    private TextView emptyView;

    String currentPath;

    FileBrowser fileBrowser;

    int pendingRequest;

    final Handler messageHandler = new ImportFile1Handler(this);
    
    private final ExecutorService loadExecutor = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	
	// Retrieve argument
	Bundle extras = getIntent().getExtras();
	// Browsing always starts at the app root, whatever extras the intent carries.
	currentPath = MyApp.externalStorageRoot;
	
	fileBrowser = new FileBrowser(this, "csv", (byte) 0); //csv

	setContentView(R.layout.mod_import_pref_main);

	// title
	ImageView imageView1 = (ImageView) findViewById(R.id.inc001_iv_01);
	TextView titleTextView1 = (TextView) findViewById(R.id.inc001_tv_01);

	// progress	
	progressBar = (ProgressBar) findViewById(R.id.pb_01);	
	
	// main
	currentDirView = (TextView) findViewById(R.id.tv_currDir);
	emptyView = (TextView) findViewById(R.id.tv_nodata);
	fileListView = (ListView) findViewById(R.id.lv_01);

	// buttons
	buttonBar = (LinearLayout) findViewById(R.id.ll_save_cancel);
	helpButton = (Button) findViewById(R.id.inc202_bt_01);
	closeButton = (Button) findViewById(R.id.inc202_bt_02);
	hiddenButton = (Button) findViewById(R.id.inc202_bt_03);

	//header
	imageView1.setImageResource(R.drawable.ic_menu_upload);
	titleTextView1.setText(R.string.share_m_imp_main_file_csv_title);


	/* main */
	emptyView.setText(R.string.share_m_imp_main_f_no_file);
	fileListView.setFastScrollEnabled(true);
	
	// buttons
	helpButton.setText(R.string.share_help);
	closeButton.setText(R.string.share_close);
	hiddenButton.setVisibility(View.GONE);

	//Buttons
	fileListView.setOnItemClickListener(new ImportFile1ItemClickListener(this));
	helpButton.setOnClickListener(new ImportFile1HelpClickListener(this));
	closeButton.setOnClickListener(new FinishClickListener(this));

    }


    @Override
    protected void onResume() {
	// Reloads the listing on every resume, so file changes made meanwhile show up.
	showCurrentDirectory();
	super.onResume();

    }

    @Override
    protected void onPause() {
	super.onPause();
    }

    @Override
    protected void onDestroy() {
	loadExecutor.shutdown();
	super.onDestroy();
    }


    /**
     * Go back to parent if applicable on back key
     */
    @Override
    public void onBackPressed() {
	if (MyApp.debug == true) Log.e("ListImportFile1", "onBackPressed");

	// Back leaves the screen only at exactly MyApp.externalStorageRoot. In any other directory it moves up one
	// level and reloads instead.
	if (currentPath.equals(MyApp.externalStorageRoot)) {
	    super.onBackPressed();
	} else {
	    File file = new File(currentPath);
	    String directoryString = file.getParent();	
	    currentPath = directoryString;	// get parent here
	    showCurrentDirectory();
	}
    }


    /*
     * Memory management / View state
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
	super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
    }


    /**
     * Load adapter
     */
    public final void showFileList() {
	FileListAdapter adapter = new FileListAdapter(this, fileBrowser.entries);
	fileListView.setAdapter(adapter);
	// The empty view appears when the browser has no entries, including when entries is null.
	if (fileBrowser.entries == null || fileBrowser.entries.size() == 0) emptyView.setVisibility(View.VISIBLE); else  emptyView.setVisibility(View.GONE);
    }


    @Override
    protected Dialog onCreateDialog(int id) {
	// This screen defines no dialogs, so every id returns null.
	return null;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
    }



    /**
     * Shows current directory contents
     */
    public final void showCurrentDirectory() {	
	// The listing is loaded on a single background worker, one load after another in request order.
	// The progress bar is shown first so it is visible while that runs.
	currentDirView.setText(currentPath);

	// background options
	progressBar.setVisibility(View.VISIBLE);

	LoadFilesThread thread = new LoadFilesThread(this);
	loadExecutor.execute(thread);
    }



}
