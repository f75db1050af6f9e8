package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Asks the server for the rank regions (WastorRegionVM): the user's current region, the regions to
 * pick from and, for a room id above 0, that room's region. The answer comes back on the main
 * thread; an error or an empty answer goes to onError.
 */
class RegionRequest {

    fun request(rid: Int, onSuccess: (RegionData) -> Unit, onError: () -> Unit) {
        val params = ApiRequests.buildRequestParams("room.getRankRegion")
        params["rid"] = rid
        MainScope().launch {
            val result = withContext(Dispatchers.IO) {
                WastorRetrofitClient.reqPost<RegionData>(params)
            }
            val data = (result as? ApiResult.Success<RegionData>)?.data
            if (data != null) {
                onSuccess(data)
            } else {
                onError()
            }
        }
    }
}
