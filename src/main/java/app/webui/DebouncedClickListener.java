/*
 * Drops clicks on any instance until the delay of the last accepted click has passed, using a
 * static flag that a runnable posted on the clicked view sets back.
 */
package app.webui;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class DebouncedClickListener implements View.OnClickListener {
    public final Function1 callback;
    public final long delayMillis;

    public static final Runnable resetRunnable;
    // Shared by all instances.
    public static boolean enabled = true;

    static {
        resetRunnable = () -> enabled = true;
    }

    public DebouncedClickListener(long delayMillis, Function1 callback) {
        this.delayMillis = delayMillis;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        if (enabled) {
            // Cleared before the callback runs, so a click the callback itself triggers is dropped
            // as well.
            enabled = false;
            v.postDelayed(resetRunnable, delayMillis);
            callback.invoke(v);
        }
    }
}
