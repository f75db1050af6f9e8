/*
 * Keeps two word lists, prohibited and sensitive, which come from encoded files at URLs the server
 * returns, and checks or masks text against them. reset empties both lists and requests the URLs.
 * For each list, WordsUpdater either loads or downloads a file named from the key format and the
 * URL's MD5, or falls back to the first cached file. Loading runs on worker threads, decodes each
 * line, and replaces the list contents while holding the list's lock. Checks copy a list under
 * that same lock, and their async forms post results to the main thread.
 */
package unnamed

import androidx.core.util.Pair as Pair2

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.Locale

object SensitiveWordManager {
    private val prohibitedKeyFormat = "prohibited_%s"
    private val sensitiveKeyFormat = "sensitive_%s"
    /**
     * Every read and write of these lists in this object synchronizes on the list itself, because
     * background loaders refill them.
     */
    val prohibitedWords = ArrayList<String>()
    val sensitiveWords = ArrayList<String>()

    @JvmStatic
    var storagePath: String = ""
        get() {
            // Every member first rewrites the shared MillerParty.millerSign by shifting it right 3
            // and then left 1; 16 becomes 2, then 4. When no path was set, the getter falls back
            // to the key from WordsKeyProvider.
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return if (StringFormatter.isBlankText(field)) WordsKeyProvider.Companion.getInstance().wordsKey() else field
        }
        set(value) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            field = value
        }

    @JvmStatic
    @JvmName("fetchProhibitedWords")
    fun checkProhibited(content: String?, result: ((String?, Boolean) -> Unit)?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ThreadUtil.submit { checkProhibitedAsync(content, result) }
    }

    @JvmStatic
    @JvmName("fetchSensitiveWords")
    fun checkWordsAsync(content: String?, result: ((String?, Boolean) -> Unit)?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ThreadUtil.submit { replaceSensitiveAsync(content, result) }
    }

    private fun refreshFromUrl(remoteUrl: String?, keyFormat: String, fullPathWords: MutableList<String>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // An empty URL reloads from the first valid cached file. If no such file exists, the list
        // stays as reset left it.
        if (!remoteUrl.isNullOrEmpty()) {
            ThreadUtil.execute { downloadWords(keyFormat, remoteUrl, fullPathWords) }
        } else {
            loadWordsFromFile(null, keyFormat, fullPathWords)
            logWarning("url is null ! now reset words")
            return
        }
    }

    private fun fetchRemoteWords(callback: (String?, String?) -> Unit) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val params = UserApiParams.sensitivePathParams()
        val next = ResponseCallback(callback)
        HttpClient.request(params, next)
    }


    /**
     * 下载敏感词
     */
    private fun downloadWords(keyFormat: String, fileUrl: String, fullPathWords: MutableList<String>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Any exception here is swallowed by runCatching and leaves the current list unchanged.
        kotlin.runCatching {
            val path = FileStorageUtil.getWordsDir()
            // The cache name is tied to the URL, so a new URL produces a new MD5 and the old file
            // is not reused.
            val downLoadKey = StringFormatter.format(keyFormat, Md5Utils.md5(fileUrl))
            val localFile = File(path, downLoadKey)
            try {
                // A file already cached for this exact URL is loaded without a download. If this
                // check throws, the file is deleted and downloaded again.
                if (localFile.exists() && localFile.isFile) {
                    // 加载本地（历史）文件
                    loadWordsFromFile(localFile, keyFormat, fullPathWords)
                    return@runCatching
                }
            } catch (e: Exception) {
                FileStorageUtil.deleteFile(localFile.path)
            }
            // 删除本地文件
            File(FileStorageUtil.getWordsDir()).listFiles { dir, name -> matchesPrefix(keyFormat, dir, name) }?.map { localWordFile ->
                FileStorageUtil.deleteFile(localWordFile.path)
            }
            // Cached files with this list's prefix were deleted just before this, so each list
            // keeps only one file; DownloadCallback handles the result.
            FileDownloader.getInstance().download(fileUrl, localFile.name, localFile.parent, DownloadCallback(fileUrl, localFile, this, keyFormat, fullPathWords))
        }
    }

    /**
     * 替换敏感词
     */
    private fun replaceSensitiveAsync(content: String?, callback: ((String?, Boolean) -> Unit)?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val res = replaceSensitiveWords(content)
        MainThreadPoster.post { notifyResultAsync(callback, res) }
    }

    private fun checkProhibitedAsync(content: String?, next: ((String?, Boolean) -> Unit)?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val hasProhibited = containsProhibitedWord(content)
        MainThreadPoster.post { invokeIfNotNull(next, content, hasProhibited) }
    }

    private fun notifyResultAsync(next: ((String?, Boolean) -> Unit)?, res: Pair2<String, Boolean>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        next?.invoke(res.first, res.second)
    }

    private fun notifyWordsChanged() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MainThreadPoster.post { showIllegalWordToast() }
    }

    /**
     * 文件名以前缀开头
     */
    private fun matchesPrefix(prefix: String, fullPath: File?, fileName: String): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Formatting with an empty string turns "prohibited_%s" into "prohibited_", which matches
        // every cached file of that list whatever its MD5.
        val prefix = StringFormatter.format(prefix, "")
        return fileName.startsWith(prefix)
    }

    private fun isValidWordFile(prefix: String, fullPath: File?, fileName: String): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val prefix = StringFormatter.format(prefix, "")
        // Files ending in .temp, which DownloadCallback deletes after a download, are excluded
        // regardless of case.
        return fileName.startsWith(prefix) && !fileName.lowercase(Locale.ROOT).endsWith(".temp")
    }

    private fun invokeIfNotNull(callback: ((String?, Boolean) -> Unit)?, content: String?, matched: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        callback?.invoke(content, matched)
    }

    /**
     * 判断文本是否包含禁句
     */
    @JvmStatic
    fun containsProhibitedWord(content: String?): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (null == content || content.isBlank()) {
            return false
        }
        var sensitiveWord: String? = null
        // The snapshot is copied under the lock, so a reload running at the same time cannot
        // change the list during the loop.
        val itSensitiveWord = ArrayList<String>().apply { synchronized(prohibitedWords) { addAll(prohibitedWords) } }
        loop@ for (word in itSensitiveWord) {
            // Plain words match as case-sensitive substrings anywhere, so "cat" hits
            // "concatenate". Other entries become a pattern between \b boundaries with (?i), so
            // they match only whole words, ignoring case.
            val find = if (StringFormatter.isPlainWord(word)) {
                content.contains(word)
            } else {
                try {
                    val pattern = WordPattern("\\b(?i)" + word + "\\b")
                    pattern.matchesIn(content)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A word that fails as a pattern is skipped and does not stop the rest of the
                    // check.
                    continue@loop;
                }
            }
            if (find) {
                sensitiveWord = word
                break@loop
            }
        }
        return if (null != sensitiveWord && sensitiveWord.isNotEmpty()) {
            // The toast is posted from here, so both the direct call and the async call show it on
            // every match.
            notifyWordsChanged()
            true
        } else false
    }

    @JvmStatic
    fun replaceSensitiveWords(content: String?): Pair2<String, Boolean> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (null == content || content.isBlank()) {
            // Blank input returns an empty string flagged as unchanged, even when the input held
            // whitespace.
            return Pair2.create("", false)
        }
        var newWord: String? = content
        val itSensitiveWord = ArrayList<String>().apply { synchronized(sensitiveWords) { addAll(sensitiveWords) } }
        for (word in itSensitiveWord) {
            if (StringFormatter.isPlainWord(word)) {
                // Each occurrence becomes a single "*" whatever its length, so "bad" in "so bad"
                // gives "so *".
                newWord =
                    if (null != newWord) newWord.replace(word, "*")
                    else null
            } else {
                try {
                    val pattern = WordPattern("\\b(?i)" + word + "\\b")
                    newWord = if (null != newWord) pattern.replaceAll(newWord, "*") else null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The flag compares the final text with the input by value, so it is true only if some
        // replacement happened.
        return Pair2.create(newWord ?: "", newWord != content)
    }

    @JvmStatic
    fun reset() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        kotlin.runCatching {
            // Both lists are emptied before the request, so checks find nothing until new words
            // load.
            synchronized(prohibitedWords) { prohibitedWords.clear() }
            synchronized(sensitiveWords) { sensitiveWords.clear() }
        }
        // If the request fails, WordsUpdater gets two nulls, and each list then reloads from the
        // cache.
        fetchRemoteWords(WordsUpdater)
    }

    private fun showIllegalWordToast() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(WastorApplication.Companion.getContext(), R.string.wastor_word_illegal)
    }

    private fun logWarning(message: String) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppLog.warn("Words", message)
    }

    private fun readWordsFile(file: File): Collection<String> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        kotlin.runCatching {
            // 没有解密key时不读取
            if (StringFormatter.isBlankText(storagePath)) return@runCatching
            val read = BufferedReader(InputStreamReader(FileInputStream(file), TextCharsets.DEFAULT))
            read.use {
                val list = ArrayList<String>()
                while (true) {
                    val readLine = it.readLine() ?: break
                    try {
                        // Each line is decoded on its own: Base64, then XOR with the storagePath
                        // key, then Base64 again. A line that fails or decodes to blank text is
                        // dropped, and the other lines are still read.
                        val base64Bytes = Base64Util.decodeString(readLine)
                        // xor解析
                        val xorBytes = XorDigestCodec.xorBytes(base64Bytes, storagePath)
                        // base64解析
                        val base64String = Base64Util.decode(xorBytes)
                        val word = String(base64String, TextCharsets.DEFAULT)
                        if (StringFormatter.isBlankText(word)) continue
                        list.add(word)
                    } catch (e: Exception) {
                        AppLog.error("WastorWordsUtils", e)
                    }
                }
                // This return leaves readWordsFile itself, past runCatching. Reaching the empty
                // list below means there was no key or the file failed to open.
                return list
            }
        }
        return ArrayList()
    }

    private fun loadLocalWordsFrom(storageDir: File?, fullPathWords: MutableList<String>, keyFormat: String) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // With a file given, that file is read. With null, the first valid cached file is read,
        // and if none exists the list is not touched.
        if (null != storageDir) kotlin.runCatching {
            val localWords = readWordsFile(storageDir)
            synchronized(fullPathWords) {
                // The list is cleared and refilled under one lock, so readers never see it half
                // filled.
                fullPathWords.clear()
                fullPathWords.addAll(localWords)
            }
        } else kotlin.runCatching {
            File(FileStorageUtil.getWordsDir()).takeIf { it.exists() && it.isDirectory }?.
                listFiles { dir, name -> isValidWordFile(keyFormat, dir, name) }?.
                let { ArrayUtil.firstOrNull(it) }?.
                let { firstValidFile ->
                    kotlin.runCatching {
                        val localWords = readWordsFile(firstValidFile)
                        synchronized(fullPathWords) {
                            fullPathWords.clear()
                            fullPathWords.addAll(localWords)
                        }
                    }
                }
        }
    }

    /**
     * 从本地文件加载
     */
    private fun loadWordsFromFile(file: File?, keyFormat: String, words: MutableList<String>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // This only schedules the load; the list changes later on a worker thread.
        ThreadUtil.submit { loadLocalWordsFrom(file, words, keyFormat) }
    }

    object WordsUpdater : (String?, String?) -> Unit {
        override fun invoke(prohibited: String?, sensitive: String?) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            refreshFromUrl(prohibited, prohibitedKeyFormat, prohibitedWords)
            refreshFromUrl(sensitive, sensitiveKeyFormat, sensitiveWords)
        }
    }

    /**
     * 禁句、敏感词的远程文件地址
     */
    class ResponseCallback(private val callback: (String?, String?) -> Unit) : ResponseParser<ApiEnvelope<Map<String, Any>>>() {
        override fun onFailure(httpCode: Int, errMsg: String?, retryCount: Int, requestTag: Any?) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            callback.invoke(null, null)
        }

        override fun onSuccess(httpCode: Int, response: ApiEnvelope<Map<String, Any>>?, retryCount: Int, requestTag: Any?) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // A missing envelope or missing entry gives null, which sends refreshFromUrl to the
            // cached-file fallback.
            val prohibitedRemoteUrl = response?.data?.get("prohibited")?.toString()
            val sensitiveRemoteUrl = response?.data?.get("sensitive")?.toString()
            callback.invoke(prohibitedRemoteUrl, sensitiveRemoteUrl)
        }
    }

    /**
     * 下载结果回调，成功后加载文件
     */
    class DownloadCallback(private val fileKey: String, private val file: File, private val manager: SensitiveWordManager, private val prefix: String, private val words: MutableList<String>)
        : DownloadManager.DownloadListener {
        /**
         * The same instance is passed to every retry, so this counter accumulates across attempts
         * for the file.
         */
        private var retryCount = 0
        override fun onProgress(fileOffset: Long, totalWritten: Long, fileLength: Long, extra: String?) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        }

        override fun onComplete(fileOffset: Long, state: Int, fileLength: Long, savePath: String?) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val f = file
            // State 0 loads the saved file, or uses the cache fallback when no path is given.
            // State 1 downloads again while the count is below five, so at most four retries
            // follow the first attempt. Other states are ignored.
            when (state) {
                0 -> {
                    if (null != savePath) {
                        manager.loadWordsFromFile(File(savePath), prefix, words)
                        // 临时文件删除
                        FileStorageUtil.deleteFile("$savePath.temp")
                    } else {
                        manager.loadWordsFromFile(null, prefix, words)
                    }
                }
                1 -> if (++retryCount < 5) {
                    FileDownloader.getInstance().download(fileKey, f.name, f.parent, this)
                }
            }
        }
    }

}
