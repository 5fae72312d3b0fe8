package com.britenex.melredor.mod.expn;

import android.view.View;
import android.widget.Toast;

import com.melredor.R;

final class CreateItemClickListener
implements View.OnClickListener
{
	final ListExpnItem owner;
	
	CreateItemClickListener (final ListExpnItem owner){
		this.owner = owner;
	}
	
	
	@Override
	public final void onClick(View v)
	{
		long headerId = owner.listId;
		String taskName = owner.newTaskInput.getText().toString();
		// amount is a double type
		String amountStr = owner.amountInput.getText().toString();
		double entered = 0.0d;
		try {
			// if text is not double type, it will be zero.
			entered = Double.parseDouble(amountStr);
		}
		catch(Exception e) {}
		// date created is set here
		long createdTime = System.currentTimeMillis();
		// create new item
		long newId = owner.expnManager.createItem(
				headerId, taskName, 
				entered, createdTime);
		// on failure, let user know
		if (newId <= 0) {
			Toast.makeText(
					owner, 
					R.string.share_creation_failed, 
					Toast.LENGTH_LONG).show();
		}
		// refresh the list
		owner.itemCursor.requery();
		owner.updateEmptyView();
		owner.updateTotal();
		// clear the inputs
		owner.newTaskInput.setText("");
		owner.amountInput.setText("");
	}
}
