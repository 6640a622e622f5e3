/*
 * Plays one video in a full-screen dialog that shows a poster and a play button first, using an
 * ExoPlayer attached to the layout's StyledPlayerView. onCreateView checks the required views,
 * binds them, builds a paused player and observes the activity-scoped VideoPlayerViewModel's
 * playbackEvent. It then starts fetchPlayback for that view model's video, or posts an error state
 * when none is set. When the player first reaches READY while still paused, the poster is loaded
 * with Coil or, if there is no poster URL, the play button is shown at once. showPlayer starts
 * playback and swaps the poster for the player view, and reaching the end dismisses the dialog.
 */
package nl.teltenix.child.ui.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.fragment.HiltDialogFragment
import coil.Coil
import coil.request.ImageRequest
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import kotlinx.coroutines.launch
import nl.teltenix.child.R
import nl.teltenix.child.model.State
import nl.teltenix.child.model.Video
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import nl.teltenix.child.ui.viewmodels.VideoPlayerViewModel
import app.fragment.VideoPlayerClickHandler
import app.fragment.VideoPlayerListener
import app.fragment.VideoPlayerStateObserver
import app.ui.listeners.ViewClickHelper
import app.util.AppUtils
import nl.teltenix.child.databinding.VideoPlayerBinding
import observers.ObserverAdapter

/**
 * Owns one ExoPlayer at a time. It is created with the view, paused until the user taps,
 * released in onStop and onDestroy, and created again in onStart after onStop.
 */
