package com.britenex.share.mod.passcode;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britenex.share.DrawableRes;
import com.britenex.share.IdRes;
import com.britenex.share.LayoutRes;
import com.britenex.share.ShareApp;
import com.britenex.share.StringRes;

import java.util.Calendar;

public abstract class AbsViewPasscode extends Activity {

    /** The Integer IDs of the digit buttons. */
    private static final int[] DIGIT_BUTTON_IDS = {
            IdRes.digit0, IdRes.digit1, IdRes.digit2, IdRes.digit3, IdRes.digit4,
            IdRes.digit5, IdRes.digit6, IdRes.digit7, IdRes.digit8, IdRes.digit9
        };

    /** The number of digit buttons. */
    private static final int DIGIT_COUNT = DIGIT_BUTTON_IDS.length;

    
    private Button[] digitButtons = new Button[DIGIT_COUNT];

    /** The layout shown in edit mode. */
    private LinearLayout keypadLayout;

    CheckBox showCheckBox;

    /** The layout shown in the locked-view. */
    private LinearLayout displayLayout;

    /** The View that displays the entered passcode. */
    private TextView passcodeView;

    /** The Button for clearing the entered passcode. */
    private Button clearButton;

    /**
     * <p>
     * The current mode, or context, of this Activity:
     * </p>
     * 
     * <ul>
     * <li> <code>0</code>: Display the locked-view. The user is prompted to enter the correct
     * passcode. </li>
     * <li> <code>1</code>: Display the edit-mode view, with cancel and save buttons. </li>
     * </ul>
     */
    private int mode = 0;

    /** The layout that contains the edit-mode buttons. */
    private LinearLayout modeLayout;

    /** The button that closes this Activity. */
    private Button cancelButton;

    /** An extra button, hidden in edit mode. */
    private Button extraButton;

    /** The button that saves the entered passcode. */
    private Button saveButton;

    /** The entered passcode, unencrypted. */
    private String enteredPasscode;

    /**
     * The <i>encrypted</i> currently-stored passcode.
     * 
     * @see PasscodeCrypto#decrypt(String, String)
     * @see PasscodeCrypto#encrypt(String, String)
     */
    private String storedPasscode;

    /** The <i>unencrypted</i> passcode stored by earlier versions; <code>null</code> if none. */
    private String fallbackPasscode;

    /** Whether the entered passcode should be displayed in clear text. */
    boolean showPasscode;

    /** The {@link SharedPreferences} instance that contains locked-view related settings. */
    private SharedPreferences prefs;

    /**
     * The {@link android.content.SharedPreferences.Editor Editor} associated with
     * {@link #prefs}.
     */
    SharedPreferences.Editor prefsEditor;

    /** The ResId of the image used by the {@link ImageView} in the locked-view. */
    protected int imageResId;

    /** The text used by the {@link TextView} in the locked-view. */
    protected String titleText;

    /**
     * The class (which extends {@link Activity}) which will be launched when the locked-view
     * is unlocked.
     */
    protected Class targetActivity;

