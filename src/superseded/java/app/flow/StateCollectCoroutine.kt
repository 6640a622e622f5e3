package app.flow

import kotlinx.coroutines.flow.FlowCollector

/**
 * Requests a read unless data is already present and passes the store's states to [collector].
 */
internal suspend fun StateStore.collectState(collector: FlowCollector<Any?>) {
    val state = stateFlow.value
    // The request carries the state seen now, so it can later be compared against the current one.
    if (state !is SuccessResult) {
        actor.offer(ReadItem(state))
    }
    VariantFlow(bc.o_2(StateCondition(state, null), stateFlow), 0).collect(collector)
}
