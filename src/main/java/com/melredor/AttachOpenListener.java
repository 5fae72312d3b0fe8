/*
 * Opens the owner's current attachment when the owner reports a preview is ready, and otherwise
 * shows a short "cannot find" toast. The contentType code picks the route. Codes 10 and 11 read
 * filePath as a numeric header id and open the task or expense item screen. Codes 7 and 8 view
 * filePath as a URI. Code 9 guesses a MIME type from the file extension. Codes 1 and 2, 4, and 5
 * and 6 use fixed image, video or audio types. Any other code does nothing.
 */
package com.melredor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.britenex.melredor.mod.expn.ListExpnItem;
import com.britenex.melredor.mod.task.ListTaskItem;

import java.io.File;

final class AttachOpenListener implements DialogInterface.OnClickListener {
	final ListAttach1 owner;
	AttachOpenListener(ListAttach1 attach){ this.owner = attach; }

	@Override
	public final void onClick (DialogInterface dialog, int which)
	{
		if (owner.previewReady)
		{
			final int contentType = owner.contentType;
			final String filePath = owner.filePath;

			// start an application that can handle this file type
			final Context context = owner;
			final Intent nextIntent = new Intent();
			final File workFile = new File(filePath);
			// A file URI built from the plain path; cases 7 and 8 instead parse filePath as a
			// complete URI string.
			final Uri workUri = Uri.fromFile(workFile);
			final String workFilePath = workFile.getAbsolutePath();
			// Takes the text after the last dot, so "/sdcard/a.b/note.txt" gives "txt". A path
			// with no dot gives the whole path. Later comparisons are case-sensitive, so
			// "PHOTO.JPG" does not match "jpg".
			final String extension = workFilePath.substring(workFilePath.lastIndexOf(".") + 1);

			switch (contentType)
			{
				case 10:
				{
					nextIntent.setClass(context, ListTaskItem.class);
					// Here filePath must hold a decimal id; otherwise parseLong throws
					// NumberFormatException, which this method does not catch.
					nextIntent.putExtra("mSelectedHeaderId", Long.parseLong(filePath));
					((Activity) context).startActivity(nextIntent);
				} break;

				case 11:
				{
					nextIntent.setClass(context, ListExpnItem.class);
					nextIntent.putExtra("mSelectedHeaderId", Long.parseLong(filePath));
					((Activity) context).startActivity(nextIntent);
				} break;

				case 8:
				{
					// Unlike case 9, the stored string is used as a URI as-is, so it may carry its
					// own scheme.
					Uri filePathUri = Uri.parse(filePath);
					nextIntent.setAction(Intent.ACTION_VIEW);
					nextIntent.setData(filePathUri);
					((Activity) context).startActivity(nextIntent);
				} break;

				case 7:
				{
					Uri filePathUri = Uri.parse(filePath);
					nextIntent.setAction(Intent.ACTION_VIEW);
					nextIntent.setData(filePathUri);
					((Activity) context).startActivity(nextIntent);
				} break;

				case 9:
				{
					nextIntent.setAction(Intent.ACTION_VIEW);
					if (extension.equals("mp3") || extension.equals("ogg") || extension.equals("wav"))
					{
						nextIntent.setDataAndType(workUri, "audio/*");
					}
					else if (
						extension.equals("jpg") || extension.equals("gif") || extension.equals("png") || extension.equals("bmp")
					){
						nextIntent.setDataAndType(workUri, "image/*");
					}
					else if (extension.equals("mp4"))
					{
						nextIntent.setDataAndType(workUri, "video/*");
					}
					else if (extension.equals("txt") || extension.equals("xml") || extension.equals("htm") || extension.equals("html"))
					{
						nextIntent.setDataAndType(workUri, "text/*");
					}
					else if (extension.equals("3gpp") || extension.equals("3gp"))
					{
						nextIntent.setAction(Intent.ACTION_VIEW);
						// A 3gp or 3gpp file whose path contains "DCIM" after the first character,
						// e.g. "/sdcard/DCIM/clip.3gp", opens as video. Any other 3gp path opens
						// as audio.
						if (workFilePath.indexOf("DCIM") > 0)
						{
							nextIntent.setDataAndType(workUri, "video/*");
						}
						else
						{
							nextIntent.setDataAndType(workUri, "audio/*");
						}
					}
					else if (extension.equals("pdf"))
					{
						nextIntent.setAction(Intent.ACTION_VIEW);
						nextIntent.setDataAndType(workUri, "application/pdf");
					}
					else if (extension.equals("doc"))
					{
						nextIntent.setAction(Intent.ACTION_VIEW);
						nextIntent.setDataAndType(workUri, "application/msword");
					}
					else
					{
						nextIntent.setAction(Intent.ACTION_VIEW);
						nextIntent.setDataAndType(workUri, "*/*");
					}
					try {
						((Activity) context).startActivity(nextIntent);
					} catch (ActivityNotFoundException e) {
						nextIntent.setAction(Intent.ACTION_VIEW);
						nextIntent.setDataAndType(workUri, "*/*");
						((Activity) context).startActivity(Intent.createChooser(nextIntent, null));
					} catch (Exception e) {
						Toast.makeText(context, "Couldn't find the right viewer\n"+e.getMessage(),
							Toast.LENGTH_LONG).show();
					}
				} break;

				case 1:
				case 2:
				{
					String mimeType = "image/*";
					if (extension.equals("jpg") || extension.equals("jpeg")) mimeType = "image/jpeg";
					else if (extension.equals("png")) mimeType = "image/png";
					nextIntent.setAction(Intent.ACTION_VIEW);
					nextIntent.setDataAndType(workUri, mimeType);
					try {
						((Activity) context).startActivity(nextIntent);
					} catch (ActivityNotFoundException e) {
						// Fixed-type cases have no chooser fallback; a missing viewer only
						// produces this toast.
						Toast.makeText(context, "Couldn't find the right viewer", Toast.LENGTH_LONG).show();
					}

				} break;

				case 6:
				case 5:
				{
					nextIntent.setAction(Intent.ACTION_VIEW);
					nextIntent.setDataAndType(workUri, "audio/*");
					try {
						((Activity) context).startActivity(nextIntent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(context, "Couldn't find the right viewer", Toast.LENGTH_LONG).show();
					}

				} break;

				case 4:
				{
					nextIntent.setAction(Intent.ACTION_VIEW);
					nextIntent.setDataAndType(workUri, "video/*");
					try {
						((Activity) context).startActivity(nextIntent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(context, "Couldn't find the right viewer", Toast.LENGTH_LONG).show();
					}
				} break;

			}
		}
		else
			Toast.makeText(owner, "Cannot find attached file", Toast.LENGTH_SHORT).show();
	}
}
