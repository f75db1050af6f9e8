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
    override fun onPathReady(filePath: String?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onPathReady(filePath)
    }

    override fun onPlay() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onPlay()
    }

    // The player reports a failed load as a stop; falls back to the image url stored in the view's tag
    override fun onStop() {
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

    override fun onPause() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onPause()
    }
}
