/*
 * Turns epoch milliseconds into date, weekday and time text in the default locale and time zone,
 * and adjusts timestamps through Calendar. The date formatters take an index that is the position
 * of a sample in dateFormats, and the time formatters an index into timeFormats. formatFull joins
 * date, weekday and time, and startOfDay and atCurrentHour go through withFields.
 */
package com.britenex.share.util;

import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DateTimeUtils {
	
	public final static String[] timeFormats = {"12:59 AM/PM","23:59"};
	/**
	 * Indices 0 to 2 put the day first, 3 to 5 the month first, and 6 to 8 the year first.
	 */
	public final static String[] dateFormats = {
		"31.12.2010","31-12-2010","31/12/2010",
		"12.31.2010","12-31-2010","12/31/2010",
		"2010.12.31","2010-12-31","2010/12/31"};
	
	public final static String formatTime(int timeFormatIndex, long date){
		return formatTimeWithPattern(timeFormatIndex, date, "h:mm");
	}
	/**
	 * Any pattern other than "h:mm" takes the zero-padded branch. For 21:05, index 0 gives "9:05p"
	 * or "09:05p" and index 1 gives "21:05"; an index other than 0 or 1 returns an empty string.
	 * The AM_PM field supplies the a or p suffix, 0 meaning before noon.
	 */
	public final static String formatTimeWithPattern(int timeFormatIndex, long date, String timeFormat){
		String timeText = "";
		if(timeFormat.equals("h:mm")){
			switch(timeFormatIndex){
				case 0: {
					Calendar c = Calendar.getInstance();
					c.setTimeInMillis(date);
					timeText = DateFormat.format("h:mm", date) + (c.get(Calendar.AM_PM)==0 ? "a" : "p"); 
					break;
				}
				case 1: {
					timeText = new SimpleDateFormat("H:mm").format(date);
					break;
				}
			}
		}else{
			switch(timeFormatIndex){
				case 0: {
					Calendar c = Calendar.getInstance();
					c.setTimeInMillis(date);
					timeText = DateFormat.format("hh:mm", date) + (c.get(Calendar.AM_PM)==0 ? "a" : "p"); 
					break;
				}
				case 1: {
					timeText = new SimpleDateFormat("HH:mm").format(date);
					break;
				}
			}
		}
		return timeText;
	}
	
	/**
	 * An unknown index keeps the "yyyy-MM-dd" default set above, so 31 Dec 2010 gives
	 * "2010-12-31".
	 */
	public final static String formatDate(int dateFormatIndex, long date){
		SimpleDateFormat sdf;
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		switch(dateFormatIndex){
			case 0: {
				sdf = new SimpleDateFormat("dd.MM.yyyy");
				break;
			}
			case 1: {
				sdf = new SimpleDateFormat("dd-MM-yyyy");
				break;
			}
			case 2: {
				sdf = new SimpleDateFormat("dd/MM/yyyy");
				break;
			}
			case 3: {
				sdf = new SimpleDateFormat("MM.dd.yyyy");
				break;
			}
			case 4: {
				sdf = new SimpleDateFormat("MM-dd-yyyy");
				break;
			}
			case 5: {
				sdf = new SimpleDateFormat("MM/dd/yyyy");
				break;
			}
			case 6: {
				sdf = new SimpleDateFormat("yyyy.MM.dd");
				break;
			}
			case 7: {
				sdf = new SimpleDateFormat("yyyy-MM-dd");
				break;
			}
			case 8: {
				sdf = new SimpleDateFormat("yyyy/MM/dd");
				break;
			}
		}
		return sdf.format(date);
	}
	
	/**
	 * Indices 6 to 8 drop the year but keep the month first, so indices 3 and 6 both give "12.31";
	 * an unknown index gives "MM-dd".
	 */
	public final static String formatShortDate(int dateFormatIndex, long date){
		SimpleDateFormat sdf;
		sdf = new SimpleDateFormat("MM-dd");
		switch(dateFormatIndex){
			case 0: {
				sdf = new SimpleDateFormat("dd.MM");
				break;
			}
			case 1: {
				sdf = new SimpleDateFormat("dd-MM");
				break;
			}
			case 2: {
				sdf = new SimpleDateFormat("dd/MM");
				break;
			}
			case 3: {
				sdf = new SimpleDateFormat("MM.dd");
				break;
			}
			case 4: {
				sdf = new SimpleDateFormat("MM-dd");
				break;
			}
			case 5: {
				sdf = new SimpleDateFormat("MM/dd");
				break;
			}
			case 6: {
				sdf = new SimpleDateFormat("MM.dd");
				break;
			}
			case 7: {
				sdf = new SimpleDateFormat("MM-dd");
				break;
			}
			case 8: {
				sdf = new SimpleDateFormat("MM/dd");
				break;
			}
		}
		return sdf.format(date);
	}
	
	/**
	 * Unpadded: 5 March gives "5.3" at index 0 and "3/5" at index 5; an unknown index gives "M-d".
	 */
	public final static String formatDayMonth(int dateFormatIndex, long date){
	
		SimpleDateFormat sdf;
		sdf = new SimpleDateFormat("M-d");
		switch(dateFormatIndex){
			case 0: {
				sdf = new SimpleDateFormat("d.M");
				break;
			}
			case 1: {
				sdf = new SimpleDateFormat("d-M");
				break;
			}
			case 2: {
				sdf = new SimpleDateFormat("d/M");
				break;
			}
			case 3: {
				sdf = new SimpleDateFormat("M.d");
				break;
			}
			case 4: {
				sdf = new SimpleDateFormat("M-d");
				break;
			}
			case 5: {
				sdf = new SimpleDateFormat("M/d");
				break;
			}
			case 6: {
				sdf = new SimpleDateFormat("M.d");
				break;
			}
			case 7: {
				sdf = new SimpleDateFormat("M-d");
				break;
			}
			case 8: {
				sdf = new SimpleDateFormat("M/d");
				break;
			}
		}
		return sdf.format(date);
	}
	
	/**
	 * One to five E letters choose widths from shortest to long; any other pattern keeps
	 * LENGTH_SHORTER, the same as "EE".
	 */
	public final static String formatDayOfWeek(String pattern, long date){
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(date);
		int day = c.get(Calendar.DAY_OF_WEEK); 
		int width = DateUtils.LENGTH_SHORTER;
		if(pattern.equals("E")){
			width = DateUtils.LENGTH_SHORTEST;
		}else if(pattern.equals("EE")){
			width = DateUtils.LENGTH_SHORTER;
		}else if(pattern.equals("EEE")){
			width = DateUtils.LENGTH_SHORT;
		}else if(pattern.equals("EEEE")){
			width = DateUtils.LENGTH_MEDIUM;
		}else if(pattern.equals("EEEEE")){
			width = DateUtils.LENGTH_LONG;
		}
		String dayOfWeek = DateUtils.getDayOfWeekString(day, width);
		return dayOfWeek;
	}
	
	/**
	 * A negative argument keeps that field, and seconds and milliseconds are always zeroed. Month
	 * is 0-based, and out-of-range values roll over because Calendar is lenient by default.
	 */
	public final static long withFields(long lastDateLong, int year, int month, int day, int hour, int minute){
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(lastDateLong);
		if(year >= 0)c.set(Calendar.YEAR, year);
		if(month >= 0)c.set(Calendar.MONTH, month);
		if(day >= 0)c.set(Calendar.DAY_OF_MONTH, day);
		if(hour >= 0)c.set(Calendar.HOUR_OF_DAY, hour);
		if(minute >= 0)c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0); 
		
		return c.getTimeInMillis();
	}
	
	/**
	 * Keeps the day of the first value and the hour and minute of the second: 31 Dec 08:15:42
	 * combined with 14:30 gives 31 Dec 14:30:00.
	 */
	public final static long combineTime(long lastDateLong, long selectedTimeInMillis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(lastDateLong);
		Calendar mTime = Calendar.getInstance();
		mTime.setTimeInMillis(selectedTimeInMillis);
		c.set(Calendar.HOUR_OF_DAY, mTime.get(Calendar.HOUR_OF_DAY));
		c.set(Calendar.MINUTE, mTime .get(Calendar.MINUTE));
		c.set(Calendar.SECOND, 0); 
		c.set(Calendar.MILLISECOND, 0); 
		
		return c.getTimeInMillis();
	}
	
    public final static long truncateSeconds(long today){
    	Calendar c = Calendar.getInstance();
    	c.setTimeInMillis(today);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0); 
    	return c.getTimeInMillis();
    }
    
    /** Midnight at the start of the day of the given time. */
    public final static long startOfDay(long date){
    	// Minus one keeps year, month and day, and hour and minute become 0.
    	return withFields(date, -1, -1, -1, 0, 0);
    }
    public final static int yearOf(long millis){
    	Calendar c = Calendar.getInstance();
    	c.setTimeInMillis(millis);
    	return c.get(Calendar.YEAR);
    }

    public final static int weekOfYear(long millis){
    	Calendar c = Calendar.getInstance();
    	c.setTimeInMillis(millis);
		return c.get(Calendar.WEEK_OF_YEAR);
    }
    
    /**
     * The weekday is optional, but the comma and time are always appended. Short date index 7,
     * weekday "EEE" and time index 1 with "HH:mm" give "12-31 Fri, 14:30" for Friday 31 Dec.
     */
    public final static String formatFull(long date, int dateFormatIndex, int timeFormatIndex, String dayOfWeekFormat, String timeFormat, boolean showYear, boolean showDow){
    	String dateString;
    	if(showYear){
    		dateString = DateTimeUtils.formatDate(dateFormatIndex, date);
    	}else{
    		dateString = DateTimeUtils.formatShortDate(dateFormatIndex, date);
    	}
    	String dayOfWeekString = DateTimeUtils.formatDayOfWeek(dayOfWeekFormat, date);
    	String timeString = DateTimeUtils.formatTimeWithPattern(timeFormatIndex, date, timeFormat);
    	if(showDow)dateString += " "+dayOfWeekString;
    	dateString += ", "+ timeString;
		return dateString;
    }
    /**
     * The hour comes from the current clock, not from date: 31 Dec 08:15 at a current time of
     * 16:40 gives 31 Dec 16:00.
     */
    public final static long atCurrentHour(long date){
    	Calendar c = Calendar.getInstance();
    	int hour = c.get(Calendar.HOUR_OF_DAY);
    	return withFields(date, -1, -1, -1, hour, 0);
    }
}
