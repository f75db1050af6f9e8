/*
 * Captures List<BannerInfo> as a full generic type for Gson adapter lookup.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class BannerListTypeToken : TypeToken<List<BannerInfo>>()
