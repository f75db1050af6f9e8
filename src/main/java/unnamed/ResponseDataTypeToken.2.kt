package unnamed

import com.google.gson.reflect.TypeToken

/**
 * A named subclass fixes the type argument for Gson; reading response_data with it gives maps,
 * lists, strings, doubles or booleans.
 */
internal class ResponseDataTypeToken : TypeToken<Any>()
