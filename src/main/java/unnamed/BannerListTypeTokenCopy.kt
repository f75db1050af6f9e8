/*
 * Keeps the generic type List<BannerInfo> so Gson can resolve an adapter.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class BannerListTypeTokenCopy : TypeToken<List<BannerInfo>>()
