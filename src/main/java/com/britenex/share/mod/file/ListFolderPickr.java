/*
 * Activity that lets the user pick a folder. It starts from a base folder passed in the
 * "mExtraBaseFolder" extra, or from the external storage root when that extra is absent or empty.
 * It lists with a FileBrowser built by the filtering constructor, so only folders and the back row
 * appear. Loads run on a single-thread executor, and FolderPickrHandler calls updateList when a
 * load ends. A folder is chosen through a row's info dialog, whose OK button calls
 * finishWithFolder with that row's path.
 */
package com.britenex.share.mod.file;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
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

public class ListFolderPickr extends Activity
{
    private TextView pathText;
    private ListView listView;
    private TextView emptyView;
    private TextView infoText;
    
    /**
     * Package-visible so that FolderPickrHandler can hide it when a load ends.
     */
    ProgressBar progressBar;
    
    /**
     * Its rootFolder is baseFolder, so the back row disappears at the base folder even though the
     * back key can climb above it.
     */
    FileBrowser browser;
    
    /**
     * The folder being shown; each load reads it when the load runs.
     */
    String currentFolder;
    private String baseFolder;
    
    /**
     * Read by onPrepareDialog to describe the entry at this position.
     */
    int selectedIndex;
    
    final Handler handler = new FolderPickrHandler(this);
    
    /**
     * A single worker thread, so folder loads never run at the same time.
     */
    private final ExecutorService loadExecutor = Executors.newSingleThreadExecutor();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        setTitle(StringRes.file_select_a_directory);
        
        // getExtras returns null when the starting intent carries no extras, so the null check is
        // needed before reading the key.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            baseFolder = args.getString("mExtraBaseFolder");
        }
        
        // An empty string is treated like a missing extra, so both cases start at the external
        // storage root.
        if (baseFolder == null || baseFolder.length() == 0) {
            baseFolder = ShareApp.externalStorageRoot;
        }
        
        // The two-argument constructor turns filtering on, which drops plain files from every
        // listing.
        browser = new FileBrowser(this, baseFolder);
        
        setContentView(LayoutRes.dirpickr);
        
        pathText = (TextView) findViewById(IdRes.dirpickr_path_text);
        progressBar = (ProgressBar) findViewById(IdRes.dirpickr_progress);
        emptyView = (TextView) findViewById(IdRes.dirpickr_empty_text);
        listView = (ListView) findViewById(IdRes.dirpickr_list);
        
        emptyView.setText(StringRes.file_empty);
        listView.setFastScrollEnabled(true);
        listView.setOnItemClickListener(new FolderItemClickListener(this));
        
        // Browsing starts at the base, where the browser shows no back row.
        currentFolder = baseFolder;
    }
    
    @Override
    protected void onResume() {
        
        // Runs on every resume, so returning to the activity lists the current folder again.
        loadFolder();
        
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        
        // Stops the executor from taking new loads; work already queued still runs.
        loadExecutor.shutdown();
        super.onDestroy();
    }
    
    @Override
    public void onBackPressed() {
        
        if (com.britenex.share.ShareApp.debug) {
            Log.e("FilePickr", "onBackPressed");
        }
        
        // Back compares against externalStorageRoot, not baseFolder. Starting from a custom base,
        // it keeps climbing until it reaches the storage root or the filesystem root.
        if (currentFolder.equals(ShareApp.externalStorageRoot)
                || new File(currentFolder).getParent() == null) {
            super.onBackPressed();
            return;
        } else {
            File f = new File(currentFolder);
            currentFolder = f.getParent();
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
            
            // Built once and reused; infoText is kept so that onPrepareDialog can refill it each
            // time the dialog is shown.
            case 1:
                
                // use a custom dialog view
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
                                new FolderPickListener(this))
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
                // Uses selectedIndex as it is when the dialog is shown, against the current
                // browser.entries.
                desc = browser.describeEntry(selectedIndex);
                infoText.setText(Html.fromHtml(desc));
                break;
            
            default:
                break;
        }
    }
    
    /**
     * The listing runs on a single background worker, one load after another in request order.
     * FolderPickrHandler hides the progress bar and calls updateList when it finishes.
     */
    public final void loadFolder() {
        
        pathText.setText(currentFolder);
        progressBar.setVisibility(View.VISIBLE);
        
        FolderLoadThread loadThread = new FolderLoadThread(this);
        loadExecutor.execute(loadThread);
    }
    
    public final void updateList() {
        
        // A new adapter wraps the freshly loaded list each time. Its rows get this activity as
        // their context, which folder selection relies on.
        FolderListAdapter adapter = new FolderListAdapter(this, browser.entries);
        listView.setAdapter(adapter);
        
        // A non-base folder with no subfolders still has its back row, so the empty text appears
        // only at the base folder or for a folder that could not be listed.
        if (browser.entries == null || browser.entries.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Returns the chosen path under "mExtraBaseFolder", the same key onCreate reads its starting
     * folder from, with RESULT_OK, then closes the activity.
     */
    public final void finishWithFolder(String selectedFolder) {
        
        Intent intent = new Intent();
        intent.putExtra("mExtraBaseFolder", selectedFolder);
        setResult(RESULT_OK, intent);
        finish();
    }
}
