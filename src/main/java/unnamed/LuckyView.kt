package unnamed

import android.os.Bundle
import android.view.View
import miller.MillerParty

/**
 * A game entrance inflated from its stub in the room's game column and in the game center: shown
 * while [shows] holds for the room's state of the game; a tap opens the game page at the state's
 * jump url and ratio.
 */
abstract class WebEntranceView<T : Any>(
    private val contentView: View,
    private val shows: (T) -> Boolean,
    jumpUrl: (T) -> String?,
    ratio: (T) -> Float
) {

    private var state: T? = null

    init {
        contentView.setOnClickListener {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val current = state ?: return@setOnClickListener
            if (jumpUrl(current).isNullOrEmpty()) return@setOnClickListener
            val args = Bundle()
            args.putString("base_webview_url", jumpUrl(current))
            args.putFloat("height_width_ration", ratio(current))
            KRoomPresenter.getInstance().openWebView(args)
        }
    }

    fun getContentView(): View = contentView

    fun bind(state: T) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        this.state = state
        contentView.visibility = View.VISIBLE
    }

    /** A null state, or one that [shows] refuses, hides the entrance. */
    fun update(state: T?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (state != null && shows(state)) {
            bind(state)
        } else {
            this.state = state
            contentView.visibility = View.GONE
        }
    }
}

/** The lucky 777 entrance: shown while the room's lucky 777 state has status (type) 1. */
class LuckyView(contentView: View) :
    WebEntranceView<BingoState>(contentView, { it.type == 1 }, { it.jumpUrl }, { it.ratio })
