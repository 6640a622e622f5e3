package yb;

public interface t1_2 {
    /**
     * A single callback that receives a dc.t_2 task with an int state.
     */
    void a(dc.t_2 task, int state);
}
