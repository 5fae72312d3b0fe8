/*
 * Fills each course row of a list from a database cursor with a title and colour square, an
 * attachment icon and, when details are enabled, a table of label and value rows. bindView loads a
 * CourseRecord, asks the repository to format the schedule and count events by type, asks the
 * database for attendance counts, and appends each non-empty value through addRow. rowCount tracks
 * how many rows were added and decides whether the table is shown.
 */
package com.britenex.melredor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

import com.melredor.R;
import com.britenex.melredor.data.CourseRecord;
import com.britenex.melredor.data.CourseRef;
import com.britenex.melredor.data.CourseRepository;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.EventTypes;
import com.britenex.melredor.data.MyApp;
import com.britenex.share.util.DrawableUtils;

import java.util.ArrayList;

public final class CourseAdapter extends ResourceCursorAdapter {
	
	private DBAdapter database;
	private CourseRepository courseStore;
	
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * Rows added to the detail table during the current bind; set to zero at the start of each
	 * detailed bind and read afterwards to show or hide the table.
	 */
	private int rowCount;
	/**
	 * When false, bindView skips building the detail table and the queries it needs.
	 */
	private boolean showDetails;
	
	public CourseAdapter (Context context, Cursor cursor, DBAdapter dbAdapter, boolean showDetails) {
		super(context, R.layout.list_course_detail, cursor);
		
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		
		this.database = dbAdapter;
		this.courseStore = new CourseRepository(this.context, database);
		this.showDetails = showDetails;
	}
	
	/**
	 * Binds the title and the detail table of the row to the course that
	 * is currently pointed to by the cursor.
	 * 
	 * The course is loaded into a CourseRecord, and the view references
	 * are kept in a holder attached to the row with setTag().
	 */
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		
		// A recycled row carries its holder from an earlier bind, so the findViewById lookups run
		// once per row view.
		CourseHolder holder = (CourseHolder)view.getTag();
		
		if (holder == null) {
			holder = new CourseHolder();
			view.setTag(holder);
			
			holder.titleView = (TextView)view.findViewById(R.id.tv_100);
			holder.underlineView = (TextView)view.findViewById(R.id.tv_underline);
			holder.tableView = (TableLayout)view.findViewById(R.id.tb_200);
			holder.attachIcon = (ImageView)view.findViewById(R.id.iv_attach);
		}
		
		CourseRecord course = new CourseRecord();
		course.loadFromCursor(cursor);
		
		// Format the schedule string
		String scheduleStr = courseStore.formatSchedule(course.schedule);
		
		// formatSchedule may return null, which becomes an empty string so the schedule row is
		// skipped.
		if (scheduleStr != null) {
			// Get rid of date part, and put the rest in
			scheduleStr = scheduleStr.replaceAll("_ ", "");
			// Add line break.
			scheduleStr = scheduleStr.replaceAll(", ", "\n");
		} else {
			scheduleStr = "";
		}
		course.scheduleText = scheduleStr;
		
		holder.titleView.setText(course.title);
		
