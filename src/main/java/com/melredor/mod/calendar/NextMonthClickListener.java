package com.melredor.mod.calendar;

import android.text.format.Time;
import android.view.View;

import java.util.Calendar;

/**
 * Listener to move view to next month.
 */
final class NextMonthClickListener implements View.OnClickListener {
	
	final MonthActivity monthActivity;

	NextMonthClickListener(MonthActivity a) {
		monthActivity = a;
	}

	@Override
	public final void onClick(View v) {
		// A copy: the view's own month must stay as it is until showDate has compared the two.
		Time time = new Time(((MonthView) monthActivity.mViewSwitcher
				.getCurrentView()).getCurrentMonthTime());

		Calendar c = Calendar.getInstance();
		c.set(time.year, time.month, time.monthDay);
		// add() clamps the day to the target month's length, so 31 January plus one month gives 28
		// or 29 February.
		c.add(Calendar.MONTH, 1);
		time.set(c.getTimeInMillis());

		monthActivity.showDate(time);
	}
}
