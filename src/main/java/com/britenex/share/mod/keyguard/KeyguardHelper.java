package com.britenex.share.mod.keyguard;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Keeps one system keyguard service and at most one lock, shared by every caller in the process.
 */
public final class KeyguardHelper {
	
	/*** Keyguard Interface ***/
	
	private static KeyguardManager keyguardManager = null;
	private static KeyguardManager.KeyguardLock keyguardLock = null;
	
	/**
	 * Only the first caller's context is used to fetch the service; later calls reuse it.
	 */
	private static synchronized void initKeyguardManager(Context context) {
		if(keyguardManager == null) {
			keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		}
	}
	
	/**
	 * Keeps a lock that is already held; else disables the keyguard if it is currently shown.
	 */
	public static synchronized void disableKeyguard2(Context context) {
		initKeyguardManager(context);
		if(keyguardLock != null)
			return;
		if(!keyguardManager.inKeyguardRestrictedInputMode())
			keyguardLock = null;
		else {
			keyguardLock = keyguardManager.newKeyguardLock("ManageKeyguard");
			keyguardLock.disableKeyguard();
		}
	}
	/**
	 * Does nothing unless a lock taken by a disable call while the keyguard was showing is
	 * still held.
	 */
	public static synchronized void reenableKeyguard() {
		if(keyguardManager == null)
			return;
		if(keyguardLock != null) {
			keyguardLock.reenableKeyguard();
			keyguardLock = null;
		}
	}
}
