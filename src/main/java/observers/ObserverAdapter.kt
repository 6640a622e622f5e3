/*
 * Lets one observer class stand for many typed handlers: it registers as Observer<Any?> and
 * narrows each value to T with an unchecked cast.
 */
package observers

import androidx.lifecycle.Observer

/**
 * Hands each value a LiveData delivers to a handler function. The kind number tells which screen
 * registered the handler; the handler alone decides what the value does, and a value of another
 * type than the handler takes fails at the handler's cast.
 */
class ObserverAdapter<T>(
    @JvmField val kind: Int,
    private val handler: (T) -> Any?
) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        // The handler's result, typed Any?, is discarded.
        handler(value as T)
    }
}
