/*
 * Shows SelectCountryFragment in the shared fragment container and sets the toolbar title. It also
 * fills a separate ActionMenuView in the layout, whose description item opens a popup anchored to
 * that view. onCreate must store actionMenuView before onPrepareOptionsMenu runs, because the menu
 * is built into that view rather than into the menu the framework passes in. The static
 * dispatchMenuItem gives code outside the class a way to reach the private click handler.
 */
package com.torlarex.wpty.page.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.ToolbarHelper;
import unnamed.PopupMenuWindow;
import unnamed.ResourceUtils;
import unnamed.SelectCountryFragment;
import unnamed.CallbackRouter;

public class WastorCountryCodeChooseActivity extends WastorBasisActivity {
    @O20OptimizationData
    public transient long pageKey;
    @O20OptimizationData
    public transient int pageIndex;
    @O20OptimizationData
    public transient float pageWeight;

    public ActionMenuView actionMenuView;

    @O20OptimizationData
    public int countryCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int countryIndexOf(int uid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long positionKey(float lat, float lng) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_fragment);
        SelectCountryFragment oneCountryCodeFragment = new SelectCountryFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.wastor_fl_fragment, oneCountryCodeFragment).commit();
        ToolbarHelper.setBackButtonText(getToolbar(), this,
                ResourceUtils.getString(R.string.wastor_select_country), navClickListener);

        // Kept in a field because onPrepareOptionsMenu fills it and the popup uses it as its
        // anchor.
        actionMenuView = findViewById(R.id.wastor_action);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Cleared first because this runs each time the menu is prepared, and inflating again
        // without clearing would add the items a second time.
        actionMenuView.getMenu().clear();
        getMenuInflater().inflate(R.menu.wastor_menu_action, actionMenuView.getMenu());
        actionMenuView.getMenu().findItem(R.id.wastor_action_desc).setIcon(R.drawable.wastor_icon_question_mark_63);
        actionMenuView.setOnMenuItemClickListener(new CallbackRouter(this, 1));
        // The items live in actionMenuView, so the menu passed in is left for the superclass to
        // handle.
        return super.onPrepareOptionsMenu(menu);
    }

    public static boolean dispatchMenuItem(WastorCountryCodeChooseActivity activity, MenuItem item) {
        return activity.handleDescriptionItem(item);
    }

    private boolean handleDescriptionItem(MenuItem item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (item.getItemId() == R.id.wastor_action_desc) {
            new PopupMenuWindow(this).showAsDropDown(actionMenuView);
        }
        // Returns false whether or not the item matched, so the click is never reported as
        // consumed.
        return false;
    }
}
