package unnamed

import android.view.View
import com.torlarex.wparty.kroom.ui.view.WastorRocketView
import miller.MillerParty

/** Puts the room rocket's state on its entrance view. */
object RocketAnimator {

    /** The level labels start hidden in the view; they show while the rocket has a level. */
    @JvmStatic
    fun bind(view: WastorRocketView, state: RankState) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val visibility = if (state.state > 0) View.VISIBLE else View.GONE
        view.levelText.visibility = visibility
        view.levelShadowText.visibility = visibility
    }
}
