/*
 * DownloadCallback dismisses the dialog kept here and sets the field back to null.
 */
package utils;

import android.app.AlertDialog;

/** The one download progress dialog, while it is open. */
public class DialogHolder {
    public static AlertDialog dialog;
}
