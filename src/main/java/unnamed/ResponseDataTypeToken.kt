package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Type token used to read the "response_data" value.
 */
internal class ResponseDataTypeToken : TypeToken<Any>()
