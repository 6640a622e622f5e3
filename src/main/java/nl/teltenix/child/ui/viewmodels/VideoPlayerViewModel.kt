package nl.teltenix.child.ui.viewmodels

import androidx.lifecycle.ViewModel

import api.MediaRepository

import event.SingleLiveEvent

import nl.teltenix.child.model.MediaObject

class VideoPlayerViewModel(val mediaRepository: MediaRepository) : ViewModel() {

    /**
     * Null until a video is assigned, so readers must check for null.
     */
    var video: MediaObject?=null

    val playbackEvent = SingleLiveEvent<MediaObject>()



}
