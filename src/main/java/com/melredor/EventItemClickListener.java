/*
 * Moves the owner's event cursor to the tapped row and loads that row into a new Assessment, with
 * dates formatted by the owner's date and time format indexes. Then opens EditEvent1 for that
 * event.
 */
package com.melredor;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.britenex.melredor.data.Assessment;
import com.britenex.melredor.data.MyApp;

final class EventItemClickListener implements AdapterView.OnItemClickListener {
	final ListClassCr owner;
	EventItemClickListener(ListClassCr owner){ this.owner = owner; }

	@Override
	public final void onItemClick (AdapterView parent, View v, int position, long id)
	{
		owner.cursorPosition = position;
		// The list position is used as the cursor row, so the list must show the cursor's rows in
		// the same order.
		owner.eventCursor.moveToPosition(owner.cursorPosition);

		//load the selected event from the cursor
		owner.eventInfo = new Assessment();
		owner.eventInfo.loadFromCursor(owner.eventCursor);
		owner.eventInfo.formatDates(owner.dateFormatIndex, owner.timeFormatIndex);

			// Logged only in debug builds, as identified by MyApp.debug.
			if (MyApp.debug)
				Log.e("ListClassCR", "getting.." + owner.eventInfo.id);

		final Intent nextIntent = new Intent(owner, EditEvent1.class);
		nextIntent.putExtra("mSelectedEventType", owner.eventInfo.type);
		// The event id travels under the key "mSelectedClassId", which EditEvent1 reads along with
		// the type.
		nextIntent.putExtra("mSelectedClassId", owner.eventInfo.id);
		owner.startActivity(nextIntent);
	}
}
