package app.handler;

import android.os.Handler;
import android.os.Message;
import android.support.v4.media.d_2;

/** A message handler that passes the payload of messages 0 and 1 to {@link d_2#s} and then throws. */
public final class ThrowingMessageHandler implements Handler.Callback {

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                d_2.s(message.obj);
                // throw null raises a NullPointerException, so messages 0 and 1 never reach a
                // return.
                throw null;

            case 1:
                d_2.s(message.obj);
                throw null;

            default:
                // Other messages are not handled
                return false;
        }
    }
}
