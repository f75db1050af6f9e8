/*
 * TypeToken of Any?, which makes Gson read response_data through its Object adapter.
 */
package unnamed

import com.google.gson.reflect.TypeToken

internal class SaveAdornMedalsTypeToken : TypeToken<Any?>()
