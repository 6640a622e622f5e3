package kotlinx.coroutines;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * A two-argument suspend lambda that runs block on the calling thread. It reports an
 * InterruptedException from that run as a CancellationException.
 */
public final class RunInterruptibleLambda extends c9.h_2 implements i9.n_2 {
    public Object y;
    public final i9.a_2 z;

    public RunInterruptibleLambda(i9.a_2 block, a9.d_2 continuation) {
        super(2, continuation);
        this.z = block;
    }

    @Override
    public final a9.d_2 create(Object scope, a9.d_2 continuation) {
        RunInterruptibleLambda invoker = new RunInterruptibleLambda(this.z, continuation);
        // invokeSuspend reads the scope back from y, so create must store it on the new instance.
        invoker.y = scope;
        return invoker;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RunInterruptibleLambda) create((CoroutineScope) scope, (a9.d_2) completion)).invokeSuspend(w8.q_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        b9.a_2 suspended = b9.a_2.COROUTINE_SUSPENDED;

        yb.w_2.h1(result);
        CoroutineScope scope = (CoroutineScope) this.y;
        a9.h_2 context = scope.k();
        i9.a_2 block = this.z;
        try {
            // Lets the compiler accept the InterruptedException handler below
            if (false) {
                throw (InterruptedException) null;
            }
            Job job = o4.i_2.F0(context);
            ThreadState jobCompletion = new ThreadState(job);
            // The completion handle from M is kept in z. The finally block below calls a() once
            // block has run.
            jobCompletion.z = ((JobSupport) job).M(true, true, jobCompletion);
            while (true) {
                AtomicIntegerFieldUpdater updater = ThreadState.A;
                int state = updater.get(jobCompletion);
                // Only states 0, 2 and 3 reach block. Any other state goes to ThreadState.b, and if that
                // returns, throw null raises a NullPointerException.
                if (state != 0) {
                    if (state != 2 && state != 3) {
                        ThreadState.b(state);
                        throw null;
                    }
                } else if (!updater.compareAndSet(jobCompletion, state, 0)) {
                    continue;
                }
                break;
            }
            try {
                Object invoke = block.invoke();
                return invoke;
            } finally {
                // This runs whether block returns or throws.
                jobCompletion.a();
            }
        } catch (InterruptedException e) {
            // The InterruptedException stays attached as the cause.
            throw (CancellationException) new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e);
        }
    }
}
