/*
 * Opens a screen that shows a car list for one user inside a shared single-fragment layout.
 * launchCarMain packs a nickname and a uid into the intent. onCreate reads them back, formats the
 * nickname into the toolbar's back-button text and passes the uid to CarListFragment as its
 * argument, so the extra keys written by the launcher and read here must stay in step.
 */
package com.torlarex.wpty.page.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.CarListFragment;
import unnamed.ToolbarHelper;
import unnamed.ResourceUtils;
import unnamed.StringFormatter;

public class WastorCarMainActivity extends WastorBasisActivity{
    @O20OptimizationData
    public transient char markerChar;
    @O20OptimizationData
    public transient long markerLong;

    @O20OptimizationData
    public int charPairCode(char left, char right) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float scaleFactor() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1f;
    }

    /**
     * Writes the extras under the same keys onCreate reads, and puts the uid in as an int so that
     * getIntExtra finds it.
     */
    public static void launchCarMain(Context context, String nick, int uid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Intent intent = new Intent(context, WastorCarMainActivity.class);
        intent.putExtra("key_nick", nick);
        intent.putExtra("key_uid", uid);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_fragment);

        ToolbarHelper.setBackButtonText(getToolbar(), this,
                StringFormatter.format(ResourceUtils.getString(R.string.wastor_the_car),
                        getIntent().getStringExtra("key_nick")), navClickListener);

        Fragment fragment = new CarListFragment();
        Bundle bundle = new Bundle();
        // A missing uid arrives as 0, and the fragment receives it under the same "key_uid" name.
        bundle.putInt("key_uid", getIntent().getIntExtra("key_uid", 0));
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.wastor_fl_fragment, fragment).commit();
    }
}
