/*
 * Lets a waiter be told of cancellation at a given segment and index.
 */
package kotlinx.coroutines;

import kotlinx.coroutines.internal.Segment;

public interface Waiter {
    /**
     * A single callback that receives a Segment with an int index.
     */
    void invokeOnCancellation(Segment segment, int index);
}
