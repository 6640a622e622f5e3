/*
 * WebView result callback that, once a script has been evaluated, logs that script and passes the
 * returned string on to the wrapped Kotlin function.
 */
package app.child.tasks;

import android.webkit.ValueCallback;

import com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt;
import com.google.firebase.ktx.Firebase;

public final class JavascriptEvaluationCallback implements ValueCallback {

    /**
     * Kept only so the log names the script that finished.
     */
    public final String javascript;

    public final kotlin.jvm.functions.Function1 callback;

    public JavascriptEvaluationCallback(String javascript, kotlin.jvm.functions.Function1 callback) {
        this.javascript = javascript;
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String result = (String) obj;
        FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).log("evaluateJavaScript done: ".concat(javascript));
        // A null result throws a NullPointerException here, so callback never receives null.
        kotlin.jvm.internal.Intrinsics.checkNotNull(result);
        callback.invoke(result);
    }
}
