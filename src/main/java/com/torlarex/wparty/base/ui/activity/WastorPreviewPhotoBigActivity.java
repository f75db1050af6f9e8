/*
 * Shows a list of photos in a swipeable pager with a "position/total" toolbar title. The start
 * method copies the list into the static pendingPhotos and launches the screen with the starting
 * index as an extra. onCreate takes that list, clears the static, and finishes at once if no list
 * is waiting. Tapping toggles low-profile mode, which hides or shows the toolbar and the line
 * view. System UI visibility changes are passed on to setToolbarHeightExpanded.
 */
package com.torlarex.wparty.base.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.miller.parties.R;
import com.torlarex.wpty.page.activity.WastorBasisActivity;
import com.torlarex.wpty.widgets.WastorViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import miller.MillerParty;

import unnamed.ActivityNavigator;
import unnamed.ImageItem;
import unnamed.PhotoPagerAdapter;
import unnamed.ToolbarHelper;

public class WastorPreviewPhotoBigActivity extends WastorBasisActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    public ArrayList<ImageItem> photos;
    public WastorViewPagerFixed viewPager;
    public PhotoPagerAdapter pagerAdapter;
    public View lineView;
    /**
     * A one-shot handoff from start to onCreate. Because onCreate clears it, a later onCreate
     * without a new start call finds null and finishes.
     */
    public static ArrayList<ImageItem> pendingPhotos;

    public static void start(Context ctx, List<ImageItem> photos, int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A null or empty list launches nothing and leaves pendingPhotos unchanged.
        if (photos == null || photos.isEmpty()) return;
        // Copies the list, so later additions to or removals from the caller's list do not change
        // the preview.
        pendingPhotos = new ArrayList<>(photos);
        ActivityNavigator.startActivitySafely(ctx, new Intent(ctx, WastorPreviewPhotoBigActivity.class)
                .putExtra("photo_position", index));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onPageSelected(int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Pages are zero-based, so position 0 of 5 photos shows "1/5".
        ToolbarHelper.setTitleText(getToolbar(), (position + 1) + "/" + photos.size());
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onClick(View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // If low-profile mode is set, the full UI is restored; otherwise the screen enters low
        // profile and the toolbar and line view become invisible but keep their space.
        if ((viewPager.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0) {
            viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            getToolbar().setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        } else {
            viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            getToolbar().setVisibility(View.INVISIBLE);
            lineView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_preview_photo_big);

        try {
            // Reads the handoff list and clears it so the static field does not keep the photos
            // after this screen has them.
            photos = pendingPhotos;
            pendingPhotos = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (photos == null) {
            finish();
            return;
        }

        LinearLayout nulllayout = findViewById(R.id.wastor_tool_bar);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), photos);
        viewPager = findViewById(R.id.wastor_pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageMargin((int) getResources().getDimension(R.dimen.wastor_horizontal_page_margin));
        // Keeps two pages on each side of the current one alive for smoother swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(this);

        lineView = findViewById(R.id.wastor_view_line);

        viewPager.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // When low-profile mode is clear, the UI counts as visible.
                boolean isVisible = (visibility & View.SYSTEM_UI_FLAG_LOW_PROFILE) == 0;
                setToolbarHeightExpanded(isVisible);
            }
        });
        // Starts with the full UI showing, so the first tap enters low-profile mode.
        viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // A default of -1 means no position was passed, and then no jump or title is set here.
        // Otherwise the pager jumps without animation; for example, index 2 of 5 photos shows
        // "3/5".
        int currentIndex = getIntent().getIntExtra("photo_position", -1);
        if (currentIndex != -1) {
            viewPager.setCurrentItem(currentIndex, false);
            ToolbarHelper.setBackButtonText(getToolbar(), this, (currentIndex + 1) + "/" + photos.size(), navClickListener);
        }
    }

    @Override
    public void onDestroy() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onDestroy();
    }
}
