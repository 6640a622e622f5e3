/*
 * Coroutine exception handler that, only on Android API levels 26 and 27, passes each exception to
 * the handler returned by Thread's getUncaughtExceptionPreHandler; on other levels it does
 * nothing. The method is looked up by reflection on first use and cached in _preHandler.
 */
package app.dispatch;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ReflectiveUncaughtHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * Holds one of three states. this means not yet looked up, a Method means it was found public
     * and static, and null means the lookup failed or was unsuitable. Concurrent first calls may
     * each do the lookup.
     */
    private volatile Object _preHandler;

    public ReflectiveUncaughtHandler() {
        super(CoroutineExceptionHandler.Key);
        this._preHandler = this;
    }

    @Override
    public void handleException(final CoroutineContext context, final Throwable t) throws IllegalAccessException, InvocationTargetException {
        int n;
        // For example, SDK_INT 27 gives n = 1, while 25 or 28 gives 0 and the method returns
        // without forwarding anything.
        if (26 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 28) {
            n = 1;
        }
        else {
            n = 0;
        }
        if (n != 0) {
            // The field holds itself until the reflective lookup has been done once
            Object _preHandler = this._preHandler;
            if (_preHandler == this) {
                Method declaredMethod;
                try {
                    declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    int n2;
                    if (Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers())) {
                        n2 = 1;
                    }
                    else {
                        n2 = 0;
                    }
                    if (n2 == 0) {
                        declaredMethod = null;
                    }
                }
                catch (Throwable t2) {
                    // Any failure is treated as having no pre-handler and is cached, so the lookup
                    // is not retried.
                    declaredMethod = null;
                }
                this._preHandler = declaredMethod;
                _preHandler = declaredMethod;
            }
            Object invoke;
            if (_preHandler != null) {
                invoke = ((Method)_preHandler).invoke(null, new Object[0]);
            }
            else {
                invoke = null;
            }
            // A null or non-handler result is dropped, and exceptions thrown by invoke itself
            // propagate to the caller.
            if (!(invoke instanceof Thread.UncaughtExceptionHandler)) {
                invoke = null;
            }
            if (invoke != null) {
                ((Thread.UncaughtExceptionHandler)invoke).uncaughtException(Thread.currentThread(), t);
            }
        }
    }
}
