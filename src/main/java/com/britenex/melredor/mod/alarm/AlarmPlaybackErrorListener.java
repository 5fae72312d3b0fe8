/*
 * When the alert's MediaPlayer fails, stops and releases that player and then lets AlarmAlert
 * react; returning true marks the error as handled, so the player's completion listener is not
 * called.
 */
package com.britenex.melredor.mod.alarm;

import android.media.MediaPlayer;
import android.util.Log;

import com.britenex.melredor.data.MyApp;

final class AlarmPlaybackErrorListener implements MediaPlayer.OnErrorListener {
	final AlarmAlert alert;

	AlarmPlaybackErrorListener(AlarmAlert alrtAct) {
		alert = alrtAct;
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		if (MyApp.debug)
			Log.e("AlarmAlert", "Error occurred while playing audio.");

		mp.stop();
		mp.release();
		
		alert.handlePlaybackError();
		return true;
	}
}
