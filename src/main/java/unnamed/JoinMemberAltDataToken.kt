/*
 * Gson type token that captures WastorRoomVipInfo for adapter lookup.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class JoinMemberAltDataToken : TypeToken<WastorRoomVipInfo>()
