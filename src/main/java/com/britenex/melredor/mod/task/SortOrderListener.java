/*
 * Saves the chosen item sort order to the activity and to preferences, then reloads the list.
 */
package com.britenex.melredor.mod.task;

import android.content.DialogInterface;

final class SortOrderListener implements DialogInterface.OnClickListener{
	final ListTaskItem owner;
	SortOrderListener(ListTaskItem o){
		owner = o;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.itemSortOrder = which;
		owner.prefsEditor.putInt("todo_item_sort_order", which);
		owner.prefsEditor.commit();
		// Switching to manual order (6) first numbers zint2 from 0 to count-1 in the order
		// itemCursor still holds. The manual list then starts from the previous order with no
		// gaps.
		if(owner.itemSortOrder == 6){
			//Renumber zint2 in the current order
			final int count = owner.itemCursor.getCount();
			long itemId;
			for(int i = 0; i < count; i++){
				owner.itemCursor.moveToPosition(i);
				itemId = owner.itemCursor.getLong(0);
				owner.dataStore.setRecordZint2(itemId, i);
			}
		}
		owner.refreshItems();
	}

}
