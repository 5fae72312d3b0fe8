package com.britenex.melredor.mod.task;

import android.view.View;
import android.widget.Toast;

final class CreateTodoListener implements View.OnClickListener {
	final ListTaskItem item;
	CreateTodoListener(ListTaskItem item){
		this.item =item;
	}
	@Override
	public final void onClick(View v) {
		long mTodoListId = this.item.headerId;
		String mTodoItemName =this.item.newTaskEdit.getText().toString();
		// Zero or less counts as failure, but the refresh steps below still run.
		if(this.item.taskQuery.addItem(mTodoListId, mTodoItemName,0)<=0){
			Toast.makeText(this.item, "Failed\nTodo not created", Toast.LENGTH_LONG).show();
		}
		this.item.itemCursor.requery();
		this.item.itemAdapter.refresh();
		this.item.refreshHeader();
		this.item.newTaskEdit.setText("");
	}
}
