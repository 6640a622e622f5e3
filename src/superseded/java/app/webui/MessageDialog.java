/*
 * Shows an AlertDialog with a stored message and an optional Cancel button, filling in the title,
 * button text and listener in show$default from bit flags.
 */
package app.webui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import nl.teltenix.child.R;

public final class MessageDialog {
    public final String message;
    public final boolean showNegativeButton;

    public MessageDialog(final String message, final String title, final boolean showNegativeButton) {
        this.message = message;
        this.showNegativeButton = showNegativeButton;
    }

    // Bits 2, 4 and 8 of i mark the title, button text and listener as left at their defaults.
    public static void show$default(MessageDialog messageDialog, Context context, String positiveButtonText, DialogInterface.OnClickListener onClickListener, int i) {
        // With bit 2 clear the title is null, as no title value reaches this method; for example i
        // = 6 sets the server-error title and the ok text and keeps the passed listener.
        String title = (i & 2) != 0 ? context.getString(R.string.server_error) : null;
        if ((i & 4) != 0) {
            positiveButtonText = context.getString(R.string.ok);
        }
        if ((i & 8) != 0) {
            onClickListener = null;
        }
        AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
        builder2.setTitle(title);
        String str = messageDialog.message;
        if (str == null) {
            // A null message falls back to the data_error string.
            str = context.getString(R.string.data_error);
        }
        builder2.setMessage(str).setPositiveButton(positiveButtonText, onClickListener);
        if (messageDialog.showNegativeButton) {
            builder2.setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null);
        }
        builder2.create().show();
    }
}
