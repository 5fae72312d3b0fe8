package com.britenex.melredor.adapter;

/**
 * One row of CalendarDayAdapter: either a day header or an event that points at a cursor row.
 */
final class CalendarItem {
	final int type; // 0 = day, 1 = event
	final int value; // 1: cursor row, 0: julian day

	CalendarItem(int type, int value) {
		this.type = type;
		this.value = value;
	}
}
