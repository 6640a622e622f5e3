package app.handler;

import android.os.Handler;
import android.os.Message;
import android.support.v4.media.d_2;

import filter.LargeSizeFilter;

/**
 * A message handler which, for message 0, passes the payload and {@link LargeSizeFilter#pending} to
 * {@link d_2#s} while holding {@link LargeSizeFilter#lock}, and then throws.
 */
public final class LockedMessageHandler implements Handler.Callback {

    public final LargeSizeFilter target;

    public LockedMessageHandler(LargeSizeFilter target) {
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                d_2.s(message.obj);
                // target.pending is read while holding target.lock, and the monitor is released as
                // the exception leaves the block.
                synchronized (target.lock) {
                    d_2.s(target.pending);
                    throw null;
                }

            // Only message 0 is handled here; returning false lets the Handler process the rest
            // itself.
            default:
                return false;
        }
    }
}
