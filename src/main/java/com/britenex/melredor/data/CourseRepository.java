/*
 * Reads and writes course rows through DBAdapter, and turns a stored weekly schedule string into
 * display text or the next class time. A schedule holds slots joined by "~". Each slot is a
 * seven-token day mask, a start time and an end time in milliseconds, separated by "=", as
 * buildScheduleString writes them. formatSchedule and formatScheduleLines split the string and
 * pass each slot to formatSlot, which uses the time format read in the constructor. Deletes remove
 * attachments through AttachmentHelper before they delete course rows.
 */
package com.britenex.melredor.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;

import com.britenex.share.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

public final class CourseRepository {
	private DBAdapter db;
	private Context context;
	private int timeFormat, dateFormat;
	
	public CourseRepository(Context c, DBAdapter adapter) {
		db = adapter;
		context = c;

		// The formats are read only here, so a later preference change reaches only a new
		// instance.
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(c);
		dateFormat = pref.getInt("format_date1", 7);
		timeFormat = pref.getInt("format_time1", 0);		
	}
	
	public final String formatSchedule(String payload) {
		String text="";

		// A null or empty payload gives ""; otherwise each "~" slot is formatted and joined with
		// ", ".
		if (payload!=null && payload.length() > 0) {
			String[]data = payload.split("~");
			
			if (data!=null) {
				for (String item : data) {
					if (text.length()>0) text = text+", ";
					
					text = text + formatSlot(item);
				}
			}
		}
		return text;
	}

	/**
	 * Same as formatSchedule, but each slot goes on its own line.
	 */
	public final String formatScheduleLines(String payload) {
		String text="";

		if (payload!=null && payload.length() > 0) {
			String[]data = payload.split("~");
			
			if (data!=null) {
				for (String item : data) {
					if (text.length()>0) text = text+"\n";
					
					text = text + formatSlot(item);
				}
			}
		}
		return text;
	}

	/**
	 * Returns "" for a malformed slot: a slot without three "=" parts, a mask that is not 13
	 * characters or not seven space-separated tokens, or a time that fails to parse.
	 */
	public final String formatSlot(String payload) {
		String text="";
		
		String[]data = payload.split("=");
		
		do {
			if (data==null || data.length!=3 || data[0].length()!=13) break;

			String[]mask = data[0].split(" ");
			if (mask==null || mask.length!=7) break;
			
			try {
				//try format here
				for (int i=0;i<7;i++) {
					// Token i maps to getDayOfWeekString(i+1), which uses Calendar numbering with
					// Sunday as 1, so index 0 is Sunday. Any token other than "_" marks the day.
					// Example: the mask "_ x _ _ _ _ _" gives "_ ", then Monday's short name, then
					// five "_ ".
					if (!mask[i].equals("_")) {
						text = text + 
							DateUtils.getDayOfWeekString(i+1,
									DateUtils.LENGTH_SHORTER)+" ";
					} else {
						text = text + "_ ";
					}
				}
				
				// Any exception from here on, including a parse failure, replaces the partly built
				// text with "".
				long start = Long.parseLong(data[1]);
				long end = Long.parseLong(data[2]);
				String start_str = 
					DateTimeUtils.formatTimeWithPattern(timeFormat, start,"hh:mm");
				String end_str = 
					DateTimeUtils.formatTimeWithPattern(timeFormat, end,"hh:mm");
				
				text = text + start_str+"~"+end_str;
			} catch (Exception e) {
				text = "";
			}
		} while (false);
		
		return text;
	} 

