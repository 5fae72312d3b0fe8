/*
 * Adapter for the file picker list that reuses each row's child views through an ItemViewHolder
 * kept in the row's tag. It reads the list it was given, which is browser.entries as it was when
 * updateList built the adapter. A check mark is shown only on entries flagged as matching the
 * filter.
 */
package com.britenex.share.mod.file;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenex.share.DrawableRes;
import com.britenex.share.IdRes;
import com.britenex.share.LayoutRes;

import java.util.List;

public final class FileListAdapter extends BaseAdapter {
    
    private LayoutInflater inflater;
    
    private List items;
    
    public FileListAdapter(Context context, List items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }
    
    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }
    
    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the entry; code that needs the entry reads the list
        // directly, as FileItemClickListener does.
        return position;
    }
    
    @Override
    public final long getItemId(int position) {
        return position;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        
        ItemViewHolder holder;
        
        // A new row is inflated only when no recycled view is offered. The check mark image is set
        // once here, and only its visibility changes when the row is rebound.
        if (convertView == null) {
            
            convertView = inflater.inflate(LayoutRes.listview_item_theme,
                    parent, false);
            
            holder = new ItemViewHolder();
            
            holder.icon = (ImageView) convertView
                    .findViewById(IdRes.folder_list_icon);
            
            holder.name = (TextView) convertView
                    .findViewById(IdRes.folder_list_title);
            
            holder.checkMark = (ImageView) convertView
                    .findViewById(IdRes.checkmark);
            
            holder.checkMark.setImageResource(DrawableRes.ic_action_accept);
            
            convertView.setTag(holder);
            
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        
        FileEntry file = (FileEntry) items.get(position);
        String n = file.name;
        
        holder.name.setText(n);
        
        // The icon is set by type. The back row (-1) takes the last branch and gets no typeface
        // change.
        if (file.type == 0) {
            holder.icon.setImageResource(DrawableRes.ic_folder_open_dark);
            holder.name.setTypeface(Typeface.DEFAULT);
            
        } else if (file.type == 1) {
            holder.icon.setImageResource(DrawableRes.ic_action_device_access_sd_storage);
            holder.name.setTypeface(Typeface.DEFAULT);
            
        } else {
            holder.icon.setImageResource(DrawableRes.ic_action_favorite_outline);
        }
        
        // Visibility is set in both branches because a recycled row may still show the previous
        // entry's check mark.
        if (file.matchesFilter) {
            holder.checkMark.setVisibility(View.VISIBLE);
            
        } else {
            holder.checkMark.setVisibility(View.GONE);
        }
        
        return convertView;
    }
}
