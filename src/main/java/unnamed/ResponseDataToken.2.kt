package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Subclassing TypeToken keeps the Any? type argument available to Gson at runtime.
 */
class ResponseDataToken : TypeToken<Any?>()
