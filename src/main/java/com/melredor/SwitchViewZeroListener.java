/*
 * Moves the pager to page 0 when tabPosition shows another page; a tap on page 0 does nothing.
 */
package com.melredor;

import android.view.View;

final class SwitchViewZeroListener implements View.OnClickListener {
	final ListClassCr owner;
	SwitchViewZeroListener(ListClassCr listClass){ this.owner = listClass; }

	@Override
	public final void onClick(View v)
	{
		if (owner.tabPosition != 0)
			owner.viewPager.setCurrentItem(0);
	}
}
