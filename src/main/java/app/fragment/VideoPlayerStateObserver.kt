/*
 * Loads a fetched video into the fragment's player. Loading and Cancelled toggle the main progress
 * bar. Success stores the video on the fragment and, if its asset path is non-empty, builds a
 * media item from that URI and prepares the player; otherwise it reports the missing path in a
 * dialog. Error hides the progress bar and shows the error's messages.
 */
package app.fragment

import android.net.Uri
import app.webui.MessageDialog
import com.google.android.exoplayer2.MediaItem
import nl.teltenix.child.model.State
import nl.teltenix.child.model.Video
import nl.teltenix.child.ui.fragments.VideoPlayerFragment

class VideoPlayerStateObserver(
    val fragment: VideoPlayerFragment
) : (State<Video>) -> Unit {

    override fun invoke(state: State<Video>) {

        if (state is State.Loading) {

            fragment.setMainProgressBarVisible(true)

        } else if (state is State.Cancelled) {

            fragment.setMainProgressBarVisible(false)

        } else if (state is State.Success<Video>) {

            fragment.video = state.data

            // Read back through fragment.video?.let because a mutable property cannot be
            // smart-cast to non-null.
            fragment.video?.let { video ->

                val assetVideoPath = video.assetPathVideo
                // A null or empty path takes the dialog branch instead of reaching the player.
                if (assetVideoPath != null && assetVideoPath.isNotEmpty()) {
                    val mediaItem = MediaItem.Builder()
                        .setUri(Uri.parse(assetVideoPath))
                        .build()
                    // If player is null, both calls are skipped and the progress bar stays on,
                    // since here only the else branch and Error hide it.
                    fragment.player?.setMediaItem(mediaItem)
                    fragment.player?.prepare()
                } else {
                    // With nothing to play, the spinner goes before the dialog shows.
                    fragment.setMainProgressBarVisible(false)
                    MessageDialog(
                        null,
                        "assetPathVideo on Video not set",
                        false
                    ).show(fragment.requireContext())
                }

            }

        } else if (state is State.Error) {

            fragment.setMainProgressBarVisible(false)

            // Unlike the category observers, no click handler is passed to show.
            MessageDialog(
                state.message,
                state.technicalMessage,
                false
            ).show(fragment.requireContext())

        }

    }


}
