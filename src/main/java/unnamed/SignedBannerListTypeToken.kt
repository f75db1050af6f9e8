/*
 * Gson type token for reading response_data as a List<BannerInfo?>.
 */
package unnamed

import com.google.gson.reflect.TypeToken

internal class SignedBannerListTypeToken : TypeToken<List<BannerInfo?>>()
