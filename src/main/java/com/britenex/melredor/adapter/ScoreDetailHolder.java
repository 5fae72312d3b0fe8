/*
 * Caches the seven text views of a score row so recycled rows skip findViewById.
 */
package com.britenex.melredor.adapter;

import android.widget.TextView;

final class ScoreDetailHolder {
	TextView typeView;
	TextView scoreEarnedView;
	TextView scorePossibleView;
	TextView scoreNoteView;
	TextView weightView;
	TextView commentView;
	TextView weightedView;
}
