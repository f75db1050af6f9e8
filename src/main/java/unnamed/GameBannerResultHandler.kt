/*
 * Receives a successful banner result and forwards it to handleBannerResult. That replaces the
 * game view adapter's items and then refreshes the banner UI, and with no adapter only the refresh
 * runs.
 */
package unnamed

import miller.MillerParty

class GameBannerResultHandler(private val gameView: WastorGameView) : ((ApiResult.ApiResultSuccess<List<BannerInfo>>)->Unit){

    override fun invoke(p1: ApiResult.ApiResultSuccess<List<BannerInfo>>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        handleBannerResult(p1)
    }

    fun handleBannerResult(r: ApiResult.ApiResultSuccess<List<BannerInfo>>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        gameView.bannerAdapter?.setItems(r.data)
        gameView.updateBannerUi()
    }
}
