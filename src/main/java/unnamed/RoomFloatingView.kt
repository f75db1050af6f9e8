package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import com.miller.parties.R
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity
import com.torlarex.wpty.WastorApplication

/**
 * The minimized room's bubble: once the room screen is minimized, the room's picture floats over each screen in front
 * while the room stays joined, and a tap on it opens the room screen again. It goes away when the room screen is back
 * or the room was left.
 */
object RoomFloatingView : WastorBasicFloatingView(R.layout.wastor_floating_room, null),
    Application.ActivityLifecycleCallbacks, EdgeListener {

    /** The room screen was minimized: the bubble shows over the next screen that comes to the front. */
    @JvmStatic
    fun minimize() {
        val app = WastorApplication.getInstance()
        app.unregisterActivityLifecycleCallbacks(this)
        app.registerActivityLifecycleCallbacks(this)
        show().setDraggable(true).setEdgeListener(this)
        currentFloatingView()?.findViewById<View>(R.id.wastor_floating_room_cover)?.let {
            ImageLoader.getInstance().loadImage(RoomCore.getInstance().getRoomInfo()?.avatar, it)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is WastorRoomLiveActivity || !RoomCore.getInstance().isRoomJoined) {
            removeFloatingView()
            WastorApplication.getInstance().unregisterActivityLifecycleCallbacks(this)
        } else {
            attachTo(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        detachFrom(activity)
    }

    /** A tap on the bubble: back to the joined room's screen. */
    override fun onEdgeSnapped(view: View) {
        RoomCore.getInstance().openRoomPage(RoomCore.getInstance().getRoomInfo(), 0, null, 0f)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
