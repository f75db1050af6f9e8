package unnamed

import androidx.core.util.Pair
import androidx.lifecycle.MutableLiveData

/**
 * Dissolves a couple (couple.onCancelCouple): type 2 ends it at once for gold, type 0 asks the
 * partner. dissolveResult gets (type, 1) when the server accepts and (type, 0) when it refuses.
 */
class CpDissolvePresenter {
    val dissolveResult = MutableLiveData<Pair<Int?, Int?>?>()

    fun updateDissolveState(coupleUid: Int, cancelType: Int) {
        HttpClient.send(CoupleRequests.onCancelCouple(coupleUid, cancelType), object : ResponseParser<ApiEnvelope<ApiResponse>>() {
            override fun onSuccess(code: Int, response: ApiEnvelope<ApiResponse>?, extra: Int, data: Any?) {
                dissolveResult.value = Pair(cancelType, if (response?.data?.isOk() == true) 1 else 0)
            }
        })
    }
}
