/*
 * Builds one timestamped backup archive. The raw database is copied to a .data file and an XML
 * export is written to a .xml file, both named with the same timestamp. The two are zipped into a
 * .msz file, the parts are deleted, and the archive goes to the service for upload. Each step runs
 * only if the previous resultCode was 0; whatever the outcome, it logs completion, updates the
 * notification if enabled and stops the service.
 */
package com.britenex.melredor.mod.backup;

import com.britenex.share.util.ZipUtil;
import com.britenex.share.util.FileUtils;
import com.britenex.melredor.data.MyApp;

import java.io.File;

final class BackupTask implements Runnable 
{
	final BackupService s;


	BackupTask (BackupService ref)
	{
		s = ref;
	}

	@Override
	public final void run() 
	{
		File backup = null, file1 = null, file2 = null;
		String currentTime;
		
		s.logger.write(2, "SVC: Scheduled backup starting");
		currentTime = DatabaseBackup.dateFormat.format(System.currentTimeMillis());
		backup = new File(MyApp.backupDir, currentTime + ".msz");	
		file1 = new File(MyApp.backupDir, currentTime + ".data");	
		file2 = new File(MyApp.backupDir, currentTime + ".xml");	

		s.databaseBackup.backupDatabase(file1.getAbsolutePath());
		if (s.databaseBackup.resultCode == 0) 
		{
			s.databaseBackup.backupXml(file2.getAbsolutePath());
			if (s.databaseBackup.resultCode == 0) 
			{
				String[] srcFiles = new String[2];  int k = 0;
				srcFiles[k] = file1.getAbsolutePath(); k++;
				srcFiles[k] = file2.getAbsolutePath(); k++;
				ZipUtil.zipFiles(backup, srcFiles);
				// Success is judged by whether the archive exists on disk, and the two parts are
				// deleted only then, so a failed zip leaves them in place.
				if (backup.isFile()) 
				{
					FileUtils.deleteFile(file1);
					FileUtils.deleteFile(file2);
					s.logger.write(2, "SVC: Backup file created");
					s.uploadOnline(backup);
				}
				else s.logger.write(2, "SVC: Error file not created");
			}
			else  FileUtils.deleteFile(file1);
		}
		
		s.logger.write(2, "SVC: Scheduled backup completed\n");
		if (s.showNotif) s.showProgress(3, "");
		s.stopSelf();
	}
}
