/*
 * Queues dialogs, popup windows and dialog fragments so that only the head entry of one queue is
 * shown at a time. enqueue attaches a dismiss listener to each entry and adds it to the queue, and
 * shows it at once only when it is the sole entry. When the shown entry is dismissed, its listener
 * runs the entry's onDismiss, removes the head and shows the next entry. Showing is skipped while
 * the application reports dialogs as blocked. dismissAll clears the queue before dismissing the
 * current entry, so the listener that fires then finds nothing left to show.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.widget.PopupWindow
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import java.util.concurrent.ConcurrentLinkedQueue

class DialogQueueManager {

    companion object {
        fun create(): DialogQueueManager {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return DialogQueueManager()
        }

        /**
         * Runs onDismiss for a fragment entry; success and failure both advance the queue, so a
         * bad cast or a throwing callback cannot stall later entries.
         */
        private fun executeDialogAction(any: Any, data: DialogQueueInfo, manager: DialogQueueManager) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            runCatching {
                (any as WastorBaseDialogFragment).also {
                    data.onDismiss?.invoke()
                }
            }.onSuccess {
                manager.dismissAndShowNext()
            }.onFailure {
                manager.dismissAndShowNext()
            }
        }

        /**
         * Same as the fragment case but for a plain Dialog; the DialogInterface argument is not
         * used.
         */
        private fun onDialogDismissed(any: Any, data: DialogQueueInfo, manager: DialogQueueManager, dialog: DialogInterface) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            runCatching {
                (any as Dialog).also {
                    data.onDismiss?.invoke()
                }
            }.onSuccess {
                manager.dismissAndShowNext()
            }.onFailure {
                manager.dismissAndShowNext()
            }
        }

        private fun onPopupDismissed(any: Any, data: DialogQueueInfo, manager: DialogQueueManager) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            runCatching {
                (any as PopupWindow).also {
                    data.onDismiss?.invoke()
                }
            }.onSuccess {
                manager.dismissAndShowNext()
            }.onFailure {
                manager.dismissAndShowNext()
            }
        }
    }

    /**
     * Created on first access; a concurrent queue, so reads during iteration do not throw.
     */
    private val dialogQueue = lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ConcurrentLinkedQueue<DialogQueueInfo>()
    }
    /**
     * The entry whose onShow ran last, or null when nothing is shown or showing was blocked.
     */
    private var currentDialog: DialogQueueInfo? = null

    private val queue: ConcurrentLinkedQueue<DialogQueueInfo>
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return dialogQueue.value
        }

    /**
     * Lets enqueue tell when the new entry is the only one, meaning nothing else is on screen to
     * wait for.
     */
    private fun hasSingleDialog(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return queue.size == 1
    }

    private fun dismissAndShowNext() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The head is removed first, so showNextDialog sees the entry behind the dismissed one.
        removeHead()
        showNextDialog()
    }

    private fun removeHead() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        queue.poll()
    }

    private fun showNextDialog() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // When blocked, entries stay queued but nothing is shown; a later enqueue or dismissal can
        // show them.
        if (queue.isNotEmpty() && !WastorApplication.isDialogBlocked()) {
            val next = queue.element()
            currentDialog = next
            next?.onShow?.invoke()
        } else {
            currentDialog = null
        }
    }

    /**
     * The dismiss listener must be installed before queuing, because the entry may be shown at
     * once below.
     */
    fun enqueue(dialogQueueInfo: DialogQueueInfo, popBeforeFirst: Boolean = false) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val dialog = dialogQueueInfo.dialog
        if (dialog is Dialog) {
            dialog.setOnDismissListener {
                onDialogDismissed(dialog, dialogQueueInfo, this, it)
            }
        } else if (dialog is PopupWindow) {
            dialog.setOnDismissListener {
                onPopupDismissed(dialog, dialogQueueInfo, this)
            }
        } else if (dialog is WastorBaseDialogFragment) {
            dialog.setDismissListener {
                executeDialogAction(dialog, dialogQueueInfo, this)
            }
        }
        // With popBeforeFirst the new entry goes right behind the head instead of at the tail,
        // e.g. [A, B] plus C gives [A, C, B], so the shown entry A stays in place.
        if (popBeforeFirst && queue.isNotEmpty()) {
            val tmp = ConcurrentLinkedQueue(queue)
            tmp.element()?.let {
                tmp.remove(it)
                queue.clear()
                queue.add(it)
                queue.add(dialogQueueInfo)
                queue.addAll(tmp)
            } ?: queue.add(dialogQueueInfo)
        } else {
            queue.add(dialogQueueInfo)
        }
        // For example, enqueuing A shows it; enqueuing B while A is queued makes the size 2, so B
        // waits until A is dismissed.
        if (hasSingleDialog()) {
            showNextDialog()
        }
    }

    fun dismissAll() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Clearing first means the current entry's dismiss listener polls an empty queue and shows
        // nothing further.
        queue.clear()

        when (val any = currentDialog?.dialog) {
            is Dialog -> {
                any.dismiss()
            }
            is PopupWindow -> {
                any.dismiss()
            }
            is WastorBaseDialogFragment -> {
                any.dismiss()
            }
        }
        currentDialog = null
    }
}
