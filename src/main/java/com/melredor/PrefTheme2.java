/*
 * Activity that previews and edits the main-screen theme: a preset index stored under "theme" and
 * a title stored under "main_screen_title". onResume loads both, and applyTheme paints the preview
 * views from ThemePresets arrays indexed by themeIndex. The theme button opens dialog 0 with one
 * swatch per preset. changeColorV maps a clicked view back to its preset index, commits it and
 * repaints. The title button opens dialog 1, whose input onPrepareDialog fills with the current
 * title.
 */
package com.melredor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.britenex.melredor.data.MyApp;
import com.britenex.share.mod.theme.ThemePresets;

public class PrefTheme2 extends Activity
{
	/**
	 * One swatch view per preset, filled in when dialog 0 is first built.
	 */
	private ImageView[] themeIcons = new ImageView[ThemePresets.presetCount];
    /**
     * Created once in onCreate; changeColorV commits the theme index through it.
     */
    SharedPreferences.Editor prefsEditor;

	private LinearLayout editorLayout;
	private LinearLayout mainScreenLayout;
	private TableRow firstRow;
	private TableRow secondRow;
	private TableLayout table;

	private TextView firstHeader;
	private TextView secondHeader;
	private TextView thirdHeader;
	private TextView fourthHeader;

	private TextView term1Label;
	private TextView term2Label;
	private TextView courseLabel;
	/**
	 * The preview title; applyTheme sets both its text and its colour.
	 */
	TextView mainTitleView;

	private Button themeButton;
	private Button mainTitleButton;

	private SharedPreferences prefs;

	// preference values
	private int themeIndex;
	/**
	 * Current title, loaded on resume and used both by the preview and to prefill dialog 1.
	 */
	String mainScreenTitle;

	// dialogs
	EditText titleInput;




    // lifecycle ---------------------------------------------------------------------------------

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();


    	setContentView(R.layout.pref_theme2);


    	// views
    	final ImageView infoModuleIcon = (ImageView) findViewById(R.id.inc001_iv_01);
    	final TextView infoModuleHeading = (TextView) findViewById(R.id.inc001_tv_01);

    	editorLayout = (LinearLayout) findViewById(R.id.ll_editor);
    	mainScreenLayout = (LinearLayout) findViewById(R.id.ll_main_screen);

    	final ImageView stdIcon = (ImageView) findViewById(R.id.iv_std_icon);
    	firstRow = (TableRow) findViewById(R.id.tr_01);
    	secondRow = (TableRow) findViewById(R.id.tr_02);
    	table = (TableLayout) findViewById(R.id.tbl_01);
    	firstHeader = (TextView) findViewById(R.id.tv_header0);
    	secondHeader = (TextView) findViewById(R.id.tv_header1);
    	thirdHeader = (TextView) findViewById(R.id.tv_header2);
    	fourthHeader = (TextView) findViewById(R.id.tv_header3);
    	term1Label = (TextView) findViewById(R.id.tv_label_term1);
    	term2Label = (TextView) findViewById(R.id.tv_label_term2);
    	courseLabel = (TextView) findViewById(R.id.tv_label_course);

    	themeButton = (Button) findViewById(R.id.bt_theme);
    	mainTitleButton = (Button) findViewById(R.id.bt_main_title);
    	mainTitleView = (TextView)findViewById(R.id.tv_header00);



    	// set texts
    	stdIcon.setImageResource(R.drawable.melredor_icon_main);
    	infoModuleIcon.setImageResource(R.drawable.ic_menu_windows);
    	infoModuleHeading.setText(R.string.pref_theme2);

    	// Both buttons hand their clicks to listener classes that receive this activity.
    	themeButton.setOnClickListener(new ThemeColorButtonListener(this));
    	mainTitleButton.setOnClickListener(new ThemeTitleButtonListener(this));
    }


    @Override
    protected void onResume()
    {
        // load preferences
    	themeIndex = prefs.getInt("theme", 15);
    	mainScreenTitle = prefs.getString("main_screen_title", "Class Buddy");

    	// Repaints on each resume, using the views found in onCreate and the values just loaded.
    	applyTheme();

        // done
        super.onResume();
    }


    @Override
    protected void onPause()
    {

        // done
        super.onPause();
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }




