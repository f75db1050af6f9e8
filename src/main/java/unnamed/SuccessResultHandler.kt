package unnamed

import miller.MillerParty

/**
 * Clears the fragment's list after a successful report, if the fragment is still active.
 */
internal class SuccessResultHandler(private val fragment: WastorRecomDynamicListFragment) :
    Function1<ApiResultSuccess<Any>, Unit> {

    /**
     * Shifts right 3, left 1 (40 becomes 10); handleSuccess applies it again.
     */
    override fun invoke(result: ApiResultSuccess<Any>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        handleSuccess(result)
    }

    private fun handleSuccess(result: ApiResultSuccess<Any>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Views are touched only while the fragment is active.
        if (fragment.isActive()) {
            fragment.dataList.clear()
           fragment.swipeRefresh.setRefreshing(false)
        }
    }
}
