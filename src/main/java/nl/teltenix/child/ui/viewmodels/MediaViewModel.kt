package nl.teltenix.child.ui.viewmodels

import androidx.lifecycle.ViewModel

import api.MediaRepository

import event.SingleLiveEvent

import nl.teltenix.child.model.MediaObject
import nl.teltenix.child.model.State

class MediaViewModel(val mediaRepository: MediaRepository) : ViewModel() {

    /**
     * Null until a media object is assigned, so readers must check for null.
     */
    var mediaObject: MediaObject?=null

    /** Loading and result of downloading the worksheet: the PDF file to open. */
    @JvmField val loadedEvent = SingleLiveEvent<State<*>>()



}
