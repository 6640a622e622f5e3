/*
 * A single-method interface that exposes the context a coroutine runs in.
 */
package kotlinx.coroutines;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineScope {
    /**
     * RunInterruptibleLambda passes the context returned here to JobKt.getJob.
     */
    CoroutineContext getCoroutineContext();
}
