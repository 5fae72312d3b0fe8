package com.britenex.melredor.mod.alarm;

import android.telephony.PhoneStateListener;

/**
 * Phone state listener for the alarm alert; call state changes are ignored.
 */
final class AlarmPhoneStateListener extends PhoneStateListener {
	final AlarmAlert alert;

	AlarmPhoneStateListener(AlarmAlert alrtAct) {
		alert = alrtAct;
	}

	/**
	 * Left empty, so a call state change never stops or alters the alert.
	 */
	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
	}
	
}
