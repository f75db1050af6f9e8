/*
 * Takes a successful banner-list result and stores its data list as the value of the view model's
 * messages holder, after rewriting the shared millerSign.
 */
package unnamed

import miller.MillerParty

class BannerListObserver(private val viewModel: MsgListViewModel) :
    Function1<
        ApiResult.ApiResultSuccess<List<BannerInfo>>,
        Unit> {

        override fun invoke(result: ApiResult.ApiResultSuccess<List<BannerInfo>>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        viewModel.getMessages().value = result.data
    }
}
