/*
 * Wraps a Jetpack Preferences DataStore in blocking calls so callers can read and write typed
 * values without coroutines. Every key is stored under the prefix "wastor_", so
 * readIntData("count", 0) looks up "wastor_count". The store file is named "wastor_" plus
 * spFileName and takes in SharedPreferences of that same name through a migration. Each public
 * read or write wraps either a private suspend writer or a read of store.data.first() in
 * runBlocking, so the caller waits until DataStore finishes. Every method, and the migration
 * factory, first shifts the shared MillerParty.millerSign field right by three and then left by
 * one.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import miller.MillerParty

class SharedPrefDataStore(
    val spFileName: String,
    context: Context
) {
    /**
     * Runs the DataStore's coroutines. SupervisorJob keeps one failed child from cancelling the
     * rest, and Dispatchers.IO keeps file work off the caller's thread.
     */
    private val scope = CoroutineScope(
        Dispatchers.IO + SupervisorJob()
    )

    /**
     * For spFileName "prefs", this names the store "wastor_prefs" and migrates the
     * SharedPreferences file "wastor_prefs". DataStore runs the migration before its first data is
     * served.
     */
    private val Context.dataStore by preferencesDataStore(
        name = "wastor_$spFileName",
        produceMigrations = {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            listOf(SharedPreferencesMigration(it, "wastor_$spFileName"))
        },
        scope = scope
    )

    /**
     * Resolves the delegate once, so every method below works on this one store, which is bound to
     * the scope above.
     */
    private val store: DataStore<Preferences> = context.dataStore

    fun isScopeActive(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return scope.isActive
    }

    /**
     * Cancels the scope that the DataStore runs in, after which isScopeActive reports false.
     */
    fun cancelScope() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.cancel()
    }

    /**
     * Removes the string-typed key for the prefixed name and returns only after the edit has been
     * written.
     */
    fun clearSync(key: String) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        runBlocking { store.edit { it.remove(stringPreferencesKey("wastor_$key")) } }
    }

    // Keys are collected inside an edit transaction; an empty set is returned if none were captured.
    private suspend fun getAll(): Set<Preferences.Key<*>> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        var keys: Set<Preferences.Key<*>>? = null
        // Reading inside edit places this read in line with queued writes, so the snapshot
        // includes edits made before it. The returned keys keep their "wastor_" prefix.
        store.edit { keys = it.asMap().keys }
        return keys ?: LinkedHashSet()
    }

    fun getAllSync(): Set<Preferences.Key<*>> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return runBlocking { getAll() }
    }

    fun readBooleanData(key: String, def: Boolean): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // first() takes the current snapshot, and a missing key yields def.
        return runBlocking { store.data.first()[booleanPreferencesKey("wastor_$key")] ?: def }
    }

    fun readIntData(key: String, def: Int): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return runBlocking { store.data.first()[intPreferencesKey("wastor_$key")] ?: def }
    }

    fun readLongData(key: String, def: Long): Long {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return runBlocking { store.data.first()[longPreferencesKey("wastor_$key")] ?: def }
    }

    fun readStringData(key: String, default: String): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return runBlocking { store.data.first()[stringPreferencesKey("wastor_$key")] ?: default }
    }

    /**
     * edit suspends until the new value has been persisted.
     */
    private suspend fun saveBooleanData(key: String, data: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        store.edit { it[booleanPreferencesKey("wastor_$key")] = data }
    }

    private suspend fun saveIntData(key: String, data: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        store.edit { it[intPreferencesKey("wastor_$key")] = data }
    }

    private suspend fun saveLongData(key: String, data: Long) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        store.edit { it[longPreferencesKey("wastor_$key")] = data }
    }

    private suspend fun saveStringData(key: String, data: String) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        store.edit { it[stringPreferencesKey("wastor_$key")] = data }
    }

    fun saveSyncBooleanData(key: String, data: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        runBlocking { saveBooleanData(key, data) }
    }

    fun saveSyncIntData(key: String, data: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        runBlocking { saveIntData(key, data) }
    }

    fun saveSyncLongData(key: String, data: Long) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        runBlocking { saveLongData(key, data) }
    }

    fun saveSyncStringData(key: String, value: String) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        runBlocking { saveStringData(key, value) }
    }
}