		if (showDetails) {
			
			TableLayout table = holder.tableView;
			// A recycled row still holds the table rows of the course it showed before, so they
			// are cleared first.
			table.removeAllViews();
			
			rowCount = 0;
			// Insert up to maximum number of table rows
			if (course.email != null && course.email.length() > 0) {
				addRow(table, this.context.getString(R.string.common_email), course.email);
				++rowCount;
			}
			if (course.web != null && course.web.length() > 0) {
				addRow(table, this.context.getString(R.string.common_web), course.web);
				++rowCount;
			}
			if (course.phone != null && course.phone.length() > 0) {
				addRow(table, this.context.getString(R.string.common_phone), course.phone);
				++rowCount;
			}
			if (course.officeHour != null && course.officeHour.length() > 0) {
				addRow(table, this.context.getString(R.string.common_office_hour), course.officeHour);
				++rowCount;
			}
			if (course.scheduleText != null && course.scheduleText.length() > 0) {
				addRow(table, this.context.getString(R.string.common_schdl), course.scheduleText);
				++rowCount;
			}
			// Get attendance statistic
			Cursor countCursor = database.countAttendedClasses(course.termId, course.id);
			// Validate and parse query result
			if (countCursor.moveToFirst()) {
				// Column 1 holds the attended count and column 0 the total; for example 3 of 4
				// gives a percentage of 75, shown after "3/4" in the shortFormat format.
				int count = countCursor.getInt(1);
				int total = countCursor.getInt(0);
				String percentageStr = "";
				// A zero total skips the division, and a zero percentage leaves the bracket part
				// out.
				if (total > 0) {
					float percentage = (float)count / (float)total * 100;
					if (percentage > 0) {
						percentageStr = " ("+  MyApp.shortFormat.format(percentage) + "%)";
					}
				}
				// The attendance row appears only when at least one class was attended.
				if (count != 0) {
					String statement = count +"/"+ total + percentageStr;
					addRow(table, this.context.getString(R.string.common_attend), statement);
					++rowCount;
				}
			}
			countCursor.close();
			// Get event summary
			ArrayList<CourseRef> courseRefs = courseStore.listSchedule(course.termId, course.id);
			StringBuilder summaryBuilder = new StringBuilder();
			final int size = courseRefs.size();
			for (int index = 0; index < size; ++index) {
				if (index != 0) {
					summaryBuilder.append(", ");
				}
				// Each ref's type indexes eventTypeNames, so it must stay within that array. Entries read
				// "name:count" and are joined with commas.
				summaryBuilder.append(EventTypes.eventTypeNames[courseRefs.get(index).type] +":"+ courseRefs.get(index).count);
			}
			if (summaryBuilder.length() > 0) {
				addRow(table, this.context.getString(R.string.common_events), summaryBuilder.toString());
				++rowCount;
			}
			
			// Location and instructor are added only while fewer than five rows exist, so a course
			// that already has email, web, phone, office hour and schedule rows shows neither.
			if (rowCount < 5) {
				if (course.location != null && course.location.length() > 0) {
					addRow(table, this.context.getString(R.string.common_loc), course.location);
					++rowCount;
				}
			}
			// The instructions row raises rowCount, and so does the note row.
			if (rowCount < 5) {
				if (course.instructor != null && course.instructor.length() > 0) {
					addRow(table, this.context.getString(R.string.common_instr), course.instructor);
					++rowCount;
				}
			}
			// The note row ignores the five-row limit, and its line breaks become spaces so it
			// stays on one table row.
			if (course.note != null && course.note.length() > 0) {
				addRow(table, this.context.getString(R.string.common_note), course.note.replaceAll("\n", " "));	
				++rowCount;
			}
		}
		
		if (course.attachCount > 0) {
			holder.attachIcon.setVisibility(View.VISIBLE);
		} else {
			holder.attachIcon.setVisibility(View.GONE);
		}
			
		// Draw title colour dot
		final int size = (int)(9f * MyApp.density);
		Drawable shapeDrawable = DrawableUtils.createRectDrawable(size, size, course.color);
		holder.titleView.setCompoundDrawablesWithIntrinsicBounds(shapeDrawable, null, null, null);
			
		// With no rows added, the table and its underline are removed from the layout rather than
		// leaving an empty gap.
		if (rowCount > 0) {
			holder.tableView.setVisibility(View.VISIBLE);
			holder.underlineView.setVisibility(View.VISIBLE);
		} else {
			holder.tableView.setVisibility(View.GONE);
			holder.underlineView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Inflates one two-column row, colours the label grey, left-aligns both texts and appends the
	 * row to the table.
	 */
	private void addRow(TableLayout table, String labelValue, String textValue) {
		
		View row = inflater.inflate(R.layout.shr_tablerow2x, null);
		
		TextView tview1 = ((TextView)row.findViewById(R.id.shr_tv_01));
		TextView tview2 = ((TextView)row.findViewById(R.id.shr_tv_02));
		
		tview1.setTextColor(0xFF888888);
		tview1.setGravity(Gravity.LEFT);
		tview2.setGravity(Gravity.LEFT);
		
		// Disable auto-linking of the row texts
		tview1.setAutoLinkMask(0);
		tview2.setAutoLinkMask(0);
		
		tview1.setText(labelValue);
		tview2.setText(textValue);
		
		table.addView(row);
	}
	
	
	
}
