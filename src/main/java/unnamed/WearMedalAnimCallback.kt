package unnamed

import com.miller.parties.R
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView
import miller.MillerParty

/**
 * Holds the view so that a failed load can fall back to the url stored in its tag.
 */
class WearMedalAnimCallback(
    private val view: WastorAnimPlayView
) : AnimPlayCallback {
    override fun onLoaded(filePath: String?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onLoaded(filePath)
    }

    override fun onStart() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onStart()
    }

    // Falls back to the image url stored in the view's tag
    override fun onFailed() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // runCatching keeps a failure in the fallback load from propagating. A missing or
        // non-String tag means no retry.
        runCatching {
            val source = view.getTag(R.id.wastor_tvValue)
            if (source is String) {
                view.loadSource(source)
            }
        }
    }

    override fun onFinished() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onFinished()
    }
}
