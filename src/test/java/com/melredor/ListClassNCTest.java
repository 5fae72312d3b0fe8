/*
 * Builds one term with four events through AttendanceStore, then takes ListClassNC through its
 * course and type groupings, the add chooser, the completed filter, a delete and a completion.
 * groups turns the expandable list into "name:count" pairs, so each step is checked with one
 * string compare. Event type 1 shows as Assignment and type 4 as Exam; the type 0 class counts in
 * neither grouping.
 */
package com.melredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.britenex.melredor.data.AttendanceStore;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.TermStore;
import com.britenex.melredor.mod.alarm.ReminderAlarms;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** ListClassNC groups a term's events by type and by course, filters attended ones, deletes one. */
@RunWith(RobolectricTestRunner.class)
public class ListClassNCTest {

	static String groups(ListClassNC screen) {
		ExpandableListAdapter adapter = ((ExpandableListView) screen.findViewById(R.id.elv_01)).getExpandableListAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < adapter.getGroupCount(); i++)
			sb.append(((Map) adapter.getGroup(i)).get("name")).append(':').append(adapter.getChildrenCount(i)).append(' ');
		return sb.toString().trim();
	}

	/**
	 * Child views exist only after layout, so the view is measured and laid out at 480 × 800
	 * before getChildAt or a row click.
	 */
	static void layOut(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}

	@Test
	public void groupsFiltersAndDeletes() {
		Context app = RuntimeEnvironment.getApplication();
		DBAdapter db = new DBAdapter(app).open();
		long term = new TermStore(app, db).insertTerm("Fall 2027", 0L, 1L, "");
		AttendanceStore events = new AttendanceStore(app, db);
		// The 1 after the two times is set only for the essay; it is the completed mark that the
		// filter later hides.
		long essay = events.createEvent(1, term, "Fall 2027", 11, "Biology", 5000L, 0L, 1, "", 0f, 0, "", 0f, "essay");
		events.createEvent(1, term, "Fall 2027", 12, "Chemistry", 6000L, 0L, 0, "", 0f, 0, "", 0f, "report");
		long exam = events.createEvent(4, term, "Fall 2027", 11, "Biology", 7000L, 0L, 0, "", 0f, 0, "", 0f, "final");
		events.createEvent(0, term, "Fall 2027", 11, "Biology", 8000L, 0L, 0, "", 0f, 0, "", 0f, "a class");

		ListClassNC screen = Robolectric.buildActivity(ListClassNC.class,
				new Intent(app, ListClassNC.class).putExtra("mSelectedTermId", term)).setup().get();
		// Course grouping comes first: Biology counts the essay and the exam, not the type 0
		// class.
		assertEquals("Biology:2 Chemistry:1", groups(screen));
		// Tapping tv_tab0 switches to grouping by type.
		screen.findViewById(R.id.tv_tab0).performClick();
		assertEquals("Assignment:2 Exam:1", groups(screen));

		// a new exam: the add icon's type chooser opens the editor in this term
		screen.findViewById(R.id.iv_03).performClick();
		GridView types = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_01);
		// Chooser position 4 is the exam type, the same number the exam was created with.
		types.performItemClick(null, 4, 4);
		// The editor's header shows the chosen type, and its label shows the term's name.
		EditEvent1 editor = Robolectric.buildActivity(EditEvent1.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		assertEquals("Exam", ((TextView) editor.findViewById(R.id.inc003_tv_header)).getText().toString());
		assertEquals("Fall 2027", ((TextView) editor.findViewById(R.id.inc003_tv_label)).getText().toString());

		// hide attended (completed) events: the essay goes
		shadowOf(screen).clickMenuItem(12);
		AlertDialog show = (AlertDialog) ShadowDialog.getLatestDialog();
		// Row 0 of the options list is the one that hides completed events.
		layOut(show.getListView());
		show.getListView().performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Assignment:1 Exam:1", groups(screen));

		// delete the exam, which has a reminder ahead
		long ahead = System.currentTimeMillis() + 3600000L;
		// The exam gets both a reminder time an hour ahead and a scheduled alarm, so the delete
		// can be seen to cancel the alarm.
		db.database.execSQL("UPDATE cls SET reminder=? WHERE _id=?", new Object[] {ahead, exam});
		new ReminderAlarms(app).scheduleAlarm(exam, 0, ahead);
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertEquals(ahead, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.elv_01);
		list.expandGroup(1);
		shadowOf(Looper.getMainLooper()).idle();
		layOut(list);
		// With only group 1 expanded, flat child 2 is the exam row, after the Assignment and Exam
		// group rows.
		list.getChildAt(2).performLongClick();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		// Menu item 1 asks to delete; the positive button confirms, which removes the row, the
		// empty Exam group and the alarm.
		shadowOf(menu).clickOnItem(1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Assignment:1", groups(screen));
		Cursor c = db.queryClassById(new String[] {"_id"}, exam);
		assertEquals(0, c.getCount());
		c.close();
		assertNull(shadowOf(alarms).getNextScheduledAlarm());

		// the last shown event marked completed: the list is empty and says so
		list.expandGroup(0);
		shadowOf(Looper.getMainLooper()).idle();
		layOut(list);
		// With group 0 expanded, child 1 is the report, the last event shown. Menu item 2 marks it
		// completed, so the filter hides it and tv_nodata appears.
		list.getChildAt(1).performLongClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		assertEquals("", groups(screen));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_nodata).getVisibility());
		db.close();
	}
}
