/*
 * Uploads the already written export file to a Google folder named MelreDor in the background,
 * then sends message 3 to ListCourse's handler. A new SpreadsheetListResult is stored on the
 * activity first, so the handler reads the result of this run.
 */
package com.melredor;

import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.mod.csvimport.SpreadsheetListResult;

import java.io.File;

final class CourseGoogleDocExportThread extends Thread {
	final ListCourse course;

	CourseGoogleDocExportThread(final ListCourse course) {
		this.course = course;
	}

	@Override
	public final void run() {
		course.courseModel = new SpreadsheetListResult();
		// The upload is skipped when either credential is empty, but message 3 is still sent.
		if (course.googleUser.length() > 0 && course.googlePassword.length() > 0) {
			final File outFile = new File(MyApp.exportDir, course.exportFileName);
			final String contentType;
			// exportFormat 0 maps to text/plain and 1 to text/csv. Any other value passes a null
			// content type.
			switch (course.exportFormat) {
			case 0:
				contentType = "text/plain";
				break; // plain text
			case 1:
				contentType = "text/csv";
				break;
			default:
				contentType = null;
				break;
			}
			course.courseModel.uploadToNamedFolder(course.googleUser, course.googlePassword, outFile, "MelreDor", contentType);
		}
		course.handler.sendEmptyMessage(3);
	}
}
