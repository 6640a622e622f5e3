package kotlinx.coroutines;

import java.util.concurrent.CancellationException;

public interface Job extends a9.f_2 {
    /**
     * w is always 0, as returned by begin$w.
     */
    int w = begin$w();

    static int begin$w() {
        return 0;
    }

    boolean b();

    void d(CancellationException cause);
}
