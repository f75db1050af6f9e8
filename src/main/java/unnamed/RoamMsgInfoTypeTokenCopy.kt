/*
 * Gson type token for WastorRoamMsgInfo, declared like RoamMsgInfoTypeToken.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class RoamMsgInfoTypeTokenCopy : TypeToken<WastorRoamMsgInfo>()
