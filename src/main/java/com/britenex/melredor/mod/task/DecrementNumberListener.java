/*
 * Lowers the sequence field by one with a floor of 1: "5" becomes "4", while "1" stays "1".
 */
package com.britenex.melredor.mod.task;

import android.view.View;

final class DecrementNumberListener implements View.OnClickListener {
	final ListTaskItem item;
	DecrementNumberListener(ListTaskItem item){
		this.item = item;
	}
	@Override public final void onClick(View v) {
		int x= Integer.parseInt(this.item.seqText.getText().toString())-1;
		if(x>0)x=x-1;
		this.item.seqText.setText((x+1)+"");
	}
}
