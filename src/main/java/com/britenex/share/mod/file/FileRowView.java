/*
 * Row view for the folder picker list. It inflates its layout into itself, shows an icon and a
 * name for the bound entry, and has an info button that opens a confirmation dialog. Confirming
 * passes the bound path to SelectFolderListener, which casts this row's context to
 * ListFolderPickr, so these rows work only inside that activity.
 */
package com.britenex.share.mod.file;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britenex.share.DrawableRes;
import com.britenex.share.IdRes;
import com.britenex.share.LayoutRes;
import com.britenex.share.ShareApp;
import com.britenex.share.StringRes;

public final class FileRowView extends LinearLayout {
    
    protected TextView name;
    protected ImageView icon;
    protected TextView infoButton;
    /**
     * Set by bind and read when the dialog is built, so the dialog uses the entry the row shows at
     * click time, even after the row has been recycled.
     */
    protected String path;
    Context context;
    
    FileRowView(Context context) {
        
        super(context);
        
        if (ShareApp.debug) {
            Log.e("TodoItemDetailAdapter", "Constructor");
        }
        
        this.context = context;
        
        // Passing this row as the root attaches the inflated views to the row itself, and the
        // findViewById calls below rely on that.
        LayoutInflater.from(context).inflate(LayoutRes.folder_list_row, this);
        
        icon = (ImageView) findViewById(IdRes.folder_list_icon);
        name = (TextView) findViewById(IdRes.folder_list_title);
        infoButton = (TextView) findViewById(IdRes.folder_list_info_button);
        
        icon.setImageResource(DrawableRes.ic_folder_open_dark);
        
        infoButton.setOnClickListener(new InfoClickListener(this));
    }
    
    public final void bind(FileEntry file) {
        
        path = file.path;
        
        if (file.type == 0) {
            icon.setImageResource(DrawableRes.ic_folder_open_dark);
        } else if (file.type == 1) {
            icon.setImageResource(DrawableRes.ic_action_device_access_sd_storage);
            
        } else {
            icon.setImageResource(DrawableRes.ic_action_favorite_outline);
        }
        
        name.setText(file.name);
        
        // The back row cannot be chosen, so its info button is hidden. Every other type makes the
        // button visible again, because a recycled row may have hidden it.
        if (file.type == -1) {
            infoButton.setVisibility(View.GONE);
            
        } else {
            infoButton.setVisibility(View.VISIBLE);
        }
    }
    
    public final AlertDialog buildInfoDialog() {
        
        // Every "/mnt/sdcard" occurrence is removed for display only, so "/mnt/sdcard/Music" shows
        // as "/Music", while the full path is what gets returned.
        String message = context.getString(com.britenex.share.StringRes.file_are_you_sure_select)
                + "\n\n"
                +
                path.replaceAll("/mnt/sdcard", "") + "\n";
        
        return new AlertDialog.Builder(context)
                .setTitle(StringRes.file_confirm_selection)
                .setMessage(message)
                .setPositiveButton(StringRes.file_select,
                        new SelectFolderListener(this))
                .setNegativeButton(com.britenex.share.StringRes.cancel,
                        null)
                .create();
    }
}
