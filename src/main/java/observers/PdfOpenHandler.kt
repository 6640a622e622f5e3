/*
 * Opens a downloaded PDF in another app once its loader succeeds. The File payload is turned into
 * a content URI through FileProvider and sent with an ACTION_VIEW intent. Loading, Cancelled and
 * Error drive the loading indicator and an error dialog.
 */
package observers

import android.content.ActivityNotFoundException
import android.content.Intent

import androidx.core.content.FileProvider

import app.webui.MessageDialog

import java.io.File

import nl.teltenix.child.R
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.activities.StartActivity

class PdfOpenHandler(private val activity: StartActivity): (State<Any>) -> Unit {
    override fun invoke(pdfOpenState: State<Any>) {
        if(pdfOpenState is State.Loading){
            activity.setLoading(true, false)
        }else if(pdfOpenState is State.Cancelled){
            activity.setLoading(false, false)
        }else if(pdfOpenState is State.Success) {
            activity.setLoading(false, false)
            // The payload must be a File. Any other type throws ClassCastException here, outside
            // the try.
            val file = pdfOpenState.data as File
            val fileUri = FileProvider.getUriForFile(activity, "com.example.child.fileprovider", file)
            try {
                val pdfIntent = Intent(Intent.ACTION_VIEW)
                pdfIntent.setDataAndType(fileUri, "application/pdf")
                // setFlags replaces all existing flags. The read grant lets the receiving app open
                // the content URI without access to this app's own files.
                pdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivity(pdfIntent)
            } catch (e: ActivityNotFoundException) {
                // no app installed that can show a pdf
                MessageDialog(
                    message = activity.getString(R.string.pdf_no_app_message),
                    technicalMessage = e.localizedMessage,
                    finish = true
                ).show(activity,
                    positiveButtonText = activity.getString(R.string.pdf_no_app_button),
                    handleEvent = DialogActionHandler(activity, 0)
                )
            }
        }else if(pdfOpenState is State.Error){
            MessageDialog(
                message = pdfOpenState.message,
                technicalMessage = pdfOpenState.technicalMessage,
                finish = false
            ).show(activity)
            activity.setLoading(false, false)
        }
    }
}
