package unnamed

import android.os.Bundle
import android.view.View
import miller.MillerParty

/**
 * The lucky 777 entrance inflated from its stub in the room's game column and in the game center:
 * shown while the room's lucky 777 state has status (type) 1; a tap opens the game page at the
 * state's jump url and ratio.
 */
class LuckyView(private val contentView: View) {

    private var state: BingoState? = null

    init {
        contentView.setOnClickListener {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val current = state ?: return@setOnClickListener
            if (current.jumpUrl.isNullOrEmpty()) return@setOnClickListener
            val args = Bundle()
            args.putString("base_webview_url", current.jumpUrl)
            args.putFloat("height_width_ration", current.ratio)
            KRoomPresenter.getInstance().openWebView(args)
        }
    }

    fun getContentView(): View = contentView

    fun bind(state: BingoState) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        this.state = state
        contentView.visibility = View.VISIBLE
    }

    /** A null state or any status other than 1 hides the entrance. */
    fun update(state: BingoState?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (state != null && state.type == 1) {
            bind(state)
        } else {
            this.state = state
            contentView.visibility = View.GONE
        }
    }
}
