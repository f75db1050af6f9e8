package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Lets Gson read the response_data field as an untyped value, which may be null.
 */
class ResponseDataTypeToken : TypeToken<Any?>() {}
