/*
 * Handles a successful topic result by pushing its data_list into the fragment's adapter.
 */
package unnamed

import com.torlarex.wparty.dynamic.entity.WastorTopicRes
import miller.MillerParty

class TopicListCallback(private val fragment: TopicListFragment) : (ApiResult.Success<WastorTopicRes>) -> Unit {

    override fun invoke(topicRes: ApiResult.Success<WastorTopicRes>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The update runs only while the fragment is active and its adapter is non-null;
        // exceptions are printed, not rethrown.
        try {
            if (fragment.isActive) {
                fragment.adapter()?.updateItems(topicRes.get().data_list)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
