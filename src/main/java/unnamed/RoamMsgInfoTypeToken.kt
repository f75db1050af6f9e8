/*
 * Gson type token that RoamMsgRequestScope uses for WastorRoamMsgInfo.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class RoamMsgInfoTypeToken : TypeToken<WastorRoamMsgInfo>()
