/*
 * Runnable that stops the alert's audio, then releases the service lock and re-enables the
 * keyguard, in that order.
 */
package com.britenex.melredor.mod.alarm;

import android.util.Log;

import com.britenex.share.mod.keyguard.KeyguardHelper;
import com.britenex.share.mod.keyguard.ServiceLock;
import com.britenex.melredor.data.MyApp;

final class DismissAlarmRunnable implements Runnable {
	final AlarmAlert alert;

	DismissAlarmRunnable(AlarmAlert alrtAct) {
		alert = alrtAct;
	}

	@Override
	public final void run() {
		if (MyApp.debug) Log.e("AlarmAlert","mDismissAlarmRunnable");
		
		alert.stopAudio();
		
		// cancel lock
		ServiceLock.releaseLock();
		
		// enable keyguard
		KeyguardHelper.reenableKeyguard();

	}
}
