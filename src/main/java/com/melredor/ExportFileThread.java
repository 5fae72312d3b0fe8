package com.melredor;

import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.data.ShareExporter;
import com.britenex.share.util.FileUtils;

import java.io.File;

final class ExportFileThread extends Thread {
	final ListClassCr owner;
	ExportFileThread(ListClassCr owner){ this.owner = owner; }

	@Override
	public final void run() {
		//build the export string
		final String fileText = owner.buildExportText();

		//determine name of export file
		final String exportFileName = owner.courseInfo.title + "." + ShareExporter.fileExtensions[owner.exportMode];
		owner.unusedTextH = exportFileName; //share this with the UI thread for emailing

		String fileSaveResult;
		fileSaveResult = FileUtils.writeFile(
			new File(MyApp.exportDir, exportFileName),
			fileText, false);
		if (fileSaveResult.substring(0, 7).equals("Failed!"))
			owner.unusedTextI = fileSaveResult; //share this with the UI thread for emailing
		else
			owner.unusedTextI = owner.getString(R.string.share_m_exp1_sdcard_success); //share this with the UI thread for emailing

		owner.handler.sendEmptyMessage(3);
	}
}
