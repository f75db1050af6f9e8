package unnamed

import com.google.gson.reflect.TypeToken

/**
 * The subclass keeps List<BannerInfo> available to Gson at runtime.
 */
class BannerListTypeToken : TypeToken<List<BannerInfo>>()
