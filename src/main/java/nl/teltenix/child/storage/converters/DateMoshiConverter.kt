package nl.teltenix.child.storage.converters

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateMoshiConverter {

    /**
     * Locale.US keeps parsing and formatting independent of the device locale, so digits and
     * separators always match the "yyyy-MM-dd HH:mm:ss" wire format. Each call gets its own
     * formatter: threads share this converter, and a SimpleDateFormat is not thread-safe.
     */
    private val dateFormat get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    @FromJson
    fun fromJson(value: String?): Date? = try {
        value?.let { dateFormat.parse(value) }
    } catch (exception: ParseException) {
        // A malformed date is reported and becomes null, so one bad field does not fail the whole
        // document.
        Firebase.crashlytics.recordException(exception)
        null
    }

    @ToJson
    fun toJson(value: Date?): String? = try {
        value?.let { dateFormat.format(value) }
    } catch (exception: ParseException) {
        Firebase.crashlytics.recordException(exception)
        null
    }
}
