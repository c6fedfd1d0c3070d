/*
 * A suspending edit action: when invoked with mutable preferences, it stores the given string
 * under the given key and replaces any earlier value.
 */
package app.payment

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

class SetPreferenceLambda(
    private val key: String,
    private val value: String,
    private val completion: kotlin.coroutines.Continuation<Unit>? = null,
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[stringPreferencesKey(key)] = value
    }
}
