package api

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.flow.FlowCollector

/** Records the given [exception] in Firebase Crashlytics and emits its message as an error. */
internal suspend inline fun FlowCollector<StateInput>.handleException(exception: Throwable) {
	Firebase.crashlytics.recordException(exception)
	// localizedMessage can be null, so the error may carry no message.
	emit(NamedValue(exception.localizedMessage))
}
