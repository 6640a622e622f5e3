/*
 * One listener class serves both dialogs: each instance holds the activity and kind it was built
 * with, and the which argument is never read.
 */
package observers

import android.content.DialogInterface

import nl.teltenix.child.ui.activities.StartActivity

/**
 * Positive button of the activity's message dialogs (0: no app opens the PDF, 1: sign-in error).
 * Both close the dialog; after a sign-in error the activity finishes.
 */
class DialogActionHandler(
    private val activity: StartActivity,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Every kind except 1, including 0, leaves the activity running.
        if (kind == 1) activity.finish()
    }
}
