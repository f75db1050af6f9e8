/*
 * A Gson type token that reads a JSON object as a string-keyed map.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class MapTypeToken : TypeToken<Map<String, Any?>>()
