/*
 * Raises the sequence field by one. The cap is the item count, or one more when the selected id is
 * negative: with 3 items and none selected, "4" stays "4".
 */
package com.britenex.melredor.mod.task;

import android.view.View;

final class IncrementNumberListener implements View.OnClickListener {
	final ListTaskItem item;
	IncrementNumberListener(ListTaskItem item){
		this.item = item;
	}
	@Override public final void onClick(View v) {
		int x= Integer.parseInt(this.item.seqText.getText().toString())-1;
		if(x < (this.item.selectedItemId < 0 ? this.item.itemCursor.getCount():this.item.itemCursor.getCount()-1) )x=x+1;
		this.item.seqText.setText((x+1)+"");
	}
}
