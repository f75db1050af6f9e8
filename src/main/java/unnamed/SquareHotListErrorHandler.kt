/*
 * Handles a failed tab config request by setting viewModel.getTop3Rank() to a one-item list with
 * the default hot tab: name from wastor_hot, type 0, event id 617. The error itself is not read.
 */
package unnamed

import com.miller.parties.R
import miller.MillerParty

/**
 * 标签配置失败处理：使用默认的热门标签
 */
class SquareHotListErrorHandler(private val viewModel: SquareViewModel) : (ApiResult.ApiResultError) -> Unit {
    override fun invoke(error: ApiResult.ApiResultError) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val defaultConfigs = ArrayList<ConfigWrapper.ConfigItem>()
        val item = ConfigWrapper.ConfigItem()
        item.name = ResourceUtils.getString(R.string.wastor_hot)
        item.type = 0
        item.setEventId(617)
        defaultConfigs.add(item)
        viewModel.getTop3Rank().value = defaultConfigs
    }
}
