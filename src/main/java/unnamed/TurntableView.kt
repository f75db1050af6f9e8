package unnamed

import android.view.View

/** The magic box (turntable) entrance: shown while the room's lottery state has status (count) 1 or 2. */
class TurntableView(contentView: View) :
    WebEntranceView<LotteryInfo>(contentView, { it.count == 1 || it.count == 2 }, { it.jumpUrl }, { it.ratio })
