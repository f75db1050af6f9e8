/*
 * Lists blocked users in a paged list with pull-to-refresh, fed by EventBus events rather than
 * direct callbacks. Pages are requested from BlackListManager by offset: 0 on create and on pull,
 * and the current row count when the adapter asks for more through refresh(). Event 309 delivers a
 * page and event 3302 reports an unblocked user id. Both are handled in onEvent, which is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.torlarex.wpty.page.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.widgets.WastorNoDataView2;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.ArrayList;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.BlackListManager;
import unnamed.BlackUserAdapter;
import unnamed.EventBus;
import unnamed.Refreshable;
import unnamed.ResourceUtils;
import unnamed.StringFormatter;
import unnamed.AppToast;
import unnamed.ToolbarHelper;
import unnamed.UserDetail;

/**
 * 黑名单列表
 */
public class WastorBlackUsersActivity extends WastorBasisActivity implements EventBus.EventListener, Refreshable {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public BlackUserAdapter adapter;

    public ArrayList<UserDetail> userList;
    public WastorNoDataView2 noDataView;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_black_list);

        //-------- 设置标题 --------
        ToolbarHelper.setBackButton(getToolbar(), this, R.string.wastor_black_list, navClickListener);

        // Subscribes to codes 3302, a user removed from the list, and 309, a page of list data;
        // these are the only codes onEvent handles.
        EventBus.getInstance().register(this, 3302, 309);

        refreshLayout = findViewById(R.id.wastor_store_house_ptr_frame);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @O20OptimizationData
            public transient long spareLong;
            @O20OptimizationData
            public transient int spareInt;
            @O20OptimizationData
            public transient float spareFloat;

            @O20OptimizationData
            public void spareLongPair(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public float spareFloatValue() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public int spareIntFor(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void onRefresh() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Pull-to-refresh reloads from offset 0, so the 309 handler clears the old rows
                // before adding the new page.
                BlackListManager.getInstance().loadBlackList(0);
            }
        });

        userList = new ArrayList<>();
        adapter = new BlackUserAdapter(this, userList);
        // Load-more starts on. The 309 handler turns it off once a page comes back empty.
        adapter.setLoadMore(true);
        // The adapter calls refresh() on this activity when it needs the next page.
        adapter.setCallback(this);

        recyclerView = findViewById(R.id.wastor_recyclerview);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new WastorWrapLinearLayoutManager(this));

        noDataView = findViewById(R.id.wastor_nodata);
        noDataView.setMessageSize(17);
        noDataView.setMessageColor(ResourceUtils.getColor(WastorApplication.getInstance(), R.color.wastor_pure_black));
        noDataView.setMessageRes(R.string.wastor_black_list_no_data);

        BlackListManager.getInstance().loadBlackList(0);
    }

    @Override
    public void onDestroy() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onEvent(EventBus.Event o) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (o == null) {
            return;
        }
        // 移出黑名单成功
        if (o.code == 3302) {
            // extra must be an Integer user id. The loop has no break, so with duplicate ids the
            // last match is removed. If nothing matches, the list stays as it is and no toast is
            // shown.
            int uid = (Integer) o.extra;
            int index = -1;
            for (int i = 0; i < userList.size(); i++) {
                if (userList.get(i).getUidAsInt() == uid) {
                    index = i;
                }
            }
            if (index != -1 && userList.size() > index) {
                userList.remove(index);
                adapter.notifyDataSetChanged();
                if (userList.isEmpty()) {
                    noDataView.showNoData();
                }
                AppToast.show(getApplicationContext(), R.string.wastor_remove_black_success);
            }
        // 黑名单列表数据
        } else if (o.code == 309) {
            refreshLayout.setRefreshing(false);
            // data must be a list of users. extra holds the requested offset, and a null extra
            // counts as offset 0.
            ArrayList<UserDetail> list = (ArrayList<UserDetail>) o.data;
            // Offset 0 means a fresh load, so existing rows are dropped before the page is
            // appended. For example, with 20 rows loaded, refresh() asks for offset 20, and a
            // reply with extra 20 is appended, giving up to 40 rows.
            String page = "0";
            if (o.extra != null) {
                page = o.extra.toString();
            }
            if (StringFormatter.toInt(page) == 0) {
                userList.clear();
                adapter.notifyDataSetChanged();
            }
            // An empty page on an empty list shows the no-data view and stops load-more. Otherwise
            // the page is appended, and load-more stays on only while pages keep returning rows.
            if (list.isEmpty() && userList.isEmpty()) {
                adapter.setLoadMore(false);
                noDataView.showNoData();
            } else {
                adapter.setLoadMore(list.size() == 0 ? false : true);
                userList.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void refresh() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The current row count serves as the offset of the next page. After a pull the list is
        // cleared first, so counting starts again from 0.
        BlackListManager.getInstance().loadBlackList(userList.size());
    }

    @O20OptimizationData
    public int spareIntValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void spareLongInput(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
