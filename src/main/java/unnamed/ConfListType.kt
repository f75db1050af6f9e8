/*
 * Gson type token for reading a list of GameEntry values.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class ConfListType : TypeToken<List<GameEntry>>()
