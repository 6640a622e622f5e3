/*
 * A CancellationException that names the job being cancelled and compares by value over its
 * message, job and cause. Its stack trace is left empty, and toString adds the job to the standard
 * text.
 */
package kotlinx.coroutines;

import java.util.concurrent.CancellationException;
import kotlin.jvm.internal.Intrinsics;

public final class JobCancellationException extends CancellationException {
    /**
     * transient, so the job is not written when the exception is serialized.
     */
    public final transient Job job;

    public JobCancellationException(String message, Throwable cause, Job job) {
        super(message);
        this.job = job;
        // initCause is skipped when there is no cause, so getCause then returns null.
        if (cause != null) {
            initCause(cause);
        }
    }

    @Override
    public final boolean equals(Object other) {
        // Equal when message, job and cause all match through Intrinsics.areEqual. Two instances built from
        // the same arguments compare equal.
        return (other == this) || ((other instanceof JobCancellationException) && Intrinsics.areEqual(((JobCancellationException) other).getMessage(), this.getMessage()) && Intrinsics.areEqual(((JobCancellationException) other).job, this.job) && Intrinsics.areEqual(((JobCancellationException) other).getCause(), this.getCause()));
    }

    @Override
    public final Throwable fillInStackTrace() {
        // No stack is captured and the trace stays empty.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public final int hashCode() {
        String message = getMessage();
        // hashCode needs a non-null message and a non-null job: checkNotNull throws on a null
        // message, and job.hashCode() throws on a null job.
        Intrinsics.checkNotNull(message);
        int messageHashCode = message.hashCode();
        int jobHashCode = this.job.hashCode();
        // The result is (message * 31 + job) * 31 + cause, with 0 for no cause. For example,
        // hashes 1 and 2 with no cause give 33 * 31 = 1023.
        int resultHashCode = (messageHashCode * 31 + jobHashCode) * 31;
        Throwable cause = getCause();
        int causeHashCode = cause != null ? cause.hashCode() : 0;
        return resultHashCode + causeHashCode;
    }

    @Override
    public final String toString() {
        // super.toString gives the class name and message, and the job follows after a semicolon.
        return super.toString() + "; job=" + this.job;
    }
}
