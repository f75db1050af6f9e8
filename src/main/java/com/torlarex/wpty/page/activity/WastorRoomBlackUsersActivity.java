/*
 * Lists the users blacklisted in one room, whose id comes from the "extra_room_id" extra, with
 * pull-to-refresh and paging. Pages are requested through RoomManager.getBlackList(roomId,
 * offset), and results come back as EventBus events with code -512, carrying the page in extra and
 * an index in data. An index of 0 replaces the list and any other index appends to it. Code -513
 * forces a reload from the start. The adapter pulls further pages through refresh(), and the bus
 * registration lasts from onCreate to onDestroy.
 */
package com.torlarex.wpty.page.activity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miller.parties.R;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.ArrayList;

import unnamed.DensityUtils;
import unnamed.EventBus;
import unnamed.LoadingDialog;
import unnamed.Refreshable;
import unnamed.ResourceUtils;
import unnamed.RoomManager;
import unnamed.ToolbarHelper;
import unnamed.UserDetail;
import unnamed.WastorBlackListAdapter;

/**
 * 房间内黑名单用户列表
 *
 */
public class WastorRoomBlackUsersActivity extends WastorBasisActivity implements EventBus.EventListener, Refreshable {

    public RelativeLayout noDataLayout;
    public WastorBlackListAdapter adapter;
    public RecyclerView recyclerView;

    public SwipeRefreshLayout swipeRefresh;
    public int roomId;

    /**
     * The adapter holds this same list instance; it is changed in place for each page and then
     * handed back through setItems.
     */
    public ArrayList<UserDetail> blackUsers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_the_room_black_users);
        ToolbarHelper.setBackButton(getToolbar(), this, R.string.wastor_room_black_list, WastorRoomBlackUsersActivity.this.navClickListener);

        // Registering before the first getBlackList call means a listener already exists when the
        // first result event arrives.
        EventBus.getInstance().register(this, new int[]{-513, -512});

        swipeRefresh = findViewById(R.id.wastor_store_house_ptr_frame);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh asks from offset 0, so its result replaces the list instead of
                // appending to it.
                RoomManager.getInstance().getBlackList(roomId, 0);
            }

        });
        blackUsers = new ArrayList<>();
        adapter = new WastorBlackListAdapter(this, blackUsers);
        // Starts as true so the adapter can ask for more pages until an empty page sets it to
        // false.
        adapter.setHasMore(true);
        // The adapter calls back into refresh() on this activity to load the next page.
        adapter.setRefreshable(this);

        recyclerView = findViewById(R.id.wastor_recyclerview);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new WastorWrapLinearLayoutManager(this));
        // With 5 children, rows 0 to 2 get a 0.33dp divider inset 65.33dp from the left, row 3
        // gets a full-width one, and the last child gets none.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            public final Paint dividerPaint = new Paint();

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                dividerPaint.setColor(getResources().getColor(R.color.wastor_divider_color));
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View view = parent.getChildAt(i);
                    if (i == parent.getChildCount() - 2) {
                        c.drawRect(0, view.getBottom(), view.getWidth(), view.getBottom() + DensityUtils.dp2px(WastorRoomBlackUsersActivity.this, 0.33f), dividerPaint);
                    } else if (i < parent.getChildCount() - 2) {
                        c.drawRect(DensityUtils.dp2px(WastorRoomBlackUsersActivity.this, 65.33f), view.getBottom(), view.getWidth(), view.getBottom() + DensityUtils.dp2px(WastorRoomBlackUsersActivity.this, 0.33f), dividerPaint);
                    }
                }
            }
        });
        noDataLayout = findViewById(R.id.wastor_nodata);


        TextView tvNoData1 = findViewById(R.id.wastor_tv_nodata1);
        tvNoData1.setText(ResourceUtils.getString(R.string.wastor_room_black_list_no_data));
        TextView tvNoData2 = findViewById(R.id.wastor_tv_nodata2);
        tvNoData2.setText(ResourceUtils.getString(R.string.wastor_room_black_list_no_data2));
        // Read after the listeners are set but before the first request; until then roomId is 0.
        roomId = getIntent().getIntExtra("extra_room_id", 0);

        RoomManager.getInstance().getBlackList(roomId, 0);
    }

    @Override
    public void onEvent(EventBus.Event e) {
        if (e == null) {
            return;
        }
        // Any -513 event reloads the whole list from offset 0.
        if (e.code == -513) {
            RoomManager.getInstance().getBlackList(roomId, 0);
            return;
        }
        if (e.code == -512) {
            // A -512 result takes effect only when its cancelled flag is set; otherwise it is
            // ignored.
            if (e.cancelled) {
                LoadingDialog.dismiss();
                swipeRefresh.setRefreshing(false);

                // Expects extra to be a non-null ArrayList and data an Integer; anything else
                // throws at the cast or at isEmpty.
                ArrayList<UserDetail> list = (ArrayList<UserDetail>) e.extra;
                int index = (int) e.data;
                // The empty view is shown only when the new page is empty and the current list is
                // either empty or being fully reloaded.
                if (list.isEmpty() && (index == 0 || blackUsers.isEmpty())) {
                    blackUsers.clear();
                    adapter.setItems(blackUsers);
                    adapter.setHasMore(false);
                    noDataLayout.setVisibility(View.VISIBLE);
                    return;
                }
                noDataLayout.setVisibility(View.GONE);
                // Example: with 20 rows shown and index 20, an empty page skips the branch above,
                // turns hasMore off, and keeps the 20 rows; a non-empty page keeps hasMore on.
                adapter.setHasMore(!(list.size() == 0));

                // Clearing on index 0 lets a full reload replace stale rows instead of appending
                // duplicates.
                if (index == 0) {
                    blackUsers.clear();
                }
                blackUsers.addAll(list);
                adapter.setItems(blackUsers);
            }
        }
    }

    @Override
    public void refresh() {
        // Uses the current row count as the next offset, so with 20 rows loaded it asks from 20,
        // and the reply at index 20 is appended.
        RoomManager.getInstance().getBlackList(roomId, blackUsers.size());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops later -512 and -513 events from reaching this destroyed screen.
        EventBus.getInstance().unregister(this);
    }
}
