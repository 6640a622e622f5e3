package nl.teltenix.child.ui.viewmodels

import androidx.lifecycle.ViewModel

import api.MediaRepository

import event.SingleLiveEvent

import nl.teltenix.child.model.MediaObject

class MediaViewModel(val mediaRepository: MediaRepository) : ViewModel() {

    /**
     * Null until a media object is assigned, so readers must check for null.
     */
    var mediaObject: MediaObject?=null

    val loadedEvent = SingleLiveEvent<MediaObject>()



}
