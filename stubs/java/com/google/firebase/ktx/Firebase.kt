// Stand-in for Firebase's Kotlin entry point (a remote service that cannot be had here): the object the
// app reaches Crashlytics through.
package com.google.firebase.ktx

object Firebase
