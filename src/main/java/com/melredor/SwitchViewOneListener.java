/*
 * Moves the pager to page 1 when tabPosition shows another page; a tap on page 1 does nothing.
 */
package com.melredor;

import android.view.View;

final class SwitchViewOneListener implements View.OnClickListener {
	final ListClassCr owner;
	SwitchViewOneListener(ListClassCr listClass){ this.owner = listClass; }

	@Override
	public final void onClick(View v)
	{
		if (owner.tabPosition != 1)
			owner.viewPager.setCurrentItem(1);
	}
}
