/*
 * Lets the user pick which shortcuts are shown and in what order. The choice is stored as a
 * tilde-separated list of ids under one shared-preferences key. On resume, rebuildList turns the
 * saved string into rows: active ids first, in saved order, then every remaining id as hidden. The
 * dialog listeners edit activeIds, then call saveOrderString and rebuildList. Preferences are only
 * written when the save button commits orderString. Subclasses fill the resource arrays, prefKey
 * and defaultOrder in initSettings, which onCreate calls before any of them is read.
 */
package com.share.mod.shortcutbutton;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.britenex.share.DrawableRes;
import com.britenex.share.IdRes;
import com.britenex.share.LayoutRes;
import com.britenex.share.StringRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AbsPrefShortcut extends Activity {
	/**
	 * Parallel arrays indexed by shortcut id; iconResIds.length sets how many shortcuts exist.
	 */
	protected int[] iconResIds;
	protected int[] descResIds;
	protected String prefKey;
	/**
	 * Order used when nothing is stored under prefKey, and by the reset button.
	 */
	protected String defaultOrder;

	/**
	 * Set by the item click listener before showDialog(0). selectedPosition is the row index,
	 * which for active rows equals the index in activeIds because active rows come first.
	 */
	int selectedId;
	int selectedPosition;
	boolean selectedActive;

	String orderString;

	private SharedPreferences prefs;
	SharedPreferences.Editor editor;

	private ListView listView;
	private Button saveButton;
	private Button resetButton;
	private Button cancelButton;

	CheckBox enabledCheckBox;
	ImageView upButton;
	ImageView downButton;
	TextView positionText;

	/**
	 * activeIds holds active ids in display order; items holds one HashMap per row with keys id,
	 * iconRes, descRes and order.
	 */
	List activeIds;
	List items;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getIntent().getExtras();
		// Runs before the key check so a subclass can set its own key; an empty or null key falls
		// back to the fixed one.
		initSettings();
		if(prefKey == null || prefKey.length() == 0) prefKey = "showhide_shortcut_order1";
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		editor = prefs.edit();
		setContentView(LayoutRes.pref_shortcut);
		final ImageView headerIcon = (ImageView) findViewById(IdRes.header_icon);
		final TextView headerText = (TextView) findViewById(IdRes.header_title);
		headerIcon.setImageResource(DrawableRes.ic_header);
		headerText.setText(StringRes.shortcut_title);
		listView = (ListView) findViewById(IdRes.list);
		saveButton = (Button) findViewById(IdRes.btn_save);
		resetButton = (Button) findViewById(IdRes.btn_reset);
		cancelButton = (Button) findViewById(IdRes.btn_cancel);
		saveButton.setText(StringRes.save);
		resetButton.setText(StringRes.reset);
		cancelButton.setText(StringRes.cancel);
		listView.setOnItemClickListener(new OnShortcutItemClickListener(this));
		saveButton.setOnClickListener(new SaveClickListener(this));
		resetButton.setOnClickListener(new ResetClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}

	@Override
	protected void onResume() {
		// Reloading here means returning to the screen drops unsaved edits.
		orderString = prefs.getString(prefKey, defaultOrder);
		rebuildList();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		return true;
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		Dialog dialog;

		// The framework builds dialog 0 once and reuses it, so its views are kept in fields for
		// onPrepareDialog and the listeners.
		switch (id) {
			case 0:
				final View layout = LayoutInflater.from(this).inflate(LayoutRes.dialog_shortcut, null);
				enabledCheckBox = (CheckBox) layout.findViewById(IdRes.cb_enabled);
				upButton = (ImageView) layout.findViewById(IdRes.iv_up);
				downButton = (ImageView) layout.findViewById(IdRes.iv_down);
				positionText = (TextView) layout.findViewById(IdRes.tv_position);
				enabledCheckBox.setOnClickListener(new ToggleEnabledClickListener(this));
				upButton.setOnClickListener(new MoveUpClickListener(this));
				downButton.setOnClickListener(new MoveDownClickListener(this));

				dialog = new AlertDialog.Builder(this).setView(layout)
						.setNegativeButton(StringRes.close, null).create();

				break;
			default:
				dialog = null;
				break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(final int id, final Dialog dialog) {
		switch (id) {
			case 0:
				// Runs before every showing to refresh the reused dialog for the current row; the
				// position is shown one-based, and the arrows work only for active shortcuts.
				enabledCheckBox.setChecked(selectedActive);
				positionText.setText(String.valueOf(selectedPosition + 1));
				if(selectedActive) {
					upButton.setEnabled(true);
					downButton.setEnabled(true);
				} else {
					upButton.setEnabled(false);
					downButton.setEnabled(false);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * With "2~0" and three icons this gives rows id 2 (order 0), id 0 (order 1), then id 1 (order
	 * 99).
	 */
	public final void rebuildList() {
		items = new ArrayList();
		activeIds = new ArrayList();

		if(orderString == null || orderString.length() <= 0) {
			//$FALL-THROUGH$
		} else {
			final String[] ids = orderString.split("~");
			int id;
			HashMap map;

			if(ids == null || !(ids.length > 0)) {
				//$FALL-THROUGH$
			} else {
				for(int i = 0, length = ids.length; i < length; ++i) {
					// Entries that fail to parse or index past the resource arrays are skipped. An
					// out-of-range id is already in activeIds by then; saveOrderString drops it
					// when it rewrites the string.
					try {
						id = Integer.parseInt(ids[i]);
						activeIds.add(id);
						map = new HashMap();
						map.put("id", id);
						map.put("iconRes", iconResIds[id]);
						map.put("descRes", descResIds[id]);
						map.put("order", i);
						items.add(map);
					} catch(final Exception e) {
					}
				} // for int id in ids
			} // if there were keys in prefs
		} // if there were prefs

		// shortcuts not in the saved order are listed after it with order 99 (hidden)
		for(int id = 0, length = iconResIds.length; id < length; ++id) {
			if(activeIds.contains(id)) {
				//$FALL-THROUGH$
			} else {
				final HashMap map = new HashMap();
				map.put("id", id);
				map.put("iconRes", iconResIds[id]);
				map.put("descRes", descResIds[id]);
				map.put("order", 99);
				items.add(map);
			}
		} // for entire pref list
		final ShortcutAdapter adapter = new ShortcutAdapter(this, items);
		listView.setAdapter(adapter);
	}

	public void initSettings() {
	}

	/**
	 * Serialises activeIds into orderString, e.g. [2, 0] becomes "2~0"; it does not touch
	 * preferences.
	 */
	public final void saveOrderString() {
		orderString = "";
		for(int i = 0; i < activeIds.size(); ++i) {
			final int index = (Integer) activeIds.get(i);
			if(index < iconResIds.length && index >= 0) {

				if(orderString.length() > 0) orderString += "~";
				orderString += activeIds.get(i);
			}
		}
	}
}
