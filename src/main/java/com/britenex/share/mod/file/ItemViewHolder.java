/*
 * Child views of one file row, cached in the row's tag so that rebinding skips findViewById.
 */
package com.britenex.share.mod.file;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
    
    ImageView icon;
    
    TextView name;
    
    ImageView checkMark;
};
