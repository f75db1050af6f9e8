/*
 * Loads gift atlas data for the fragment and publishes it through three StateLiveData fields: the
 * level detail, the receive-gift level entries, and the share result. loadPage requests one page
 * of the user's gift map, posts the whole LevelGiftInfo to detailLiveData, and passes its gifts
 * list to the paged loader. loadLevels fetches the entries and skips the request once the list is
 * non-empty. checkShareState posts true only when the response data matches code 0. Only paging
 * failures are reported; failures in the other two requests are dropped.
 */
package unnamed

import com.torlarex.wpty.WastorApplication
import miller.MillerParty

class WastorGiftModel : PagedListLoader<ShopItem>() {
    /**
     * Holds the current user's id, read when the model is built, and is sent as the user argument
     * of both gift requests; the page number comes from loadPage's pageNo.
     */
    var page = WastorApplication.Companion.get().userId()
    val levelsLiveData = StateLiveData<MutableList<ReceiveGiftData.Entry>>()
    val detailLiveData = StateLiveData<LevelGiftInfo>()
    val shareResultLiveData = StateLiveData<Boolean>()

    override fun loadPage(isRefresh: Boolean, pageNo: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        HttpClient.requestPage(
            GiftRequests.getUserGiftMap(page, pageNo),
            object : ResponseParser<ApiEnvelope<LevelGiftInfo>>() {
                override fun onSuccess(
                    code: Int,
                    response: ApiEnvelope<LevelGiftInfo>?,
                    extra: Int,
                    payload: Any?
                ) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    // A null envelope or null data posts null, which the fragment's observer
                    // ignores. The item list then falls back to an empty list, so the load still
                    // completes with zero items.
                    detailLiveData.postValue(response?.data)
                    onLoadSucceeded(isRefresh, pageNo, response?.data?.gifts ?: ArrayList<ShopItem>())
                }

                override fun onFailure(code: Int, message: String?, extra: Int, payload: Any?) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    onLoadFailed(isRefresh, pageNo, code, message)
                }
            },
        )
    }

    fun loadLevels() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // With no value yet a fresh list is used. A non-empty list means the entries are already
        // loaded, so the method returns without a request.
        val oldList = levelsLiveData.value ?: ArrayList<ReceiveGiftData.Entry>()
        if (oldList.isNotEmpty()) return

        HttpClient.request(
            GiftRequests.getReceiveGift(page, 0),
            object : ResponseParser<ApiEnvelope<ReceiveGiftData>>() {
                override fun onSuccess(
                    code: Int,
                    response: ApiEnvelope<ReceiveGiftData>?,
                    extra: Int,
                    payload: Any?
                ) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    response?.let {
                        it.data?.entries?.let {
                            // The same list object is cleared and refilled in place and then
                            // posted, so observers get back the instance they may already hold.
                            // Null data leaves the list unchanged, but it is still posted.
                            oldList.clear()
                            oldList.addAll(it)
                        }
                    }
                    levelsLiveData.postValue(oldList)
                }

                // A failure leaves levelsLiveData untouched, so the list stays empty and a later
                // call sends the request again.
                override fun onFailure(code: Int, message: String?, extra: Int, payload: Any?) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                }
            },
        )
    }

    fun checkShareState() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        HttpClient.request(
            GiftRequests.shareGiftMapMoment(),
            object : ResponseParser<ApiEnvelope<ApiResponse>>() {
                override fun onSuccess(
                    code: Int,
                    response: ApiEnvelope<ApiResponse>?,
                    extra: Int,
                    payload: Any?
                ) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    // A null response or null data posts false, so the fragment shows the failure
                    // toast.
                    shareResultLiveData.postValue(
                        response?.data?.matchesCode(0) ?: false
                    )
                }

                // A request failure posts nothing, so neither toast appears.
                override fun onFailure(code: Int, message: String?, extra: Int, payload: Any?) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                }
            }
        )
    }
}
