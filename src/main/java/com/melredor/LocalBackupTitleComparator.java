/*
 * Orders backup list entries by their "title" value, compared without regard to case.
 */
package com.melredor;

import java.util.Comparator;
import java.util.HashMap;

final class LocalBackupTitleComparator implements Comparator<Object> {

	final LocalLoadListThread loader;

	LocalBackupTitleComparator(LocalLoadListThread activity) {
		loader = activity;
	}

	@SuppressWarnings("rawtypes")
	public final int compare(Object first, Object second) {
		final HashMap firstId = (HashMap) first;
		final HashMap secondId = (HashMap) second;
		final String firstWord = (String) firstId.get("title");
		final String secondWord = (String) secondId.get("title");
		// The negation reverses the order, so "b" sorts before "a".
		return -firstWord.compareToIgnoreCase(secondWord);
	}

}
