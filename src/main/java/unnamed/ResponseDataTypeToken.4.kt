package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Lets Gson read response_data as an untyped value: maps, lists or primitives.
 */
class ResponseDataTypeToken : TypeToken<Any>()
