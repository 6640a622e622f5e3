package nl.teltenix.child.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import api.MediaRepository

import event.SingleLiveEvent

import kotlinx.coroutines.launch

import nl.teltenix.child.model.MediaObject
import nl.teltenix.child.model.State
import nl.teltenix.child.model.User

import app.child.tasks.MediaPlaybackLoader

class VideoPlayerViewModel(val mediaRepository: MediaRepository) : ViewModel() {

    /**
     * Null until a video is assigned, so readers must check for null.
     */
    var video: MediaObject?=null

    /** Loading and result of looking up the video to play. */
    @JvmField val playbackEvent = SingleLiveEvent<State<*>>()

    /**
     * Looks up the video of a media object; it arrives on playbackEvent.
     */
    fun fetchPlayback(user: User?, media: MediaObject) {
        viewModelScope.launch(block = MediaPlaybackLoader(this, user, media))
    }



}
