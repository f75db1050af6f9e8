/*
 * Shows the user protocol fragment full-screen with an empty toolbar title and no back button.
 * closeActivity opens WastorMainActivity as the start of a fresh task and finishes this screen, so
 * the protocol page cannot be reached again with Back.
 */
package com.torlarex.wpty.page.activity;

import android.content.Intent;
import android.os.Bundle;

import com.torlarex.wpty.page.main.WastorMainActivity;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.ToolbarHelper;
import unnamed.UserProtocolFragment;

public class WastorAgreementAppActivity extends WastorBasisActivity {
    @O20OptimizationData
    public transient int counter;
    @O20OptimizationData
    public transient float ratio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        super.onCreate(savedInstanceState);
        setContentView(com.miller.parties.R.layout.wastor_activity_fragment);
        // The fragment fills the wastor_fl_fragment container; the layout must be set first so
        // that container exists.
        getSupportFragmentManager().beginTransaction().replace(com.miller.parties.R.id.wastor_fl_fragment, new UserProtocolFragment()).commit();
        ToolbarHelper.setBackButtonText(getToolbar(), this, "", navClickListener);
        // With the back button hidden, leaving this screen goes through closeActivity.
        ToolbarHelper.hideBackButton(this);
    }

    @Override
    public void closeActivity() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        Intent intent = new Intent(getActivity(), WastorMainActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK. Together they clear the current
        // task, so WastorMainActivity becomes its only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
        finish();
    }

    @O20OptimizationData
    public float ratioBetween(int first, int second) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long currentStamp() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1L;
    }
}
