/*
 * Anonymous-style TypeToken subclass that captures String so Gson returns a String adapter.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class StringTypeToken: TypeToken<String>()
