/*
 * Feeds a list view with preview rows for a CSV import, drawing from one of three lists chosen by
 * listType: 0 for terms, 1 for courses, 2 for events. getCount sizes the chosen list, and getView
 * inflates or reuses a row view through ImportRowHolder. It then fills a title, a subtitle, an
 * HTML detail block and a status badge. Date and time formats are read once from preferences in
 * the constructor, so later preference changes need a new adapter.
 */
package com.britenex.melredor.mod.csvimport;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melredor.R;
import com.britenex.melredor.data.EventTypes;
import com.britenex.melredor.data.MyApp;
import com.britenex.share.util.DateTimeUtils;

import java.util.List;

public final class ImportListAdapter extends BaseAdapter {
	private List termList;
	private List courseList;
	private List eventList;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Any value other than 0, 1 or 2 makes the list empty, since getCount returns 0.
	 */
	private int listType; //0=term, 1=course, 2=event
	
	private int dateFormat;
	private int timeFormat;
	
	public ImportListAdapter(Context context, int listType, List newTermList,
			List newCourseList, List newEventList)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listType = listType;
		termList = newTermList;
		courseList = newCourseList;
		eventList = newEventList;
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults of 7 and 0 apply when the preferences were never saved.
		dateFormat = prefs.getInt("format_date1", 7);
		timeFormat = prefs.getInt("format_time1", 0);
	}
	
	@Override
	public final int getCount() {
		int size;
		
		switch(listType) {
		case 0:
			// A null list counts as empty, so the list view asks for no rows.
			size = termList != null ? termList.size() : 0;
			break;
		case 1:
			size = courseList != null ? courseList.size() : 0;
			break;
		case 2:
			size = eventList != null ? eventList.size() : 0;
			break;
		default:
			size = 0;
			break;
		}
		return size;
	}
	
	@Override
	public final Object getItem(int p) {
		// Returns the position, not the record; callers must index the lists themselves.
		return p;
	}
	
	@Override
	public final long getItemId(int p) {
		return p;
	}
	
	@Override
	public final View getView(int p, View vIn, ViewGroup viewGroup) {
		if (MyApp.debug) Log.e("ScoreBaseAdapter","getView");
		View v = vIn;
		ImportRowHolder holder;
		
		// A recycled view already carries its holder in its tag, so lookups happen only on first
		// inflation.
		if (v == null) {
			v = inflater.inflate(R.layout.list_import_main2_file_detail, viewGroup, false);
			holder = new ImportRowHolder();
			holder.container = (LinearLayout) v.findViewById(R.id.ll_01);
			holder.titleView = (TextView) v.findViewById(R.id.tv_01);
			holder.subtitleView = (TextView) v.findViewById(R.id.tv_02);
			holder.detailView = (TextView) v.findViewById(R.id.tv_03);
			holder.statusView = (TextView) v.findViewById(R.id.tv_insertupdate);
			v.setTag(holder);
		}
		else {
			holder = (ImportRowHolder) v.getTag();
		}
		
		StringBuilder sb = new StringBuilder();
		String detailText;
		String rowTitle = "";
		String rowSubtitle = "";
		String rowStatus = "";
		boolean hasError = false;
		
		switch(listType) {
		case 0:
			{
				TermRecord tRec = (TermRecord)termList.get(p);
				sb.append("[period] " + DateTimeUtils.formatDate(dateFormat, tRec.startDate)
						+ " ~ " + DateTimeUtils.formatDate(dateFormat, tRec.endDate)
						+ "<br>[note] " + tRec.note);
				
				if (tRec.errorCode != 0) {
					hasError = true;
					sb.append("<br><font color='#FF4040'>" + tRec.errorMessageHtml + "</font>");
				}
				
				
				// Term rows leave the title blank and put the term name, or "????" when it is
				// empty, in the subtitle.
				rowSubtitle = (tRec.title != null && tRec.title.length() > 0) ? tRec.title : "????";
				rowTitle = "";
				detailText = sb.toString();
				// A positive id marks an existing term; the TermRecord default of -1 shows "New".
				rowStatus = (tRec.id > 0l) ? "Update" : "New";
			}
			break;
		case 1:
			{
				CourseRecord cRec = (CourseRecord)courseList.get(p);
				sb.append("[loc] " + cRec.location
						+ " [instr] " + cRec.instructor
						+ " [email] " + cRec.email
						+ " [web] " + cRec.web
						+ " [phone] " + cRec.phone
						+ " [office] " + cRec.office
						+ " [credit] " + cRec.credit
						+ "<br>[note] " + cRec.note);
				
				if (cRec.errorCode != 0) {
					hasError = true;
					sb.append("<br><font color='#FF4040'>" + cRec.errorMessageHtml + "</font>");
				}
				
				rowTitle = (cRec.termTitle != null && cRec.termTitle.length() > 0) ? cRec.termTitle : "????";
				rowSubtitle = (cRec.courseTitle != null && cRec.courseTitle.length() > 0) ? cRec.courseTitle : "????";
				detailText = sb.toString();
				// A course counts as existing only when both its term and course ids are positive.
				rowStatus = (cRec.termId > 0l && cRec.courseId > 0l) ? "Update" : "New";
			}
			break;
		case 2:
			{
				EventRecord eRec = (EventRecord)eventList.get(p);
				sb.append("[loc] " + eRec.location
						+ "<br>[note] " + eRec.note);
				
				if (eRec.errorCode != 0) {
					hasError = true;
					sb.append("<br><font color='#FF4040'>" + eRec.errorMessageHtml + "</font>");
				}
				
				rowTitle = (eRec.eventTermTitle != null && eRec.eventTermTitle.length() > 0) ? eRec.eventTermTitle : "????";
				rowSubtitle = (eRec.eventCourseTitle != null && eRec.eventCourseTitle.length() > 0) ? eRec.eventCourseTitle : "????";
				// Builds a breadcrumb, e.g. "Fall" and "Math" give "Fall > Math".
				rowTitle = rowTitle + " > " + rowSubtitle;
				// A negative typeIndex means the type was not recognised; any other index must be
				// within EventTypes.eventTypeNames.
				rowSubtitle = (eRec.eventTypeId >= 0) ? EventTypes.eventTypeNames[eRec.eventTypeId] : "????";
				// Appends short date and h:mm time, e.g. "Exam, " followed by the formatted date
				// and "9:30".
				rowSubtitle = rowSubtitle
						+ ", " + DateTimeUtils.formatShortDate(dateFormat, eRec.startTime)
						+ " " + DateTimeUtils.formatTimeWithPattern(timeFormat, eRec.startTime, "h:mm");
				detailText = sb.toString();
				// Events need all three ids positive to count as an update; any one at zero or
				// below gives "New".
				rowStatus = (eRec.termId > 0l && eRec.courseId > 0l && eRec.existingId > 0l) ?
						"Update" : "New";
			}
			break;
		default:
			// Unknown list types leave every text empty and show a blank, blue status badge.
			detailText = "";
		}
		
		holder.titleView.setText(rowTitle);
		holder.subtitleView.setText(rowSubtitle);
		// The detail is parsed as HTML so the br and font tags built above render as breaks and
		// red error text.
		holder.detailView.setText(Html.fromHtml(detailText));
		if (hasError) {
			holder.statusView.setText("Error");
			holder.statusView.setBackgroundColor(0xffff4040);
		}
		else {
			holder.statusView.setText(rowStatus);
			holder.statusView.setBackgroundColor(0xff4040ff);
		}
		
		return v;
	}
}
