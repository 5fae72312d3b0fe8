/*
 * Moves the pager to page 2 when tabPosition shows another page; a tap on page 2 does nothing.
 */
package com.melredor;

import android.view.View;

final class SwitchViewTwoListener implements View.OnClickListener {
	final ListClassCr owner;
	SwitchViewTwoListener(ListClassCr listClass){ this.owner = listClass; }

	@Override
	public final void onClick(View v)
	{
		if (owner.tabPosition != 2)
			owner.viewPager.setCurrentItem(2);
	}
}
