package kotlinx.coroutines;

public interface Waiter {
    /**
     * A single callback that receives a dc.t_2 task with an int state.
     */
    void a(dc.t_2 task, int state);
}
