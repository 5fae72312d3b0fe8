package com.britenex.melredor.mod.task;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View adapter, holding resources that should represent one of the 
 * currently loaded rows of todo data types.
 * 
 */
final class TaskHeaderViewHolder {
	
	/**
	 * View lookups for one header row, kept as the row view's tag by TaskHeaderAdapter.
	 */
	ImageView bulletIcon;
	TextView labelText;
	TextView dateText;
	ImageView reminderIcon;
	TextView noteCountText;

}
