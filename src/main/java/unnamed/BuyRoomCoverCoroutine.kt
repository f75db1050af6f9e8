/*
 * Buys one period of the selected cover and, on success, clears coverUsed, extends the cover's
 * days, shows a toast and refreshes; on failure coverUsed stays true. The new network path sends
 * the body unsigned, while the old one signs it and sends it unencrypted through
 * buyRoomCoverIoJob.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication

/**
 * 购买选中的房间封面，成功后刷新
 */
suspend fun buyRoomCoverCoroutine(viewModel: CoverBoxViewModel) {
    val buyCover: ShoppingCart.CartProduct = viewModel.selectedCover
    viewModel.coverUsed = true
    // One period of the cover for the owner's room (coverId is the owner, coverLevel the room id).
    val body = ParamMaps.buildBuyTheme(viewModel.coverId, viewModel.coverLevel, 1, null, buyCover.productIdCode)
    val apiResult: ApiResult<*>?
    if (WastorApplication.useNewNetwork()) {
        apiResult = CoroutineRunner.runScoped { useCoverPostWrapper(true, body) }
    } else {
        RequestBodyBuilder.sign(body)
        apiResult = CoroutineRunner.runScoped { buyRoomCoverIoJob(false, false, body) }
    }
    if (apiResult is ApiResultSuccess) {
        viewModel.coverUsed = false
        // For example, leftDays 3 plus activeDays "30" gives 33.
        buyCover.leftDays += StringFormatter.toInt(buyCover.activeDays)
        viewModel.selectedCover = buyCover.copy()
        AppToast.showToast(WastorApplication.application, R.string.wastor_bought)
        viewModel.refresh()
    }
}
