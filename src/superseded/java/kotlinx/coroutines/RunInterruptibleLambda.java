/*
 * Runs a blocking block inside a coroutine scope while a ThreadState, registered on the scope's
 * job, watches for cancellation. invoke goes through create, which copies the block into a fresh
 * instance and stores the scope on it, and then calls invokeSuspend directly. invokeSuspend finds
 * the job in the scope's context, registers the ThreadState for completion, waits until its state
 * lets the block start, runs the block and clears the interrupt afterwards.
 */
package kotlinx.coroutines;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * A two-argument suspend lambda that runs block on the calling thread. It reports an
 * InterruptedException from that run as a CancellationException.
 */
public final class RunInterruptibleLambda extends SuspendLambda implements Function2 {
    public Object scope;
    public final Function0 block;

    public RunInterruptibleLambda(Function0 block, Continuation continuation) {
        // The 2 is the lambda's arity, matching the scope and completion that invoke takes.
        super(2, continuation);
        this.block = block;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        RunInterruptibleLambda invoker = new RunInterruptibleLambda(this.block, continuation);
        // invokeSuspend reads the scope back from the scope field, so create must store it on the new instance.
        invoker.scope = scope;
        return invoker;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RunInterruptibleLambda) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed incoming result is rethrown here, before the block runs.
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        CoroutineContext context = scope.getCoroutineContext();
        Function0 block = this.block;
        try {
            // Lets the compiler accept the InterruptedException handler below
            if (false) {
                throw (InterruptedException) null;
            }
            Job job = JobKt.getJob(context);
            ThreadState jobCompletion = new ThreadState(job);
            // The completion handle from invokeOnCompletion is kept in cancelHandle. The finally block
            // below calls clearInterrupt() once block has run.
            jobCompletion.cancelHandle = ((JobSupport) job).invokeOnCompletion(true, true, jobCompletion);
            while (true) {
                AtomicIntegerFieldUpdater updater = ThreadState._state$FU;
                int state = updater.get(jobCompletion);
                // Only states 0, 2 and 3 reach block. Any other state goes to ThreadState.invalidState, and if that
                // returns, throw null raises a NullPointerException.
                if (state != 0) {
                    if (state != 2 && state != 3) {
                        ThreadState.invalidState(state);
                        throw null;
                    }
                } else if (!updater.compareAndSet(jobCompletion, state, 0)) {
                    continue;
                }
                break;
            }
            try {
                // The block's return value becomes invokeSuspend's result, and nothing in this
                // method suspends.
                return block.invoke();
            } finally {
                // This runs whether block returns or throws.
                jobCompletion.clearInterrupt();
            }
        } catch (InterruptedException e) {
            // The InterruptedException stays attached as the cause.
            throw (CancellationException) new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e);
        }
    }
}
