/*
 * Models the outcome of a request as cancelled, loading, error or success, each typed by T.
 */
package nl.teltenix.child.model

import api.NamedValue
import api.StateInput
import api.TaggedValue

sealed class State<T> {
    /**
     * These are plain classes, not data classes, so two instances are equal only if they are the
     * same object.
     */
    class Cancelled<T> : State<T>()

    class Loading<T> : State<T>()

    data class Error<T>(
        val httpCode: Int,
        val message: String?,
        val technicalMessage: String?,
    ) : State<T>()

    data class Success<T>(
        val httpCode: Int,
        val data: T,
    ) : State<T>()

    companion object {
        /**
         * Maps a TaggedValue to Success with its tag as httpCode, and a NamedValue to Error with
         * its name as technicalMessage.
         */
        fun fromResource(resource: StateInput): State<Any?> = when (resource) {
            is TaggedValue -> Success(
                data = resource.value,
                httpCode = resource.tag,
            )
            is NamedValue -> Error(
                httpCode = resource.tag,
                message = null,
                technicalMessage = resource.name,
            )
        }

        /**
         * Always uses httpCode 0. JvmOverloads gives Java callers versions taking zero, one or two
         * arguments.
         */
        @JvmStatic
        @JvmOverloads
        fun <T> createError(message: String? = null, technicalMessage: String? = null): Error<T> =
            Error(httpCode = 0, message = message, technicalMessage = technicalMessage)
    }
}
