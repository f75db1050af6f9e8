/*
 * A Gson type token for MedalListResponse, used by MedalListRunner to decode response_data.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class MedalListTypeToken : TypeToken<MedalListResponse>()
