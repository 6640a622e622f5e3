/*
 * Acts on the result of loading media for the activity. Only the first MediaObject of a successful
 * list is used, and its type decides the outcome: the video player opens, a worksheet loader
 * starts, or an unknown-type dialog appears. An empty list only clears the loading indicator. The
 * chosen object is stored on a view model before the next screen or loader runs.
 */
package observers

import app.webui.MessageDialog

import androidx.navigation.findNavController
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import androidx.navigation.NavOptions

import nl.teltenix.child.R
import nl.teltenix.child.model.MediaObject
import nl.teltenix.child.model.MediaObjectType
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.activities.StartActivity

import app.child.tasks.WorksheetLoader

class MediaStateObserver(private val activity: StartActivity): (State<List<MediaObject>>) -> Unit {
    override fun invoke(mediaLoaderState: State<List<MediaObject>>) {
        if(mediaLoaderState is State.Loading){
            activity.setLoading(true, false)
        }else if(mediaLoaderState is State.Cancelled){
            activity.setLoading(false, false)
        }else if(mediaLoaderState is State.Success) {
            activity.setLoading(false, false)
            // firstOrNull stops an empty result from throwing; any further objects in the list are
            // ignored.
            val mediaObject = mediaLoaderState.data.firstOrNull()
            if (mediaObject != null){
                when (mediaObject.type) {
                    MediaObjectType.Video ->{
                        // Set before navigate, so the view model already holds the video when the
                        // player destination is created.
                        activity.videoPlayerViewModel.video = mediaObject
                        activity.findNavController(R.id.startFragment).navigate(
                            R.id.videoPlayerFragment,
                            null,
                            NavOptions.Builder().setEnterAnim(R.anim.slide_in_from_right).setExitAnim(R.anim.slide_out_to_left).setPopEnterAnim(R.anim.slide_from_left).setPopExitAnim(R.anim.slide_to_right).build()
                        )
                    }
                    MediaObjectType.Worksheet ->{
                        activity.mediaViewModel.mediaObject = mediaObject
                        val mediaViewModel = activity.mediaViewModel
                        val currentUser = activity.signInViewModel.currentUser
                        val selectedMediaObject = mediaViewModel.mediaObject
                        // Reads the object back from the view model. If it is null there, an Error
                        // is posted to loadedEvent instead of starting the loader.
                        if (selectedMediaObject == null) {
                            mediaViewModel.loadedEvent.value = State.Error<Any?>(0, null, "MediaObject not set")
                        } else {
                            // The worksheet loader runs in the media view model's scope and is
                            // given the current user and the activity.
                            mediaViewModel.viewModelScope.launch(
                                block = WorksheetLoader(mediaViewModel, currentUser, selectedMediaObject, activity)
                            )
                        }
                    }
                    MediaObjectType.Unknown ->{
                        MessageDialog(
                            message = null,
                            technicalMessage = "Unknown media type",
                            finish = false
                        ).show(activity)
                    }
                    else -> {}
                }
            }
        }else if(mediaLoaderState is State.Error){
            // Loading is cleared after the dialog is shown, the reverse of the order in the
            // Success branch.
            MessageDialog(
                message = mediaLoaderState.message,
                technicalMessage = mediaLoaderState.technicalMessage,
                finish = false
            ).show(activity)
            activity.setLoading(false, false)
        }
    }

}
