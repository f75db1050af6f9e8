/*
 * Tracks one room's VIP membership and the user's join options, exposing them as Compose state and
 * a read-only StateFlow. Every network call follows the same pattern: it builds params from
 * RoomApi with rid, then sends a GET, or a POST after RequestParams.preparePost, depending on
 * WastorApplication.isUseGet(). Room info is loaded on construction and feeds updateJoinType. That
 * method either sets the join type from the loaded data or, when MicSlot.isClosed holds for the
 * user's status, fetches task data into memberInfoState. Join, cancel and quit actions reload room
 * info on success so the derived type follows the server.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 队员管理viewModel
 */
class WastorMemberShipViewModel(val rid: Int) : BaseViewModel() {

    /**
     * Replaced wholesale by loadRoomVipInfo on success; updateJoinType reads its userData and
     * roomData.
     */
    val roomVipState = mutableStateOf(WastorRoomVipInfo()) //VIP相关数据

    /**
     * Starts as JOIN until the first room-info load computes a type; kept private so only this
     * class writes it.
     */
    private val joinTypeState by lazy { MutableStateFlow(JoinType.JOIN) } //加入类型

    /**
     * Read-only view of the join type for the UI to collect.
     */
    val joinTypeFlow by lazy {
        joinTypeState.asStateFlow()
    } //加入类型Flow

    /**
     * Filled only by loadTask; stays at its default until that request succeeds.
     */
    val memberInfoState = mutableStateOf(MemberListState())

    init {
        // Loading starts as soon as the model is created, so rid must already be the room to show.
        loadRoomVipInfo()
    }

    /**
     * VIP任务
     */
    private fun loadTask() {
        viewModelScope.launch {
            val taskInfoParams = RoomApi.getVipTaskInfo(rid)
            // GET requests go out directly; POST requests need preparePost on the same params
            // object first.
            val result = when {
                WastorApplication.isUseGet() -> HttpRequester.get<MemberListState>(
                    true, null, taskInfoParams)
                else -> {
                    // 非GET请求先处理参数
                    RequestParams.preparePost(taskInfoParams)
                    HttpRequester.post<MemberListState>(false, null, false, taskInfoParams)
                }
            }
            // On failure the previous member list is kept unchanged.
            if (result is ApiResult.Success) {
                memberInfoState.value = result.data
            } else if (result is ApiResult.Failure) {
                // Nothing
            }
        }
    }

