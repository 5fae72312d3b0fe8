/*
 * Lists the attachments of one parent item and adds new ones. onCreate opens the database and
 * binds a cursor of that parent's att rows to the list. launchPicker starts the picker for
 * contentType, and onActivityResult or a dialog listener passes the result to attachPickedItem,
 * which inserts the row and stores the parent's new count. Dialogs 0 to 5 are built in
 * onCreateDialog, and the preview dialog, 2, is refilled from the preview fields each time it
 * shows.
 */
package com.melredor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import com.britenex.melredor.adapter.AttachAdapter;
import com.britenex.melredor.data.AttachmentHelper;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.mod.contact.ContactPickr;
import com.britenex.melredor.mod.expn.ExpenseHeaderWriter;
import com.britenex.melredor.mod.task.TaskDataManager;
import com.britenex.share.mod.file.ListFilePickr;

import java.io.File;

/**
 * Attachments of one term, course or event (extras mExtraObjType 0/1/2 and mExtraObjId). Each
 * attachment is one att row; the parent's attach column keeps their count.
 */
public class ListAttach1 extends Activity {

	/**
	 * By position: id, content type, content uri, path / URL / contact uri / list id, title,
	 * preview text. AttachItemClickListener and AttachAdapter read the columns in this order.
	 */
	static final String[] attachProjection = { "_id", "attdoctype", "uri", "data", "text1", "text2" };
	/**
	 * The task and expense list queries read this projection: dialogs 3 and 4 show its ztxt1
	 * column, and attachPickedItem takes column 1 as the title.
	 */
	static final String[] headerProjection = { "_id", "ztxt1" };

