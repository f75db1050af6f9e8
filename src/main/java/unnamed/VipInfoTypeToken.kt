/*
 * Gson type token for WastorRoomVipInfo, used to fetch the adapter that decodes response_data.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class VipInfoTypeToken : TypeToken<WastorRoomVipInfo>()
