package kotlinx.coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * C reports A, which is fixed once at construction. E always answers true.
 */
public class JobImpl extends JobSupport {
    public final boolean A;

    public JobImpl(Job job) {
        super(true);
        boolean isEmpty1 = false;
        K(job);
        AtomicReferenceFieldUpdater updater = JobSupport.z;

        // The state is read after K(job). Only a ChildHandleNode state starts the walk, and anything else
        // leaves A false.
        ChildHandle state = (ChildHandle) updater.get(this);
        JobNode childNode = state instanceof ChildHandleNode ? (ChildHandleNode) state : null;

        // Walks up the parent chain until a job answers C() with true
        if (childNode != null) {
            JobSupport job1 = childNode.o();
            while (true) {
                if (job1.C()) {
                    isEmpty1 = true;
                    break;
                }
                ChildHandle state1 = (ChildHandle) updater.get(job1);
                JobNode childNode1 = state1 instanceof ChildHandleNode ? (ChildHandleNode) state1 : null;
                if (childNode1 == null) {
                    break;
                } else {
                    // The walk stops at the first job whose state is not a ChildHandleNode.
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
