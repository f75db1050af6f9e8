package unnamed

import miller.MillerParty

/**
 * Clears the fragment's list after a failed report, if the fragment is still active.
 */
internal class ErrorResultHandler(private val fragment: WastorRecomDynamicListFragment) :
    Function1<ApiResultError, Unit> {

    /**
     * handleError repeats this shift, so each call shifts twice.
     */
    override fun invoke(error: ApiResultError) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        handleError(error)
    }

    private fun handleError(error: ApiResultError) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Failure clears the list too; inactive fragments are skipped.
        if (fragment.isActive()) {
            fragment.dataList.clear()
           fragment.swipeRefresh.setRefreshing(false)
        }
    }
}
