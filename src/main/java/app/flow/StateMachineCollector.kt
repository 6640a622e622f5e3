package app.flow

import api.StateInput
import api.TaggedValue
import kotlinx.coroutines.flow.FlowCollector
import nl.teltenix.child.model.State

/**
 * Unwraps or converts each value according to stateIndex, which is fixed per instance, then
 * forwards it to collector. The DataStore case that shared this class is in src/superseded/java.
 */
internal class StateMachineCollector(
    private val collector: FlowCollector<Any?>,
    private val stateIndex: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (stateIndex) {
            1 -> run {
                // Wraps the raw value, null included, with 0 as the first argument.
                collector.emit(TaggedValue(0, value))
            }
            // Any other index takes the same conversion.
            else -> run {
                val result = value as StateInput
                collector.emit(State.fromResource(result))
            }
        }
    }
}
