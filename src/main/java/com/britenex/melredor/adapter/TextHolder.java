/*
 * Caches the single label view of a text row for reuse.
 */
package com.britenex.melredor.adapter;

import android.widget.TextView;

final class TextHolder {
	TextView label;
}