	/**
	 * Builds the stored payload, e.g. "mask1=s1=e1~mask2=s2=e2". Slots with no day marked are
	 * skipped. The three arrays have one entry per schedule row (EditCourse.scheduleButtonCount).
	 */
	public static String buildScheduleString(String[] days, long[] timeStarts,
			long[] timeEnds) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < days.length; ++i) {
			// The all-underscore mask is the 13-character unmarked row that formatSlot and
			// nextClassTime also check the length against.
			if (!(days[i].equals("_ _ _ _ _ _ _"))) {
				if (sb.length() > 0) {
					sb.append("~");
				}
				sb.append(days[i] + "=" + timeStarts[i] + "=" + timeEnds[i]);
			}
		}
		if (MyApp.debug) Log.e("Course", "getScheduleDBString: " + sb.toString());
		return sb.toString();
	}

	//ex: "_ _ _ _ _ _ _=29283987=29283987"
	public static long nextClassTime(long day, String payload, int pos) {
		if (payload==null || payload.length()==0) {
			// An empty schedule falls back to the current time, not to day.
			return System.currentTimeMillis();
		}

		if (MyApp.debug) Log.e("Course", "raw: "+payload);
		
		Calendar cal = Calendar.getInstance();

		cal.setTimeInMillis(day);		

		//back to 0-index		
		int shift = cal.get(Calendar.DAY_OF_WEEK)-Calendar.SUNDAY;
		// Steps back to Sunday while keeping day's time of day; for a Wednesday, shift is 3.
		cal.add(Calendar.DAY_OF_MONTH,-shift);
		
		long startofweek = cal.getTimeInMillis(); 
		
		cal.add(Calendar.DAY_OF_MONTH,7);
		long startofnextweek = cal.getTimeInMillis();
		
		if (MyApp.debug) {
			Log.e("Course",
			"startofweek: "+DateFormat.format("yy-MM-dd EEE hh:mm aa",startofweek));
			Log.e("Course",
			"startofnextweek: "+DateFormat.format("yy-MM-dd EEE hh:mm aa",startofnextweek));
		} 
		
		String[]data;
		HashSet<Long> datetimes = new HashSet();
		
		data = payload.split("~");
		if (data!=null) {
			for (String slot: data) {
				String[]fields = slot.split("=");
				if (fields==null || fields.length!=3) continue;
				if (fields[0].length()!=13) continue;
				
				// A parse failure, or a mask with fewer than seven tokens, ends this slot; days
				// already added stay in the set.
				try {
					//for "pos", 0 is start, otherwise end
					long time = (pos==0) ? Long.parseLong(fields[1]) : Long.parseLong(fields[2]);

					Calendar c2 =  Calendar.getInstance();
					Calendar ctime = Calendar.getInstance();
					// Only the hour and minute are taken from the stored instant, so its date part
					// does not matter.
					ctime.setTimeInMillis(time);			
					
					String[]mask = fields[0].split(" ");
					
					for (int i=0;i<7;i++) {
						if (mask[i].equals("_")) continue;
						
						// Each marked day i becomes startofweek plus i days, at the slot's hour
						// and minute with seconds set to zero; the HashSet drops repeats.
						c2.setTimeInMillis(startofweek);
						c2.add(Calendar.DAY_OF_MONTH,i);
						c2.set(Calendar.HOUR_OF_DAY,ctime.get(Calendar.HOUR_OF_DAY));
						c2.set(Calendar.MINUTE,ctime.get(Calendar.MINUTE));
						c2.set(Calendar.SECOND,0);
						
						datetimes.add(c2.getTimeInMillis());
						
						if (MyApp.debug) Log.e("Course",
						"datetime: "+DateFormat.format("yy-MM-dd EEE hh:mm aa",c2.getTimeInMillis()));
					}
				} catch (Exception e) {
					//ignore
				}
			}
		}
		
		long start = startofnextweek; //default is the start of next week
		long lowest = startofnextweek; //lowest one
		
		for (long ls : datetimes) {
			// Example: on a Wednesday at 10:00, with slots Monday 9:00 and Thursday 14:00, the
			// result is Thursday 14:00. On the Friday neither slot is later, so the fallback gives
			// next Monday 9:00.
			if (ls>day) {
				//Future item
				start = Math.min(start, ls);
			}
			
			lowest = Math.min(lowest, ls);
		}
		
		// No slot is after day this week, so the earliest slot plus a week is used.
		// With no valid slots, lowest stays startofnextweek, so the result lands two weeks after
		// startofweek.
		if (start==startofnextweek) {
			//move to another week
			start = lowest+DateUtils.WEEK_IN_MILLIS;
		}
		
  	  //return the specified one			
		return start;
	}
	
	/**
	 * When no row matches, a fresh CourseRecord is returned at its defaults; the cursor is closed
	 * in both cases.
	 */
	public final CourseRecord getCourse(long courseId) {
		CourseRecord course = new CourseRecord();
		
		String[]columns = CourseRecord.columns;
		Cursor c = db.queryCourseById(columns,courseId);
		if (c.moveToFirst()) {
			course.load(c);
		}
		c.close();
		return course;
	}

	/**
	 * Builds one CourseRecord per row, in the order queryCoursesByTerm returns them.
	 */
	public final ArrayList listCourses(long termId) {
		ArrayList items = new ArrayList();

		String[] columns = CourseRecord.columns;
		Cursor cursor = db.queryCoursesByTerm(columns, termId, null);
		int length = cursor.getCount();

		for (int i = 0; i < length; ++i) {
			cursor.moveToPosition(i);

			CourseRecord rec = new CourseRecord();
			rec.load(cursor);
			items.add(rec);
		}

		cursor.close();
		return items;
	}
	
	/**
	 * Each CourseRef takes columns 0–2 of the attendance summary as type, count and completed.
	 */
	public final ArrayList listSchedule(long start, long end) {
		ArrayList items = new ArrayList();
		final Cursor cursor = db.summarizeClassAttendance(start, end);
		final int length = cursor.getCount();

		for (int i = 0; i < length; ++i) {
			cursor.moveToPosition(i);
			final CourseRef item = new CourseRef(this);
			item.type = cursor.getInt(0);
			item.count = cursor.getInt(1);
			item.completed = cursor.getInt(2);
			items.add(item);
		}
		cursor.close();
		return items;
	}

	/**
	 * Copies the record's fields into insertCourseRow and returns the new row id from
	 * DBAdapter.insertCourseNoAttach.
	 */
	public final long insertCourse(CourseRecord course) {
		return insertCourseRow(course.termId, course.termName, course.title, course.location,
				course.instructor, course.email, course.web, course.phone, course.officeHour,
				course.gpaExcluded, course.unitsValue, course.grade, course.schedule, course.note,
				course.color);
	}
	
	public final long insertCourseRow(long termId, String termName,
			String title, String location, String instructor, String email,
			String web, String phone, String officeHour, int gpaExcluded,
			int unit, String grade, String schedule, String note,
			int color) {
		
		final long id = db.insertCourseNoAttach(termId, termName, title, location,
				instructor, email, web, phone, officeHour, gpaExcluded, unit, grade, schedule, note,
				color);
		
		return id;
	}

	public final int updateCourseRow(long courseId,long termId,
			String termName, String title, String location, String instructor,
			String email, String web, String phone, String officeHour,
			int gpaExcluded, int unit, String grade, String schedule,
			String note, int color) {
		
		final int count = db.updateCourse(courseId, termId, termName, title, location,
				instructor, email, web, phone, officeHour, gpaExcluded,
				unit, grade, schedule, note, color);
		
		return count;
	}
	
	public final int updateCourseFields(long courseId, String title,
			String location, String instructor, String email, String web,
			String phone, String officeHour, int unit,
			String grade, String schedule, String note) {
		
		final int count = db.updateCoursePartial(courseId, title, location, instructor,
				email, web, phone, officeHour,unit, 
				grade, schedule, note);
		
		return count;
	}
	
	/**
	 * Attachments are removed before the course row. Their count is only logged, and the return
	 * value is the number of course rows deleted.
	 */
	public final int deleteCourse(long courseId) {
		AttachmentHelper attachHelper = new AttachmentHelper(context,db);

		final int attach = attachHelper.removeAttachmentsOfParentType1(courseId);
		final int count = db.deleteCourse(courseId);

		if (MyApp.debug)
			Log.e("Course", "Delete course - deleted attach: " + attach);
		if (MyApp.debug)
			Log.e("Course", "Delete course - deleted course: " + count);

		return count;
	}
	
	/**
	 * Takes a term id. It removes the attachments of each course in that term one course at a
	 * time, then deletes all the term's course rows in one call and returns that row count.
	 */
	public final int deleteCourseWithAttachments(long termId) {
		AttachmentHelper attachHelper = new AttachmentHelper(context,db);

		//delete all course attachments
		String[]columns={"_id"};
		Cursor c2 = db.queryCoursesByTerm(columns, termId, null);
		final int length = c2.getCount();
		for (int i = 0; i < length; ++i) {
			c2.moveToPosition(i);
			long courseId = c2.getLong(0);
			final int attach = attachHelper.removeAttachmentsOfParentType1(courseId);
			if (MyApp.debug)
				Log.e("Course", "Delete course - deleted attach: " + attach);
		}
		c2.close();

		final int count = db.deleteCoursesByTerm(termId);

		if (MyApp.debug)
			Log.e("Course", "Delete course - deleted course: " + count);

		return count;
	}
	
	public final String getCourseTitle(long courseId) {
		String title="";
		String[]columns=DBAdapter.courseColumns;
		Cursor c = db.queryCourseById(columns,courseId);
		if (c.moveToFirst()) {
			// Column 3 of DBAdapter.courseColumns is taken as the title; the result is "" when no
			// row matches.
			title = c.getString(3);
		}
		c.close();
		return title;
	}
		
}
