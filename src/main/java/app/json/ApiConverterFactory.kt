/*
 * Retrofit asks each registered factory in turn for a body converter. This one answers only for
 * the exact type String and returns null for anything else, so the next factory gets its chance.
 * Responses are read whole as text, and outgoing strings become a UTF-8 plain-text body.
 */
package app.json

import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Plain-string bodies both ways: a `Response<String>` gets the raw text (JSON or HTML that its
 * caller reads itself) and a `@Body String` (a prebuilt form) is sent as given. Every other type
 * is left to the next factory (Moshi).
 */
class ApiConverterFactory : Converter.Factory() {
    /**
     * string() reads the whole body and closes it, so the text can be taken only once per
     * response.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? =
        if (type == String::class.java) Converter<ResponseBody, String> { it.string() } else null

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? =
        if (type == String::class.java) Converter<String, RequestBody> { it.toRequestBody(PLAIN_TEXT) } else null

    private companion object {
        val PLAIN_TEXT = "text/plain; charset=UTF-8".toMediaType()
    }
}
