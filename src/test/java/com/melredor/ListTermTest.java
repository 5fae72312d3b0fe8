/*
 * Drives ListTerm with Robolectric against the app database through its menu, context menu, logo
 * and footer. One test runs a term through create, open, rename and delete, checking that its
 * course goes with it. Another checks the launcher shortcut broadcast, and a third the seven-tap
 * unlock of the settings admin row, which resets on the next ListTerm start. The last checks the
 * footer buttons, including the toast when no term exists. Edits go through a real EditTerm built
 * from the intent ListTerm started, and ListTerm is then paused and resumed before its list is
 * read again.
 */
package com.melredor;

import static com.britenex.melredor.mod.task.ListTaskItemTest.contextItem;
import static com.britenex.melredor.mod.task.ListTaskItemTest.find;
import static com.britenex.melredor.mod.task.ListTaskItemTest.press;
import static com.britenex.melredor.mod.task.ListTaskItemTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.britenex.melredor.data.CourseRecord;
import com.britenex.melredor.data.CourseRepository;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.TermData;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The terms screen: terms made, renamed and deleted, shortcuts, the footer, the hidden unlock. */
@RunWith(RobolectricTestRunner.class)
public class ListTermTest {
	/**
	 * JUnit builds a new instance for each test, so every test gets its own open adapter and a
	 * ListTerm already set up before the test body runs; closeDatabase releases the adapter
	 * afterwards.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final DBAdapter db = new DBAdapter(app).open();
	private final ActivityController<ListTerm> screen = Robolectric.buildActivity(ListTerm.class).setup();
	private final ListTerm terms = screen.get();
	private final ListView list = terms.findViewById(R.id.lv_01);

	@After
	public void closeDatabase() {
		db.close();
	}

	/** Opens the editor ListTerm started, types the title, saves and returns to the list. */
	private void editTerm(String title) {
		// Consumes the intent ListTerm queued from the menu or context item just clicked, so it
		// must be called once per edit and in that order.
		EditTerm editor = Robolectric.buildActivity(EditTerm.class, shadowOf(terms).getNextStartedActivity()).setup().get();
		((EditText) editor.findViewById(R.id.et_title)).setText(title);
		editor.findViewById(R.id.inc202_bt_01).performClick();
		// The test reads the list right after this, so ListTerm is cycled through pause and resume
		// to show the saved title.
		screen.pause().resume();
	}

	@Test
	public void aTermIsCreatedRenamedAndDeletedWithItsCourses() throws Exception {
		// Menu item 0 starts the editor for a new term, which editTerm completes.
		shadowOf(terms).clickMenuItem(0);
		editTerm("Summer 2030");
		int position = find(list, "Summer 2030");
		long termId = list.getItemIdAtPosition(position);
		list.performItemClick(row(list, position), position, termId);
		// Tapping the row opens the term's courses, with the row id passed as mSelectedTermId.
		Intent courses = shadowOf(terms).getNextStartedActivity();
		assertEquals(ListCourse.class.getName(), courses.getComponent().getClassName());
		assertEquals(termId, courses.getLongExtra("mSelectedTermId", 0));
		CourseRecord course = new CourseRecord();
		course.termId = termId;
		course.title = "Field geology";
		// A course is stored under the term so that the delete below can be checked to remove it
		// too.
		new CourseRepository(app, db).insertCourse(course);

		// Context item 0 edits the row, item 1 deletes it after the positive confirm.
		contextItem(list, find(list, "Summer 2030"), 0);
		editTerm("Summer 2030 abroad");
		contextItem(list, find(list, "Summer 2030 abroad"), 1);
		press(DialogInterface.BUTTON_POSITIVE);
		// Deletion runs behind a progress dialog, so the database is only checked after it closes.
		Screens.await(() -> !terms.progressDialog.isShowing());
		assertEquals(0, db.queryTermById(TermData.columns, termId).getCount());
		assertEquals(0, db.queryCoursesByTerm(CourseRecord.columns, termId, "title").getCount());
		// The remaining list must match the term table row for row in count.
		assertEquals(list.getCount(), db.queryTerms(TermData.columns).getCount());
	}

	@Test
	public void aTermShortcutIsSentToTheLauncher() throws Exception {
		// Context item 3 on row 0 sends the shortcut, so the list must have a row when the screen
		// starts. The newest recorded broadcast is the one it sent.
		contextItem(list, 0, 3);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent install = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
		assertEquals(terms.selectedTermName, install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent open = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(ListCourse.class.getName(), open.getComponent().getClassName());
		assertEquals(list.getItemIdAtPosition(0), open.getLongExtra("mSelectedTermId", 0));
		// The launcher starts the shortcut's activity from outside the app, so that activity must
		// be exported.
		assertTrue(app.getPackageManager().getActivityInfo(open.getComponent(), 0).exported);
	}

	@Test
	public void sevenTapsOnTheLogoShowAdminToolsInSettingsUntilTheNextStart() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// Six taps leave the unlock preference unset; the seventh tap's effect is checked through
		// the settings screen rather than the preference.
		for (int i = 0; i < 6; i++) terms.findViewById(R.id.iv_01).performClick();
		assertFalse(prefs.getBoolean("key_admintools_unlock", false));
		terms.findViewById(R.id.iv_01).performClick();
		shadowOf(terms).clickMenuItem(2);
		MyPref settings = Robolectric.buildActivity(MyPref.class, shadowOf(terms).getNextStartedActivity()).setup().get();
		PreferenceCategory help = (PreferenceCategory) settings.findPreference("prf_help0");
		// The admin row is expected as the last entry of the prf_help0 category.
		Intent tools = help.getPreference(help.getPreferenceCount() - 1).getIntent();
		assertEquals(PrefAdmintools.class.getName(), tools.getComponent().getClassName());
		// A fresh ListTerm start clears the unlock again.
		Robolectric.buildActivity(ListTerm.class).setup();
		assertFalse(prefs.getBoolean("key_admintools_unlock", false));
	}

	@Test
	public void footerOpensItsScreensAndTheWeekNeedsATerm() {
		// default order: help, grades, today, this week, ...
		LinearLayout footer = terms.findViewById(R.id.ll_02);
		// Footer child 1 opens grades. Child 0 opens a help dialog whose item 1 starts PrefHelp
		// with type 5, the same topic MyPrefTest reaches from settings.
		footer.getChildAt(1).findViewById(R.id.ib_image).performClick();
		assertEquals(ListGrade.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
		footer.getChildAt(0).findViewById(R.id.ib_image).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Intent help = shadowOf(terms).getNextStartedActivity();
		assertEquals(PrefHelp.class.getName(), help.getComponent().getClassName());
		assertEquals(5, help.getIntExtra("mExtraHelpType", 0));

		// Emptying the term table makes the week button, child 3, refuse.
		db.database.delete("trm", null, null);
		footer.getChildAt(3).findViewById(R.id.ib_image).performClick();
		assertEquals("Please create term first.", ShadowToast.getTextOfLatestToast());
		// getNextStartedActivity removed the help intent already, so null here means the week
		// button started nothing.
		assertNull(shadowOf(terms).getNextStartedActivity());
	}
}
