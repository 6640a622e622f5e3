package app.child.tasks

/**
 * Result callbacks for scripts run in the exercise web view.
 */
object ScriptCallbacks {
    /** Ignores the result; evaluateScript has already logged it. */
    @JvmField
    val DEFAULT: (String?) -> Unit = {}
}
