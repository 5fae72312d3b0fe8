/*
 * Renames an event type on the settings screen and checks that the chooser built by
 * AttendanceStore shows the new name. The chooser reads its names from the database, so the rename
 * has to reach storage and not only the settings list.
 */
package com.melredor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.britenex.melredor.data.AttendanceStore;
import com.britenex.melredor.data.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** PrefEventType renames an event type, and the new-event chooser shows the new name. */
@RunWith(RobolectricTestRunner.class)
public class EventTypesTest {

	@Test
	public void renamedTypeShowsInTheChooser() {
		PrefEventType screen = Robolectric.buildActivity(PrefEventType.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.lv_01);
		// Tapping row 3 opens the edit dialog for that type. Cell 3 of the chooser grid is read
		// later, so both places assume the same order of types.
		list.performItemClick(null, 3, 3);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_desc)).setText("Pop quiz");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the work posted by the positive button finish before the
		// chooser reads the database.
		shadowOf(Looper.getMainLooper()).idle();

		Dialog chooser = new AttendanceStore(screen, new DBAdapter(screen).open()).createEventTypeDialog(0, -1, -1, 0);
		chooser.show();
		GridView grid = (GridView) chooser.findViewById(R.id.gv_01);
		TextView cell = (TextView) grid.getAdapter().getView(3, null, grid).findViewById(R.id.tv_text);
		assertEquals("Pop quiz", cell.getText().toString());
	}
}
