/*
 * Caches one term list item's title, count, period, note and attachment-icon views for
 * TermDetailAdapter.
 */
package com.britenex.melredor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TermViewHolder {
    TextView titleView;
    TextView courseCountView;
    TextView periodView;
    TextView noteView;
    ImageView attachIcon;
}
