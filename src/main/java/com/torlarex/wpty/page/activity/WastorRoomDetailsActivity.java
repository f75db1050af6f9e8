/*
 * Hosts the room info fragment for one room and shows a collect button in the toolbar, whose
 * clicks are handed to the fragment. Visibility and collected state are kept in fields, so they
 * can be set before the menu exists and applied when it is created. The screen closes on any
 * EventBus event registered for code -627, and activity results are forwarded to the fragment.
 */
package com.torlarex.wpty.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import unnamed.Dispatcher;
import unnamed.DensityUtils;
import unnamed.EventBus;
import unnamed.ResourceUtils;
import unnamed.RoomInfoFragment;

/**
 * 房间资料
 */
public class WastorRoomDetailsActivity extends WastorBasisActivity implements EventBus.EventListener {
    /**
     * Newly created on first launch, or taken over from the fragment manager when a fragment with
     * the tag already exists.
     */
    public RoomInfoFragment roomInfoFragment;

    /**
     * Stored state read by onCreateOptionsMenu; both setters update it even while collectText is
     * still null.
     */
    public boolean collectVisible = false;
    public boolean collected;
    public TextView collectText;
    public ActionMenuView actionMenuView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_room_detials);

        actionMenuView = findViewById(R.id.wastor_action);

        applyStatusBarStyle(R.string.wastor_edit_room_info, true);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction trans = fragmentManager.beginTransaction();
        // An existing fragment with the tag is removed and added again in the same transaction, so
        // the same instance is reused with fresh arguments.
        Fragment oldFragment = fragmentManager.findFragmentByTag("WastorKRoomInfoFragment");

        if (oldFragment == null) {
            roomInfoFragment = new RoomInfoFragment();
        } else {
            roomInfoFragment = (RoomInfoFragment) oldFragment;
            trans.remove(oldFragment);
        }

        // The intent's room id comes first; otherwise the current room's id is used, or 0 when
        // there is no current room.
        int roomId = getIntent().getIntExtra("extra_room_id",
                Dispatcher.getCurrentRoom() != null ? Dispatcher.getCurrentRoom().getRoomId() : 0);
        Bundle args = new Bundle();
        args.putInt("extra_room_id", roomId);
        roomInfoFragment.setArguments(args);

        trans.add(R.id.wastor_frame_layout, roomInfoFragment, "WastorKRoomInfoFragment");

        trans.commit();
        // Every event delivered for this code finishes the screen; onDestroy unregisters.
        EventBus.getInstance().register(this, -627);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflated into the layout's ActionMenuView rather than the Menu passed in.
        getMenuInflater().inflate(R.menu.wastor_menu_edit_info, actionMenuView.getMenu());

        final MenuItem menuItem = actionMenuView.getMenu().findItem(R.id.wastor_menu_edit_info);
        collectText = (TextView) menuItem.getActionView();
        collectText.setTextColor(ResourceUtils.getColor(WastorApplication.getInstance(), R.color.wastor_t3));
        collectText.setCompoundDrawablePadding(DensityUtils.dpToPx(5.0F));
        // The click only asks the fragment to toggle; the label changes only when setCollected is
        // called.
        collectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomInfoFragment.toggleCollect();
            }
        });

        // Reapplies state that was set before the menu view existed.
        setCollectVisible(collectVisible);
        setCollected(collected);

        return true;
    }


    public void setCollectVisible(boolean visible) {
        collectVisible = visible;

        if (collectText == null) {
            return;
        }

        if (visible) {
            collectText.setVisibility(View.VISIBLE);
        } else {
            collectText.setVisibility(View.GONE);
        }
    }

    public void setCollected(boolean collect) {
        collected = collect;

        if (collectText == null) {
            return;
        }

        // Collected shows only the collected label, while not collected shows the collect label
        // with the icon at its start.
        if (collect) {
            collectText.setText(ResourceUtils.getString(R.string.wastor_collected));
            collectText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            collectText.setText(ResourceUtils.getString(R.string.wastor_collects));
            collectText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_room_collect_selected, 0, 0, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onEvent(EventBus.Event evt) {
        // Finishes whatever the event carries.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also passed on to the hosted fragment.
        roomInfoFragment.onActivityResult(requestCode, resultCode, data);
    }
}
