package app.child.tasks;

import android.webkit.ValueCallback;

import com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt;
import com.google.firebase.ktx.Firebase;

public final class JavascriptEvaluationCallback implements ValueCallback {

    public final String javascript;

    public final i9.k_2 callback;

    public JavascriptEvaluationCallback(String str, i9.k_2 callback) {
        this.javascript = str;
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        String javascript = this.javascript;
        i9.k_2 callback = this.callback;
        String str2 = "evaluateJavaScript done: ".concat(javascript);
        if (str2 != null) {
            Firebase firebase = Firebase.INSTANCE;
            FirebaseCrashlyticsKt.getCrashlytics(firebase).log(str2);
        }
        x8.o_2.L(str);
        callback.d(str);
    }
}
