/*
 * Launches intents through the Activity given to it: plain-text shares, file shares, and prefilled
 * calendar events. Both share methods read a default recipient, CC and subject from the default
 * shared preferences. A non-empty preference subject overrides the caller's subject. Every method
 * casts the context to Activity, so any other Context throws ClassCastException.
 */
package com.britenex.share.mod.email;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.io.File;

/**
 * Support functionality for sending Intent.ACTION_SEND type Intents.
 */
public final class ShareSender
{
    private Context context;

    public ShareSender (Context context)
    { this.context = context;
    }

    public final void shareText (String subject, String body)
    {
        // See if the user has default email settings set. If so, use them.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The empty-string defaults make a missing key behave like an unset value. Each preference
        // holds one address, wrapped into a one-element array below.
        String to = prefs.getString("default_email_to", "");
        String cc = prefs.getString("default_email_cc", "");
        String subj = prefs.getString("default_email_subject", "");

        // Set up send parameters
        Intent result = new Intent(Intent.ACTION_SEND);
        // The recipient and CC extras are added only when set, leaving the receiving app to ask
        // for them.
        if (to.length() > 0)
        { result.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
        }
        if (cc.length() > 0)
        { result.putExtra(Intent.EXTRA_CC, new String[] { cc });
        }
        // A stored subject of "Weekly" wins over a caller's "Report"; the caller's subject is used
        // only when the preference is empty.
        result.putExtra(Intent.EXTRA_SUBJECT, subj.length() > 0 ? subj : subject);
        result.putExtra(Intent.EXTRA_TEXT, body);
        result.setType("text/plain");

        ((Activity)context).startActivity(result);
    }

    /**
     * A null mime type makes the full overload fall back to message/rfc822.
     */
    public final void shareFile (String subject, String body, File file)
    { shareFile(subject, body, file, null);
    }

    /**
     * Unlike shareText, this wraps the intent in a chooser titled "Send Email", so the user picks
     * the app each time. The file is attached as EXTRA_STREAM, next to the text body.
     */
    public final void shareFile (String subject, String body, File file, String mimeType)
    {
        // See if the user has default email settings set. If so, use them.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String to = prefs.getString("default_email_to", "");
        String cc = prefs.getString("default_email_cc", "");
        String subj = prefs.getString("default_email_subject", "");

        // Uri.fromFile gives a file: scheme URI pointing at the given path.
        Uri uri = Uri.fromFile(file);
        Intent result = new Intent(Intent.ACTION_SEND);
        if (to.length() > 0)
        { result.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
        }
        if (cc.length() > 0)
        { result.putExtra(Intent.EXTRA_CC, new String[] { cc });
        }
        result.putExtra(Intent.EXTRA_SUBJECT, subj.length() > 0 ? subj : subject);
        result.putExtra(Intent.EXTRA_TEXT, body);
        result.putExtra(Intent.EXTRA_STREAM, uri);
        // Without an explicit type, message/rfc822 is used, the type email clients register for.
        if (mimeType == null)
        { result.setType("message/rfc822");
        }
        else
        { result.setType(mimeType);
        }
        ((Activity)context).startActivity(Intent.createChooser(result, "Send Email"));
    }

    /**
     * Opens a calendar editor prefilled with the event rather than inserting it directly. Start
     * and end are epoch milliseconds.
     */
    public final void addCalendarEvent (long startTimeInMillis,
                                        long endTimeInMillis,
                                        String title,
                                        String description,
                                        String location)
    {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.putExtra("beginTime", startTimeInMillis);
        intent.putExtra("endTime",   endTimeInMillis);
        intent.putExtra("title",      title);
        intent.putExtra("description",description);
        intent.putExtra("eventLocation", location);
        // Events are always created as timed, never all-day.
        intent.putExtra("allDay", false);
        intent.setType("vnd.android.cursor.item/event");
        ((Activity)context).startActivity(intent);
    }
}
