/*
 * One collector for flows whose values need no reshaping. target is checked only by the cast in
 * emit, so a kind that does not fit its target fails at the first value.
 */
package app.child.tasks

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel
import nl.teltenix.child.ui.viewmodels.VideoPlayerViewModel

/**
 * Hands each State on unchanged; kind picks the target: 1 the media objects of an exercise, 3 the
 * exercise-complete result, 4 a Ref that keeps the last State, 5 the video to play.
 */
class StateForwarder(private val kind: Int, private val target: Any) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Any kind not listed, 0 and 2 included, reaches the else branch, where target must be a
        // VideoPlayerViewModel.
        when (kind) {
            1 -> (target as AnySelectCategoryViewModel).mediaEvent.setValue(value as State<*>?)
            3 -> (target as ExercisesViewModel).exerciseComplete.setValue(value as State<*>?)
            // Only the latest value is kept; each emission overwrites the last one, null included.
            4 -> (target as Ref.ObjectRef<Any?>).element = value
            else -> (target as VideoPlayerViewModel).playbackEvent.setValue(value as State<*>?)
        }
    }
}
