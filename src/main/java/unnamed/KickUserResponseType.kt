/*
 * Gson type token for the kick-user response_data payload.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class KickUserResponseType : TypeToken<Any>()
