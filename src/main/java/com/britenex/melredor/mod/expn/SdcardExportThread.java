/*
 * Builds the selected list's export text in the background and posts message 1 to the header
 * handler. For format 1 the text starts with the header line from exportHeader and is written to a
 * timestamped file under exportDir; other formats start empty and are not written to a file. The
 * file name is kept in exportFilePath for the later share or upload.
 */
package com.britenex.melredor.mod.expn;

import android.util.Log;

import com.britenex.share.util.FileUtils;
import com.melredor.R;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.data.ShareExporter;

import java.io.File;

final class SdcardExportThread extends Thread {

	final ListExpnHeader header;

	SdcardExportThread(ListExpnHeader header) {
		super();
		this.header = header;
	}

	@Override
	public final void run() {
		if (this.header.exportFormat == 1) {
			this.header.exportText = ExpenseHeaderWriter.exportHeader(
					this.header.exportFormat, "");
		} else {
			this.header.exportText = "";
		}
		this.header.exportText = this.header.exportText
				+ this.header.listQuery.exportItems(
						this.header.exportFormat, this.header.selectedHeaderId, 
						this.header.headerName);

		if (MyApp.debug)
			Log.e("ListTaskPage", "handler:" + this.header.exportMode + ","
					+ this.header.exportMessage);
		if (this.header.exportFormat == 1) {
			String timeString = ShareExporter.timestampFormat.format(System.currentTimeMillis());
			// The name is a fixed prefix, the list name, an underscore, the timestamp and the
			// extension for the format.
			String exportname = ShareExporter.filePrefixes[5]+ this.header.headerName + "_"+timeString+ "." + ShareExporter.fileExtensions[this.header.exportFormat];
			this.header.exportFilePath =  exportname;
			File f2 = new File(MyApp.exportDir,exportname);
			String resultString = FileUtils.writeFile(f2, this.header.exportText, false);
			// A writeFile result starting with "Failed!" becomes exportMessage so the handler can
			// show it; any other result uses the success string.
			if (resultString.substring(0, 7).equals("Failed!")) {
				this.header.exportMessage = resultString;
			} else {
				this.header.exportMessage = this.header
						.getString(R.string.share_m_exp1_sdcard_success);
			}
		}
		this.header.handler.sendEmptyMessage(1);
	}
}
