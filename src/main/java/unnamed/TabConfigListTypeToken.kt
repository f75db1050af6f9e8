package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Gson 解析 ConfigWrapper 用的类型标记
 */
class TabConfigListTypeToken : TypeToken<ConfigWrapper?>()
