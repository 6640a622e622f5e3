package app.webui;

import android.view.View;

import h4.a_2;
import i9.k_2;

public final class DebouncedClickListener implements View.OnClickListener {
    public final k_2 callback;
    public final long delayMillis;

    public static final a_2 resetRunnable;
    // Shared by all instances.
    public static boolean enabled = true;

    static {
        resetRunnable = new a_2(1);
    }

    public DebouncedClickListener(long delayMillis, k_2 callback) {
        this.delayMillis = delayMillis;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // The flag is static, so one click blocks clicks on every instance until it is set back.
        if (enabled) {
            enabled = false;
            // Queued before the callback runs.
            v.postDelayed(resetRunnable, delayMillis);
            callback.d(v);
        }
    }
}
