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
		long mTodoListId = this.item.listId;
		String mTodoItemName =this.item.newTodoInput.getText().toString();
		if(this.item.dataManager.addItem(mTodoListId, mTodoItemName,0)<=0){
			Toast.makeText(this.item, "Failed\nTodo not created", Toast.LENGTH_LONG).show();
		}
		this.item.cursor.requery();
		this.item.refresher.refresh();
		this.item.refresh();
		this.item.newTodoInput.setText("");
	}
}
