package observers

import androidx.lifecycle.Observer

/**
 * Hands each value a LiveData delivers to a handler function. The kind number tells which screen
 * registered the handler; the handler alone decides what the value does.
 */
class ObserverAdapter<T>(
    @JvmField val kind: Int,
    private val handler: (T) -> Any?
) : Observer<T> {

    override fun onChanged(value: T) {
        handler(value)
    }
}
