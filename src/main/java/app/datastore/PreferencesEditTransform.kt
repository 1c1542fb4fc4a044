/*
 * Applies transform to preferences, then sets the result's AtomicBoolean at b.w to true before
 * returning that result.
 */
package app.datastore

import app.datastore.b_2

import java.util.concurrent.atomic.AtomicBoolean

suspend fun editPreferences(preferences: b_2, transform: suspend (b_2) -> b_2): b_2 {
    val mutablePreferences = transform(preferences)
    (mutablePreferences.b.w as AtomicBoolean).set(true)
    return mutablePreferences
}
