/*
 * Keeps gift name entries for the current language in memory and in a per-language file in the
 * download directory, and refreshes them from the server. initGiftLangCacheData runs on a
 * background scope: when nothing is loaded or the language has changed, it resets the counters,
 * reads the file, then requests from the server. A successful response is merged by id into the
 * file's copy and written back. Lookups that find no name call retryRequest, which limits further
 * requests. Apart from cachedInfo, the state fields are not volatile, yet callers and coroutines
 * both read and write them.
 */
package unnamed

import com.torlarex.wpty.WastorApplication
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 礼物语言本地化缓存管理 */
object GiftLangManager {
    private val scope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Default) }
    private val retryLimit by lazy { 1 }
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day; this fits in an Int.
     */
    private val intervalMs by lazy { 24 * 60 * 60 * 1000 }
    @Volatile
    private var cachedInfo: GiftLangInfo? = null
    private var currentLang: String = ""
    /**
     * A value of 0 means no successful request is known, and it turns off the daily branch in
     * retryRequest.
     */
    private var lastRequestTime = 0L
    private var retryCount = 0
    private var failCount = 0

    @JvmStatic
    fun initGiftLangCacheData() {
        scope.launch {
            // A reload happens only when nothing is loaded or the language has changed, so
            // repeated calls in the same language do nothing.
            if (cachedInfo == null || currentLang != WastorConstants.getLang()) {
                resetState()
                // 子线程加载缓存数据
                withContext(Dispatchers.IO) {
                    // The finally block requests from the server whether the file was missing,
                    // unreadable or loaded.
                    try {
                        val cacheFile = getCacheFile()
                        if (cacheFile.exists()) {
                            val json = FileStorageUtil.readTextFile(cacheFile)
                            cachedInfo = GsonHolder.fromJson(json, GiftLangInfo::class.java)
                        }
                    } catch (_: Exception) {
                        //不处理异常
                    } finally {
                        // 加载完缓存后，调用网络请求
                        requestServerGiftLangData()
                    }
                }

            }
        }
    }

    fun getGiftLangName(id: Int): String? {
        // Only entries whose name field is "name" match, and the first matching id wins.
        val result = cachedInfo?.entries?.firstOrNull { it.id == id && "name" == it.name }?.value
        // A null or empty result is still returned to the caller; the retry only refreshes data
        // for later lookups.
        if (result.isNullOrEmpty()) {
            retryRequest()
        }
        return result
    }

    fun resetState() {
        currentLang = WastorConstants.getLang()
        // Restoring the persisted time keeps the daily retry window across restarts.
        lastRequestTime = NoticeSettingsHolder.instance.getLong("KEY_GIFT_LANG_REQUEST_SERVER_LAST_TIME", 0L)
        retryCount = 0
        failCount = 0
    }

    private fun retryRequest() {
        // Example: retryCount starts at 0, so the first miss requests at once. Later misses
        // request only if the last success was more than a day ago; with a success 25 hours ago,
        // one request runs and the clock restarts.
        if (retryCount < retryLimit) {
            retryCount++
            requestServerGiftLangData()
        } else if (lastRequestTime > 0L && System.currentTimeMillis() - lastRequestTime > intervalMs) {
            // The time is set before the request, so misses during the request do not start more
            // requests.
            lastRequestTime = System.currentTimeMillis()
            requestServerGiftLangData()
        }
    }

    private fun requestServerGiftLangData() {
        if (WastorApplication.isRestrictedMode()) return
        scope.launch {
            // The cached lastTime, or 0 when nothing is cached, is passed to getGiftLangs.
            val currentLastTime = cachedInfo?.lastTime ?: 0L
            try {
                val dict = GiftRequests.getGiftLangs(currentLastTime, "name")
                val response = if (WastorApplication.isRestrictedMode()) {
                    WastorRetrofitClient.reqGet<GiftLangInfo>(true, params = dict)
                } else {
                    RequestBodyBuilder.sign(dict)
                    WastorRetrofitClient.reqGet<GiftLangInfo>(false, false, dict)
                }
                if (response is ApiResult.ApiResultSuccess<GiftLangInfo>) {
                    // Only a success updates the time, and it is stored under the same key that
                    // resetState reads.
                    lastRequestTime = System.currentTimeMillis()
                    NoticeSettingsHolder.instance.putLong("KEY_GIFT_LANG_REQUEST_SERVER_LAST_TIME", lastRequestTime)
                    val info = response.value
                    if (info != null) {
                        info.entries?.forEach {
                            // A blank name is set to "name" so that the filter in getGiftLangName
                            // matches.
                            if ((it.name.isNullOrBlank()) && "name".isNotBlank()) {
                                it.name = "name"
                            }
                        }

                        val cacheFile = getCacheFile()
                        // A merge happens only when the file exists and the response carries a
                        // nonzero lastTime; otherwise the response replaces the cache.
                        if (cacheFile.exists() && info.lastTime != 0L) {
                            val fileInfo = GsonHolder.fromJson(
                                FileStorageUtil.readTextFile(cacheFile),
                                GiftLangInfo::class.java
                            )
                            // If the file does not parse to an object, the response is used as is
                            // and written.
                            if (fileInfo?.apply {
                                    // A response that is not newer leaves the file's data
                                    // unchanged, and that data still becomes cachedInfo.
                                    if (info.lastTime > lastTime) {
                                        // 确保 cachedInfo 的 entries 不为 null
                                        if (entries == null) {
                                            entries = mutableListOf()
                                        }
                                        // 去重并添加新的数据
                                        info.entries?.let { newEntries ->
                                            // 去重逻辑
                                            entries?.iterator()?.run {
                                                // Existing entries that share an id with the
                                                // response are dropped before addAll, so the
                                                // response wins. For example, file ids {1,2} and
                                                // response ids {2,3} give 1, then 2 and 3 from the
                                                // response.
                                                while (hasNext()) {
                                                    val a = next()
                                                    newEntries.forEach { b ->
                                                        if (a.id == b.id) {
                                                            remove()
                                                        }
                                                    }
                                                }
                                            }
                                            // 添加到 cachedInfo 的 entries 中
                                            entries?.addAll(newEntries)
                                        }
                                        this.lastTime = info.lastTime
                                        // 写入合并后的数据到缓存文件
                                        FileStorageUtil.writeTextLine(cacheFile, GsonHolder.toJson(this), false)
                                    }
                                    cachedInfo = this
                                } == null) {
                                // 如果 cachedInfo 为空，则直接写入
                                cachedInfo = info
                                FileStorageUtil.writeTextLine(cacheFile, GsonHolder.toJson(cachedInfo), false)
                            }
                        } else {
                            // 如果缓存文件不存在或 lastTime 为 0，直接写入
                            cachedInfo = info
                            FileStorageUtil.writeTextLine(cacheFile, GsonHolder.toJson(cachedInfo), false)
                        }
                    }
                } else {
                    // The first failure resets retryCount, which allows one more immediate retry
                    // from a lookup; later failures do not.
                    if (failCount < retryLimit) {
                        failCount++
                        retryCount = 0
                    }
                }
            } catch (_: Exception) {
                //不处理异常
            }
        }
    }

    private fun getCacheFile(): File {
        if (currentLang.isBlank()) {
            currentLang = WastorConstants.getLang()
        }
        // The file name ends in the language, so each language keeps its own cache file.
        return File(FileStorageUtil.getDownloadDir(), "gift_lang_cache_data_lang_$currentLang")
    }

}
