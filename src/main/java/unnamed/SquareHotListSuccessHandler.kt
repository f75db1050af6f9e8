/*
 * Publishes the tab configs from a successful response to viewModel.getTop3Rank(). When there are
 * none, it falls back to the same single default hot tab as the error handler, so a success never
 * sets an empty list.
 */
package unnamed

import com.miller.parties.R
import miller.MillerParty

/**
 * 标签配置成功处理：配置为空时使用默认的热门标签
 */
class SquareHotListSuccessHandler(
    private val viewModel: SquareViewModel
) : (ApiResult.ApiResultSuccess<ConfigWrapper>) -> Unit {
    override fun invoke(result: ApiResult.ApiResultSuccess<ConfigWrapper>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val configItems = result.data.configs
        // Both a null list and an empty list take the fallback path.
        if (configItems.isNullOrEmpty()) {
            val defaultConfigs = ArrayList<ConfigWrapper.ConfigItem>()
            val defaultItem = ConfigWrapper.ConfigItem()
            defaultItem.name = ResourceUtils.getString(R.string.wastor_hot)
            defaultItem.type = 0
            defaultItem.setEventId(617)
            defaultConfigs.add(defaultItem)
            viewModel.getTop3Rank().value = defaultConfigs
        } else {
            viewModel.getTop3Rank().value = result.data.configs
        }
    }
}
