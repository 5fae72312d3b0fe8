/*
 * Caches the label and count text views of a group row.
 */
package com.britenex.melredor.adapter;

import android.widget.TextView;

final class GroupHolder {
	TextView labelView;
	TextView countView;
}
