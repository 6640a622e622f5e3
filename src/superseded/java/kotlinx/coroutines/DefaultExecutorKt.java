/*
 * Picks the Delay that DefaultDelay holds, once at class load, from the
 * kotlinx.coroutines.main.delay system property. Only a value that Boolean.parseBoolean reads as
 * true brings the main dispatcher from MainDispatcherLoader into play.
 */
package kotlinx.coroutines;

import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public abstract class DefaultExecutorKt {
    public static final Delay DefaultDelay;

    static {
        int level = dc.v_2.a;
        String property;
        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException e) {
            property = null;
        }

        Delay delay;
        // Unless the property parses as true, delay is DefaultExecutor.INSTANCE. A SecurityException counts as the
        // property being unset.
        if (property != null ? !Boolean.parseBoolean(property) : true) {
            delay = DefaultExecutor.INSTANCE;
        } else {
            DefaultScheduler scheduler = Dispatchers.Default;
            MainCoroutineDispatcher main = MainDispatcherLoader.dispatcher;
            HandlerContext immediate = ((HandlerContext) main).immediate;
            // main becomes the delay only when it is a Delay.
            delay = !(main instanceof Delay) ? DefaultExecutor.INSTANCE : (Delay) main;
        }
        // DefaultDelay is final and set only here, so later changes to the property have no effect
        // on it.
        DefaultDelay = delay;
    }
}
