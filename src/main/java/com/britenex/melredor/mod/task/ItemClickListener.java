/*
 * Handles a tap on an item row. It copies the row's id, text and due date from itemCursor at the
 * tapped position into the activity, then removes and shows dialog 101 so that it is rebuilt in
 * edit mode for that item.
 */
package com.britenex.melredor.mod.task;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener{
	final ListTaskItem owner;
	ItemClickListener(ListTaskItem o){
		owner = o;
	}
	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		owner.selectedPosition = position;

        owner.itemCursor.moveToPosition(owner.selectedPosition);
		owner.selectedItemId = owner.itemCursor.getLong(0);
		owner.selectedItemText = owner.itemCursor.getString(1);
		owner.selectedDueDate = owner.itemCursor.getLong(6); //grab due date
		
		owner.removeDialog(101);
		owner.showDialog(101);
	}

}
