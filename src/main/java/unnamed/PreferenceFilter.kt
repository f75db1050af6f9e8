/*
 * Copies SharedPreferences into a new map. It keeps every key when keys is null, and only the
 * listed keys otherwise.
 */
package unnamed

import android.content.SharedPreferences

internal class PreferenceFilter(
    private val prefs: SharedPreferences, private val keys: Set<String>?
) {
    fun getFilteredPreferences(): Map<String, Any?> {
        val all: Map<String, *> = prefs.all
        val content: MutableMap<String, Any?> = mutableMapOf()

        val entries = all.entries
        for (entry in entries) {
            val checkKeys = keys
            val key = entry.key
            if (checkKeys == null || checkKeys.contains(key)) {
                content[entry.key] = entry.value
            }
        }

        // Set values become lists, for example a two-string set becomes a two-element list in the
        // set's iteration order. All other values pass through unchanged.
        return content.mapValues { (_, value): Map.Entry<String, *> ->
            if (value is Set<*>) {
                value.toList()
            } else {
                value
            }
        }
    }
}
