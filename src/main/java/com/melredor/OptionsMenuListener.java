/*
 * Button handler that opens the owning activity's options menu.
 */
package com.melredor;

import android.view.View;

final class OptionsMenuListener implements View.OnClickListener {
	final ListClassCr owner;
	OptionsMenuListener(ListClassCr listClass){ this.owner = listClass; }

	@Override
	public final void onClick(View v)
	{
		owner.openOptionsMenu();
	}
}
