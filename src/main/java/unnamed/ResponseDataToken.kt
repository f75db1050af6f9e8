package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Gson TypeToken of Any, used to read response_data as untyped values.
 */
class ResponseDataToken : TypeToken<Any>()
