/*
 * Fetches media for one exercise and media object type into AnySelectCategoryViewModel, and runs
 * as a suspend function of a CoroutineScope. The MediaRequest flow first triggers a loading step
 * through onStart. Every item then goes through TransformedFlow to a StateForwarder built with 1
 * and the view model.
 */
package app.child.tasks

import api.MediaRequest
import app.flow.TransformedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.Exercise
import nl.teltenix.child.model.MediaObjectType
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel

class ExerciseCategoryLoader(
    private val viewModel: AnySelectCategoryViewModel,
    private val user: User?,
    private val exercise: Exercise,
    private val mediaObjectType: MediaObjectType,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null user ends invoke here with NullPointerException.
        val request = MediaRequest(exercise, mediaObjectType, viewModel.mediaRepository, user!!).asFlow()
        TransformedFlow(
            request.onStart(AnySelectCategoryLoadingStep(viewModel, null) as suspend FlowCollector<Nothing>.() -> Unit),
            3
        ).collect(StateForwarder(1, viewModel))
    }
}
