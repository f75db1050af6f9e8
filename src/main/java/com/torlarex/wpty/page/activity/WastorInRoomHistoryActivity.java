/*
 * Lists recently visited rooms. Loading runs on a background thread, and the results are copied
 * into the rooms list on the UI thread; the adapter was built around that same list, so the list
 * is refilled in place rather than replaced. A long press stores the row's room id in
 * pendingRoomId and opens a confirm dialog. The clear menu item opens the same dialog in clear-all
 * mode. Confirmed actions change RoomVisitHistory off the main thread and then call
 * loadRecentRooms again, while tapping a row posts an event carrying the room id and sends a
 * tracking event.
 */
package com.torlarex.wpty.page.activity;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.ConfirmDialog;
import unnamed.DialogButtonListener;
import unnamed.DialogHandle;
import unnamed.EventBus;
import unnamed.EventTracker;
import unnamed.RowClickListener;
import unnamed.ResourceUtils;
import unnamed.RoomProfile;
import unnamed.RoomHistoryAdapter;
import unnamed.RoomVisitHistory;
import unnamed.ThreadUtil;
import unnamed.ToolbarHelper;

public class WastorInRoomHistoryActivity extends WastorBasisActivity implements RowClickListener, View.OnLongClickListener {

    public ArrayList<RoomProfile> rooms;
    public RoomHistoryAdapter adapter;
    public TextView emptyView;
    public RecyclerView recyclerView;
    public ActionMenuView actionMenuView;
    public ConfirmDialog confirmDialog;
    /**
     * Id of the room last long-pressed, read later by DeleteRoomListener.
     */
    public int pendingRoomId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_history_room);
        ToolbarHelper.setBackButton(getToolbar(), this, R.string.wastor_room_visit_recent, navClickListener);
        ToolbarHelper.setToolbarBackgroundColor(this, 0);
        // initViews runs before the load starts, so the adapter and emptyView already exist when
        // the UI-thread update arrives.
        initViews();
        reloadRoomsAsync();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void initViews() {
        // The guards keep one list and one adapter across calls; the adapter holds this same list,
        // so loads refill it instead of assigning a new one.
        if (rooms == null) {
            rooms = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new RoomHistoryAdapter(this, rooms, this, this);
        }
        recyclerView = findViewById(R.id.wastor_riv_list);
        recyclerView.setLayoutManager(new WastorWrapLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        emptyView = findViewById(R.id.wastor_no_data);
        emptyView.setText(ResourceUtils.getString(R.string.wastor_no_recent_room));
        actionMenuView = findViewById(R.id.wastor_action);
    }

    public void reloadRoomsAsync() {
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                loadRecentRooms();
            }
        });
    }

    /**
     * Runs on background threads. It refills the list in place and touches views only inside
     * runOnUiThread, where the list itself is refilled. It does nothing once the activity is finishing.
     */
    void loadRecentRooms() {
        if (isFinishing()) {
            return;
        }
        // The history result is copied into a fresh list on the background thread, and the UI
        // thread only copies from that list.
        final ArrayList<RoomProfile> loaded = new ArrayList<>(RoomVisitHistory.getInstance().getRecentRooms(20));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rooms.clear();
                rooms.addAll(loaded);
                // The null checks let the update run even if emptyView was never found, and the
                // rows are still refreshed.
                if (rooms.isEmpty() && emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                } else if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemSelected(int position) {
    }

    public void clearAllRooms() {
        // With an empty or missing list, the clear action does nothing and no dialog appears.
        if (rooms != null && rooms.size() > 0) {
            showDeleteConfirm(2);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wastor_menu_clear, actionMenuView.getMenu());
        ((TextView) actionMenuView.getMenu().findItem(R.id.wastor_menu_clear).getActionView()).setText(ResourceUtils.getString(R.string.wastor_clear));
        ((TextView) actionMenuView.getMenu().findItem(R.id.wastor_menu_clear).getActionView()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAllRooms();
            }
        });
        return true;
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.wastor_rl_bg) {
            // The row position comes from a tag stored under the same id as the view, and the room
            // at that position gives the id a confirmed delete will remove.
            int position = (int) v.getTag(R.id.wastor_rl_bg);
            pendingRoomId = rooms.get(position).getRidValue();
            showDeleteConfirm(1);
        }
        // Returns true for every view, so the long press is consumed even when the id does not
        // match.
        return true;
    }

    @Override
    public void onItemClick(int view, int position) {
        BaseBundle roomOrderBundle = new Bundle();
        // For example, a tap on row 0 whose room id is 42 posts event 6601 with extra_kroom_id set
        // to 42.
        roomOrderBundle.putInt("extra_kroom_id", rooms.get(position).getRidValue());
        EventBus.Event kroomOrderEvent = new EventBus.Event(6601);
        kroomOrderEvent.data = roomOrderBundle;
        EventBus.getInstance().post3(kroomOrderEvent);
        new EventTracker.EventTrackerBuilder("app_room_entrance").put("room_entrance", "\u5176\u4ed6").put("room_order", "").build().send();
    }

    // type 1 deletes the long-pressed room, any other value clears the whole history
    private void showDeleteConfirm(final int type) {
        // The dialog and its cancel button are built once, while the message and positive listener
        // are replaced on each call. For example, a long press followed by the clear item swaps
        // the single-room listener for the clear-all one on the same dialog.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setGravity(Gravity.CENTER);
            confirmDialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel), new DialogButtonListener() {
                @Override
                public void onClick(DialogHandle dialogHandle, int which) {
                    dialogHandle.cancel();
                }
            });
        }
        if (type == 1) {
            confirmDialog.setMessage(ResourceUtils.getString(R.string.wastor_delete_visited_kroom));
            confirmDialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_ok), new DeleteRoomListener(WastorInRoomHistoryActivity.this));
        } else {
            confirmDialog.setMessage(ResourceUtils.getString(R.string.wastor_delete_all_visited_kroom));
            confirmDialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_ok), new DialogButtonListener() {
                @Override
                public void onClick(DialogHandle dialogHandle, int which) {
                    dialogHandle.cancel();
                    ThreadUtil.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            // The clear runs before the reload on the same background thread, so
                            // the reload reads the history after clearAll returns.
                            RoomVisitHistory.getInstance().clearAll();
                            loadRecentRooms();
                        }
                    });
                }
            });
        }
        confirmDialog.show();
    }
}
