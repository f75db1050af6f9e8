/*
 * A single shared `NavTheme` that forwards every navigation styling call to a replaceable
 * delegate, which starts as a `MainNavTheme`. These calls cover the icons, backgrounds, tab
 * indicator, badge and tab text. `resetDelegate` installs a fresh `MainNavTheme`, and
 * `isDefaultDelegate` reports whether the current delegate is one. Every member except
 * `setCheckInIcon` rewrites `MillerParty.millerSign` before it forwards.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import miller.MillerParty

object ImageLoaderDelegate : NavTheme {
    /**
     * Public and mutable, so other code can swap in its own `NavTheme`; while it is null, every
     * setter does nothing and `shouldShowBadge` returns true.
     */
    @JvmField
    var delegate: NavTheme? = MainNavTheme()

    /**
     * 重置代理类
     */
    @JvmStatic
    fun resetDelegate(isLight: Boolean) {
        // Shifts the shared value right three bits and then left one, so 40 becomes 10; the same
        // step opens most methods here and in `StoreGuideAdapter`.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        delegate = null
        delegate = MainNavTheme()
    }

    /**
     * 判断是否是默认的代理类
     */
    @JvmStatic
    fun isDefaultDelegate():Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // True for any `MainNavTheme`, including subclasses, not only an instance created by
        // `resetDelegate`.
        return delegate is MainNavTheme
    }

    override fun setMomentReleaseIcon(ivNavigationMomentRelease:ImageView) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        delegate?.setMomentReleaseIcon(ivNavigationMomentRelease)
    }

    override fun setSetUpIcon(ivNavigationSetUp:ImageView) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        delegate?.setSetUpIcon(ivNavigationSetUp)
    }

    override fun setTopBackgroundImage(ivPartyTop:ImageView) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        delegate?.setTopBackgroundImage(ivPartyTop)
    }

    override fun setIndicatorDrawable(tlIndicator:TabLayout) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        delegate?.setIndicatorDrawable(tlIndicator)
    }

    override fun shouldShowBadge():Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // With no delegate, the badge is shown by default.
        return delegate?.shouldShowBadge() ?: true
    }

    override fun setSearchRoomIcon(ivNavigationSearch:ImageView) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        delegate?.setSearchRoomIcon(ivNavigationSearch)
    }

    override fun setChatItemBackground(conversation_list_clnt_item:TextView) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        delegate?.setChatItemBackground(conversation_list_clnt_item)
    }

    override fun setMyRoomIcon(ivPartyMyRoom:ImageView) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        delegate?.setMyRoomIcon(ivPartyMyRoom)
    }

    override fun setNoticeIcon(ivNavigationNotice:ImageView) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        delegate?.setNoticeIcon(ivNavigationNotice)
    }

    override fun setBottomBackgroundImage(llMainBottom:View, rlBg:ImageView) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        delegate?.setBottomBackgroundImage(llMainBottom, rlBg)
    }

    override fun applyTabTextStyle(textView:TextView) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        delegate?.applyTabTextStyle(textView)
    }

    /**
     * Unlike the other forwarding members, this one leaves `MillerParty.millerSign` unchanged.
     */
    override fun setCheckInIcon(ivCheckIn: ImageView) {
        delegate?.setCheckInIcon(ivCheckIn)
    }

    override fun applySelectedTabTextStyle(textView:TextView) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        delegate?.applySelectedTabTextStyle(textView)
    }
}
