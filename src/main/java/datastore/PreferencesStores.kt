/*
 * Creates a Preferences DataStore stored in a fixed file inside the context's internal files
 * directory.
 */
package datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

object PreferencesStores {
fun createPreferencesStore(context: Context): DataStore<Preferences> =
    createDataStore { preferencesFilePath(context) }

fun preferencesFilePath(context: Context): String =
    context.filesDir.resolve("ePaySdk.preferences_pb").absolutePath
}
