package app.child.tasks

import api.StateInput
import kotlinx.coroutines.flow.FlowCollector
import nl.teltenix.child.model.State

/**
 * Converts each StateInput with State.fromResource before passing it to the delegate. Every
 * index takes the same conversion.
 */
class StateCollector(val delegate: FlowCollector<Any?>, val index: Int): FlowCollector<StateInput> {
    override suspend fun emit(value: StateInput) {
        delegate.emit(State.fromResource(value))
    }
}
