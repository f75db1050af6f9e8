package unnamed

import android.os.Bundle
import android.view.View
import miller.MillerParty

/**
 * The magic box (turntable) entrance inflated from its stub in the room's game column and in the
 * game center: shown while the room's lottery state has status (count) 1 or 2; a tap opens the box
 * page at the state's jump url and ratio.
 */
class TurntableView(private val contentView: View) {

    private var state: LotteryInfo? = null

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

    fun bind(state: LotteryInfo) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        this.state = state
        contentView.visibility = View.VISIBLE
    }

    /** A null state or any status other than 1 or 2 hides the entrance. */
    fun update(state: LotteryInfo?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (state != null && (state.count == 1 || state.count == 2)) {
            bind(state)
        } else {
            this.state = state
            contentView.visibility = View.GONE
        }
    }
}
