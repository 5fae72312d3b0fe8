/*
 * Activity that lets the user browse external storage and pick a file. Each resume and each
 * navigation step calls loadFolder, which shows the path and the progress bar and queues a
 * FileLoadThread on a single-thread executor. That task fills browser.entries, and
 * FilePickrHandler then calls updateList on the UI thread. A tap on a file stores its position in
 * selectedIndex and shows dialog 1; the dialog's text comes from describeEntry, and its OK button
 * returns the file through FileSelectListener. currentPath is the navigation state shared by the
 * load task, the click listener and the back key.
 */
package com.britenex.share.mod.file;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.britenex.share.IdRes;
import com.britenex.share.LayoutRes;
import com.britenex.share.ShareApp;
import com.britenex.share.StringRes;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ListFilePickr extends Activity
{
    private TextView pathText;
    private ListView listView;
    private TextView emptyView;
    private TextView infoText;
    
    /**
     * Package-visible so that FilePickrHandler can hide it when a load ends.
     */
    ProgressBar progressBar;
    
    FileBrowser browser;
    
    /**
     * The load task reads this when it runs, not when it is queued, so if it changes before a
     * queued task starts, that task lists the newer path.
     */
    String currentPath;
    
    /**
     * Set by FileItemClickListener before dialog 1 is shown. Both the dialog text and the OK
     * handler index browser.entries with it.
     */
    int selectedIndex;
    
    final Handler handler = new FilePickrHandler(this);
    
    /**
     * A single worker thread, so queued loads run one at a time in the order they were requested.
     */
    private final ExecutorService loadExecutor = Executors.newSingleThreadExecutor();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        setTitle(com.britenex.share.StringRes.file_select_a_file);
        
        browser = new FileBrowser(this, "",
                (byte) 0); // note, any arg will do; just here to get alt. constructor
        
        setContentView(LayoutRes.dirpickr);
        
        pathText = (TextView) findViewById(IdRes.dirpickr_path_text);
        progressBar = (ProgressBar) findViewById(IdRes.dirpickr_progress);
        emptyView = (TextView) findViewById(IdRes.dirpickr_empty_text);
        listView = (ListView) findViewById(IdRes.dirpickr_list);
        
        emptyView.setText(StringRes.file_empty);
        listView.setFastScrollEnabled(true);
        listView.setOnItemClickListener(new FileItemClickListener(this));
        
        // Browsing starts at the same root the browser uses to decide when to leave out the back
        // row.
        currentPath = ShareApp.externalStorageRoot;
    }
    
    @Override
    protected void onResume() {
        
        // Runs on every resume, so coming back to the activity lists the current folder again.
        loadFolder();
        
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        
        // Stops the executor from taking new loads; a load already queued or running still
        // finishes and sends its message.
        loadExecutor.shutdown();
        super.onDestroy();
    }
    
    @Override
    public void onBackPressed() {
        
        if (com.britenex.share.ShareApp.debug) {
            Log.e("FilePickr", "onBackPressed");
        }
        
        // At the storage root, the default back action closes the activity; anywhere else, back
        // climbs one folder instead.
        if (currentPath.equals(ShareApp.externalStorageRoot)) {
            super.onBackPressed();
            return;
        } else {
            File f = new File(currentPath);
            currentPath = f.getParent();
            loadFolder();
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        
        super.onSaveInstanceState(savedInstanceState);
    }
    
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        
        super.onRestoreInstanceState(savedInstanceState);
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        
        Dialog dialog = null;
        
        switch (id) {
            
            // With showDialog, onCreateDialog runs once per id and the dialog is then reused, so
            // infoText is captured here and refilled in onPrepareDialog each time the dialog is
            // shown.
            case 1:
                
                // file info dialog with a custom view
                LayoutInflater inflater = LayoutInflater.from(this);
                View view = inflater.inflate(LayoutRes.file_info,
                        null);
                infoText = (TextView) view
                        .findViewById(IdRes.file_info_description);
                
                dialog = new AlertDialog.Builder(this)
                        .setTitle(StringRes.file_info)
                        .setView(view)
                        .setPositiveButton(
                                com.britenex.share.StringRes.ok,
                                new FileSelectListener(this))
                        .setNegativeButton(
                                com.britenex.share.StringRes.cancel,
                                null)
                        .create();
                break;
            
            default:
                break;
        }
        
        return dialog;
    }
    
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        
        String desc;
        
        switch (id) {
            case 1:
                // The text is rebuilt on every show so that it matches the entry at the current
                // selectedIndex.
                desc = browser.describeEntry(selectedIndex);
                infoText.setText(Html.fromHtml(desc));
                break;
            
            default:
                break;
        }
    }
    
    /**
     * Loads on a single background worker, one load after another in request order. The handler
     * hides the progress bar and calls updateList on the UI thread when the load is done.
     */
    public final void loadFolder() {
        
        pathText.setText(currentPath);
        progressBar.setVisibility(View.VISIBLE);
        
        FileLoadThread loadThread = new FileLoadThread(this);
        loadExecutor.execute(loadThread);
    }
    
    public final void updateList() {
        
        // A new adapter is set after each load so the list reads the entries list that load just
        // produced.
        FileListAdapter adapter = new FileListAdapter(this, browser.entries);
        listView.setAdapter(adapter);
        
        // A non-root folder with no children still has its back row, so the empty text appears
        // only for an empty root or a folder that could not be listed.
        if (browser.entries == null || browser.entries.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }
}
