/*
 * Holds the room lists for the my-room screen in LiveData and loads each one in viewModelScope.
 * The collect, my-room and VIP loaders pick their request path from
 * WastorApplication.useLargeClient and push a success into LiveData through a result handler, so
 * failures leave the old value in place. Recent visits come from local storage, not the network.
 * roomCount combines the collect and my-room lists into one total.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyRoomViewModel : BaseViewModel() {

	private val collectRoomsLive = MutableLiveData<RoomProfileList>()
	private val myRoomsLive = MutableLiveData<RoomProfileList>()
	private val vipRoomsLive = MutableLiveData<RoomProfile>()
	private val recentVisitLive = MutableLiveData<List<RoomProfile>>()

	/**
	 * asFlow emits only once a LiveData holds a value, so combine stays at the initial 0 until
	 * both lists have loaded at least once; e.g. 3 own rooms and 2 collected rooms give 5.
	 */
	private val roomCountFlow: StateFlow<Int> =
		combine(collectRoomsLive.asFlow(), myRoomsLive.asFlow()) { collect, myRoom ->
			(myRoom?.list?.size ?: 0) + (collect?.list?.size ?: 0)
		}
			.distinctUntilChanged()
			.stateIn(viewModelScope, SharingStarted.Eagerly, 0)

	fun loadCollectRooms() {
		viewModelScope.launch {
			val params = RoomApi.getMyCollectRoomList()
			val result = if (WastorApplication.useLargeClient) {
				coroutineScope { collectRoomRequest(true, params) }
			} else {
				// Only this path calls RequestParams.prepare before the request.
				RequestParams.prepare(params)
				coroutineScope { fetchCollectRoomList(false, false, params) }
			}
			// result may be null on this path; only a Success reaches the handler.
			result?.let { RequestParams.ifSuccess(it, CollectRoomResultHandler(this@MyRoomViewModel)) }
		}
	}

	val collectRooms: MutableLiveData<RoomProfileList>
		get() = collectRoomsLive

	fun loadMyRooms() {
		viewModelScope.launch {
			// myRooms is the room list (the VIP rooms' list answer); the one own room, a single
			// room answer, comes through vipRooms.
			val params = RoomApi.getMyVipRoomList()
			val result = if (WastorApplication.useLargeClient) {
				coroutineScope { myRoomRequest(true, params) }
			} else {
				RequestParams.prepare(params)
				coroutineScope { myRoomCachedRequest(false, false, params) }
			}
			result?.let { RequestParams.ifSuccess(it, RoomListResultHandler(this@MyRoomViewModel)) }
		}
	}

	val myRooms: MutableLiveData<RoomProfileList>
		get() = myRoomsLive

	fun loadVipRooms() {
		viewModelScope.launch {
			val params = RoomApi.getMyRoom()
			val result = if (WastorApplication.useLargeClient) {
				coroutineScope { vipRoomRequest(true, params) }
			} else {
				RequestParams.prepare(params)
				coroutineScope { vipRoomCachedRequest(false, false, params) }
			}
			result?.let { RequestParams.ifSuccess(it, VipRoomResultHandler(this@MyRoomViewModel)) }
		}
	}

	val vipRooms: MutableLiveData<RoomProfile>
		get() = vipRoomsLive

	fun loadRecentVisitRooms() {
		viewModelScope.launch {
			recentVisitRooms.setValue(
				withContext(AppDispatchers.io()) {
					// Looks up one saved room per RecentVisitedRoom entry, drops entries with
					// none, and puts the newest visit first.
					WpType.RecentVisitedRoom.entries.asSequence()
						.mapNotNull { Wastor.getRecentVisitRoom(it.name) }
						.sortedByDescending { it.lastVisitTime }
						.toList()
				}
			)
		}
	}

	val recentVisitRooms: MutableLiveData<List<RoomProfile>>
		get() = recentVisitLive

	val roomCount: StateFlow<Int>
		get() = roomCountFlow
}
