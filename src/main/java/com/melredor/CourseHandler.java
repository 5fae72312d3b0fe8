/*
 * Finishes, on the handler's thread, the work that ListCourse's background threads report by
 * message code. Those threads store their results on ListCourse before they send. This handler
 * dismisses the progress dialog and then handles a course delete (0), a term delete (1), a
 * finished export (2) or a finished upload (3).
 */
package com.melredor;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.britenex.melredor.data.MyApp;
import com.britenex.share.mod.email.ShareSender;

import java.io.File;

final class CourseHandler extends Handler {
	private final ListCourse course;

	CourseHandler(final ListCourse course) {
		this.course = course;
	}

	// from ListCourse
	@Override
	public final void handleMessage(final Message msg) {
		// The dialog is dismissed for every code, including unknown ones, so progressDialog must
		// be non-null whenever a message arrives.
		course.progressDialog.dismiss();
		String destinationMessage;
		switch (msg.what) {
		case 0: // after delete a course
			// deleteResult holds -1 from the confirm listener until the delete thread stores a
			// count. A value of 0 or below shows the failure toast.
			if (course.deleteResult <= 0)
				Toast.makeText(course, R.string.listlabel_delete_course_fail, Toast.LENGTH_LONG).show();
			course.refreshList();
			break;
		case 1: // after deleting term and course - close all
			// Once the term is deleted, the activity listing its courses is closed. On failure it
			// stays open.
			if (course.deleteResult > 0)
				course.finish();
			else
				Toast.makeText(course, R.string.listterm_delete_term_fail, Toast.LENGTH_LONG).show();
			break;
		case 2: // export finished
			// exportType picks the next step: 0 only shows a toast, 1 shares the written file
			// through ShareSender, and 2 starts the Google upload.
			if (course.exportType == 0) // same as Share - Export List
				Toast.makeText(course, course.exportMessage, Toast.LENGTH_LONG).show();
			else if (course.exportType == 1) {
				final File outFile = new File(MyApp.exportDir, course.exportFileName);
				// A missing file means the failure text stored in exportMessage is shown instead
				// of sharing.
				if (outFile.isFile()) {
					final ShareSender sm = new ShareSender(course);
					final String subject = "CB. Course list for " + course.currentTerm.title;
					final String body = "CB. selected courses\nSee the attachment for more detail";
					sm.shareFile(subject, body, outFile);
				} else
					Toast.makeText(course, course.exportMessage, Toast.LENGTH_LONG).show();
			} else if (course.exportType == 2) // export to gdoc
				course.exportInBackground();
			break;
		case 3: // finished gdoc upload
			// errorCode 0 is success. Any other code shows the result's own error message after a
			// fixed prefix.
			if (course.courseModel.errorCode == 0)
				destinationMessage = course.getString(R.string.share_m_exp1_gdoc_success);
			else
				destinationMessage = "Export failed.\n" + course.courseModel.getErrorMessage();
			Toast.makeText(course, destinationMessage, Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
}
