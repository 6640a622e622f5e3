package app.child.tasks;

import android.webkit.ValueCallback;

import com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt;
import com.google.firebase.ktx.Firebase;

public final class JavascriptEvaluationCallback implements ValueCallback {

    public final String javascript;

    public final kotlin.jvm.functions.Function1 callback;

    public JavascriptEvaluationCallback(String javascript, kotlin.jvm.functions.Function1 callback) {
        this.javascript = javascript;
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        String javascript = this.javascript;
        kotlin.jvm.functions.Function1 callback = this.callback;
        String str2 = "evaluateJavaScript done: ".concat(javascript);
        if (str2 != null) {
            Firebase firebase = Firebase.INSTANCE;
            FirebaseCrashlyticsKt.getCrashlytics(firebase).log(str2);
        }
        kotlin.jvm.internal.Intrinsics.checkNotNull(str);
        callback.invoke(str);
    }
}
