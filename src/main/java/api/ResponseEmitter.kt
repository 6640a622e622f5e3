/*
 * Runs one ApiCallLoader inside a flow builder and turns its response into exactly one StateInput
 * emission.
 */
package api

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.flow.FlowCollector
import loader.ApiCallLoader

/** Loads through [loader] and emits the body on success, otherwise the error message. */
internal suspend inline fun FlowCollector<StateInput>.emitResponse(
	loader: ApiCallLoader
) {
	Firebase.crashlytics.log("will fetch from remote")

	val result = loader.load()
	val body = result.body()
	// A successful response with a null body is still reported as an error, carrying the raw
	// status message.
	if (result.isSuccessful && body != null) {
		// The tag keeps the exact status code, so a caller can tell one success code from another,
		// such as 200 from 201.
		emit(TaggedValue(result.raw().code, body))
	} else {
		emit(NamedValue(result.raw().message))
	}
}