    /** Theme setting read from the app's {@link SharedPreferences}. */
    private int theme;


    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        // Initialize this Activity's context, or mode.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            mode = extras.getInt("mExtraMode");
        }
            
        // This should be overridden by subclasses.
        setUp();
        

        // Get the SharedPreferences and set up the lock-mode vars.
        String defaultPassword = "";
        try {
            defaultPassword = PasscodeCrypto.encrypt("paSSion", "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        storedPasscode = prefs.getString("lock_passcode", defaultPassword);
        fallbackPasscode = prefs.getString("lock_passcode1", null);
        showPasscode = prefs.getBoolean("show_passcode", true);
        theme = prefs.getInt("default_theme2", 0x0000000F);
        enteredPasscode = "";

        setContentView(LayoutRes.viewPasscode);

        
        // Initialize the working layouts and Views.
        keypadLayout = (LinearLayout) findViewById(IdRes.keypadLayout);

        displayLayout = (LinearLayout) findViewById(IdRes.displayLayout);

        showCheckBox = (CheckBox) findViewById(IdRes.showPasscodeCheck);

        passcodeView = (TextView) findViewById(IdRes.passcodeText);
        
        clearButton = (Button) findViewById(IdRes.clearButton);

        for (int i = 0; i < DIGIT_COUNT; i++) {

            digitButtons[i] = (Button) findViewById(DIGIT_BUTTON_IDS[i]);
            digitButtons[i].setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
            digitButtons[i].setTextColor(Color.WHITE);
        }
  
        modeLayout = (LinearLayout) findViewById(IdRes.modeLayout);

        cancelButton = (Button) findViewById(IdRes.cancelButton);

        saveButton = (Button) findViewById(IdRes.saveButton);

        extraButton = (Button) findViewById(IdRes.extraButton);


        // Show or hide the relevant controls.
        switch (mode) {

            case 0: { // Display the locked-view.

                keypadLayout.setVisibility(View.GONE);

                displayLayout.setVisibility(View.VISIBLE);

                modeLayout.setVisibility(View.GONE);

                findViewById(IdRes.lockLayout);

                ImageView imgView = (ImageView) findViewById(IdRes.lockImage);

                TextView titleTextView = (TextView) findViewById(IdRes.lockTitle);

                imgView.setImageResource(imageResId);

                titleTextView.setText(titleText);

                
                break;
            }

            case 1: { // Display the edit-mode view.

                ImageView imgView = (ImageView) findViewById(IdRes.editImage);

                TextView titleTextView = (TextView) findViewById(IdRes.editTitle);

                imgView.setImageResource(DrawableRes.passcodeIcon);

                titleTextView.setText(StringRes.passcodeTitle);

                // Set the text of the buttons.
                cancelButton.setText(StringRes.cancel);

                saveButton.setText(StringRes.save);

                extraButton.setVisibility(View.GONE);

                // Show all the relevant controls.
                keypadLayout.setVisibility(View.VISIBLE);

                displayLayout.setVisibility(View.GONE);

                modeLayout.setVisibility(View.VISIBLE);

                break;
            }

            default: {

            }
        }
        


        // Set up onClick listeners
        showCheckBox.setOnClickListener(new ToggleVisibilityListener(this));

        digitButtons[0].setOnClickListener(new Digit0Listener(this));
        digitButtons[1].setOnClickListener(new Digit1Listener(this));
        digitButtons[2].setOnClickListener(new Digit2Listener(this));
        digitButtons[3].setOnClickListener(new Digit3Listener(this));
        digitButtons[4].setOnClickListener(new Digit4Listener(this));
        digitButtons[5].setOnClickListener(new Digit5Listener(this));
        digitButtons[6].setOnClickListener(new Digit6Listener(this));
        digitButtons[7].setOnClickListener(new Digit7Listener(this));
        digitButtons[8].setOnClickListener(new Digit8Listener(this));
        digitButtons[9].setOnClickListener(new Digit9Listener(this));

        clearButton.setOnClickListener(new ClearListener(this));

        cancelButton.setOnClickListener(new CloseListener(this));

        saveButton.setOnClickListener(new SaveListener(this));


        // Set up the widget contents/data
        switch (mode) {
            case 0: // Locked-view

                enteredPasscode = "";

                break;

            case 1: // Edit mode

                String dCryptTxt = "";
                try {
                    dCryptTxt = PasscodeCrypto.decrypt("paSSion", storedPasscode);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                enteredPasscode = dCryptTxt;


            default:
                break;
        }

        showCheckBox.setChecked(showPasscode);

        // Initialize the displayed passcode.
        onDigitEntered(-1);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    /**
     * This method should be used for all calls in which the entered passcode is modified.
     * 
     * @param digit The digit entered, or -1 to indicate no digit.
     */
    public final void onDigitEntered(int digit) {

        if (digit >= 0) {

            enteredPasscode += digit;
        }

        if (!showPasscode) {

            int codeLength = enteredPasscode.length();
            StringBuffer temp = new StringBuffer();
            for (int i = 0; i < codeLength; i++) {
                temp.append("*");
            }
            passcodeView.setText(temp.toString());

        } else {

            passcodeView.setText(enteredPasscode);
        }


        switch (mode) {

            case 0: { // Locked-view

                boolean correctPasscode = false;

                if (enteredPasscode == null || enteredPasscode.length() == 0) {
                    enteredPasscode = "";
                }

                // Check the entered passcode against the stored passcode.
                {

                    String encryptedPass = "";

                    try {
                        encryptedPass = PasscodeCrypto.encrypt("paSSion", enteredPasscode);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (ShareApp.debug) {

                        Log.e("ViewPasscode", "Checking entered passcode, length: "
                                + enteredPasscode.length());
                    }
                    correctPasscode = encryptedPass.compareTo(storedPasscode) == 0
                            || enteredPasscode.equals(fallbackPasscode);

                }


                if (correctPasscode) {

                    // Show the Main Window
                    Intent intent = new Intent();
                    intent.setClass(this, targetActivity);
                    startActivity(intent);
                    finish();
                }

                break;
            }

            case 1: // Edit mode

                break;

            default:
                break;

        }
    }

    /** Clears the entered passcode and updates the display. */
    public final void clearEntry() {

        enteredPasscode = "";
        passcodeView.setText("");
    }

    /**
     * Saves the current entry as the new locked-profile passcode. If no passcode has been
     * entered, the entered passcode is set to an empty String, and a "cleared" message
     * is displayed in a short-duration Toast.
     */
    public final void saveLockPasscode() {

        String toastTxt = "";

        if (enteredPasscode == null || enteredPasscode.length() == 0) {

            enteredPasscode = "";

            toastTxt = getString(StringRes.passcodeCleared);

        } else {

            toastTxt = getString(StringRes.passcodeSaved) + "\n" + enteredPasscode;
        }

        String tempPass = "";
        try {
            tempPass = PasscodeCrypto.encrypt("paSSion", enteredPasscode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        prefsEditor.putString("lock_passcode", tempPass);
        prefsEditor.remove("lock_passcode1");
        prefsEditor.commit();

        Toast.makeText(this, toastTxt, Toast.LENGTH_SHORT).show();
    }

    /**
     *  This method should be overridden by the subclass to initialize the resource ID of the
     *  image (used by the {@link ImageView} in the locked-view; {@link #imageResId}) and the text 
     *  of the title (used by the {@link TextView} in the locked-view; {@link #titleText}).
     *  
     *  Additionally, {@link #targetActivity} must be initialized with the {@link Class} reference 
     *  to the {@link Activity} that should be launched after the locked-view is unlocked. The 
     *  targeted Class must extend {@link Activity}.
     */         
    public void setUp() { }

    
}
