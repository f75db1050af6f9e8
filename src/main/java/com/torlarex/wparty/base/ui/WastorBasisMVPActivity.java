package com.torlarex.wparty.base.ui;

import android.os.Bundle;

import com.torlarex.wpty.page.activity.WastorBasisActivity;

/**
 * Base of the screens driven by a presenter: super.onCreate builds it through createPresenter(),
 * so subclasses read {@link #presenter} right after calling super.
 */
public abstract class WastorBasisMVPActivity<P> extends WastorBasisActivity {
    public P presenter;

    public abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }
}
