package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Gson TypeToken capturing Any, so an adapter reads untyped JSON values.
 */
class ResponseDataTokenAlt : TypeToken<Any>()
