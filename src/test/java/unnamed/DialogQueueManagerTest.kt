/*
 * Drives one `DialogQueueManager` with two plain dialogs on a bare activity. The first enqueued
 * dialog shows at once, and the second waits until the first is dismissed and the main looper has
 * run. `dismissAll` closes whatever is still showing, and each close callback records the name of
 * the dialog it closed.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Home pop-up queue: queued pop-ups show one after another, each once the one before is closed. */
@RunWith(RobolectricTestRunner::class)
class DialogQueueManagerTest {

    @Test
    fun showsQueuedDialogsOneAfterAnother() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pack = Dialog(activity)
        val invite = Dialog(activity)
        val closed = mutableListOf<String>()
        val queue = DialogQueueManager.create()

        queue.enqueue(DialogQueueInfo(pack, { pack.show() }, { closed.add("pack") }))
        queue.enqueue(DialogQueueInfo(invite, { invite.show() }, { closed.add("invite") }))
        assertTrue(pack.isShowing)
        assertFalse(invite.isShowing)

        pack.dismiss()
        // Dialog dismiss listeners are delivered as a message on the main looper, so the queue
        // only hears of the close once the looper runs.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("pack"), closed)
        assertTrue(invite.isShowing)

        queue.dismissAll()
        ShadowLooper.idleMainLooper()
        assertFalse(invite.isShowing)
    }
}
