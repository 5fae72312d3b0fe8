package com.melredor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The grade scale screen: rows are added, edited and checked as a user does it. */
@RunWith(RobolectricTestRunner.class)
public class GradeScaleTest {
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void press(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	private static int positionOf(Cursor rows, String letter) {
		for (rows.moveToFirst(); !rows.isAfterLast(); rows.moveToNext())
			if (letter.equals(rows.getString(1))) return rows.getPosition();
		return -1;
	}

	private static void add(PrefGradeScale screen, String letter, String point) {
		((EditText) screen.findViewById(R.id.et_lettergrade)).setText(letter);
		((EditText) screen.findViewById(R.id.et_gradepoint)).setText(point);
		screen.findViewById(R.id.iv_add).performClick();
	}

	/** After the "new" dialog was open once, tapping a row edits that row instead of adding one. */
	@Test
	public void editingARowAfterTheNewDialogUpdatesIt() {
		PrefGradeScale screen = Robolectric.buildActivity(PrefGradeScale.class).setup().get();
		add(screen, "Q", "2.5");
		int rows = screen.gradeCursor.getCount();

		shadowOf(screen).clickMenuItem(0);
		idle();
		press(AlertDialog.BUTTON_NEGATIVE);

		ListView list = (ListView) screen.findViewById(R.id.lv_01);
		int position = positionOf(screen.gradeCursor, "Q");
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
		idle();
		screen.dialogPointEdit.setText("3.5");
		press(AlertDialog.BUTTON_POSITIVE);

		assertEquals(rows, screen.gradeCursor.getCount());
		screen.gradeCursor.moveToPosition(positionOf(screen.gradeCursor, "Q"));
		assertEquals(3500, screen.gradeCursor.getInt(2));
	}

	@Test
	public void aRowWithoutALetterIsRefused() {
		PrefGradeScale screen = Robolectric.buildActivity(PrefGradeScale.class).setup().get();
		int rows = screen.gradeCursor.getCount();
		add(screen, "", "4");
		assertEquals("Enter a letter grade", ShadowToast.getTextOfLatestToast());
		assertEquals(rows, screen.gradeCursor.getCount());
	}
}
