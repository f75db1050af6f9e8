/*
 * Gson type token for a nullable Any, used to read response_data.
 */
package unnamed

import com.google.gson.reflect.TypeToken

internal class ResponseTypeToken : TypeToken<Any?>()
