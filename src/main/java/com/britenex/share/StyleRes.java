package com.britenex.share;

import com.melredor.R;

/** The shared code's styles: each the app's resource of the same name. */
public final class StyleRes {
	public static final int app_theme = R.style.app_theme;
}
