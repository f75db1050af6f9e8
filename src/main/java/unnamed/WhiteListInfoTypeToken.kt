package unnamed

import com.google.gson.reflect.TypeToken

/**
 * 白名单状态信息
 */
class WhiteListInfoTypeToken : TypeToken<WhitelistFlag>()
