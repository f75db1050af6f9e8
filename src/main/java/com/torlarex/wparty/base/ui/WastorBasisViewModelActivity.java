package com.torlarex.wparty.base.ui;

import android.os.Bundle;

import com.torlarex.wpty.page.activity.WastorBasisActivity;

/**
 * Base of the screens that keep their state in a view model. getViewModel() is asked once in
 * onCreate and its result is kept in {@link #viewModel} for the screen's life.
 */
public abstract class WastorBasisViewModelActivity<VM> extends WastorBasisActivity {
    public VM viewModel;

    public abstract VM getViewModel();

    public boolean isSwipeBackEnabled() {
        return true;
    }

    public boolean isCustomTitleBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = getViewModel();
    }
}
