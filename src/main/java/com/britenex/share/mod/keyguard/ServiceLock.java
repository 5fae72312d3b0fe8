package com.britenex.share.mod.keyguard;

import android.content.Context;
import android.os.PowerManager;

/**
 * Wake locks for the alarm: one keeps the CPU running, one turns the screen on. Each is held at
 * most once in the process, and release drops both.
 */
public final class ServiceLock {

	private static PowerManager.WakeLock cpuLock = null;
	private static PowerManager.WakeLock screenLock = null;

	private static PowerManager.WakeLock take(Context context, PowerManager.WakeLock lock, int flags, String tag) {
		if (lock == null) {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			lock = pm.newWakeLock(flags, tag);
			lock.setReferenceCounted(false);
		}
		lock.acquire();
		return lock;
	}

	/** Keeps the CPU running. */
	public static synchronized void acquire(Context context) {
		cpuLock = take(context, cpuLock, PowerManager.PARTIAL_WAKE_LOCK, "ServiceLock:cpu"); //$NON-NLS-1$
	}

	public static synchronized void acquireLock(Context context) {
		acquire(context);
	}

	/** Turns the screen on and keeps it on. */
	@SuppressWarnings("deprecation")
	public static synchronized void hold(Context context) {
		screenLock = take(context, screenLock, PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "ServiceLock:screen"); //$NON-NLS-1$
	}

	public static synchronized void acquireWakeLock(Context context) {
		hold(context);
	}

	public static synchronized void release() {
		if (cpuLock != null && cpuLock.isHeld()) cpuLock.release();
		if (screenLock != null && screenLock.isHeld()) screenLock.release();
	}

	public static synchronized void releaseLock() {
		release();
	}
}
