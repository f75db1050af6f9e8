/*
 * Holds a process-wide set of rules parsed from a JSON object whose entries map a key to an object
 * with a comma-separated "k" tag list and a "v" value. loadRules empties the shared set before
 * parsing, so each load replaces the previous rules. Readers get copies rather than the stored
 * data: rules returns a new HashSet, allKeys builds a fresh key set, and ruleTags returns a new
 * list.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArraySet
import miller.MillerParty
import org.json.JSONException
import org.json.JSONObject

class ConfigRule private constructor(ruleKey: String, ruleTags: List<String>, ruleValue: String) {
    val ruleKey: String = ruleKey
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }
    val ruleTags: List<String> = ruleTags
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return ArrayList(field)
        }
    val ruleValue: String = ruleValue
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }

    companion object {
        /**
         * A copy-on-write set lets readers iterate while loadRules clears and refills it.
         * ConfigRule does not override equals, so every parsed rule is added, even one whose
         * contents match another rule.
         */
        private val ruleSet = CopyOnWriteArraySet<ConfigRule>()

        private fun parseRules(jsonObject: JSONObject) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val keys: Iterator<String> = jsonObject.keys()

            while (keys.hasNext()) {
                val key = keys.next()
                // Entries whose value is not a JSON object are skipped, as are entries with a
                // missing or empty "k". For example, {"a":{"k":"x,y","v":"1"}} yields key "a",
                // tags [x, y] and value "1".
                val jsobj = jsonObject.optJSONObject(key) ?: continue
                val tag = jsobj.optString("k")
                val value = jsobj.optString("v")
                if (tag.isEmpty()) {
                    continue
                }
                ruleSet.add(ConfigRule(key, tag.split(","), value))
            }
        }

        val allKeys: Set<String>
            get() {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                val keys: MutableSet<String> = HashSet<String>()
                for (rule in ruleSet) {
                    keys.add(rule.ruleKey)
                }
                return keys
            }
        val rules: Set<ConfigRule>
            get() {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return HashSet(ruleSet)
            }

        fun loadRules(json: String) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            try {
                // Clearing happens before parsing, so invalid JSON leaves the set empty instead of
                // keeping the old rules; rules parsed before a later failure are kept.
                ruleSet.clear()
                val jsonObject = JSONObject(json)
                parseRules(jsonObject)
            } catch (e: JSONException) {
            }
        }
    }
}
