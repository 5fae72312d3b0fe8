/*
 * Builds ListClassWk's export text in the background and writes it to a timestamped file in the
 * export directory. The file name goes in pendingTitle and a result message in pendingBody. It
 * then sends message 1 to reloadHandler.
 */
package com.melredor;

import com.britenex.melredor.data.ShareExporter;
import com.britenex.melredor.data.MyApp;
import com.britenex.share.util.FileUtils;

import java.io.File;

final class SdCardExportThread extends Thread {
	private final ListClassWk activity;

	SdCardExportThread(final ListClassWk activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// write to SD card
		String exportResult;
		final String exportBuffer = activity.buildExportText();
		// The name is the first ShareExporter prefix, the current time formatted by
		// timestampFormat, a dot and the extension at index exportVersion.
		activity.pendingTitle = ShareExporter.filePrefixes[0]
				+ ShareExporter.timestampFormat.format(Long.valueOf(System.currentTimeMillis())) + "."
				+ ShareExporter.fileExtensions[activity.exportVersion];

		final File outFile = new File(MyApp.exportDir, activity.pendingTitle);
		exportResult = FileUtils.writeFile(outFile, exportBuffer, false);

		// A result starting with "Failed!" becomes the message itself. Anything else is replaced
		// by the success string.
		if (exportResult.substring(0, 7).equals("Failed!"))
			activity.pendingBody = exportResult;
		else
			activity.pendingBody = activity.getString(R.string.share_m_exp1_sdcard_success);

		activity.reloadHandler.sendEmptyMessage(1);
	}
}
