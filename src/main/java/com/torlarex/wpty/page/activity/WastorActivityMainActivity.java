/*
 * Lists activity rooms page by page in a RecyclerView backed by ActivityRoomAdapter. onCreate
 * builds the list and toolbar, then loads page 1. Each refresh() call increments pageIndex and
 * loads that page. The response callback replaces the adapter data for page 1 and appends for
 * later pages, then reports end or completion to the adapter. On a network failure pageIndex is
 * rolled back, so the next refresh asks for the same page again.
 */
package com.torlarex.wpty.page.activity;

import android.os.Bundle;
import android.text.TextPaint;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.ActivityRoomAdapter;
import unnamed.ApiParams;
import unnamed.ApiEnvelope;
import unnamed.ActListResponse;
import unnamed.HttpClient;
import unnamed.LoadingDialog;
import unnamed.Refreshable;
import unnamed.ResourceUtils;
import unnamed.ResponseParser;
import unnamed.ToolbarHelper;
import unnamed.WastorConstants;

public class WastorActivityMainActivity extends WastorBasisActivity implements Refreshable {
    public RecyclerView roomList;
    public ActivityRoomAdapter adapter;
    @O20OptimizationData
    public transient long stamp;
    @O20OptimizationData
    public transient int counter;
    @O20OptimizationData
    public transient float ratio;
    /**
     * Starts at 1 and is the only page state. refresh increments it and onFailure decrements it,
     * never below 1.
     */
    public int pageIndex = 1;

    /**
     * Static accessors that the anonymous response parser uses to reach this activity's fields.
     */
    public static ActivityRoomAdapter getAdapter(WastorActivityMainActivity activity) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return activity.adapter;
    }

    public static int getPageIndex(WastorActivityMainActivity activity) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return activity.pageIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        super.onCreate(savedInstanceState);
        setContentView(com.miller.parties.R.layout.wastor_activity_activity_main);
        // The adapter must exist before loadRooms, because the response callback writes into it.
        initRoomList();
        loadRooms();
    }

    private void initRoomList() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        roomList = findViewById(com.miller.parties.R.id.wastor_rv_room_list);
        roomList.setLayoutManager(new WastorWrapLinearLayoutManager(this));
        adapter = new ActivityRoomAdapter();
        adapter.attach(this);
        roomList.setAdapter(adapter);
        ToolbarHelper.setBackButtonText(getToolbar(), this, ResourceUtils.getString(com.miller.parties.R.string.wastor_activity_room_list), navClickListener);
        // Colour 0 is fully transparent as an ARGB int.
        ToolbarHelper.setToolbarBackgroundColor(this, 0);
        TextView titleView = ToolbarHelper.getTitleView(getToolbar());
        TextPaint paint = titleView.getPaint();
        // Fake bold thickens the title glyphs in drawing, without needing a bold typeface.
        paint.setFakeBoldText(true);
    }

    private void loadRooms() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        LoadingDialog.show(this);
        // The request parameters are built from the current pageIndex, so refresh must update it
        // before calling here.
        HashMap<String, Object> props = ApiParams.forPage(pageIndex);
        HttpClient.send(WastorConstants.indexPhpUrl, props, new ResponseParser() {
            @O20OptimizationData
            public transient char marker;
            @O20OptimizationData
            public transient long stamp;

            @O20OptimizationData
            public float currentRatio() {
                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public long nextStamp(long stamp) {
                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                return 1L;
            }

            // An empty list, a null data or list, or an unsuccessful envelope all leave data
            // empty. That case calls loadMoreEnd and keeps pageIndex as it is. For example, page 3
            // with no rooms stops further loading, while page 1 with rooms replaces the list and
            // page 2 with rooms appends to it.
            public void handleRoomList(int statusCode, ApiEnvelope<ActListResponse> response, int operationType, Object customData) {
                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                LoadingDialog.dismiss();
                ArrayList data = new ArrayList<>();
                if (response.isSuccess() && response.data != null && response.data.getList() != null && response.data.getList().size() > 0) {
                    data.addAll(response.data.getList());
                    if (getPageIndex(WastorActivityMainActivity.this) == 1) {
                        getAdapter(WastorActivityMainActivity.this).setNewData(data);
                    } else {
                        getAdapter(WastorActivityMainActivity.this).addData(data);
                    }
                }

                if (data.isEmpty()) {
                    getAdapter(WastorActivityMainActivity.this).loadMoreEnd();
                } else {
                    getAdapter(WastorActivityMainActivity.this).loadMoreComplete();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, int operationType, Object customData) {
                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                LoadingDialog.dismiss();
                if (WastorActivityMainActivity.this.pageIndex > 1) {
                    WastorActivityMainActivity.this.pageIndex--;
                }
                getAdapter(WastorActivityMainActivity.this).loadMoreFail();
            }

            @Override
            public void onResponse(int statusCode, Object response, int operationType, Object customData) {
                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                // The response is taken as ApiEnvelope without a type check.
                handleRoomList(statusCode, (ApiEnvelope) response, operationType, customData);
            }
        });
    }

    /**
     * Loads the next page rather than reloading: pageIndex 1 becomes 2 before the request.
     */
    @Override
    public void refresh() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        pageIndex++;
        loadRooms();
    }

    @O20OptimizationData
    public float currentRatio() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float ratioForPage(int page) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void updateRatio(float first, float second) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }
}
