/*
 * Suspends a caller that waits on a job, and on cancellation reports the awaited job's own failure
 * before the parent's cancellation exception. The constructor passes mode 1 to
 * CancellableContinuationImpl and keeps the awaited job, which getContinuationCancellationCause
 * reads each time it is asked.
 */
package kotlinx.coroutines;

import kotlin.coroutines.Continuation;

public final class AwaitContinuation extends CancellableContinuationImpl {
    public final JobSupport job;

    public AwaitContinuation(Continuation continuation, yb.o_2 job) {
        super(1, continuation);
        this.job = job;
    }

    /**
     * The cause is checked in order: the finishing state's root cause, then cause in a CompletedExceptionally state, then
     * parent.getCancellationException().
     */
    @Override
    public final Throwable getContinuationCancellationCause(JobSupport parent) {
        // The state is read once into a local, so both checks below see the same snapshot.
        Object state = this.job.getState();
        JobSupport.Finishing finishing = state instanceof JobSupport.Finishing ? (JobSupport.Finishing) state : null;
        if(finishing != null) {
            Throwable rootCause = finishing.getRootCause();
            if(rootCause != null) {
                return rootCause;
            }
        }
        if(state instanceof CompletedExceptionally) {
            return ((CompletedExceptionally)state).cause;
        }
        return parent.getCancellationException();
    }

    @Override
    public final String nameString() {
        return "AwaitContinuation";
    }
}
