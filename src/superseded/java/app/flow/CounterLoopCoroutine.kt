/*
 * Feeds messages received from the channel held in counter.closeReason to counter.consumer until
 * the AtomicInteger in remainingCount reaches zero. Each pass first checks that counter.scope is
 * still active, then suspends on receive.
 */
package app.flow

import app.actor.ConnectedState
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive

/**
 * Consumes queued messages of [counter] until its remaining count drops to zero.
 */
internal suspend fun CoroutineScope.counterLoop(counter: ConnectedState) {
    // A count of zero or less throws IllegalStateException, since decrementAndGet would then never
    // land on exactly zero.
    check((counter.remainingCount as AtomicInteger).get() > 0)
    while (true) {
        (counter.scope as CoroutineScope).coroutineContext.ensureActive()
        @Suppress("UNCHECKED_CAST")
        val consumer = counter.consumer as suspend (Any?) -> Unit
        @Suppress("UNCHECKED_CAST")
        val queue = counter.closeReason as Channel<Any?>
        consumer(queue.receive())
        // The count drops only after consumer returns. A start of 2 stops after the second
        // message, and a consumer that throws leaves the count unchanged.
        if ((counter.remainingCount as AtomicInteger).decrementAndGet() == 0) return
    }
}
