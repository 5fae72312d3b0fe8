/*
 * Handler bound to an AlarmAlert whose message handling only writes a debug log line; message
 * contents are never read.
 */
package com.britenex.melredor.mod.alarm;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.britenex.melredor.data.MyApp;

final class AlarmAlertHandler extends Handler {
	final AlarmAlert alert;

	AlarmAlertHandler(AlarmAlert alrtAct) {
		alert = alrtAct;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (MyApp.debug) Log.e("AlarmAlert", "handler called");
	}
}
