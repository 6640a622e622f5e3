package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation that keeps the state of a suspended [SuspendCallOwner.execute] call.
 */
class SuspendCallContinuation(
    val owner: SuspendCallOwner,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var savedValue: Any? = null
    var savedRef: kotlin.jvm.internal.v_2? = null
    var savedStore: StateStore? = null
    var savedResult: Any? = null
    var savedOwner: Any? = null
    var savedSecond: Any? = null
    var resultFlags: Int = 0

    /**
     * Stores the resumed result, sets the sign bit of resultFlags and re-enters
     * SuspendCallOwner.execute with this continuation. The saved fields hold values that execute
     * keeps across its suspension points.
     */
    override fun invokeSuspend(result: Any?): Any? {
        savedResult = result
        // ORing Int.MIN_VALUE sets only the top bit, so flags 1 become 0x80000001 and the lower
        // bits are kept.
        resultFlags = resultFlags or Int.MIN_VALUE
        return owner.execute(null, this)
    }
}
