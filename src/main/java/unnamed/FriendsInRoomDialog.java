/*
 * Dialog that lists users with rooms in a pull-to-refresh list and shows a total count in its
 * title. onViewCreated wires the refresh layout, list and adapter, then loads offset 0.
 * loadFriends calls RoomApi and hands the result to onFriendsLoaded, which either replaces the
 * list or appends entries whose uid is new, then updates the title. Tapping an entry dismisses the
 * dialog, enters that entry's room and sends an analytics event.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miller.parties.R;
import com.torlarex.wpty.widgets.WastorAppSwipeRefreshLayout;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class FriendsInRoomDialog
        extends BaseDialogFragment
        implements RoomListAdapter.ItemListener, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Assigned in onViewCreated before the first load; both load callbacks stop its spinner.
     */
    public WastorAppSwipeRefreshLayout refreshLayout;
    public TextView titleView;
    public RecyclerView friendsList;
    public RoomListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.wastor_fragment_dialog_friends_in_room, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WastorAppSwipeRefreshLayout refreshLayout = view.findViewById(R.id.wastor_refreshLayout);
        this.refreshLayout = refreshLayout;
        // A pull gesture calls onRefresh, which reloads from offset 0.
        refreshLayout.setOnRefreshListener(this);
        this.titleView = view.findViewById(R.id.wastor_tv_title);
        RecyclerView friendsList = view.findViewById(R.id.wastor_rv_friends);
        this.friendsList = friendsList;
        friendsList.setLayoutManager(new WastorWrapLinearLayoutManager(getContext()));
        this.adapter = new RoomListAdapter();
        // Item taps go to onItemClick; the adapter's item-listener callbacks are isLoadingMore and
        // refresh below.
        this.adapter.setOnItemClickListener(this);
        this.adapter.setItemListener(this);
        this.friendsList.setAdapter(this.adapter);
        loadFriends(0);
    }

    /**
     * Offset 0 means replace the list and any other value means append; the callback captures
     * offset so onFriendsLoaded can tell which.
     */
    private void loadFriends(int offset) {
        HttpClient.execute(RoomApi.getPushInfoList(offset), new ResponseParser<ApiEnvelope<FocusUserList>>() {
            @Override
            public void onSuccess(int code, ApiEnvelope<FocusUserList> data, int flag, Object extra) {
                onFriendsLoaded(code, data, offset, extra);
            }

            @Override
            public void onFailure(int code, String msg, int flag, Object extra) {
                // On failure only the spinner stops; the list and title stay as they were.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void onFriendsLoaded(int code, ApiEnvelope<FocusUserList> response, int offset, Object extra) {
        refreshLayout.setRefreshing(false);
        // The list changes only for a successful response with non-null data.
        if(response != null && response.isSuccess() && response.getData() != null) {
           if(offset == 0) {
               adapter.setItems(response.getData().getItems());
           } else {
               // Append only entries whose uid is not already shown
               List<FocusUserList.FocusUserInfo> items = response.getData().getItems();
               List<FocusUserList.FocusUserInfo> newItems = new ArrayList<>();
               // Each page entry is checked against every shown entry. For example, with uids 1
               // and 2 shown and a page of 2 and 3, only 3 is appended.
               for(int index = 0; index < items.size(); index++) {
                   FocusUserList.FocusUserInfo info = items.get(index);
                   boolean isFind = false;
                   for(int i = 0; i < adapter.getItems().size(); i++) {
                       FocusUserList.FocusUserInfo temp = adapter.getItems().get(i);
                       if(info.getUid() == temp.getUid()) {
                           isFind = true;
                       }
                   }
                   if(!isFind) {
                       newItems.add(info);
                   }
               }
               // hasMore below uses the raw page size, so a page made only of duplicates still
               // leaves paging on.
               adapter.appendItems(newItems);
               // An empty page ends paging; a first-page load starts it again (RoomListAdapter.setItems).
               adapter.setHasMore(response.getData().getItems().size() != 0);
           }
        }
        // The title updates whenever data is present, even if isSuccess is false.
        if (response != null && response.getData() != null) {
            titleView.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_friends_in_room), response.getData().getTotal()));
        }
    }

    @Override
    public boolean isLoadingMore() {
        // Always reports no load in progress.
        return false;
    }

    @Override
    public void onRefresh() {
        loadFriends(0);
    }

    @Override
    public void refresh() {
        // The adapter's rank type is passed as the offset, so a value of 0 replaces the list and
        // any other appends.
        loadFriends(adapter.getRankType());
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter recyclerAdapter, View itemView, int position) {
        // The dialog closes before the room is entered.
        dismiss();
        RoomProfile roomInfo = new RoomProfile();
        // The room id comes from the tapped entry and is sent as a string.
        roomInfo.setRid(String.valueOf(adapter.getItems().get(position).getRoomId()));
        RoomCore.getInstance().enterRoom(roomInfo);
        // Logs the entrance label and the 1-based position of the tapped entry.
        new JsonParams.JsonParamsBuilder("app_room_entrance")
                .put("room_entrance", "派对推荐-关注列表悬浮入口")
                .put("room_order", String.valueOf(position + 1))
                .build()
                .send();
    }
}
