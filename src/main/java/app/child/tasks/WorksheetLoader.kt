/*
 * A suspend block that downloads one worksheet. It builds the media request, puts
 * MediaLoadingCoroutine in front with onStart, passes the flow through TransformedFlow and
 * collects it with MediaPdfShareCollector.
 */
package app.child.tasks

import android.app.Activity
import api.VideoOrWorksheetRequest
import app.flow.TransformedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.MediaObject
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.MediaViewModel

/**
 * Downloads the worksheet PDF; MediaPdfShareCollector writes it to the shared files folder.
 */
class WorksheetLoader(
    private val viewModel: MediaViewModel,
    private val user: User?,
    private val mediaObject: MediaObject,
    private val activity: Activity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Kind 1 takes the default branch of VideoOrWorksheetRequest.load, which calls
        // getWorksheetPDF with mediaObject.id; the whole mediaObject and the activity go to the
        // collector.
        TransformedFlow(
            VideoOrWorksheetRequest(viewModel.mediaRepository, user, mediaObject.id, 1).asFlow()
                .onStart(MediaLoadingCoroutine(viewModel, null) as suspend FlowCollector<Nothing>.() -> Unit),
            16
        ).collect(MediaPdfShareCollector(mediaObject, activity, viewModel))
    }
}
