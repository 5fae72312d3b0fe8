/*
 * Turns broadcasts into backup service starts, but only while the backup_enabled preference is
 * true. A scheduled-backup broadcast starts BackupService at once with action BACKUP_SCHEDL. A
 * boot-completed broadcast instead sets a wake-up alarm two minutes ahead, which starts the
 * service with action SYSTEM_REBOOT, and the service then reschedules the next backup. Any other
 * action only gets a derived name and starts nothing.
 */
package com.britenex.melredor.mod.backup;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BackupReceiver extends BroadcastReceiver {
	private Context context;
	private String action;

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean backupEnabled = prefs.getBoolean("backup_enabled", false);

		// Get the action name, which would be the last part of the component
		// string.
		action = intent.getAction().substring(intent.getAction().lastIndexOf(".") + 1);

		// The two known actions overwrite the derived suffix; an unknown action such as
		// x.y.REFRESH keeps REFRESH as its name.
		if (intent.getAction().equals("com.britenex.melredor.ACTION_BACKUP")) {
			action = "BACKUP_SCHEDL";
		} else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			action = "SYSTEM_REBOOT";
		}

		if (backupEnabled) {
			this.context = context;

			if (intent.getAction().equals("com.britenex.melredor.ACTION_BACKUP")) {
				Intent svc = new Intent(context, BackupService.class);
				svc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				svc.putExtra("mExtraAction", action);
				context.startService(svc);

			} else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
				// start onetime service to reschedule backups
				Intent svc = new Intent(context, BackupService.class);
				svc.putExtra("mExtraAction", action);

				AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				PendingIntent pIntent = PendingIntent.getService(context, 0, svc, PendingIntent.FLAG_CANCEL_CURRENT);

				// 2 * 60000 ms puts the start two minutes after the alarm is set, and
				// FLAG_CANCEL_CURRENT drops any earlier pending intent for the same service intent
				// first.
				mgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 2 * 60000, pIntent);
			}
		}
	}

}
