/*
 * Reads one string preference once. It wraps the store's data flow in MappingFlow with the key,
 * takes the first emitted value, and returns the given default when that value is null or the flow
 * ends without emitting.
 */
package app.payment

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

object PreferenceReader {
suspend fun readString(
    store: DataStore<Preferences>,
    key: String,
    default: String?,
): String? {
    val flow: Flow<String?> = MappingFlow(store.data, key) as Flow<String?>
    val value = flow.firstOrNull()

    if (value != null) {
        return value
    } else {
        return default
    }
}
}
