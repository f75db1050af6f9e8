/*
 * Holds LiveData state for a screen that loads a CP house's info, its ring list and a paged gift
 * list for storeId, and sends requests to switch the active ring or house background. Results
 * arrive through ResponseParser callbacks that update the LiveData fields. A switch sets
 * ringInfoStatus or storeStatus to 0 before sending, then to 1 on success or 2 on failure. storeId
 * must be set before the loaders that pass it are called.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

class RingViewModel : PagedListLoader<CpGiftItem>() {
    val detailState = MutableLiveData<GiftUpgradeInfo>()

    /**
     * 信物候选列表
     */
    val ringListState = MutableLiveData<MutableList<Ring>>()

    /**
     * 当前CP房信息
     */
    val infoState = MutableLiveData<CoupleInfo>()

    /**
     * 当前选中的信物
     */
    val selectedRingState = MutableLiveData<Ring>()

    val storeListState = MutableLiveData<CpRemindInfo>()

    /**
     * cp房间背景
     */
    val nameState = MutableLiveData<Any?>()

    /**
     * 切换信物信息
     */
    val ringInfoStatus = OnceEmitter<Int>()

    /**
     * 切换房间背景信息
     */
    val storeStatus = OnceEmitter<Int>()

    /**
     * CP房间ID
     */
    var storeId = 0

    /**
     * 当前用户CP信物索引
     */
    var currentIndex = 0

    /**
     * 当前用户选择的CP房间背景
     */
    @JvmField
    var selectedRing: ProductUsage.ProductItem? = null


    //选中当前的CP房间
    fun requestName() {
        // With no background chosen, nothing is sent and storeStatus goes straight to 1.
        val background = selectedRing
        if (background != null) {
            storeStatus.value = 0
            HttpClient.send(CoupleRequests.useCpHouseBg(background.groupId.toInt()), object : ResponseParser<ApiEnvelope<ApiResponse>>() {
                override fun onSuccess(code: Int, response: ApiEnvelope<ApiResponse>?, extra: Int, data: Any?) {
                    // Only the cached CoupleInfo is patched; if infoState holds null, the new name
                    // is not stored, yet the status still reports 1.
                    infoState.value?.cpHouseBg = background.productName
                    storeStatus.setValue(1)
                }

                override fun onFailure(code: Int, message: String?, extra: Int, data: Any?) {
                    storeStatus.setValue(2)
                }
            })
        } else {
            storeStatus.value = 1
        }
    }

    //设置当前选择的CP房间背景
    fun setSelectedRing(item: ProductUsage.ProductItem?) {
        selectedRing = item
        if (item == null) {
            // Clearing the choice falls back to the current house background name, or to null when
            // that name is null or empty.
            nameState.value = currentNameValue()
        } else {
            nameState.value = item.productName
        }
    }

    //选中当前的信物
    fun loadRingInfo(ringInfo: Ring) {
        ringInfoStatus.setValue(0)
        HttpClient.send(CoupleRequests.useRing(ringInfo.ringId), object : ResponseParser<ApiEnvelope<ApiResponse>>() {
            override fun onSuccess(code: Int, response: ApiEnvelope<ApiResponse>?, extra: Int, data: Any?) {
                // Success counts only when the body reports ok. Otherwise 2 is emitted as a
                // failure.
                if (response?.data?.isOk() == true) {
                    // After a confirmed switch, the ring list is fetched again, which also
                    // recomputes currentIndex in handleResponse.
                    ringInfoStatus.setValue(1)
                    infoState.value?.ringInfo = ringInfo
                    selectedRingState.value = ringInfo
                    loadRingList()
                } else {
                    ringInfoStatus.setValue(2)
                }
            }

            override fun onFailure(code: Int, message: String?, extra: Int, data: Any?) {
                ringInfoStatus.setValue(2)
            }
        })
    }

    //加载分页列表
    override fun loadPage(refresh: Boolean, page: Int) {
        HttpClient.sendPaged(
            CoupleRequests.cpGiftList(storeId, page),
            page,
            object : ResponseParser<ApiEnvelope<GiftListData>>() {
                override fun onSuccess(code: Int, response: ApiEnvelope<GiftListData>?, extra: Int, data: Any?) {
                    // A null response or null data passes null gifts to onLoadSucceeded.
                    onLoadSucceeded(refresh, page, response?.data?.gifts)
                }

                override fun onFailure(code: Int, message: String?, extra: Int, data: Any?) {
                    onLoadFailed(refresh, page, code, message)
                }
            })
    }

    fun currentNameValue(): Any? {
        val name = infoState.value?.cpHouseBg
        // An empty name maps to null, so an unset background is treated the same as a missing one.
        return if (name.isNullOrEmpty()) null else name
    }

    fun loadStore() {
        HttpClient.fetch(CoupleRequests.getCpRemind(), object : ResponseParser<ApiEnvelope<CpRemindInfo>>() {
            override fun onSuccess(code: Int, response: ApiEnvelope<CpRemindInfo>?, extra: Int, data: Any?) {
                storeListState.value = response?.data
            }

            override fun onFailure(code: Int, message: String?, extra: Int, data: Any?) {
                // A failed reminder fetch reports 2 on storeStatus, the same channel that a failed
                // background switch uses.
                storeStatus.setValue(2)
            }
        })

    }

    //加载当前的CP房间信息
    fun loadStoreInfo() {
        HttpClient.send(CoupleRequests.cpHouse(storeId), object : ResponseParser<ApiEnvelope<CoupleInfo>>() {
            override fun onSuccess(code: Int, response: ApiEnvelope<CoupleInfo>?, extra: Int, data: Any?) {
                // A null body leaves the previous info in place, and a failure changes nothing.
                response?.data?.let { infoState.value = it }
            }

            override fun onFailure(code: Int, message: String?, extra: Int, data: Any?) {
            }
        })
    }

    //加载信物列表
    fun loadRingList() {
        HttpClient.send(CoupleRequests.cpRingList(storeId),
            object : ResponseParser<ApiEnvelope<RingListData>>() {
                // Runs before onSuccess. It scans the parsed list for the first ring with status 1
                // and stores that index in currentIndex, keeping the old value when no ring
                // matches. For statuses [0, 1, 1], currentIndex becomes 1.
                override fun handleResponse(chain: CallChain): ApiEnvelope<RingListData> {
                    val res = super.handleResponse(chain)
                    // remember the index of the first ring in use
                    run loop@{
                        res?.data?.ringList?.forEachIndexed { index, ring ->
                            if (ring.status == 1) {
                                currentIndex = index
                                // Leaves the run block, so the scan stops at the first match.
                                return@loop
                            }
                        }
                    }
                    return res!!
                }

                override fun onSuccess(code: Int, response: ApiEnvelope<RingListData>?, extra: Int, data: Any?) {
                    response?.data?.ringList?.let {
                        // The existing list instance is cleared and refilled, then set again so
                        // that observers are notified even when the reference is unchanged.
                        val list = ringListState.value ?: mutableListOf<Ring>()
                        list.clear()
                        list.addAll(it)
                        ringListState.value = list
                    }
                }

                override fun onFailure(code: Int, message: String?, extra: Int, data: Any?) {
                }
            });
    }
}
