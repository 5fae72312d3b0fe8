/*
 * Builds ListCourse's export text in the background and writes it to a file in the export
 * directory named after the current term. It stores a result message and then sends message 2 to
 * the handler.
 */
package com.melredor;

import com.britenex.melredor.data.ShareExporter;
import com.britenex.melredor.data.MyApp;
import com.britenex.share.util.FileUtils;

import java.io.File;

final class CourseSdCardExportThread extends Thread {
	private final ListCourse course;

	CourseSdCardExportThread(final ListCourse course) {
		this.course = course;
	}

	@Override
	public final void run() {
		// write to SD card
		String exportResult;
		final String exportBuffer = course.buildExportString();
		// For example, a term titled Biology with exportFormat 1 gives Biology, a dot, then
		// fileExtensions[1]. exportFormat must be a valid index into that array.
		course.exportFileName = course.currentTerm.title + "." + ShareExporter.fileExtensions[course.exportFormat];

		final File outFile = new File(MyApp.exportDir, course.exportFileName);
		exportResult = FileUtils.writeFile(outFile, exportBuffer, false);

		// A result starting with "Failed!" is kept as the message to show. Anything else is
		// replaced by the success string.
		if (exportResult.substring(0, 7).equals("Failed!"))
			course.exportMessage = exportResult;
		else
			course.exportMessage = course.getString(R.string.share_m_exp1_sdcard_success);

		course.handler.sendEmptyMessage(2);
	}
}
