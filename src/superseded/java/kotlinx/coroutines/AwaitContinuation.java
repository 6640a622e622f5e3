package kotlinx.coroutines;

import kotlin.coroutines.Continuation;

public final class AwaitContinuation extends CancellableContinuationImpl {
    public final JobSupport G;

    public AwaitContinuation(Continuation continuation, yb.o_2 job) {
        super(1, continuation);
        this.G = job;
    }

    /**
     * The cause is checked in order: the finishing state's root cause, then a in a CompletedExceptionally state, then
     * parent.A().
     */
    @Override
    public final Throwable r(JobSupport parent) {
        Object state = this.G.G();
        JobSupport.Finishing finishing = state instanceof JobSupport.Finishing ? (JobSupport.Finishing) state : null;
        if(finishing != null) {
            Throwable rootCause = finishing.c();
            if(rootCause != null) {
                return rootCause;
            }
        }
        if(state instanceof CompletedExceptionally) {
            return ((CompletedExceptionally)state).a;
        }
        return parent.A();
    }

    @Override
    public final String z() {
        return "AwaitContinuation";
    }
}
