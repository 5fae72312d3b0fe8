/*
 * Adapter for the folder picker list. It gives each row a FileRowView, reusing recycled rows and
 * rebinding them to the entry at the position.
 */
package com.britenex.share.mod.file;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public final class FolderListAdapter extends BaseAdapter {
    
    private List items;
    private Context context;
    
    public FolderListAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
    }
    
    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }
    
    @Override
    public final Object getItem(int position) {
        // Returns the position, not the entry.
        return position;
    }
    
    @Override
    public final long getItemId(int position) {
        return position;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        
        FileRowView row;
        
        if (convertView == null) {
            // The context passed to the adapter becomes each row's context, and choosing a folder
            // from a row casts that context to ListFolderPickr.
            row = new FileRowView(context);
            
        } else {
            row = (FileRowView) convertView;
        }
        
        row.bind((FileEntry) items.get(position));
        
        return row;
    }
}
