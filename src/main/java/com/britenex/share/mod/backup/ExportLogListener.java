/*
 * Emails the text the backup log viewer last loaded, through ReportFormat.sendEmail, when the
 * export button is clicked.
 */
package com.britenex.share.mod.backup;

import android.view.View;

import com.britenex.share.util.ReportFormat;

final class ExportLogListener implements View.OnClickListener {

	/* Attributes. */
	final PrefBackupLog owner;
	
	
	ExportLogListener(PrefBackupLog outer) {		
		this.owner = outer;
	}
	 
	@Override
	public final void onClick(View v) {
		ReportFormat.sendEmail(this.owner, this.owner.logText);
	}
	
}