    /**
     * 加入成员
     */
    fun joinMember(joinType: JoinType) {
        // The action is chosen by the join type the caller passes; any type not listed here, such
        // as FULL or BLOCK, sends nothing.
        when (joinType) {
            JoinType.APPLY -> {
                viewModelScope.launch {
                    val joinParams = RoomApi.joinRoomVip(rid)
                    val result = when {
                        WastorApplication.isUseGet() -> HttpRequester.get<WastorRoomVipInfo>(
                            true,
                            null,
                            joinParams
                        )
                        else -> {
                            RequestParams.preparePost(joinParams)
                            HttpRequester.post<WastorRoomVipInfo>(false, null, false, joinParams)
                        }
                    }
                    // Moves the state to APPLYING locally, without reloading room info.
                    if (result is ApiResult.Success) {
                        joinTypeState.value = JoinType.APPLYING
                    }
                }
            }
            JoinType.APPLYING -> {
                viewModelScope.launch {
                    val joinParams = RoomApi.quitApplyRoomVip(rid)
                    val result = when {
                        WastorApplication.isUseGet() -> HttpRequester.get<Any>(
                            true,
                            null,
                            joinParams
                        )
                        else -> {
                            RequestParams.preparePost(joinParams)
                            HttpRequester.post<Any>(false, null, false, joinParams)
                        }
                    }
                    if (result is ApiResult.Success) {
                        // The status is set on the object already held in roomVipState, not on a
                        // new copy, and updateJoinType then derives the join type from it; the
                        // room info is then reloaded so the type also reflects the cancelled application.
                        val value = roomVipState.value
                        value.userData?.let {
                            it.status = 0
                        }
                        updateJoinType()
                        loadRoomVipInfo()
                    }
                }
            }
            JoinType.JOIN -> {
                viewModelScope.launch {
                    val joinParams = RoomApi.joinRoomVip(rid)
                    val result = when {
                        WastorApplication.isUseGet() -> HttpRequester.get<Any>(
                            true,
                            null,
                            joinParams
                        )
                        else -> {
                            RequestParams.preparePost(joinParams)
                            HttpRequester.post<Any>(false, null, false, joinParams)
                        }
                    }
                    // Reloads instead of setting a type, so updateJoinType decides the new state
                    // from server data.
                    if (result is ApiResult.Success) {
                        loadRoomVipInfo()
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * 获取房间VIP信息
     */
    fun loadRoomVipInfo() {
        viewModelScope.launch {
            val roomInfoParams = RoomApi.getRoomVipInfo(rid)
            val result = when {
                WastorApplication.isUseGet() -> HttpRequester.get<WastorRoomVipInfo>(
                    true,
                    null,
                    roomInfoParams
                )
                else -> {
                    RequestParams.preparePost(roomInfoParams)
                    HttpRequester.post<WastorRoomVipInfo>(false, null, false, roomInfoParams)
                }
            }
            // updateJoinType must run after the new value is stored, since it reads roomVipState.
            if (result is ApiResult.Success) {
                roomVipState.value = result.data
                updateJoinType()
            } else if (result is ApiResult.Failure) {
                // Nothing
            }
        }
    }

    /**
     * 退出VIP队
     */
    fun quitRoomVip() {
        viewModelScope.launch {
            val quitParams = RoomApi.quitRoomVip(rid)
            val result = when {
                WastorApplication.isUseGet() -> HttpRequester.get<Any>(
                    true,
                    null,
                    quitParams
                )
                else -> {
                    RequestParams.preparePost(quitParams)
                    HttpRequester.post<Any>(false, null, false, quitParams)
                }
            }
            when {
                result is ApiResult.Success -> {
                    loadRoomVipInfo()
                    // The toast shows as soon as the reload is launched, without waiting for it to
                    // finish, because loadRoomVipInfo starts its own coroutine.
                    AppToast.showToast(WastorApplication.getInstance(), R.string.wastor_has_quit)
                }
                result is ApiResult.Failure -> {
                    // Nothing
                }
            }
        }
    }

    /**
     * 更新判断条件
     */
    fun updateJoinType() {
        // With no userData nothing changes, and the current join type stays.
        roomVipState.value.userData?.let { vipUserInfo ->
            if (!MicSlot.isClosed(vipUserInfo.status)) {
                // Default when no later rule matches; e.g. type 0, fullState 0, joinMode 1 stays
                // JOIN.
                var joinType: JoinType = JoinType.JOIN
                // Type 1 takes priority over the room's state, so a pending applicant sees
                // APPLYING even in a full room.
                when (vipUserInfo.type) {
                    1 -> {
                        joinType = JoinType.APPLYING
                    }
                    else -> {
                        // A full room is checked before joinMode; with fullState 0, joinMode 2
                        // gives APPLY and joinMode 3 gives BLOCK.
                        if (roomVipState.value.roomData?.fullState == 1) {
                            joinType = JoinType.FULL
                        } else {
                            when (roomVipState.value.roomData?.joinMode) {
                                3 -> {
                                    joinType = JoinType.BLOCK
                                }
                                2 -> {
                                    joinType = JoinType.APPLY
                                }
                            }
                        }
                    }
                }
                joinTypeState.value = joinType
            } else {
                // In this branch joinTypeState is not updated; task data is fetched instead.
                loadTask()
            }
        }
    }
}
