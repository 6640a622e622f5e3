/*
 * A job that attaches to an optional parent and decides, once at construction, whether it handles
 * exceptions by asking each ancestor in turn. The walk follows each job's parent handle, read
 * through JobSupport._parentHandle$FU, for as long as that handle is a ChildHandleNode.
 */
package kotlinx.coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * getHandlesException reports handlesException, which is fixed once at construction. getOnCancelComplete
 * always answers true.
 */
public class JobImpl extends JobSupport {
    public final boolean handlesException;

    public JobImpl(Job job) {
        super(true);
        boolean handles = false;
        initParentJob(job);
        AtomicReferenceFieldUpdater updater = JobSupport._parentHandle$FU;

        // The state is read after initParentJob(job). Only a ChildHandleNode state starts the walk, and anything else
        // leaves handlesException false.
        ChildHandle state = (ChildHandle) updater.get(this);
        JobNode childNode = state instanceof ChildHandleNode ? (ChildHandleNode) state : null;

        // Walks up the parent chain until a job answers getHandlesException() with true
        if (childNode != null) {
            JobSupport parentJob = childNode.getJob();
            while (true) {
                // The job above is asked first. With this job under B and B under C, B answering
                // false leads through B's parent handle to C, and C answering true sets handles.
                if (parentJob.getHandlesException()) {
                    handles = true;
                    break;
                }
                ChildHandle state1 = (ChildHandle) updater.get(parentJob);
                JobNode childNode1 = state1 instanceof ChildHandleNode ? (ChildHandleNode) state1 : null;
                if (childNode1 == null) {
                    break;
                } else {
                    // The walk stops at the first job whose state is not a ChildHandleNode.
                    parentJob = childNode1.getJob();
                }
            }
        }
        // The result is stored in a final field, so later changes to the ancestors never alter it.
        handlesException = handles;
    }

    @Override
    public final boolean getHandlesException() {
        return handlesException;
    }

    @Override
    public final boolean getOnCancelComplete() {
        return true;
    }
}
