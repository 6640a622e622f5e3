/*
 * Runs as a suspend task that builds a media request flow, attaches a loading action to its start
 * and forwards each state through StateForwarder to the video player view model.
 */
package app.child.tasks

import api.VideoOrWorksheetRequest
import kotlinx.coroutines.CoroutineScope
import app.flow.TransformedFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.MediaObject
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.VideoPlayerViewModel

// Loads a media object for the user and hands the result to the video player.
class MediaPlaybackLoader(
    private val viewModel: VideoPlayerViewModel,
    private val user: User?,
    private val media: MediaObject
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until the media flow completes and every state has been forwarded.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.mediaRepository
        val mediaFlow = VideoOrWorksheetRequest(repository, user, media.id, 0).asFlow()
        // onStart runs VideoPlayerLoadingAction when collection begins, before the request emits
        // its first state.
        TransformedFlow(mediaFlow.onStart(VideoPlayerLoadingAction(viewModel, null) as suspend FlowCollector<Nothing>.() -> Unit), 3)
            .collect(StateForwarder(5, viewModel))
    }
}
