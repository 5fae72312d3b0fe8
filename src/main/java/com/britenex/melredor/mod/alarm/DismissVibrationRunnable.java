/*
 * Runnable that stops the alert's vibration rather than its audio, then releases the service lock
 * and re-enables the keyguard, the same unlock steps DismissAlarmRunnable takes.
 */
package com.britenex.melredor.mod.alarm;

import android.util.Log;

import com.britenex.share.mod.keyguard.KeyguardHelper;
import com.britenex.share.mod.keyguard.ServiceLock;
import com.britenex.melredor.data.MyApp;

final class DismissVibrationRunnable implements Runnable {
	final AlarmAlert alert;

	DismissVibrationRunnable(AlarmAlert alrtAct) {
		alert = alrtAct;
	}

	@Override
	public final void run() {
		if (MyApp.debug) Log.e("AlarmAlert","setupDismissVibrationRunnable");

		alert.stopVibration();
		
		// cancel lock
		ServiceLock.releaseLock();
		
		// enable keyguard
		KeyguardHelper.reenableKeyguard();

	}
}
