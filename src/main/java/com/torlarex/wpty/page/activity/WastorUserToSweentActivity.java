/*
 * Shows a list of users in a pull-to-refresh RecyclerView whose adapter also supports load-more.
 * onCreate sets the layout, wires the views and sends the first request. A pull gesture goes
 * through onRefresh, which sets page to 0 so the reply replaces the list. A load-more goes through
 * refresh, which raises page so the reply is appended, keeping only users whose uid is not yet
 * shown. Both callbacks stop the spinner and tell the adapter whether load-more completed, ended
 * or failed.
 */
package com.torlarex.wpty.page.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miller.parties.R;
import com.torlarex.wpty.widgets.WastorAppSwipeRefreshLayout;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.ApiRequests;
import unnamed.ApiEnvelope;
import unnamed.HttpClient;
import unnamed.Refreshable;
import unnamed.ResourceUtils;
import unnamed.ResponseParser;
import unnamed.SoundLoverAdapter;
import unnamed.ToolbarHelper;
import unnamed.UserListResponse;
import unnamed.WastorConstants;

/**
 * Acts as both the swipe listener (onRefresh) and the adapter's load-more listener (refresh), so
 * both gestures share loadSounds and differ only in how they set page.
 */
public class WastorUserToSweentActivity extends WastorBasisActivity implements Refreshable, SwipeRefreshLayout.OnRefreshListener {

    public WastorAppSwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public SoundLoverAdapter adapter;
    /**
     * Zero means the next reply replaces the list, and any higher value means it is appended; it
     * starts at the int default of 0, so the first load from onCreate replaces.
     */
    public int page;
    @O20OptimizationData
    public transient float optimizationScale;
    @O20OptimizationData
    public transient char optimizationMark;
    @O20OptimizationData
    public transient long optimizationTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_user_sweet);
        // Must run before loadSounds, because the response callback uses swipeRefreshLayout and
        // adapter, which are assigned here.
        initViews();
        loadSounds();
    }

    private void initViews() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        swipeRefreshLayout = findViewById(R.id.wastor_swiperefreshlayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.wastor_rv_sound_list);
        recyclerView.setLayoutManager(new WastorWrapLinearLayoutManager(this));
        adapter = new SoundLoverAdapter();
        // Registers this activity, so the adapter's load-more calls refresh().
        adapter.setLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        ToolbarHelper.setBackButtonText(getToolbar(), this, ResourceUtils.getString(R.string.wastor_sound_loveer), navClickListener);
    }

    private void loadSounds() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.VoiceSweetheartApi.getVoiceSweetheartList();
        HttpClient.request(WastorConstants.indexPhpUrl, params, new ResponseParser<ApiEnvelope<UserListResponse>>() {
            @O20OptimizationData
            public transient char callbackMark;
            @O20OptimizationData
            public transient long callbackTime;

            @O20OptimizationData
            public void markPair(char first, char second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public void tick() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onSuccess(int code, ApiEnvelope<UserListResponse> response, int requestCode, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Stops the spinner before the result is checked, so it stops whether the reply
                // succeeds or not.
                swipeRefreshLayout.setRefreshing(false);
                if (response.isSuccess()) {
                    // keep only users not already shown in the adapter
                    List<UserListResponse.UserInfo> newUsers = new ArrayList<>();
                    for (UserListResponse.UserInfo newUser : response.data.getUsers()) {
                        Boolean isExist = false;
                        // Scans every current item for each incoming user; for example, if the
                        // adapter holds uids 1, 2, 3 and the reply holds 3, 4, then newUsers ends
                        // as [4].
                        for (int index = 0; index < adapter.getItemCount(); index++) {
                            if (adapter.getItems().get(index).getUid() == newUser.getUid()) {
                                isExist = true;
                                break;
                            }
                        }
                        if (isExist == false) {
                            newUsers.add(newUser);
                        }
                    }
                    // On page 0 the whole reply replaces the items and the filtered list is not
                    // used; for example, a reply of 3, 4 leaves exactly 3, 4 shown.
                    if (page == 0) {
                        adapter.setItems(response.data.getUsers());
                    } else {
                        adapter.appendItems(newUsers);
                    }
                    // Load-more ends when no user came (on later pages, none the adapter did not already show).
                    if ((page == 0 ? response.data.getUsers() : newUsers).size() == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    // A reply that reports no success keeps the current items and marks load-more
                    // failed.
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(int code, String message, int requestCode, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // On failure the current items stay in the adapter and load-more is marked failed.
                swipeRefreshLayout.setRefreshing(false);
                adapter.loadMoreFail();
            }
        });
    }

    @Override
    public void refresh() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // This is the only place page grows; onRefresh sets it back to 0.
        page += 1;
        loadSounds();
    }

    @O20OptimizationData
    public float scaleFactor(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long timeStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int levelOf(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public void onRefresh() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Resetting page before the request makes the callback replace the items instead of
        // appending to them.
        page = 0;
        loadSounds();
    }
}
