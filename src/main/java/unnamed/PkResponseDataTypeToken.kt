/*
 * Gson type token capturing Any? so an adapter can read arbitrary JSON into an untyped value.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class PkResponseDataTypeToken : TypeToken<Any?>() {}
