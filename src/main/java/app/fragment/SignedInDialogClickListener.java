/*
 * Sends a press on the signed-in screen's dialog back through the fragment's navigateBack. Neither
 * the dialog nor the button code in which is read, so every button it is attached to leads back.
 */
package app.fragment;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import nl.teltenix.child.ui.fragments.SignedInFragment;

public final class SignedInDialogClickListener implements DialogInterface.OnClickListener {

    public final SignedInFragment fragment;

    public SignedInDialogClickListener(@NonNull SignedInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        fragment.navigateBack();
    }
}
