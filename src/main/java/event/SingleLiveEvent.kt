package event

import com.hadilq.liveevent.LiveEvent
import com.hadilq.liveevent.LiveEventConfig

/**
 * A LiveData for one-off events (navigation, dialogs, errors): each value is handed once to every
 * observer, and is not delivered again when an observer re-subscribes (e.g. after rotation). A value
 * set while nobody observes goes to the first observer.
 */
class SingleLiveEvent<T> : LiveEvent<T>(LiveEventConfig.PreferFirstObserver) {
    /** Sets the value from any thread; it reaches the observers on the main thread. */
    fun post(value: T) = postValue(value)
}
