/*
 * Pages through a room's VIP member list and changes member roles over HTTP. loadPage builds a
 * room.getVipList request from roomId, page and an optional searchKey, then hands results to the
 * inherited onLoadSucceeded and onLoadFailed. addRole and removeRole post to room.addRole and
 * room.delRole. When the envelope reports success, they publish the affected uid to addedLiveData,
 * or to adminLiveData or moderatorLiveData depending on type. Errors from both role calls are
 * ignored.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

class RoomMemberViewModel : PagedListLoader<ItemModel>() {
    val adminLiveData = MutableLiveData<Int>()
    val moderatorLiveData = MutableLiveData<Int>()
    val addedLiveData = MutableLiveData<Int>()
    /**
     * roomId must be set before the first load; until then, 0 is sent as rid.
     */
    var roomId: Int = 0
    var searchKey = ""
        set(key) {
            // The key is stored before loading because loadPage reads searchKey while building the
            // request. currentPage is reset so that paging restarts at 1.
            field = key
            currentPage = 1
            loadPage(false, 1)
        }

    override fun loadPage(refresh: Boolean, page: Int) {
        val builder = ApiRequests.buildRequestParams("room.getVipList").also {
            it["rid"] = roomId
            it["page"] = page
            it["pageSize"] = 20
        // An empty key sends no search parameter at all.
        if (!searchKey.isNullOrEmpty()) it["search"] = searchKey
        }
        HttpClient.get(builder, object : ResponseParser<ApiEnvelope<RoomMemberPage>?>() {
            override fun onSuccess(code: Int, response: ApiEnvelope<RoomMemberPage>?, statusCode: Int, headers: Any?) {
                // A null response or null data is reported through onLoadFailed.
                response?.data?.let {
                    onLoadSucceeded(refresh, page, it.items)
                } ?: onLoadFailed(refresh, page, code, "")
            }

            override fun onError(type: Int, errorMsg: String?, statusCode: Int, headers: Any?) {
                onLoadFailed(refresh, page, type, errorMsg ?: "")
            }
        })
    }


    fun addRole(uid: Int, type: String, rid: Int) {
        val builder = ApiRequests.buildRequestParams("room.addRole").also {
            it["rid"] = rid
            it["fromUserId"] = uid
            it["type"] = type
        }

        HttpClient.post(builder, object : ResponseParser<ApiEnvelope<Any>?>() {
            override fun onSuccess(code: Int, response2: ApiEnvelope<Any>?, code2: Int, response: Any?) {
                // addedLiveData receives the uid for a non-null response body whose
                // isSuccess holds.
                response2?.let {
                    if (!it.isSuccess) return
                    addedLiveData.value = uid
                }
            }

            override fun onError(code: Int, msg: String?, code2: Int, response: Any?) {
            }
        })
    }


    fun removeRole(uid: Int, type: String, rid: Int) {
        val builder = ApiRequests.buildRequestParams("room.delRole").also {
            it["rid"] = rid
            it["fromUserId"] = uid
            it["type"] = type

        }
        HttpClient.post(builder, RoleRemoveCallback(type, this, uid))
    }

    /**
     * type chooses which LiveData gets the uid. Exactly "admin" goes to adminLiveData, and any
     * other string, such as "moderator" or "", goes to moderatorLiveData.
     */
    class RoleRemoveCallback(
        private val type: String,
        private val viewModel: RoomMemberViewModel,
        private val uid: Int
    ) :
        ResponseParser<ApiEnvelope<Any>?>() {
        override fun onSuccess(
            code: Int,
            response2: ApiEnvelope<Any>?,
            code2: Int,
            response: Any?
        ) {
            response2?.let {
                if (!it.isSuccess) return
                val isAdministrator = type == "admin"
                if (isAdministrator) viewModel.adminLiveData.value = uid
                else viewModel.moderatorLiveData.value = uid
            }
        }

        override fun onError(code: Int, msg: String?, code2: Int, response: Any?) {
        }
    }
}
