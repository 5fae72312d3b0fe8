/*
 * Holds references to three text views of one list row.
 */
package com.britenex.melredor.adapter;

import android.widget.TextView;

final class TripleTextHolder {
	TextView first;
	TextView second;
	TextView third;
}
