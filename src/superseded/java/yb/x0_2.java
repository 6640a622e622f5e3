package yb;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * C reports A, which is fixed once at construction. E always answers true.
 */
public class x0_2 extends d1_2 {
    public final boolean A;

    public x0_2(u0_2 job) {
        super(true);
        boolean isEmpty1 = false;
        K(job);
        AtomicReferenceFieldUpdater updater = d1_2.z;

        // The state is read after K(job). Only an l_2 state starts the walk, and anything else
        // leaves A false.
        k_2 state = (k_2) updater.get(this);
        y0_2 childNode = state instanceof l_2 ? (l_2) state : null;

        // Walks up the parent chain until a job answers C() with true
        if (childNode != null) {
            d1_2 job1 = childNode.o();
            while (true) {
                if (job1.C()) {
                    isEmpty1 = true;
                    break;
                }
                k_2 state1 = (k_2) updater.get(job1);
                y0_2 childNode1 = state1 instanceof l_2 ? (l_2) state1 : null;
                if (childNode1 == null) {
                    break;
                } else {
                    // The walk stops at the first job whose state is not an l_2.
                    job1 = childNode1.o();
                }
            }
        }
        A = isEmpty1;
    }

    @Override
    public final boolean C() {
        return A;
    }

    @Override
    public final boolean E() {
        return true;
    }
}
