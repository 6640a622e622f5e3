/*
 * The job contract as a context element: a job reports whether it is active and can be cancelled
 * with a CancellationException cause.
 */
package kotlinx.coroutines;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.CoroutineContext;

public interface Job extends CoroutineContext.Element {
    /**
     * w is always 0, as returned by begin$w.
     */
    int w = begin$w();

    static int begin$w() {
        return 0;
    }

    boolean isActive();

    void cancel(CancellationException cause);
}
