/*
 * Gson type token capturing WastorMebershipTaskList for Gson adapter lookup.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class ShipListDataTypeToken : TypeToken<WastorMebershipTaskList>()
