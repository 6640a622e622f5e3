/*
 * Subclasses supply load, and asFlow wraps that single call in a cold flow. emitResponse turns the
 * response into StateInput, and any exception thrown is handed to handleException instead of
 * ending the collector.
 */
package loader

import api.StateInput
import api.emitResponse
import api.handleException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import retrofit2.Response

/** One API call: [load] makes it, [asFlow] turns its answer into a TaggedValue or a NamedValue. */
abstract class ApiCallLoader {
    abstract suspend fun load(): Response<*>

    fun asFlow(): Flow<StateInput> = flow { emitResponse(this@ApiCallLoader) }
        .catch { exception -> handleException(exception) }
}
