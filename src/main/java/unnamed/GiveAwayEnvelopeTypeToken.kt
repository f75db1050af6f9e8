/*
 * Named Gson type token whose captured type argument is Any.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class GiveAwayEnvelopeTypeToken : TypeToken<Any>()
