package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.miller.parties.R

/**
 * Shows a room card's rocket tag (the room's rocket_tag_url) in its wastor_iv_rocket view, or hides
 * the view when the room has no tag.
 */
object RoomTagBinder {

    fun bind(itemView: View, rocketTagUrl: String?) {
        val rocketView = itemView.findViewById<ImageView>(R.id.wastor_iv_rocket) ?: return
        if (TextUtils.isEmpty(rocketTagUrl)) {
            rocketView.visibility = View.GONE
        } else {
            rocketView.visibility = View.VISIBLE
            ImageLoader.getInstance().loadImage(rocketTagUrl, rocketView)
        }
    }
}
