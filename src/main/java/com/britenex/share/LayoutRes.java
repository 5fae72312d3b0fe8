/*
 * Gives the shared code its layouts as constants, each copied from the app's generated R.layout
 * id. The field names mix camelCase forms with the underscored resource names.
 */
package com.britenex.share;

import com.melredor.R;

/** The shared code's layouts: each the app's resource of the same name. */
public final class LayoutRes {
	/**
	 * Each value is the generated id of a layout file in the app's resources. Renaming or deleting
	 * one of those layouts breaks the build of this class, and with it the shared code that reads
	 * the field.
	 */
	public static final int colorPickerDialog = R.layout.color_picker_dialog;
	public static final int dialogAccountLogin = R.layout.dialog_account_login;
	public static final int dialogEmailDefaults = R.layout.dialog_email_defaults;
	public static final int dialog_shortcut = R.layout.dialog_shortcut;
	public static final int dirpickr = R.layout.dirpickr;
	public static final int file_info = R.layout.file_info;
	public static final int folder_list_row = R.layout.folder_list_row;
	public static final int item_shortcut = R.layout.item_shortcut;
	public static final int list_row = R.layout.list_row;
	public static final int listview_item_theme = R.layout.listview_item_theme;
	public static final int prefAccounts = R.layout.pref_accounts;
	public static final int prefAutoBackupConfig = R.layout.pref_auto_backup_config;
	public static final int prefBackupLog = R.layout.pref_backup_log;
	public static final int prefDateTimeFormat = R.layout.pref_date_time_format;
	public static final int prefHelp = R.layout.pref_help;
	public static final int pref_blogger_post = R.layout.pref_blogger_post;
	public static final int pref_shortcut = R.layout.pref_shortcut;
	public static final int viewPasscode = R.layout.view_passcode;
}
