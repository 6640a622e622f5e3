/*
 * Adapts each value sent to the downstream collector, choosing by stateIndex, fixed at
 * construction, whether to unwrap a result wrapper, tag the value, or convert a StateInput into a
 * State.
 */
package app.flow

import api.StateInput
import api.StateResource
import kotlinx.coroutines.flow.FlowCollector
import nl.teltenix.child.model.State

internal class StateMachineCollector(
    private val collector: FlowCollector<Any?>,
    private val stateIndex: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (stateIndex) {
            0 -> {
                // Failed and cancelled results rethrow their stored exception so the downstream
                // flow fails; only a success emits its payload.
                when (val wrapper = value as ResultWrapper<Any?>) {
                    is FailedResult ->
                        throw wrapper.exception
                    is CancelledResult ->
                        throw wrapper.exception
                    is SuccessResult ->
                        collector.emit(wrapper.value)
                    is InvalidStateMarker ->
                        error(
                            message = "This is a bug in DataStore. Please file a bug at: " +
                                "https://issuetracker.google.com/issues/new" +
                                "?component=907884&template=1466542",
                        )
                    else ->
                        throw NoWhenBranchMatchedException()
                }
            }
            1 -> run {
                // Wraps the raw value with tag 0 without casting or inspecting it.
                collector.emit(StateResource(0, value))
            }
            // Indices 2 to 28 and every other index share this cast and conversion, so a value
            // that is not a StateInput throws ClassCastException.
            2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 -> run {
                val result = value as StateInput
                collector.emit(State.fromResource(result))
            }
            else -> run {
                val result = value as StateInput
                collector.emit(State.fromResource(result))
            }
        }
    }
}
