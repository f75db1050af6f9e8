/*
 * Shows a full-screen, swipeable gallery of the photos passed in the launching Intent, with one
 * ImageDetailFragment page per photo. onCreate reads the list, builds the pager and jumps to the
 * requested start index. onPageSelected then keeps the toolbar's "n/total" counter in step with
 * the page. onClick toggles low-profile system UI, hiding or showing the toolbar and divider line
 * together.
 */
package com.torlarex.wpty.page.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.miller.parties.R;
import com.torlarex.wpty.widgets.WastorViewPagerFixed;

import java.util.ArrayList;

import unnamed.BaseTabFragment;
import unnamed.FragmentListPagerAdapter;
import unnamed.ImageDetailFragment;
import unnamed.PhotoItem;
import unnamed.ToolbarHelper;

/**
 * 用户相册
 */
public class WastorAlbumUserActivity extends WastorBasisActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    public FragmentListPagerAdapter pagerAdapter;
    public WastorViewPagerFixed viewPager;
    /**
     * Set only from the "photo_list" extra in onCreate; if it stays null the activity finishes
     * before any view is set up.
     */
    public ArrayList<PhotoItem> photoList;
    public View lineView;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    //页码发生变化
    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so the label adds one: page index 2 of 5 photos shows "3/5".
        ToolbarHelper.setBackButtonText(getToolbar(), this, (position+1) + "/" + photoList.size(), navClickListener);
        ToolbarHelper.setLightToolbarStyle(getToolbar());
        ToolbarHelper.hideDividerLine(this);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onClick(View v) {
        // The low-profile bit serves as the current state. When it is set, normal UI and the bars
        // come back; otherwise it is set and the bars hide. INVISIBLE keeps their layout space, so
        // the pager does not shift.
        if((viewPager.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0) {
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
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_user_album);

        try {
            // The cast is unchecked; an extra of another type throws here, the catch swallows it,
            // and photoList stays null so the check below finishes the activity.
            photoList = (ArrayList<PhotoItem>) getIntent().getSerializableExtra(
                    "photo_list");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a missing list is rejected; an empty list passes and gives a pager with no pages.
        if (null == photoList) {
            finish();
            return;
        }
        ArrayList<BaseTabFragment> fragmentLists = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            fragmentLists.add(ImageDetailFragment.newInstance(photoList
                    .get(i).getPhoto()));
        }
        LinearLayout toolbarLayout = findViewById(R.id.wastor_tool_bar);

        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentLists);
        viewPager =  (WastorViewPagerFixed) findViewById(R.id.wastor_pager);
        //设置viewpager滑动切换时的间距控制
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageMargin((int) getResources().getDimension(R.dimen.wastor_horizontal_page_margin));
        // Keeps one neighbouring page on each side alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(this);
        lineView = findViewById(R.id.wastor_view_line);
        viewPager.setOnSystemUiVisibilityChangeListener (
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // The flag is true exactly when the low-profile bit is clear, the state
                        // onClick pairs with a visible toolbar.
                        boolean isFullscreen = (visibility & View.SYSTEM_UI_FLAG_LOW_PROFILE) == 0;
                        setToolbarHeightExpanded(isFullscreen);
                    }
                }
        );

        viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // Defaults to the first photo; the index is passed to the pager as is.
        int photo_position = getIntent().getIntExtra("photo_position", 0);
        viewPager.setCurrentItem(photo_position);

        // The counter appears only for more than one photo: start index 0 of 3 gives "1/3", and a
        // single photo gives an empty label.
        ToolbarHelper.setBackButtonText(getToolbar(), this, photoList.size() > 1 ? photo_position + 1 + "/" + photoList.size() : "", navClickListener);
        ToolbarHelper.setLightToolbarStyle(getToolbar());
        ToolbarHelper.hideDividerLine(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
}
