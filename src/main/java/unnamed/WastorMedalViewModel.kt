/*
 * A view model that fetches medal lists and the user's worn-medal data through
 * WastorRetrofitClient and publishes them in StateFlows, with a loading LiveData alongside. Each
 * fetch posts parameters built by MedalRequests on Dispatchers.IO. When the network is
 * unavailable, it logs them and sends them with encode = false. Only successful results are
 * emitted, so a failed call leaves the last value in place. syncUid runs three sync steps in
 * parallel. applyMapIndex edits medal objects already held in the flows, and wearAdorns hands the
 * joined ids to saveNewMedalsTask.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class WastorMedalViewModel : BaseViewModel() {

    init {
        LazyLogger.log { "WastorMedalViewModel ---- new" }
    }

    var uid = 0

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val adornMedals = MutableStateFlow(MedalListResponse())
    val adornMedalsFlow: StateFlow<MedalListResponse> = adornMedals

    private val typeMedals = MutableStateFlow(MedalListResponse())
    val typeMedalsFlow: StateFlow<MedalListResponse> = typeMedals

    private val adornResult = MutableStateFlow(WastorNewMedalRes())
    val adornResultFlow: StateFlow<WastorNewMedalRes> = adornResult

    /**
     * Typed list 1 feeds adornMedals and list 2 feeds typeMedals, so the third argument selects
     * both the request type and the typeId stamped on each medal.
     */
    internal suspend fun loadAdornMedalsOfType(
        selectRoomType: Int
    ) = loadMedalsType(adornMedals, selectRoomType, 1)


    internal suspend fun loadTypeMedals(selectRoomType: Int) =
        loadMedalsType(typeMedals, selectRoomType, 2)

    internal suspend fun loadMedalsAdorn(
        selectRoomType: Int
    ) {
        val params = MedalRequests.buildUserMedalListAdornParams(selectRoomType)
        val result = if (WastorApplication.isNetworkAvailable()) {
            withContext(Dispatchers.IO) { WastorRetrofitClient.reqPost<WastorNewMedalRes>(params) }
        } else {
            RequestBodyBuilder.logParams(params)
            withContext(Dispatchers.IO) { WastorRetrofitClient.reqPost<WastorNewMedalRes>(params, encode = false) }
        }

        // A failed result returns without emitting, so adornResultFlow keeps its previous value.
        if (!RequestBodyBuilder.isSuccess(result)) return

        LazyLogger.log(MedalAdornLogMessage(result))
        adornResult.emit((result as ApiResult.Success<WastorNewMedalRes>).data)
    }

    /**
     * Writes typeId into every returned medal before emitting, so medals from the two flows can be
     * told apart after they are mixed.
     */
    private suspend fun loadMedalsType(
        flow: MutableStateFlow<MedalListResponse>, type: Int, typeId: Int
    ) {
        val params = MedalRequests.buildMedalListParams(type, typeId)
        val result = if (WastorApplication.isNetworkAvailable()) {
            withContext(Dispatchers.IO) { WastorRetrofitClient.reqPost<MedalListResponse>(params) }
        } else {
            RequestBodyBuilder.logParams(params)
            withContext(Dispatchers.IO) { WastorRetrofitClient.reqPost<MedalListResponse>(params, encode = false) }
        }

        if (!RequestBodyBuilder.isSuccess(result)) return

        val response = (result as ApiResult.Success<MedalListResponse>).data
        response.medal.forEach { it.typeId = typeId }
        flow.emit(response)
    }

    /**
     * The room type is stored as uid before the async steps start.
     */
    fun syncUid(selectRoomType: Int) {
        uid = selectRoomType
        viewModelScope.launch {
            mutableLoading.value = true
            val uAdorn = viewModelScope.async { syncUidStepOne(this@WastorMedalViewModel, selectRoomType) }
            val uTypeMedals = viewModelScope.async { syncUidStepThree(this@WastorMedalViewModel, selectRoomType) }
            // This step's result is never awaited, so it does not affect the loading flag.
            viewModelScope.async { syncUidStepTwo(this@WastorMedalViewModel, selectRoomType) }
            // Loading is cleared only when steps one and three both return true; otherwise it
            // stays true.
            if (!uAdorn.await()) return@launch
            if (uTypeMedals.await()) {
                mutableLoading.value = false
            }
        }
    }

    /**
     * Pairs are (medal id, slot). The medals are mutated in place, so collectors see no new
     * emission.
     */
    fun applyMapIndex(mapIndex: List<Pair<Int, Int>>) {
        adornMedals.value.medal?.forEach { applyMapIndexToMedal(mapIndex, it) }
        typeMedals.value.medal?.forEach { applyMapIndexToMedal(mapIndex, it) }
    }

    /**
     * Sets the medal's worn slot in place: the first pair whose first equals the id supplies the
     * slot, and -1 (not worn) is used when none matches. No new flow value is emitted.
     */
    private fun applyMapIndexToMedal(medalMapIndex: List<Pair<Int, Int>>, cp: MedalInfo?) {
        if (cp == null) return
        val first = medalMapIndex.find { it.first == cp.id }
        cp.slot = if (first != null) first.second else -1
    }

    fun wearAdorns(
        wears: List<MedalItem>,
        success: () -> Unit,
        fail: () -> Unit
    ) {
        // An empty list reports success at once and sends no request.
        if (wears.isEmpty()) {
            success()
            return
        }

        var ids = ""
        // Builds a comma-separated list by prefixing each id and then dropping the first comma;
        // ids 3 and 7 give ",3,7" then "3,7".
        for (medal in wears) ids += "," + medal.id
        ids = ids.substring(1, ids.length)

        LazyLogger.log(SaveMedalsLogMessage(Ref.ObjectRef<String>().also { it.element = ids }))
        viewModelScope.launch {
            saveNewMedalsTask(ids, this@WastorMedalViewModel, success, fail)
        }
    }

}
