/*
 * Lists either the current user's followers or the users they follow, chosen by queryType. Pages
 * are requested through BlackListManager.loadListByType, and results arrive asynchronously through
 * EventBus in onEvent. Loads start from onCreate, pull-to-refresh, a tap on the empty view and the
 * adapter's load-more callback (refresh). showUsers merges each page into allUsers and into the
 * filtered visibleUsers that the adapter shows. Follow, unfollow and sync events update matching
 * rows in place. The row button either follows or unfollows, with a confirm dialog before
 * unfollowing, or opens a chat, depending on buttonType.
 */
package com.torlarex.wpty.page.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wpty.page.chat.WastorChatActivity;
import com.torlarex.wpty.widgets.WastorLoadingDialogView;
import com.torlarex.wpty.widgets.WastorNoDataView2;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.ArrayList;

import unnamed.BlackListManager;
import unnamed.ConfirmDialog;
import unnamed.DialogButtonListener;
import unnamed.DialogHandle;
import unnamed.EventBus;
import unnamed.NetworkUtil;
import unnamed.Refreshable;
import unnamed.ResourceUtils;
import unnamed.FollowUserAdapter;
import unnamed.AppToast;
import unnamed.ToolbarHelper;
import unnamed.UserItem;
import unnamed.UserProfile;

public class WastorAllFollowersActivity extends WastorBasisActivity implements FollowUserAdapter.OnItemClickListener, EventBus.EventListener, FollowUserAdapter.OnFocusClickListener, Refreshable, View.OnClickListener {

    public SwipeRefreshLayout refreshLayout;
    /**
     * Index into allUsers where the next page starts; 0 marks a full reload, which showUsers
     * treats as "clear before adding".
     */
    public int offset;
    public int queryType;//查询类型：1关注列表，2粉丝列表
    public ArrayList<UserItem> visibleUsers;//屏幕上可见的list
    public ArrayList<UserItem> allUsers;//所有的user，包含了黑名单用户
    public FollowUserAdapter userAdapter;
    public RecyclerView recyclerView;
    public WastorNoDataView2 emptyView;
    public ConfirmDialog cancelDialog;
    /**
     * From the Intent (default 1): 1 makes the row button follow or unfollow; any other value
     * makes it open a chat.
     */
    public int buttonType;
    /**
     * Visible row last tapped in onFocusClick; the cancel dialog's positive button reads it when
     * pressed.
     */
    public int position;
    public WastorLoadingDialogView loadingView;

