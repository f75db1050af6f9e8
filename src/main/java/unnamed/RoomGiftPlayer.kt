package unnamed

import android.view.ViewGroup
import com.torlarex.wpty.page.activity.WastorBasisActivity

/**
 * Plays the room's gift animations over a container through a [GiftVideoPlayer]: [send] queues a
 * gift behind the one on screen, [play] plays it at once. A gift's callback (a Runnable such as
 * [GiftEndCallback]) runs when the player reports that gift ended (played, stopped, timed out or
 * failed); then the next queued gift starts.
 */
class RoomGiftPlayer(activity: WastorBasisActivity) : GiftDisplayController {

    private val player = GiftVideoPlayer(activity)
    private val queue = ArrayDeque<Pair<ViewGroup, GiftData>>()
    private var current: GiftData? = null
    private val displaced = ArrayDeque<GiftData>()

    fun play(container: ViewGroup, data: GiftData) {
        current?.let { displaced.addLast(it) }
        start(container, data)
    }

    fun send(container: ViewGroup, data: GiftData) {
        if (current == null) {
            start(container, data)
        } else {
            queue.addLast(container to data)
        }
    }

    private fun start(container: ViewGroup, data: GiftData) {
        current = data
        player.setRootView(container)
        player.setListener(this)
        player.play(data)
    }

    override fun notifyTargetChanged() {
        val done = displaced.removeFirstOrNull() ?: (current ?: return).also { current = null }
        (done.callback as? Runnable)?.run()
        if (current == null) {
            queue.removeFirstOrNull()?.let { start(it.first, it.second) }
        }
    }
}
