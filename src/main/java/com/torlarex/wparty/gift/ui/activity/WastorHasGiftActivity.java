/*
 * Hosts a two-page pager of received gifts for one user. onCreate sets up the toolbar and a
 * gradient tab indicator, reads the target uid from the intent and starts the
 * ReceivedGiftViewModel load. It then attaches a FragmentStateAdapter and binds the tab layout to
 * the pager. Position 0 is the gift atlas and any other position is the accumulated gifts page,
 * and tab titles use the same position test, so the adapter and the labels must change together.
 * The starting page is applied last, after the adapter and tabs exist.
 */
package com.torlarex.wparty.gift.ui.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorTabLayout2;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorBasisActivity;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.AccumulatedGiftsFragment;
import unnamed.DensityUtils;
import unnamed.GiftAtlasFragment;
import unnamed.ReceivedGiftViewModel;
import unnamed.ResourceUtils;
import unnamed.ToolbarHelper;
import unnamed.ViewModelFactoryUtils;

/**
 * Des:
 * 我收到的礼物页面
 */
public class WastorHasGiftActivity extends WastorBasisActivity {
    public WastorTabLayout2 tabLayout;
    public ViewPager2 viewPager;
    /**
     * Id of the user whose gifts are listed; taken from the intent's extra_uid, or the signed-in
     * user's id when that extra is absent.
     */
    public int uid;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;

    @O20OptimizationData
    public float charScale(char value) {
        // Ignores the argument and returns 1; like every annotated helper here it only rewrites
        // the static MillerParty.millerSign by shifting it right three bits and then left one, so
        // 40 becomes 5 and then 10.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float rangeScale(long start, long end) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_has_gift);
        ToolbarHelper.setBackButton(getToolbar(), this, R.string.wastor_receive_gifts, navClickListener);
        ToolbarHelper.setToolbarBackgroundColor(this, 0);
        tabLayout = findViewById(R.id.wastor_tabLayout);
        viewPager = findViewById(R.id.wastor_viewPager);

        // Indicator drawable: a left-to-right fade from wastor_a1 to transparent, bounded as a
        // TAB_INDICATOR_SIZE square.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(new int[]{
                ResourceUtils.getColor(WastorApplication.getInstance(), R.color.wastor_a1),
                ResourceUtils.getColor(WastorApplication.getInstance(), R.color.wastor_transparent)
        });
        gradientDrawable.setBounds(0, 0, DensityUtils.TAB_INDICATOR_SIZE, DensityUtils.TAB_INDICATOR_SIZE);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // A corner radius equal to the full indicator size rounds both ends completely.
        gradientDrawable.setCornerRadius(DensityUtils.TAB_INDICATOR_SIZE);
        tabLayout.setSelectedWidth(DensityUtils.TAB_SELECTED_WIDTH);
        tabLayout.setIndicatorStyle(0);
        tabLayout.setIndicatorOffset(DensityUtils.TAB_INDICATOR_SIZE);
        tabLayout.setSelectedTabIndicator(gradientDrawable);

        uid = getIntent().getIntExtra("extra_uid", WastorApplication.getInstance().getMyUid());

        // Loading starts here with the resolved uid, before the pager creates either page
        // fragment.
        ReceivedGiftViewModel vm = ViewModelFactoryUtils.getViewModel(this, ReceivedGiftViewModel.class);
        vm.loadReceivedGifts(uid);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @O20OptimizationData
            public transient float spareFloat;
            @O20OptimizationData
            public transient char spareChar;
            @O20OptimizationData
            public transient long spareLong;

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Position 0 yields the atlas page; every other position, which is only 1 given
                // getItemCount, yields the accumulated-gifts page.
                return position == 0 ? new GiftAtlasFragment() : new AccumulatedGiftsFragment();
            }

            @O20OptimizationData
            public void updateSign(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public float pairScale(char first, char second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public void refreshSign() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public int getItemCount() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Fixed at two pages; keep this in step with the position tests in createFragment
                // and onConfigureTab.
                return 2;
            }
        });

        // Runs after setAdapter, so the tabs are configured against the two-page adapter.
        tabLayout.bindViewPager(viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @O20OptimizationData
            public transient int spareInt;
            @O20OptimizationData
            public transient float spareFloat;

            @O20OptimizationData
            public void refreshSign() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public float floatScale(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Title is picked by the same rule as the fragment: 0 shows the atlas label and
                // anything else shows the accumulated label.
                tab.setText(ResourceUtils.getString(position == 0 ? R.string.wastor_gift_atlas : R.string.wastor_accumulated_gifts));
            }
        });
        // Opens on the page given by extra_page, defaulting to 0 (the atlas); the value is passed
        // to ViewPager2 unchecked.
        viewPager.setCurrentItem(getIntent().getIntExtra("extra_page", 0));
    }
}
