package app.child.tasks

import api.StateInput
import kotlinx.coroutines.flow.FlowCollector
import nl.teltenix.child.model.State

/**
 * Converts each StateInput with State.fromResource before passing it to the delegate.
 */
private class StateCollector(val delegate: FlowCollector<State>): FlowCollector<StateInput> {
    override suspend fun emit(value: StateInput) {
        delegate.emit(State.fromResource(value))
    }
}
