/*
 * Attaches files, bookmarks, task lists, expense lists, contacts and images to terms, courses and
 * events through ListAttach1, then opens and deletes them. open builds the screen for an object
 * type and id: 0 is a term (trm), 1 a course (crs) and 2 an event (cls). add taps the add button
 * and a type position: 0 image, 3 bookmark, 4 contact, 5 file, 6 task list, 7 expense list. It
 * returns the picker intent, if one was started for a result, and the test feeds the picker's
 * answer back with receiveResult. Each attachment changes the attach column of the owner's row,
 * which storedCount reads through its own connection.
 */
package com.melredor;

import static com.britenex.share.mod.file.ListFolderPickrTest.awaitListing;
import static com.britenex.share.mod.file.ListFolderPickrTest.press;
import static com.britenex.share.mod.file.ListFolderPickrTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Contacts;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.mod.contact.ContactPickr;
import com.britenex.melredor.mod.expn.ExpenseHeaderWriter;
import com.britenex.melredor.mod.task.ListTaskItem;
import com.britenex.melredor.mod.task.TaskDataManager;
import com.britenex.share.ShareApp;
import com.britenex.share.mod.file.ListFilePickr;

import java.io.File;
import java.io.FileWriter;

import host.HostProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListAttach1Test {

	static ListAttach1 open(int objType, long objId) {
		Intent intent = new Intent().putExtra("mExtraObjType", objType).putExtra("mExtraObjId", objId);
		return Robolectric.buildActivity(ListAttach1.class, intent).setup().get();
	}

	/** Add, then the type at this position of the type list; returns the picker's intent, if any. */
	static Intent add(ListAttach1 screen, int typePosition) {
		screen.findViewById(R.id.bt_add).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(typePosition);
		shadowOf(Looper.getMainLooper()).idle();
		// The picker intent is also recorded as a plain started activity. Taking it off here keeps
		// later getNextStartedActivity checks, such as the view intent, from seeing it. Types that
		// are answered inside a dialog record no result intent, so null is returned.
		shadowOf(screen).getNextStartedActivity();
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		return started == null ? null : started.intent;
	}

	static ListView list(ListAttach1 screen) {
		return (ListView) screen.findViewById(R.id.lv_01);
	}

	static View row(ListAttach1 screen, int pos) {
		return list(screen).getAdapter().getView(pos, null, list(screen));
	}

	static String rowText(ListAttach1 screen, int pos, int id) {
		return ((TextView) row(screen, pos).findViewById(id)).getText().toString();
	}

	/** Taps a row, then a button of the attachment's dialog. */
	static void tapAndPress(ListAttach1 screen, int pos, int button) {
		list(screen).performItemClick(row(screen, pos), pos, pos);
		press(button);
	}

	static int storedCount(String table, long id) {
		// The owner row must exist, since the first row is read without checking; a throwaway
		// activity gives the DBAdapter its context.
		DBAdapter db = new DBAdapter(Robolectric.buildActivity(Activity.class).get()).open();
		Cursor c = db.database.rawQuery("SELECT attach FROM " + table + " WHERE _id = ?", new String[] { "" + id });
		c.moveToFirst();
		int count = c.getInt(0);
		db.close();
		return count;
	}

	/** Picks a file from the SD card through ListFilePickr for the screen that started it. */
	static void pickFile(ListAttach1 screen, Intent pick, File file) throws Exception {
		// The picker first lists the folder that holds the file's parent, so the parent folder is
		// tapped, then the file, then the confirm button. Its result code and intent are then
		// delivered to the screen as the result of pick.
		ListFilePickr picker = Robolectric.buildActivity(ListFilePickr.class, pick).setup().get();
		tapRow(awaitListing(picker), file.getParentFile().getName());
		tapRow(awaitListing(picker), file.getName());
		press(AlertDialog.BUTTON_POSITIVE);
		shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void fileAndBookmarkAttachToEventOpenAndDelete() throws Exception {
		File file = new File(ShareApp.externalStorageRoot, "docs/notes.txt");
		file.getParentFile().mkdirs();
		new FileWriter(file).append("lecture notes").close();
		ListAttach1 screen = open(2, 161);
		pickFile(screen, add(screen, 5), file);
		// The row shows the file name, and event 161's attach count becomes 1.
		assertEquals("notes.txt", rowText(screen, 0, R.id.tv_text1));
		assertEquals(1, storedCount("cls", 161));

		add(screen, 3);
		screen.urlText.setText("http://college.example/syllabus");
		press(AlertDialog.BUTTON_POSITIVE);
		// The bookmark row shows the address without its scheme, and the count becomes 2.
		assertEquals("college.example/syllabus", rowText(screen, 1, R.id.tv_text2));
		assertEquals(2, storedCount("cls", 161));

		tapAndPress(screen, 0, AlertDialog.BUTTON_POSITIVE);
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(file), view.getData());
		assertEquals("text/*", view.getType());

		// The neutral button asks to delete, and confirming removes the row and brings the count
		// back to 1.
		tapAndPress(screen, 0, AlertDialog.BUTTON_NEUTRAL);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, list(screen).getCount());
		assertEquals(1, storedCount("cls", 161));
	}

	@Test
	public void taskListAttachedToCourseOpensItAndExpenseListShowsItsTotal() {
		ListAttach1 screen = open(1, 1);
		// The task list is created before the type is chosen; item 0 of the dialog that follows
		// picks it.
		long listId = new TaskDataManager(screen, screen.db).addHeader("Lab prep", 0);
		add(screen, 6);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("Lab prep", rowText(screen, 0, R.id.tv_text1));
		assertEquals(1, storedCount("crs", 1));

		tapAndPress(screen, 0, AlertDialog.BUTTON_POSITIVE);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(ListTaskItem.class.getName(), opened.getComponent().getClassName());
		// Opening the attachment passes the list's id to ListTaskItem as mSelectedHeaderId.
		assertEquals(listId, opened.getLongExtra("mSelectedHeaderId", -1));

		ExpenseHeaderWriter expenses = new ExpenseHeaderWriter(screen, screen.db);
		// One item of 12.5 under the Books header; the row text gives the item count and the
		// total, after the app's currency symbol.
		expenses.createItem(expenses.createHeader("Books", 0), "Atlas", 12.5, 0);
		add(screen, 7);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("1 items with total " + MyApp.currencySymbol + " 12.5", rowText(screen, 1, R.id.tv_text2));
		assertEquals(2, storedCount("crs", 1));
	}

	@Test
	public void contactAndImageAttachWithTheirNames() {
		// HostProviders.register runs before the contact and image rows are inserted through the
		// content resolver.
		HostProviders.register();
		ListAttach1 screen = open(0, 2);
		ContentValues person = new ContentValues();
		person.put("display_name", "Ada Byron");
		person.put("times_contacted", 1);
		screen.getContentResolver().insert(Contacts.People.CONTENT_URI, person);
		Intent pick = add(screen, 4);
		// ContactPickr is started with the intent from add, and a tap on its first row sets the
		// result that the screen then receives.
		ContactPickr picker = Robolectric.buildActivity(ContactPickr.class, pick).setup().get();
		ListView contacts = (ListView) picker.findViewById(R.id.lv_01);
		contacts.performItemClick(contacts.getAdapter().getView(0, null, contacts), 0, contacts.getItemIdAtPosition(0));
		shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("Ada Byron", rowText(screen, 0, R.id.tv_text1));

		ContentValues image = new ContentValues();
		image.put("title", "Whiteboard");
		image.put("_data", ShareApp.externalStorageRoot + "/DCIM/board.jpg");
		Uri picked = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
		pick = add(screen, 0);
		// An image pick asks the media store's images uri. The result carries the inserted image's
		// uri, and the row shows its title and its path below the storage root.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals("Whiteboard", rowText(screen, 1, R.id.tv_text1));
		assertEquals("/DCIM/board.jpg", rowText(screen, 1, R.id.tv_text2));
		assertEquals(2, storedCount("trm", 2));
	}

	@Test
	public void openingAttachmentWhoseFileIsGoneTellsSo() throws Exception {
		File file = new File(ShareApp.externalStorageRoot, "tmp/old.pdf");
		file.getParentFile().mkdirs();
		file.createNewFile();
		ListAttach1 screen = open(2, 162);
		pickFile(screen, add(screen, 5), file);
		// The file is deleted after it is attached, so opening it shows a toast and starts no
		// activity.
		file.delete();
		tapAndPress(screen, 0, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Cannot find attached file", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
