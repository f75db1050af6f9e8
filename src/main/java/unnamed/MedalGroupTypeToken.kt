/*
 * A Gson type token capturing MedalListResponse, so an adapter can be looked up by that type.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class MedalGroupTypeToken : TypeToken<MedalListResponse>()
