package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerContext

object HandlerFactory {
    const val DEFAULT_MODE = 0

    @Volatile private var choreographer: Choreographer? = null

    init {
        // Built eagerly on first use of this object; a failure only leaves the result null.
        val apiHandlers = runCatching { HandlerContext(createMainHandler(Looper.getMainLooper())) }.getOrNull()
    }

    // Prefers an asynchronous handler; falls back to a plain one when the hidden constructor is missing.
    @JvmStatic
    fun createMainHandler(looper: Looper): Handler =
        when {
            // From API 28 the public static createAsync factory exists, so it is looked up by
            // reflection and invoked with a null receiver.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
            else -> {
                val ctor = try {
                    // The three-argument constructor takes a looper, a callback and an async flag;
                    // if it is absent the lookup yields null rather than throwing.
                    Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
                } catch (e: NoSuchMethodException) {
                    null
                }
                // Passing true requests asynchronous messages; the plain Handler fallback posts
                // ordinary synchronous ones.
                if (ctor != null) ctor.newInstance(looper, null, true) else Handler(looper)
            }
        }
}
