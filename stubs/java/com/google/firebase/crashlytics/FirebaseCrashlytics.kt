// Stand-in for Firebase Crashlytics, a remote crash-reporting service that cannot be had here: it keeps
// what the app reports (log lines, recorded exceptions, user id and custom keys) in memory and writes it
// to the Android log, so that a run shows what would have been sent.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics internal constructor() {
    val logs = mutableListOf<String>()
    val exceptions = mutableListOf<Throwable>()
    val keys = linkedMapOf<String, String>()
    var userId: String? = null
        private set

    fun log(message: String) {
        logs += message
        Log.i(TAG, message)
    }

    fun recordException(throwable: Throwable) {
        exceptions += throwable
        Log.w(TAG, "recorded", throwable)
    }

    fun setUserId(identifier: String) {
        userId = identifier
    }

    /**
     * Only the String overload exists here; the real class also takes boolean, int, long, float
     * and double values.
     */
    fun setCustomKey(key: String, value: String) {
        keys[key] = value
    }

    companion object {
        private const val TAG = "Crashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
