package com.torlarex.wparty.base.frame.presenter;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.wpty.page.activity.WastorBasisActivity;

import unnamed.BaseLayoutView;

/**
 * Base of the screens whose views live in a {@link BaseLayoutView}: onCreate builds the view
 * holder through createPresenter(), shows its layout, lets it find its views and then calls
 * initViews().
 */
public abstract class WastorActivityPresenter<P extends BaseLayoutView> extends WastorBasisActivity {
    public P presenter;
    public View.OnClickListener backClickListener;

    public abstract P createPresenter();

    public void initViews() {
    }

    public Toolbar getTitleBar() {
        return getToolbar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        backClickListener = navClickListener;
        presenter = createPresenter();
        presenter.attach(this);
        setContentView(presenter.getLayoutId());
        presenter.initView();
        initViews();
    }
}