// dialogs -----------------------------------------------------------------------

    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;

        switch(id)
        {
            // Swatch picker dialog; clicks on the swatches go to ThemeColorPickListener, and it
            // has only a close button.
            case 0:
            {
                final LayoutInflater inflater = LayoutInflater.from(this);
                final View infoView = inflater.inflate(R.layout.shr_dia_list_theme, null);


                // viewIds and swatchDrawables need at least ThemePresets.presetCount entries. Dialog 0 is
                // built once, so this loop runs only on its first showing.
                for (int i = 0; i < ThemePresets.presetCount; i++)
                {
                	themeIcons[i] = (ImageView) infoView.findViewById(ThemePresets.viewIds[i]);
                	themeIcons[i].setImageResource(ThemePresets.swatchDrawables[i]);
                	// A new listener object is made for each swatch, all referring to this
                	// activity.
                	themeIcons[i].setOnClickListener(new ThemeColorPickListener(this));
                }

                dialog = new AlertDialog.Builder(this)
                    .setTitle("Background")

                    .setView(infoView)
                    .setNegativeButton(R.string.share_close, null)

                    .create();
                break;
            }




            // Title editor dialog; saving is handled by ThemeTitleSetListener.
            case 1:
            {
                final LayoutInflater inflater = LayoutInflater.from(this);
                final View infoView = inflater.inflate(R.layout.diag_edit_title, null);

                titleInput = (EditText) infoView.findViewById(R.id.et_title);

                dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.share_m_theme2_main_title)

                    .setView(infoView)

                    .setPositiveButton(R.string.common_save, new ThemeTitleSetListener(this))
                    .setNegativeButton(R.string.share_cancel, null)

                    .create();
                break;
            }


            default:
                dialog = null;
        }

        return dialog;
    }


	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
        if (MyApp.debug) Log.e("PrefTheme2", "onPrepareDialog");
		switch (id)
		{
			case (1):
            {
                // load textfield values
            	if (mainScreenTitle == null) mainScreenTitle = "";
                titleInput.setText(mainScreenTitle);

                break;
            }

			default: break;
		}
	}




// content -----------------------------------------------------------------------

    public void changeColorV (View v)
    {
    	// Declared outside the loop so its final value is still available after the loop ends.
    	int i;

        // Finds the preset whose icon view id matches the clicked view, and i ends at
        // ThemePresets.presetCount when none matches.
        for (i = 0; i < ThemePresets.presetCount; i++)
        {
        	// For example, a click on the view whose id equals ThemePresets.viewIds[4] stops the
        	// loop with i at 4.
        	if (v.getId() == ThemePresets.viewIds[i])
        	{
        		break;
        	}
        }

        // no matching view: fall back to the default theme
        if (i >= ThemePresets.presetCount) i = 15;

        themeIndex = i;


    	// The index is committed before the repaint, so the stored value and the preview agree.
    	prefsEditor.putInt("theme", themeIndex);
        prefsEditor.commit();

        // apply theme
        applyTheme();
    }



    /**
     * Redraws the preview from themeIndex. Each ThemePresets.palettes row needs at least nine
     * entries: 0 is the editor background, 2 the term labels, 3 the course label, 7 the title text
     * and 8 the headers.
     */
    private void applyTheme()
    {
    	// iconDrawables[themeIndex] is the background of the main screen, both rows and the table,
    	// so iconDrawables needs an entry for every index themeIndex can hold, including the
    	// default 15.
    	mainScreenLayout.setBackgroundResource(ThemePresets.iconDrawables[themeIndex]);

    	mainTitleView.setTextColor(ThemePresets.palettes[themeIndex][7]);
    	mainTitleView.setText(mainScreenTitle);


    	firstRow.setBackgroundResource(ThemePresets.iconDrawables[themeIndex]);
    	secondRow.setBackgroundResource(ThemePresets.iconDrawables[themeIndex]);
    	table.setBackgroundResource(ThemePresets.iconDrawables[themeIndex]);

    	editorLayout.setBackgroundColor(ThemePresets.palettes[themeIndex][0]);


    	firstHeader.setTextColor(ThemePresets.palettes[themeIndex][8]);
    	secondHeader.setTextColor(ThemePresets.palettes[themeIndex][8]);
    	thirdHeader.setTextColor(ThemePresets.palettes[themeIndex][8]);
    	fourthHeader.setTextColor(ThemePresets.palettes[themeIndex][8]);

    	term1Label.setBackgroundColor(ThemePresets.palettes[themeIndex][2]);
    	term2Label.setBackgroundColor(ThemePresets.palettes[themeIndex][2]);
    	courseLabel.setBackgroundColor(ThemePresets.palettes[themeIndex][3]);
    }


//+++++++++++++++++++++++++++++++++++++++++++++++++++
}
