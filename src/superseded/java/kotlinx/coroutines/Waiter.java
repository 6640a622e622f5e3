package kotlinx.coroutines;

import kotlinx.coroutines.internal.Segment;

public interface Waiter {
    /**
     * A single callback that receives a Segment task with an int state.
     */
    void a(Segment task, int state);
}
