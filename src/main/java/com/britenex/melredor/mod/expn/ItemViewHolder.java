/*
 * Caches an item row's three text views, which the item adapter fills with the name, created date
 * and amount.
 */
package com.britenex.melredor.mod.expn;

import android.widget.TextView;

final class ItemViewHolder {
	TextView text1;
	TextView text2;
	TextView text3;
}
