/*
 * Builds a Preferences DataStore whose file location comes from a string-returning lambda, which
 * is turned into an Okio path.
 */
package datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import okio.Path
import okio.Path.Companion.toPath

fun createDataStore(producePath: () -> String): DataStore<Preferences> =
    PreferenceDataStoreFactory.createWithPath(produceFile = { toOkioPath(producePath) })

fun toOkioPath(producePath: () -> String): Path =
    producePath().toPath()
