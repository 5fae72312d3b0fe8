/*
 * Runs in the UI thread's message loop and turns the codes posted by the worker threads into UI
 * updates. Code 0 follows RefreshThread, 1 follows DeleteCourseThread, 2 follows
 * DeleteEventsThread, 3 follows the file export and 4 follows the Google upload. Results travel
 * through owner fields rather than the message: selectedIndex, unusedTextH, unusedTextI and
 * eventHelper.
 */
package com.melredor;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.britenex.melredor.data.MyApp;
import com.britenex.share.mod.email.ShareSender;

import java.io.File;

/**
 * Handles the results of background work (refresh, deletion, export) and reports them to the user
 */
final class ExportResultHandler extends Handler {
	final ListClassCr owner;
	ExportResultHandler(ListClassCr owner){ this.owner = owner; }

	@Override
	public final void handleMessage(Message msg)
	{
		// Every code dismisses owner.progressDialog first, so the owner must have shown one before
		// the worker posted.
		owner.progressDialog.dismiss();
		switch (msg.what)
		{
			case 0: //refresh
			{
				owner.updateSummary();
				owner.refreshEventListVisibility();
				owner.updateScores();

			} break;
			case 1: //delete, then refresh
			{
				// selectedIndex holds deleteCourse's result. A positive value closes the screen,
				// while 0 or -1 keeps it open with a failure toast and a refresh.
				if (owner.selectedIndex > 0)
				{
					owner.finish();
				}
				else{
					Toast.makeText(owner, R.string.listlabel_delete_course_fail, Toast.LENGTH_LONG).show();

					owner.updateSummary();
					owner.refreshEventListVisibility();
					owner.updateScores();
				}

			} break;
			case 2: //delete all events, then refresh
			{
				// selectedIndex is the summed count of deleted records, so 0 means nothing was
				// removed. The refresh below runs in every case.
				if (owner.selectedIndex <= 0)
				{
					Toast.makeText(owner, R.string.listclasscr_delete_all_event_fail, Toast.LENGTH_LONG).show();
				}
				owner.updateSummary();
				owner.refreshEventListVisibility();
				owner.updateScores();

			} break;
			case 3: //exported file: report it, email it or upload it to Google Docs
			{
				// exportType decides the fate of the written file. Type 0 only shows the status
				// text, 1 emails the file, and 2 hands off to exportCourse.
				if (owner.exportType == 0)
				{
					Toast.makeText(owner, owner.unusedTextI, Toast.LENGTH_LONG).show();
				}
				else if (owner.exportType == 1)
				{
					//email the exported file
					final File emailAttachment = new File(MyApp.exportDir, owner.unusedTextH);
					// When no file exists, unusedTextI holds the writer's failure text, and that
					// is shown instead of sending.
					if (!emailAttachment.isFile())
					{
						Toast.makeText(owner, owner.unusedTextI, Toast.LENGTH_LONG).show();
					}
					else{
						final String emailSubj = "CB. Event list for " + owner.courseInfo.title;
						final String emailBody = "CB. selected events\nSee the attachment for more detail";
						new ShareSender(owner).shareFile(emailSubj, emailBody, emailAttachment);
					}

				}
				else if (owner.exportType == 2)
				{
					owner.exportCourse();
				}

			} break;
			case 4: //export to Google docs list
			{
				String exportResult;
				// An errorCode of 0 counts as success; any other value shows the helper's error
				// message.
				if (owner.eventHelper.errorCode == 0) exportResult = owner.getString(R.string.share_m_exp1_gdoc_success);
				else exportResult = "Export failed.\n" + owner.eventHelper.getErrorMessage();
				Toast.makeText(owner, exportResult, Toast.LENGTH_LONG).show();

			} break;
		}
	}
}
