package com.britenex.share.mod.backup;

import android.view.View;

import java.io.File;

final class DeleteLogListener implements View.OnClickListener {

	/* Attributes. */
	final PrefBackupLog owner;
	
	
	DeleteLogListener(PrefBackupLog outer) {		
		this.owner = outer;
	}
	 
	@Override
	public final void onClick(View v) {
		/* Delete the log file. */
		String s = this.owner.backupLogPath;
		File file = new File(s);
		// A missing file is skipped. Reloading afterwards shows the empty-log message once the
		// file is gone.
		if (file.exists())
			file.delete();
		
		/* Force reset of view's contents. */
		this.owner.loadLog();
	}
	
}
