/*
 * Groups a cursor of events by day. setCursor scans the start times and puts a day header before
 * each run of events that share a Julian day. Header items are drawn here. Event items pass
 * getItem, getItemId and getView to the fallback adapter, using the cursor row stored in the item.
 * While items is null, before setCursor or after clearItems, every call goes straight to the
 * fallback adapter by raw position.
 */
package com.britenex.melredor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britenex.share.util.DateTimeUtils;
import com.britenex.share.util.DrawableUtils;
import com.melredor.R;
import com.britenex.melredor.data.MyApp;

import java.util.ArrayList;

public final class CalendarDayAdapter extends BaseAdapter {
	private final ClassListAdapter2 fallbackAdapter;
	private final LayoutInflater inflater;
	private final Context context;
	/**
	 * CalendarItem entries in display order; null means pass-through mode.
	 */
	private ArrayList items;
	/**
	 * Julian day of the current date, set in setCursor and compared in getView to mark today's
	 * header.
	 */
	private int todayJulianDay;
	/**
	 * Reused by getView to turn a header's Julian day into milliseconds.
	 */
	private Time time = new Time();

	public CalendarDayAdapter(Context context, ClassListAdapter2 fallbackAdapter) {
		this.context = context;
		this.fallbackAdapter = fallbackAdapter;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return items != null ? items.size() : fallbackAdapter.getCount();
	}

	@Override
	public final Object getItem(int position) {
		if (items == null) {
			return fallbackAdapter.getItem(position);
		} else {
			CalendarItem item = (CalendarItem) items.get(position);
			
			// A header has no backing row, so the header object itself is returned as the item.
			if (item.type == 0) {
				return item;
			} else {
				return fallbackAdapter.getItem(item.value);
			}
		}
	}

	@Override
	public final long getItemId(int position) {
		if (items == null) {
			return fallbackAdapter.getItemId(position);
		} else {
			CalendarItem item = (CalendarItem) items.get(position);
			
			// A header's id is its own list position.
			if (item.type == 0) {
				return position;
			} else {
				return fallbackAdapter.getItemId(item.value);
			}
		}
	}
	
	@Override
	public final int getViewTypeCount() {
		return 2; // day, event
	}

	@Override
	public final int getItemViewType(int position) {
		// Positions past the item list, and pass-through mode, report view type 0.
		if (items != null && items.size() > position) {
			CalendarItem item = (CalendarItem) items.get(position);
			return item.type;
		} else {
			return 0;
		}
	}
	
	@Override
	public final View getView(int position, View row, ViewGroup parent) {
		if (MyApp.debug) Log.e("CalendarByDayAdapter", "getView");
		
		if (items == null || position > items.size()) {
			return fallbackAdapter.getView(position, row, parent);
		}
		
		CalendarItem item = (CalendarItem) items.get(position);
		DayViewHolder holder;
		
		switch (item.type) {
		case 0:
			// Only untagged rows are inflated anew; a tagged row is assumed to carry a
			// DayViewHolder.
			if (row == null || row.getTag() == null) {
				holder = new DayViewHolder();
				row = inflater.inflate(R.layout.list_calendar_week_day, parent, false);

				holder.dateView = (TextView) row.findViewById(R.id.date);
				
				row.setTag(holder);
				
				// The grey square is 9 dp scaled by MyApp.density, so at density 2 it is 18 px on
				// each side.
				int iconSize = (int) (9 * MyApp.density);
				Drawable d = DrawableUtils.createRectDrawable(iconSize, iconSize, 0x44888888);
				holder.dateView.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
			} else {
				holder = (DayViewHolder) row.getTag();
			}

			// date string
			long millis = time.setJulianDay(item.value);
			// The text is the abbreviated date, a dotted separator, then the full weekday name;
			// today's header gets a trailing asterisk.
			String dateString = DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_DATE
					| DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH)
					+ " \u00B7 \u00B7 \u00B7 \u00B7 "
					+ DateTimeUtils.formatDayOfWeek("EEEE", millis);
			if (item.value == todayJulianDay) {
				dateString += "*";
			}
			holder.dateView.setText(dateString);
			break;
		case 1:
			// Event rows are drawn by the fallback adapter at the stored cursor row.
			row = fallbackAdapter == null ? null : fallbackAdapter.getView(item.value, row, parent);
			break;
		default:
			throw new IllegalStateException("Unknown event type:" + item.type);
		}
		return row;
	}

	public final void clearItems() {
		items = null;
	}
	
	/**
	 * Reads the cursor forward with moveToNext, so it must start before its first row; i counts
	 * the rows read and becomes each event's cursor row. For start times on Julian days D, D and
	 * D+1 the list becomes header D, event 0, event 1, header D+1, event 2.
	 */
	public final void setCursor(Cursor cursor) {
		final ArrayList list = new ArrayList();
		final Time time = new Time();
		final long now = System.currentTimeMillis();

		time.set(now);
		// The device's current UTC offset is applied to every start time, so rows are grouped by
		// local day as of now.
		final long gmtoff = time.gmtoff;
		todayJulianDay = Time.getJulianDay(now, gmtoff);
		
		int startTimeIndex = cursor.getColumnIndex("starttime");
		int lastJulianDay = -1;
		int julianDay;
		long startTime;
		for( int i = 0; cursor.moveToNext(); i++) {
			startTime = cursor.getLong(startTimeIndex);
			julianDay = Time.getJulianDay(startTime, time.gmtoff);
			
			if (MyApp.debug) Log.e("CalendarByDayAdapter", julianDay + "/" + DateFormat.format("MM/dd/yy hh:mm:ss aa", startTime));
			
			// A header is added only when the day differs from the previous row's, so rows must be
			// sorted by start time for each day to get one header.
			if (julianDay != lastJulianDay) {
				if (lastJulianDay == -1) {
					list.add(new CalendarItem(0, julianDay));
				} else {
					list.add(new CalendarItem(0, julianDay));
				}
				lastJulianDay = julianDay;
			}
			list.add(new CalendarItem(1, i));
		}
		if (lastJulianDay > 0) {
			time.setJulianDay(lastJulianDay);
			time.month++;
			time.monthDay = 0;
			
			julianDay = Time.getJulianDay(time.normalize(true), time.gmtoff);
		}

		// An empty cursor leaves an empty list, so getCount returns 0 rather than the fallback
		// count.
		items = list;
	}

	/**
	 * Translate a position in our list to a position in the underlying Cursor
	 * 
	 * @param position
	 *            The position in our view
	 * @return The position in the attached Cursor
	 */
	public final int resolvePosition(int position) {
		// Negative positions, header items and pass-through mode return the position unchanged.
		if (items != null && position >= 0) {
			CalendarItem item = (CalendarItem) items.get(position);
			if (item.type == 1) {
				position = item.value;
			}
		}
		return position;
	}

	@Override
	public final boolean areAllItemsEnabled() {
		// Returning false makes the list ask isEnabled about each row.
		return false;
	}
	
	@Override
	public final boolean isEnabled(int position) {
		// Headers are disabled so they can't be selected; event rows, pass-through mode and
		// positions past the list stay enabled.
		if (items == null || position >= items.size())
			return true;
		return ((CalendarItem) items.get(position)).type == 1;
	}
}
