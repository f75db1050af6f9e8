/*
 * Shows a room's background-theme screen. It reads room and owner ids from the launching intent
 * and builds a tab strip over a pager whose page holds a theme fragment created with those ids. A
 * label tracks the gold total as it changes. The activity registers with the event bus and the
 * gold manager in onCreate, drops both in onDestroy, and finishes itself on any event the bus
 * delivers. Results reaching the activity are passed on to the theme fragment it keeps a reference
 * to.
 */
package com.torlarex.wparty.kroom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorTabLayout2;
import com.torlarex.wpty.page.activity.WastorBasisActivity;

import unnamed.GoldManager;
import unnamed.CoverBoxFragment;
import unnamed.ResourceUtils;
import unnamed.WastorThemeFragment;
import unnamed.EventBus;
import unnamed.ToolbarHelper;

public class WastorRoomThemNavActivity extends WastorBasisActivity implements EventBus.EventListener {

    public WastorTabLayout2 tabLayout;
    public ViewPager2 viewPager;
    public TextView goldText;
    /**
     * Set each time the adapter creates page 0, so it points at the latest theme fragment and
     * stays null until that page is built.
     */
    public WastorThemeFragment themeFragment;

    /**
     * Kept so onDestroy can remove the same listener instance that was added.
     */
    public GoldManager.GoldListener goldListener;

    public int roomId ;
    public  int ownerId  ;

    @Override
    public void onEvent(EventBus.Event event) {
        // Any delivered event closes the screen; the event itself is not inspected.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (themeFragment!= null) {//fragment本身的返回
            themeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(this, -627);
        // Both ids fall back to 0 when the intent lacks the extra.
        roomId = getIntent().getIntExtra("extra_rid", 0);
        ownerId = getIntent().getIntExtra("extra_owner", 0);

        setContentView(R.layout.wastor_activity_room_them_nav);

        ToolbarHelper.setBackButtonText(getToolbar(), this, ResourceUtils.getString(R.string.wastor_kroom_bg_theme), navClickListener);

        tabLayout = findViewById(R.id.wastor_tabLayout);
        goldText = findViewById(R.id.wastor_tvGold);
        viewPager = findViewById(R.id.wastor_viewPager);

        // The adapter reports a single page, and page 0 gets the theme fragment built from the ids
        // read above.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return 1;
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                Fragment fr;
                if (position == 0) {
                    WastorThemeFragment f = WastorThemeFragment.newInstance(getOwnerId(WastorRoomThemNavActivity.this), getRoomId(WastorRoomThemNavActivity.this));
                    themeFragment = f;
                    fr = f;
                } else {
                    fr = CoverBoxFragment.newInstance(getOwnerId(WastorRoomThemNavActivity.this), getRoomId(WastorRoomThemNavActivity.this));
                }
                return fr;
            }
        });


        tabLayout.attachViewPager(viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Tab titles use the same position check as the pages, so tab 0 is labelled as the
                // theme page.
                tab.setText(ResourceUtils.getString(position == 0 ? R.string.wastor_theme : R.string.wastor_cover_box));
            }
        });
        // Runs after goldText is looked up, because the listener writes into that view.
        subscribeGoldChanges();
    }

    public static int getRoomId(WastorRoomThemNavActivity wastorRoomThemNavActivity) {
        return wastorRoomThemNavActivity.roomId;
    }

    public static int getOwnerId(WastorRoomThemNavActivity wastorRoomThemNavActivity) {
        return wastorRoomThemNavActivity.ownerId;
    }


    public void subscribeGoldChanges() {
        GoldManager.getInstance().addListener(goldListener = new GoldManager.GoldListener() {
            @Override
            public void onGoldChanged(int kind, long newTotal, long add, int k, String from) {
                // Only the new total is shown; the other arguments are ignored.
                goldText.setText(String.valueOf(newTotal));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations from onCreate so the bus and the gold manager stop calling
        // this destroyed activity.
        EventBus.getInstance().unregister(this);
        GoldManager.getInstance().removeListener(goldListener);
    }
}