class VideoPlayerFragment: HiltDialogFragment(9), Player.Listener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private lateinit var videoPlayerViewModel: VideoPlayerViewModel
    private lateinit var signInViewModel: SignInViewModel
    lateinit var binding: VideoPlayerBinding
    /**
     * Null while released; every use goes through ?. so calls made between release and rebuild do
     * nothing.
     */
    var player: ExoPlayer? = null
    /**
     * Read for the poster URL on READY and for the video URL when rebuilding in onStart; nothing
     * in this class assigns it.
     */
    var video: Video? = null

    fun setMainProgressBarVisible(isVisible: Boolean) {
        if (isVisible) binding.mainProgressBar.visibility = View.VISIBLE
        else binding.mainProgressBar.visibility = View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Removes the dialog's title bar and clears its window background so only the inflated
        // layout is drawn.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val rootView = inflater.inflate(R.layout.video_player, container, false)
        // Id of the first required view that could not be found
        var missingId = R.id.closeBtn
        // Lookups run in a fixed order and missingId is advanced before each one, so on falling
        // through it names the lookup that failed; e.g. if playImageView is absent, the exception
        // names playImageView even though closeBtn and mainProgressBar were found.
        val closeBtn = ViewBindings.findChildViewById<TextView>(rootView, R.id.closeBtn)
        if (closeBtn != null) {
            missingId = R.id.mainProgressBar
            val mainProgressBar = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.mainProgressBar)
            if (mainProgressBar != null) {
                missingId = R.id.playImageView
                val playImageView = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.playImageView)
                if (playImageView != null) {
                    missingId = R.id.playerView
                    val playerView = ViewBindings.findChildViewById<StyledPlayerView>(rootView, R.id.playerView)
                    if (playerView != null) {
                        missingId = R.id.posterImageView
                        val posterImageView = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.posterImageView)
                        if (posterImageView != null) {
                            val layout = rootView as ConstraintLayout
                            binding = VideoPlayerBinding.bind(rootView)
                            // Both view models come from the activity's provider, so their state
                            // outlives this dialog and is shared with whatever else uses them in
                            // that activity.
                            videoPlayerViewModel = ViewModelProvider(requireActivity()).get(VideoPlayerViewModel::class.java)
                            signInViewModel = ViewModelProvider(requireActivity()).get(SignInViewModel::class.java)

                            binding.playImageView.setColorFilter(Color.WHITE)
                            // Kept hidden behind the poster and play button until showPlayer makes
                            // it visible.
                            binding.playerView.visibility = View.INVISIBLE

                            // Must follow the bind above, because instantiatePlayer attaches the
                            // new player to binding.playerView.
                            instantiatePlayer()
                            // Staying paused makes the first READY take the poster path instead of
                            // returning early in onPlaybackStateChanged.
                            player?.setPlayWhenReady(false)
                            player?.addListener(this@VideoPlayerFragment)

                            // Tied to the view lifecycle, so events stop reaching
                            // VideoPlayerStateObserver once the view is destroyed.
                            videoPlayerViewModel.playbackEvent.observe(viewLifecycleOwner, ObserverAdapter(9, VideoPlayerStateObserver(this)))

                            AppUtils.applyFontToTextViews(requireContext(), false, binding.closeBtn)

                            ViewClickHelper.setClickListener(binding.closeBtn, VideoPlayerClickHandler(this, 0))
                            ViewClickHelper.setClickListener(binding.posterImageView, VideoPlayerClickHandler(this, 1))
                            ViewClickHelper.setClickListener(binding.playImageView, VideoPlayerClickHandler(this, 2))

                            val user = signInViewModel.currentUser
                            val mediaObject = videoPlayerViewModel.video
                            if (mediaObject == null) {
                                // The error goes through the same LiveData the observer above
                                // watches, so a missing media object is handled like a failed
                                // fetch.
                                videoPlayerViewModel.playbackEvent.value = State.Error<Any?>(0, null, "MediaObject not set")
                            } else {
                                // Runs in the view model's scope, so the fetch is not cancelled
                                // when this dialog's view goes away; only clearing the view model
                                // cancels it.
                                videoPlayerViewModel.viewModelScope.launch {
                                    videoPlayerViewModel.fetchPlayback(user, mediaObject)
                                }
                            }
                            return rootView
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        player = null
    }

    override fun onStart() {
        super.onStart()
        // A player that onStop released is built again, with the video already fetched.
        if (player == null) {
            instantiatePlayer()
            player?.addListener(this)
            // A null or empty video path leaves the rebuilt player unprepared, so it never reaches
            // READY and the poster logic does not run again.
            video?.assetPathVideo?.takeIf { it.isNotEmpty() }?.let {
                player?.setMediaItem(MediaItem.fromUri(it))
                player?.prepare()
            }
        }
        // Applied on every start so the dialog window fills the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onStop() {
        super.onStop()
        player?.release()
        player = null
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                // Once playback has started, a later READY (after buffering or a seek) leaves the
                // views as they are.
                if (player?.playWhenReady == true) return
                val posterUrl = video?.assetPathPoster
                // An empty poster URL counts as missing; e.g. "" skips Coil and shows the play
                // button while hiding the spinner, whereas a real URL loads into posterImageView
                // with VideoPlayerListener receiving the result.
                if (posterUrl != null && posterUrl.isNotEmpty()) {
                    val uri = posterUrl.toUri()
                    val imageRequest = ImageRequest.Builder(requireContext())
                        .data(uri)
                        .target(binding.posterImageView)
                        .listener(VideoPlayerListener(this))
                        .build()
                    Coil.imageLoader(requireContext()).enqueue(imageRequest)
                } else {
                    binding.playImageView.visibility = View.VISIBLE
                    setMainProgressBarVisible(false)
                }
                // Hides the playback controls while the paused player sits behind the poster.
                binding.playerView.hideController()
            }
            Player.STATE_ENDED -> dialog?.dismiss()
        }
    }

    fun showPlayer() {
        // Playback starts only if the player is already READY; a tap before that still swaps the
        // views, but playWhenReady stays false in this call.
        if (player?.playbackState == Player.STATE_READY) {
            player?.playWhenReady = true
        }
        binding.posterImageView.visibility = View.INVISIBLE
        binding.playImageView.visibility = View.INVISIBLE
        binding.playerView.visibility = View.VISIBLE
    }

    private fun instantiatePlayer() {
        player = ExoPlayer.Builder(requireContext()).build()
        binding.playerView.player = player
        player?.setPauseAtEndOfMediaItems(true)
    }
}
