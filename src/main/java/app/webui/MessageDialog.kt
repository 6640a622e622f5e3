package app.webui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import nl.teltenix.child.R

/**
 * Error dialog. The technical message is not shown; with [finish] the dialog also gets a cancel
 * button, which only dismisses it.
 */
class MessageDialog(
    val message: String?,
    val technicalMessage: String? = null,
    val finish: Boolean = false
) {
    fun show(
        context: Context,
        title: String? = context.getString(R.string.server_error),
        positiveButtonText: String? = context.getString(R.string.ok),
        handleEvent: DialogInterface.OnClickListener? = null
    ) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
        // A null message falls back to the generic data error text.
        builder.setMessage(message ?: context.getString(R.string.data_error))
            .setPositiveButton(positiveButtonText, handleEvent)
        if (finish) {
            builder.setNegativeButton(R.string.cancel, null)
        }
        builder.create().show()
    }
}
