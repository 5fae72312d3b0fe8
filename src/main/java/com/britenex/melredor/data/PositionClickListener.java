/*
 * Forwards a click to the ListTerm held as the ShortcutBar's context, opening the screen at the
 * position fixed at construction.
 */
package com.britenex.melredor.data;

import android.view.View;

import com.melredor.ListTerm;

final class PositionClickListener implements View.OnClickListener {
	private final int position;
	final ShortcutBar holder;

	PositionClickListener(ShortcutBar holder, int pos) {
		this.holder = holder;
		position = pos;
	}

	public final void onClick(View v) {
		((ListTerm) holder.context).openScreen(position);
	}
}
