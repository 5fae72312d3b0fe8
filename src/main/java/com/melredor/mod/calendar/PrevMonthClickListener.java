package com.melredor.mod.calendar;

import android.text.format.Time;
import android.view.View;

import java.util.Calendar;

/**
 * Listener to move view to previous month.
 */
final class PrevMonthClickListener implements View.OnClickListener {
	final MonthActivity monthActivity;

	PrevMonthClickListener(MonthActivity a) {
		monthActivity = a;
	}

	@Override
	public final void onClick(View v) {
		// A copy: the view's own month must stay as it is until showDate has compared the two.
		Time time = new Time(((MonthView) monthActivity.mViewSwitcher
				.getCurrentView()).getCurrentMonthTime());

		// Only year, month and day are copied into the Calendar, so the time of day stays at the
		// current clock time.
		Calendar c = Calendar.getInstance();
		c.set(time.year, time.month, time.monthDay);
		// add() clamps the day to the shorter month, so 31 March minus one month gives 28 or 29
		// February.
		c.add(Calendar.MONTH, -1);
		time.set(c.getTimeInMillis());

		monthActivity.showDate(time);
	}
}
