/*
 * Gson type token for a non-null Any, captured through subclassing.
 */
package unnamed

import com.google.gson.reflect.TypeToken

internal class ResponseTypeTokenAlt : TypeToken<Any>()