    /**
     * Builds the dialog and caches it in cancelDialog, so it is created once and reused. The
     * positive button reads visibleUsers at the moment of the tap, using the row stored in
     * position. It sends the unfollow code matching this list's registration in onCreate, with the
     * row position passed along so the result can find the row.
     */
    private ConfirmDialog createCancelDialog(Context context) {
        cancelDialog = new ConfirmDialog(this);
        cancelDialog.setContentGravity(Gravity.CENTER);
        cancelDialog.setTitle(ResourceUtils.getString(R.string.wastor_cancel_focus));
        cancelDialog.setMessage(ResourceUtils.getString(R.string.wastor_is_cancel_focus));

        cancelDialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_no),
                new DialogButtonListener() {
                    @Override
                    public void onClick(DialogHandle handle, int which) {
                        handle.cancel();
                    }
                });

        cancelDialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_yes),
                new DialogButtonListener() {

                    @Override
                    public void onClick(DialogHandle handle, int which) {
                        handle.cancel();
                        UserProfile userProfile = visibleUsers.get(position);
                        if (queryType == 2) {//取消我的粉丝
                            BlackListManager.getInstance().unsubscribeAsync(userProfile.userId, 3201, position, null);
                        } else {//取消我关注的人
                            BlackListManager.getInstance().unsubscribeAsync(userProfile.userId, 3202, position, null);
                        }
                    }
                });

        return cancelDialog;
    }



    /**
     * Clearing the field makes a later showCancelDialog build a fresh dialog.
     */
    private void dismissCancelDialog() {
        if (cancelDialog != null) {
            cancelDialog.dismiss();
            cancelDialog = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_all_followers);
        // Defaults give the followers list (2) with follow buttons (1).
        queryType = getIntent().getIntExtra("extra_query_type",
                2);
        buttonType = getIntent().getIntExtra("extra_btn_type",
                1);
        initViews();
        offset = 0;
        if (queryType == 2) {//粉丝列表
            ToolbarHelper.setBackButton(getToolbar(), this,
                    R.string.wastor_all_fans, navClickListener);
            // Each list registers only its own follow result, unfollow result and list-load codes
            // (3101/3201/305 here, 3102/3202/310 below). Both lists also register the shared codes
            // 3103, 3203 and 3105, which onEvent uses to sync follow state by user id.
            EventBus.getInstance().register(this,
                    3101,
                    3201,
                    3103,
                    3203,
                    3105,
                    305);
            // Without a network no request is made; the empty view shows its no-network state, and
            // a tap on it retries through onClick.
            if (NetworkUtil.isNetworkAvailable()) {
                loadingView.show();
                BlackListManager.getInstance().loadListByType(2, offset);
            } else {
                AppToast.showToast(WastorApplication
                        .getInstance(), R.string.wastor_net_is_invalid_tip);
                emptyView.showNoNetwork();
            }
        } else {
            ToolbarHelper.setBackButton(getToolbar(), this,
                    R.string.wastor_all_focus, navClickListener);
            EventBus.getInstance().register(this,
                    3102,
                    3202,
                    3103,
                    3203,
                    3105,
                    310);
            if (NetworkUtil.isNetworkAvailable()) {
                loadingView.show();
                BlackListManager.getInstance().loadListByType(1, offset);
            } else {
                AppToast.showToast(WastorApplication
                        .getInstance(), R.string.wastor_net_is_invalid_tip);
                emptyView.showNoNetwork();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops later events from reaching views of a destroyed screen.
        EventBus.getInstance().unregister(this);
        dismissCancelDialog();
        loadingView.hide();
    }

    private void initViews() {
        refreshLayout = findViewById(R.id.wastor_store_house_ptr_frame);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes showUsers replace the list rather than append. The swipe
                // spinner stands in for loadingView here.
                offset = 0;
                if(queryType == 2) {
                    //粉丝
                    BlackListManager.getInstance().loadListByType(2,offset);
                } else {
                    BlackListManager.getInstance().loadListByType(1,offset);
                }
            }
        });
        loadingView = findViewById(R.id.wastor_loading_view);

        visibleUsers = new ArrayList<UserItem>();
        allUsers = new ArrayList<UserItem>();
        emptyView = findViewById(R.id.wastor_activity_fans_list_emptyview);
        emptyView.setOnClickListener(this);
        userAdapter = new FollowUserAdapter(visibleUsers,buttonType);
        userAdapter.setItemClickListener(this);
        userAdapter.setFocusClickListener(this);
        userAdapter.setOnLoadMoreListener(this);
        final WastorWrapLinearLayoutManager layoutManager = new WastorWrapLinearLayoutManager(this);
        recyclerView = findViewById(R.id.wastor_activity_fans_list_ptr_recyclerview);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(userAdapter);

    }

    private void showUsers(ArrayList<UserItem> users) {

        refreshLayout.setRefreshing(false);
        // First page or reload: both lists and the adapter are emptied before the new rows are
        // added.
        if (offset == 0) {
            visibleUsers.clear();
            allUsers.clear();
            userAdapter.clearData();
        }

        allUsers.addAll(users);//所有的
        int size = allUsers.size();
        // Only rows added by this page are scanned, because offset equals allUsers.size() before
        // the request. For example, after 20 rows the next 20 give i = 20..39. Rows with no
        // user, or with a blacklisted user, stay only in allUsers, so visible positions
        // can fall behind allUsers indices.
        for (int i = offset; i < size; i++) {
            UserItem user = allUsers.get(i);
            if (user.userInfo == null || user.userInfo.black) {//黑名单订阅
                continue;
            }
            visibleUsers.add(user);
        }

        // The adapter holds its own copy of the rows (BaseRecyclerAdapter.setItems), so the list is handed to it again.
        userAdapter.setItems(visibleUsers);
        // Load-more stays on while the last page brought rows; an empty page turns it off.
        userAdapter.setEnableLoadMore(users.size() != 0);
        // The empty state shows even when allUsers has rows, if every one of them was filtered
        // out.
        if (visibleUsers.size() == 0) {
            if (queryType == 2) {
                emptyView.showWithIconAndMessage(R.drawable.wastor_no_fans, R.string.wastor_no_fan);
            } else {
                emptyView.showWithIconAndMessage(R.drawable.wastor_no_concern, R.string.wastor_no_concern);
            }
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refresh() {
        // The next page starts after every loaded row, hidden ones included, so filtering does not
        // shift paging: 20 rows with 2 blacklisted leave 18 visible, yet the offset is 20.
        offset = allUsers.size();
        BlackListManager.getInstance().loadListByType(queryType, offset);
    }

    @Override
    public void onFocusClick(View v, int pos) {
        // Stored for the cancel dialog, which acts on this row if confirmed.
        this.position = pos;
        UserItem userProfile = visibleUsers.get(pos);
        // Following users get a confirm dialog before unfollowing; others are followed at once.
        // The code sent matches this list's registered follow-result code.
        if (buttonType == 1) {//按钮是关注
            if (userProfile.isFollowing) {
                showCancelDialog();
            } else {
                if (queryType == 2) {
                    BlackListManager.getInstance().subscribeAsync(userProfile.userId, 3101, pos, null);
                } else {
                    BlackListManager.getInstance().subscribeAsync(userProfile.userId, 3102, pos, null);
                }
            }
        } else {//按钮是私信
            Intent intent = new Intent(this, WastorChatActivity.class);
            intent.putExtra("opposite_uid", userProfile.userId);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        WastorUserInfoDetailsActivity.launchUserInfo(this, visibleUsers.get(position).userId);
    }

    @Override
    public void onEvent(EventBus.Event event) {
        // Events can still arrive while the activity is finishing; skipping them avoids touching
        // views being torn down.
        if (isFinishing()) {
            return;
        }
        switch (event.code) {
            //列表加载结果
            case 305:
            // Both list codes are handled here, though each screen registers only one of them.
            case 310:
                loadingView.hide();
                refreshLayout.setRefreshing(false);
                // Results are applied only when event.cancelled is set; otherwise only the loading
                // and refresh indicators are hidden.
                if (event.cancelled) {
                    ArrayList<UserItem> users = (ArrayList<UserItem>) event.result;
                    showUsers(users);
                }
                break;
            case 3105:
                //同步关注状态
                if (event.cancelled) {
                    updateFollowState(event, true);
                }
                break;
            //关注结果
            case 3101:
            case 3102:
                // When this reports true, the rest of the event is not applied.
                if (event.showErrorIfAny()) {
                    return;
                }
                if (event.cancelled) {
                    // event.data carries the row position sent with the request. The size check
                    // skips the update if a reload has cleared or shortened the list since then.
                    if (visibleUsers != null && visibleUsers.size() > (Integer) event.data) {
                        UserItem userProfile = visibleUsers.get((Integer) event.data);
                        // On the followers list, following someone back also marks the pair as
                        // mutual.
                        userProfile.isFollowing = true;
                        if (queryType == 2) {
                            userProfile.isMutual = true;
                        }
                        userAdapter.notifyItemChanged((Integer) event.data);
                    }
                }
                break;
            //取消关注结果
            case 3201:
            case 3202:
                if (event.showErrorIfAny()) {
                    return;
                }
                if (event.cancelled) {
                    if (visibleUsers != null && visibleUsers.size() > (Integer) event.data) {
                        UserItem userProfile = visibleUsers.get((Integer) event.data);
                        userProfile.isFollowing = false;
                        if (queryType == 2) {
                            userProfile.isMutual = false;
                        }
                        userAdapter.notifyItemChanged((Integer) event.data);
                    }
                }
                break;
            case 3103:
                //同步关注状态
                if (event.cancelled) {
                    updateFollowState(event, true);
                }
                break;
            case 3203:
                //同步关注状态
                if (event.cancelled) {
                    updateFollowState(event, false);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Matches rows by the user id in event.attachment, not by position. Every visible row with
     * that id is updated and redrawn, and nothing changes if the user is not shown. On the
     * followers list the mutual flag follows the new state.
     */
    private void updateFollowState(EventBus.Event event, boolean isAttended) {
        int visibleUsersSize = visibleUsers.size();
        for (int i = 0; i < visibleUsersSize; i++) {
            UserItem user = visibleUsers.get(i);
            if (user.userId == (Integer) (event.attachment)) {
                user.isFollowing = isAttended;
                if (queryType == 2) {
                    user.isMutual = isAttended;
                }
                userAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the empty view's root id is handled: a tap hides it, shows the spinner and reloads
        // from offset 0.
        switch (v.getId()) {
            case R.id.wastor_no_data_root_layout:
                emptyView.hide();
                loadingView.show();
                offset = 0;
                if(queryType == 2) {
                    //粉丝
                    BlackListManager.getInstance().loadListByType(2,offset);
                } else {
                    BlackListManager.getInstance().loadListByType(1,offset);
                }
                break;
        }
    }

    private void showCancelDialog() {
        // Built lazily on first use, then reused until dismissCancelDialog clears it.
        if (cancelDialog == null) {
            createCancelDialog(WastorAllFollowersActivity.this);
        }
        cancelDialog.show();
    }
}
