package app.child.tasks

import androidx.compose.ui.platform.t2_2
import api.MediaRepository
import api.MediaRequest
import app.flow.TransformedFlow
import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.Exercise
import nl.teltenix.child.model.MediaObjectType
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel

/**
 * Loads the exercise's media of the given type; onStart runs the loading step before the request
 * emits anything.
 */
private suspend fun AnySelectCategoryViewModel.loadExerciseCategory(user: User, exercise: Exercise, mediaObjectType: MediaObjectType) {
    // The cast throws if mediaRepository holds another type.
    val request = MediaRequest(exercise, mediaObjectType, mediaRepository as MediaRepository, user).asFlow()
    TransformedFlow(
        request.onStart(AnySelectCategoryLoadingStep(this)),
        3
    ).collect(t2_2(1, this))
}
