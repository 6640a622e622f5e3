/*
 * Builds a platform AlertDialog on demand. show composes the text, wires the single positive
 * button and sets cancelability from finish. The title and button text default to string resources
 * read from the passed context.
 */
package app.webui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import nl.teltenix.child.R

/**
 * Error dialog: the message, and below it the technical message when one is given. With [finish]
 * the dialog closes only through its button, whose handler decides whether the activity finishes.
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
        val text = message ?: context.getString(R.string.data_error)
        // With a technical message the two parts are joined by a blank line, so "Failed" and "HTTP
        // 500" show as two separate paragraphs.
        builder.setMessage(technicalMessage?.let { "$text\n\n$it" } ?: text)
            .setPositiveButton(positiveButtonText, handleEvent)
            .setCancelable(!finish)
        builder.create().show()
    }
}
