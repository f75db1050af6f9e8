/*
 * Gson type token for WastorMebershipTaskList, used by shipPostRequest to read the response
 * payload.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class ShipDataTypeToken : TypeToken<WastorMebershipTaskList>()
