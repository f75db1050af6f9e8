/*
 * Downloads a gift's video into the gift video directory and passes progress and completion to the
 * listeners registered for its URL. A shared map keyed by URL holds weak references to those
 * listeners. The download callback reads the map on every event. On completion it notifies the
 * listeners, then drops that URL's entry.
 */
package unnamed

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import miller.MillerParty

// Listeners waiting on the same video URL share a single download.
private val listenersByUrl = ConcurrentHashMap<String, MutableList<WeakReference<DownloadManager.DownloadListener>>>()

/**
 * Exposes the shared URL-to-listeners map that the download callbacks look up on each event.
 */
fun listenerMap(): ConcurrentMap<String, MutableList<WeakReference<DownloadManager.DownloadListener>>> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    return listenersByUrl
}

fun DownloadCache.loadGiftVideo(giftInfo: GiftData, listener: DownloadManager.DownloadListener) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // Only the first video entry is used. The map must not be empty, or first() throws
    // NoSuchElementException.
    val url = giftInfo.dynamicsVideos.values.first().video
    // The first request for a URL creates and stores an empty listener list for it.
    val listeners = listenersByUrl[url] ?: mutableListOf<WeakReference<DownloadManager.DownloadListener>>().also {
        listenersByUrl[url] = it
    }
    // A listener already waiting on this URL is not added again and starts no further download.
    if (listeners.any{ it.get() == listener }) {
        return
    }

    listeners.add(WeakReference(listener))
    // The file name is the last path segment, so ".../a/b.mp4" gives "b.mp4". A URL with no slash
    // gets index -1 + 1 = 0 and is used whole.
    val fileName = url.substring(url.lastIndexOf("/") + 1)
    FileDownloader.instance.download(url, fileName, FileStorageUtil.giftVideoDir, object : DownloadManager.DownloadListener {

        override fun onProgress(totalSize: Long, doneSize: Long, speed: Long, filePath: String) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            listenerMap()[url]?.forEach {
                // Listeners that have been garbage-collected return null and are skipped.
                it.get()?.onProgress(totalSize, doneSize, speed, filePath)
            }
        }

        override fun onComplete(totalSize: Long, resultCode: Int, speed: Long, filePath: String) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            listenerMap()[url]?.let { list ->
                for (registered in list) {
                    registered.get()?.onComplete(totalSize, resultCode, speed, filePath)
                }
                // Clearing and removing the entry lets a later request for this URL register and
                // download afresh.
                list.clear()
                listenerMap().remove(url)
            }

        }
    })
}
