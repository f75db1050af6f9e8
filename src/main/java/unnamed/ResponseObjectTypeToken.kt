package unnamed

import com.google.gson.reflect.TypeToken

/** Gson type token for an untyped response payload. */
class ResponseObjectTypeToken : TypeToken<Any>()
