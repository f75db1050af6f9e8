package unnamed

import com.google.gson.reflect.TypeToken

 /**
  * The subclass keeps the BannerInfo type argument readable at runtime for Gson.
  */
 class MessageTypeToken : TypeToken<BannerInfo>()
