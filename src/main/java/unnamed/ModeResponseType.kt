/*
 * Gson type token for an ApiEnvelope holding a string-keyed map.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class ModeResponseType : TypeToken<ApiEnvelope<HashMap<String, Any>>>()
