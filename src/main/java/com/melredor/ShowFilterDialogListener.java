/*
 * Switches the pager to page 1 unless tabPosition already says 1, then shows dialog 5.
 */
package com.melredor;

import android.view.View;

final class ShowFilterDialogListener implements View.OnClickListener {
	final ListClassCr owner;
	ShowFilterDialogListener(ListClassCr listClass){ this.owner = listClass; }

	@Override
	public final void onClick(View v)
	{
		if (owner.tabPosition != 1)
			owner.viewPager.setCurrentItem(1);

		owner.showDialog(5);
	}
}
