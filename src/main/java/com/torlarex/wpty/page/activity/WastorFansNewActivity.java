/*
 * Shows the type-3 interaction notifications from the local database as a new-fans list. Each
 * start reloads the rows on a worker thread, marks them read and sets every fan as followed. It
 * then requests user details in batches of 20 uids, and each response goes through
 * FansInfoCallback and FansInfoUpdateTask back into refreshList. While started, the activity
 * listens for event 3103 to mark a fan followed; on pause it stops listening and writes each
 * listed fan's follow flag back to the database.
 */
package com.torlarex.wpty.page.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.widgets.WastorNoDataView2;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.InteractiveNotification;
import unnamed.EventBus;
import unnamed.HttpClient;
import unnamed.InteractiveNotificationDb;
import unnamed.LoadingDialog;
import unnamed.MainThreadPoster;
import unnamed.NewFansAdapter;
import unnamed.ThreadUtil;
import unnamed.ToolbarHelper;

/**
 * New fans list, taken from the user interaction notifications
 */
public class WastorFansNewActivity extends WastorBasisActivity implements EventBus.EventListener{
    public RecyclerView recyclerView;
    public NewFansAdapter adapter;
    public WastorNoDataView2 noDataView;

    /**
     * These static accessors let FansInfoUpdateTask read the adapter and reach the private
     * refreshList from another class.
     */
    public static NewFansAdapter getAdapter(WastorFansNewActivity activity) {
        return activity.adapter;
    }

    public static void callRefreshList(WastorFansNewActivity activity, List<InteractiveNotification> list) {
        activity.refreshList(list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_fans_new);
        ToolbarHelper.setBackButton(getToolbar(), this, R.string.wastor_new_fans,navClickListener);

        recyclerView = findViewById(R.id.wastor_rv_new_fans);
        WastorWrapLinearLayoutManager layoutManager = new WastorWrapLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new NewFansAdapter(this);
        recyclerView.setAdapter(adapter);
        noDataView = findViewById(R.id.wastor_no_data);
        noDataView.setMessageRes(R.string.wastor_no_fan);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the register call in onStart, so events are handled only
        // between start and pause.
        EventBus.getInstance().unregister(this);
        final List<InteractiveNotification> items = new ArrayList<>();
        // The items are copied on the main thread before the worker runs, so the loop below
        // iterates a fixed list rather than the adapter's live one.
        items.addAll(adapter.getItems());
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                for (InteractiveNotification item : items){
                    if (item != null){
                        // The follow state is stored as 1 for followed and 0 otherwise, for each
                        // non-null fan's uid.
                        InteractiveNotificationDb.getInstance(WastorApplication.getInstance()).updateFollow(item.fromUid, item.isFollow?1:0);
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading runs on every start, not only at creation, so coming back to the screen repeats
        // the query and the user-info requests.
        loadFans();
        EventBus.getInstance().register(this, 3103);
    }

    private void loadFans(){
        LoadingDialog.show(this);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    List<InteractiveNotification> list = InteractiveNotificationDb.getInstance(WastorApplication.getInstance()).queryByType(3);
                    // The rows are marked read as soon as they are queried, and event -210 is then
                    // posted on the shared bus.
                    InteractiveNotificationDb.getInstance(WastorApplication.getInstance()).markReadByType(3);
                    EventBus.getInstance().post3(new EventBus.Event(-210));
                    List<Integer> uids = new ArrayList<>();
                    for (InteractiveNotification item : list){
                        if (item != null){
                            // Every fan starts out followed; FansInfoUpdateTask may later clear
                            // the flag based on the server's friend count.
                            item.isFollow = true;
                            uids.add(item.fromUid);
                        }
                    }

                    if (uids.size() > 0){
                        // request user info in batches of 20 uids
                        StringBuilder builder = new StringBuilder();
                        for (int i=0;i<uids.size(); i++){
                            // A batch is sent when the 21st, 41st and later uids are reached. For
                            // 45 uids, uids 1-20 go at i=20, uids 21-40 at i=40, and the last 5
                            // after the loop.
                            if (i%20 == 0 && builder.length() > 0){
                                requestUserInfo(builder.toString());
                                builder = new StringBuilder();
                            }
                            if (builder.length() > 0){
                                builder.append(",");
                            }
                            builder.append(uids.get(i));
                        }
                        if (builder.length() > 0){
                            requestUserInfo(builder.toString());
                        }
                    }
                    // Shows the database rows at once, without waiting for the user info requests.
                    // Any exception while loading still dismisses the loading dialog and shows
                    // the no-data view.
                    refreshList(list);
                }catch (Exception ignored){
                    refreshList(new ArrayList<InteractiveNotification>());

                }
            }
        });
    }

    /**
     * Builds the batch user-info request with the current login uid and token, and an empty uid
     * string sends nothing. Each call creates its own FansInfoCallback, so every batch response is
     * merged separately.
     */
    private void requestUserInfo(String uids){
        if (TextUtils.isEmpty(uids)){
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", WastorApplication.getInstance().getUid());
        params.put("token", WastorApplication.getInstance().getToken());
        params.put("action", "user.batchGetUserinfoV2");
        params.put("touid", uids);
        HttpClient.post(params, new FansInfoCallback(this));
    }

    /**
     * Posts to the main thread because adapter and view changes must happen there, while the
     * callers run on worker threads. The no-data view is shown only when the adapter holds nothing
     * after the add.
     */
    private void refreshList(List<InteractiveNotification> list){
        MainThreadPoster.postOnMain(new Runnable() {
            @Override
            public void run() {
                try{
                    LoadingDialog.dismiss();
                    adapter.addItems(list);
                    if (adapter.getItemCount() > 0){
                        noDataView.hide();
                    }else{
                        noDataView.showNoData();
                    }
                }catch (Exception ignored){

                }
            }
        });
    }

    @Override
    public void onEvent(EventBus.Event event) {
        try {
            switch (event.code){
                case 3103:
                    LoadingDialog.dismiss();
                    // The followed uid comes as the event's extra (BlackListManager); a non-int or null
                    // value throws here and is caught below. A uid of 0 is ignored.
                    int uid = (int) event.extra;
                    // Continues only when the uid is nonzero and showErrorIfAny returns false;
                    // among those events, ones whose cancelled flag is false are dropped.
                    if (uid != 0 && !event.showErrorIfAny()){
                        if (!event.cancelled){
                            return;
                        }
                        for (int i=0;i<adapter.getItemCount();i++){
                            InteractiveNotification item = adapter.getItem(i);
                            if (item != null){
                                // The first adapter row with the followed uid is marked followed
                                // and saved at once, without waiting for onPause.
                                if (uid == item.fromUid){
                                    item.isFollow = true;
                                    InteractiveNotificationDb.getInstance(WastorApplication.getInstance()).updateFollow(item.fromUid, item.isFollow?1:0);
                                    break;
                                }
                            }
                        }
                        // Redraws even when no row matched.
                        adapter.notifyDataChanged();
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