	DBAdapter db;
	AttachmentHelper attachments;
	/**
	 * taskCursor and expenseCursor stay null until launchPicker fills one just before it shows
	 * dialog 3 or 4.
	 */
	Cursor attachCursor, taskCursor, expenseCursor;
	String pickedUrl, selectedValue, filePath, previewTitle, previewContent;
	long selectedAttachId;
	int selectedPosition, contentType;
	boolean previewReady;
	EditText urlText;
	private int objType;
	private long objId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.common_attachment);
		// Missing extras fall back to type 0 and id 0.
		objType = getIntent().getIntExtra("mExtraObjType", 0);
		objId = getIntent().getLongExtra("mExtraObjId", 0L);

		db = new DBAdapter(this);
		db.open();
		attachments = new AttachmentHelper(this, db);
		attachCursor = db.queryAttachmentsFor(attachProjection, objType, objId);
		startManagingCursor(attachCursor);

		setContentView(R.layout.list_attach1);
		ListView list = (ListView) findViewById(R.id.lv_01);
		list.setEmptyView(findViewById(R.id.tv_nodata));
		list.setAdapter(new AttachAdapter(this, attachCursor, db));
		list.setOnItemClickListener(new AttachItemClickListener(this));
		findViewById(R.id.bt_add).setOnClickListener(new AttachDialogZeroListener(this));
		findViewById(R.id.bt_close).setOnClickListener(new AttachCancelListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// db is closed after super.onDestroy, so the managed cursors are closed first.
		db.close();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {
			case 0:
				return builder.setTitle(R.string.attach_add)
					.setItems(AttachmentHelper.attachTypeDesc, new AttachTypeChoiceListener(this)).create();
			case 1:
				return builder.setTitle(R.string.share_delete).setMessage(R.string.attach_delete_msg)
					.setPositiveButton(R.string.share_delete, new AttachDeleteConfirmListener(this))
					.setNegativeButton(R.string.share_cancel, null).create();
			case 2:
				// The one-space title and message are placeholders that onPrepareDialog replaces
				// each time the dialog shows.
				return builder.setTitle(" ").setMessage(" ")
					.setPositiveButton(R.string.attach_open, new AttachOpenListener(this))
					.setNeutralButton(R.string.share_delete, new AttachMenuListener(this))
					.setNegativeButton(R.string.share_close, null).create();
			case 3:
				// Dialogs 3 and 4 are bound to whatever cursor existed when they were built, which
				// is why launchPicker removes and rebuilds them.
				return builder.setTitle(AttachmentHelper.attachTypeNames[10])
					.setCursor(taskCursor, new AttachFirstSelectListener(this), "ztxt1").create();
			case 4:
				return builder.setTitle(AttachmentHelper.attachTypeNames[11])
					.setCursor(expenseCursor, new AttachSecondSelectListener(this), "ztxt1").create();
			// A new URL field is made each time the dialog is built and kept in urlText for
			// AttachUrlListener to read.
			case 5:
				urlText = new EditText(this);
				urlText.setText("http://");
				return builder.setTitle(AttachmentHelper.attachTypeNames[7]).setView(urlText)
					.setPositiveButton(R.string.share_ok, new AttachUrlListener(this))
					.setNegativeButton(R.string.share_cancel, null).create();
		}
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (id == 2) {
			AlertDialog preview = (AlertDialog) dialog;
			preview.setTitle(previewTitle);
			preview.setMessage(previewContent);
			// Lists, bookmarks and contacts open by their stored value; the others need their file.
			previewReady = filePath != null && (contentType >= 7 && contentType != 9 || new File(filePath).exists());
		}
	}

	/** Starts the picker of contentType; its result, or the chosen list, is attached. */
	void launchPicker() {
		// Each request code equals the content type, which onActivityResult passes back to
		// attachPickedItem as the type.
		switch (contentType) {
			case 2:
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
				break;
			case 4:
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), 4);
				break;
			case 6:
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI), 6);
				break;
			case 7:
				showDialog(5);
				break;
			case 8:
				startActivityForResult(new Intent(this, ContactPickr.class), 8);
				break;
			case 9:
				startActivityForResult(new Intent(this, ListFilePickr.class), 9);
				break;
			case 10:
			case 11:
				// dialog 3 lists the task lists, dialog 4 the expense lists
				Cursor lists = contentType == 10
					? new TaskDataManager(this, db).queryHeaders(headerProjection, TaskDataManager.headerSortOrders[0])
					: new ExpenseHeaderWriter(this, db).queryHeaders(headerProjection, ExpenseHeaderWriter.headerSortOrders[0]);
				startManagingCursor(lists);
				if (contentType == 10) taskCursor = lists;
				else expenseCursor = lists;
				// contentType - 7 maps 10 to dialog 3 and 11 to dialog 4; removeDialog drops the
				// copy built with the earlier cursor.
				removeDialog(contentType - 7);
				showDialog(contentType - 7);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			attachPickedItem(data.getData(), requestCode);
			attachCursor.requery();
		}
	}

	/**
	 * Inserts one att row of the given type. Media, contacts and files come as the picked Uri;
	 * bookmarks and task or expense lists come in pickedUrl, the lists with their cursor on the
	 * chosen row.
	 */
	void attachPickedItem(Uri picked, int type) {
		// Every value starts as the uri text, so a media or contact query that finds no row stores
		// the uri itself in data, title and preview.
		String uri = picked == null ? null : picked.toString();
		String data = uri, title = uri, preview = uri;
		switch (type) {
			case 2:
			case 4:
			case 6:
				Cursor media = getContentResolver().query(picked, AttachmentHelper.titleDataColumns, null, null, null);
				if (media != null && media.moveToFirst()) {
					title = media.getString(0);
					data = preview = media.getString(1);
				}
				if (media != null) media.close();
				break;
			case 8:
				Cursor contact = getContentResolver().query(picked, AttachmentHelper.displayNameColumn, null, null, null);
				if (contact != null && contact.moveToFirst()) title = preview = contact.getString(0);
				if (contact != null) contact.close();
				break;
			case 9:
				// A file keeps its path as data and its last segment as title, so
				// /sdcard/notes.txt gets the title notes.txt.
				data = preview = picked.getPath();
				title = picked.getLastPathSegment();
				break;
			case 7:
				data = title = preview = pickedUrl;
				break;
			case 10:
			case 11:
				data = pickedUrl;
				// The list's cursor is still on the row chosen in dialog 3 or 4, and its column 1
				// is ztxt1.
				title = preview = (type == 10 ? taskCursor : expenseCursor).getString(1);
				break;
		}
		db.insertAttachment(objType, objId, type, null, uri, data, title, preview);
		// The count is worked out again after every insert, so the parent's stored count keeps up
		// with its att rows.
		updateAttachCount();
	}

	/** Stores the attachment count in the parent's attach column, which the lists' icons read. */
	void updateAttachCount() {
		final int count = attachments.countAttachments(objType, objId);
		// Any type other than 0 or 1 is written as an event's count.
		if (objType == 0) db.setTermAttach(objId, count);
		else if (objType == 1) db.setCourseAttach(objId, count);
		else db.setClassAttach(objId, count);
	}
}
