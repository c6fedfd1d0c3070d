/*
 * A FlowCollector that maps each Preferences snapshot to the string stored under one key, or null
 * when that key is absent, and passes the result on to the downstream collector.
 */
package app.payment

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PreferenceKeyCollector(
    private val downstream: FlowCollector<Any?>,
    private val key: String,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val result = value[stringPreferencesKey(key)]
        downstream.emit(result)
    }
}
