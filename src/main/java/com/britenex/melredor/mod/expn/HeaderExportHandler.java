/*
 * Receives the export threads' results on the main thread and dismisses the progress dialog first
 * for every message. Message 1 ends the export step and acts by exportMode: 0 shows the message, 1
 * shares the text or the written file, and 2 starts the Google upload. Message 2 reports the
 * upload result from expnSync.
 */
package com.britenex.melredor.mod.expn;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.britenex.share.mod.email.ShareSender;
import com.melredor.R;
import com.britenex.melredor.data.MyApp;

import java.io.File;

final class HeaderExportHandler extends Handler {

	final ListExpnHeader header;

	HeaderExportHandler(ListExpnHeader header) {
		super();
		this.header = header;
	}

	// Callback handler
	@Override
	public final void handleMessage(Message msg) {
		this.header.progressDialog.dismiss();
		switch (msg.what) {
		case 1: // export finished
			if (this.header.exportMode == 0) {
				Toast.makeText(this.header, this.header.exportMessage,
						Toast.LENGTH_LONG).show();
			} else if (this.header.exportMode == 1) {
				ShareSender send = new ShareSender(this.header);

				// Formats 0 and 3 are shared as text. Other formats need the file under exportDir;
				// if that file is missing, exportMessage is shown instead.
				if ((this.header.exportFormat == 0)
						|| (this.header.exportFormat == 3)) {
					send.shareText(this.header.headerName,
							this.header.exportText);
				} else {
					File f = new File(MyApp.exportDir,
							this.header.exportFilePath);
					if (f.isFile()) {
						send.shareFile(this.header.headerName,
								this.header.headerName
						+ "\nSee the attachment for more detail",
								f);
					} else {
						// Show error message
						Toast.makeText(this.header,
								this.header.exportMessage, Toast.LENGTH_LONG)
								.show();
					}
				}
			} else if (this.header.exportMode == 2) {
				this.header.startGoogleExport();
			}
			break;
		case 2: // gdoc upload
			String msgString = "";
			// An errorCode of 0 counts as success; any other code is shown with its message as
			// "Export failed." followed by code/message.
			if (this.header.expnSync.errorCode == 0) {
				msgString = this.header.getString(R.string.share_m_exp1_gdoc_success);
			} else {
				msgString = "Export failed.\n" + this.header.expnSync.errorCode + "/"
				+ this.header.expnSync.errorMessage;
			}
			Toast.makeText(this.header, msgString, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
