/*
 * Drives the to-do lists screen ListTaskHeader. Menu item 0 opens a naming dialog that typeAndSave
 * fills and saves. A row tap starts ListTaskItem, and the intent it started is used to build that
 * screen. The first test ticks one of two items, reopens the header and duplicates the list with
 * context entry 103, then checks the copy's counts. The second test checks the list's home-screen
 * shortcut through the shared helper.
 */
package com.britenex.melredor.mod.task;

import static com.britenex.melredor.mod.task.ListTaskItemTest.assertShortcutOpensRow;
import static com.britenex.melredor.mod.task.ListTaskItemTest.contextItem;
import static com.britenex.melredor.mod.task.ListTaskItemTest.find;
import static com.britenex.melredor.mod.task.ListTaskItemTest.quickAdd;
import static com.britenex.melredor.mod.task.ListTaskItemTest.row;
import static com.britenex.melredor.mod.task.ListTaskItemTest.typeAndSave;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.melredor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** To-do lists, driven through ListTaskHeader. */
@RunWith(RobolectricTestRunner.class)
public class ListTaskHeaderTest {

	@Test
	public void createdListOpensAndDuplicateKeepsTicks() {
		ListTaskHeader header = Robolectric.buildActivity(ListTaskHeader.class).setup().get();
		shadowOf(header).clickMenuItem(0);
		typeAndSave(R.id.et_01, "Trip");
		ListView lists = header.findViewById(R.id.lv_01);
		int at = find(lists, "Trip");
		// The row view, position and id are passed as a real tap would pass them, and the screen
		// starts the item list from them.
		lists.performItemClick(row(lists, at), at, lists.getItemIdAtPosition(at));
		// The item screen is built from the exact intent the header started, so the list id it
		// carries is the one under test.
		ListTaskItem item = Robolectric.buildActivity(ListTaskItem.class,
				shadowOf(header).getNextStartedActivity()).setup().get();
		quickAdd(item, "Tent");
		quickAdd(item, "Map");
		((CheckBox) row(item.findViewById(R.id.lv_01), 0).findViewById(R.id.cb_completed)).performClick();

		// A new header screen is built so the list reflects the item just ticked.
		header = Robolectric.buildActivity(ListTaskHeader.class).setup().get();
		lists = header.findViewById(R.id.lv_01);
		contextItem(lists, find(lists, "Trip"), 103);
		TextView counts = row(lists, find(lists, "Copy of Trip")).findViewById(R.id.tv_notecount);
		// The label counts open items over all items: 1 / 2 holds only if the copy kept the tick
		// from the original.
		assertEquals("1 / 2", counts.getText().toString());
	}

	@Test
	public void shortcutOpensTheList() throws Exception {
		ListTaskHeader header = Robolectric.buildActivity(ListTaskHeader.class).setup().get();
		shadowOf(header).clickMenuItem(0);
		typeAndSave(R.id.et_01, "Trip");
		ListView lists = header.findViewById(R.id.lv_01);
		assertShortcutOpensRow(lists, find(lists, "Trip"));
	}
}
