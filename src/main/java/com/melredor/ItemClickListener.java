package com.melredor;

import android.view.View;
import android.widget.AdapterView;

import com.britenex.melredor.data.Assessment;

/** A tap on a row of ListClassRA opens its editor: the course's or the event's. */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	private final ListClassRA activity;

	ItemClickListener(final ListClassRA activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
		activity.selectedPos = position;
		activity.selectedEvent = (Assessment) activity.items.get(position);
		activity.openEditor();
	}
}
