/*
 * One object implements many listener interfaces, and each callback forwards to a static helper or
 * a method on the single stored target. Only onEvent reads kind: 0 goes to the store nav
 * activity's first-pay forwarder, 6 goes to the mine fragment's recharge entry, and any other
 * value writes j into the gold text view of the pay approval activity. Every other callback
 * ignores kind and casts target to a fixed type. A router built with a target of another type
 * therefore throws ClassCastException on the first call to that callback.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;

import com.torlarex.wparty.store.ui.activity.WastorStoreNavActivity;
import com.torlarex.wpty.page.activity.WastorCountryCodeChooseActivity;
import com.torlarex.wpty.page.activity.user.WastorUserEditActivity;
import com.torlarex.wpty.page.activity.user.WastorUserEditFixActivity;
import com.torlarex.wpty.page.main.WastorMainActivity;
import com.torlarex.wpty.page.main.WastorMainActivity.BottomTabInitializer;
import com.torlarex.wpty.page.pays.WastorPayApprovalActivity;
import com.torlarex.wpty.widgets.WastorAppSwipeRefreshLayout;
import com.torlarex.wpty.widgets.WastorBottomTab;
import com.torlarex.wpty.widgets.banner.WastorBannerView;

import java.util.List;

public final class CallbackRouter extends Object implements GoldManager.GoldListener, ActionMenuView.OnMenuItemClickListener, PhotoSelectListener, AvatarUploadDialog.UploadChoiceListener, UploadChoiceHandler, WastorBannerView.BannerListener, WastorBottomTab.TabListener, WastorAppSwipeRefreshLayout.SwipeCallback, PurchasesUpdateListener, SuccessListener {
    public final int kind;
    public final Object target;

    public CallbackRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Passes the billing result and the purchase list on unchanged to the target's handler; list
     * is a raw List, so element types are not checked here.
     */
    @Override
    public final void onPurchasesUpdated(com.android.billingclient.api.BillingResult result, List list) {
        ((ActivityHelper) this.target).handlePurchasesResult(result, list);
    }

    @Override
    public final void onEvent(int i, long j, long j2, int i2, String str) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                WastorStoreNavActivity.forwardFirstPayUpdate((WastorStoreNavActivity) obj, i, j, j2, i2, str);
                return;
            case 6:
                ((MineFragment) obj).showRechargeEntry(i, i2);
                return;
            default:
                ((WastorPayApprovalActivity) obj).getBinding().tvGold.setText(String.valueOf(j));
                return;
        }
    }

    @Override // androidx.appcompat.widget.ActionMenuView.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return WastorCountryCodeChooseActivity.dispatchMenuItem((WastorCountryCodeChooseActivity) this.target, menuItem);
    }

    public final void onEditDone() {
        WastorUserEditActivity.invokeOpenPicker((WastorUserEditActivity) this.target);
    }

    public final boolean canHandle() {
        return PartySquareFragment.checkCurrentPageEmpty((PartySquareFragment) this.target);
    }

    public final void onTabSelected(int index) {
        BottomTabInitializer.selectTabFromUi((WastorMainActivity) this.target, index);
    }

    public final void onRefresh() {
        // The room pager turns one page with the banner and wraps at the banner's item count.
        PartyListAdapter.BannerRoomHolder holder = (PartyListAdapter.BannerRoomHolder) this.target;
        // Example: current item 2 with a data count of 3 gives position 3, which is not below 3,
        // so the pager goes back to item 0; with a count of 0 or 1 it always goes to 0.
        int position = holder.getViewPager().getCurrentItem() + 1;
        holder.getViewPager().setCurrentItem(position >= holder.getBannerModel().getDataCount() ? 0 : position);
    }

    public final void onFixChanged(boolean takePhoto) {
        WastorUserEditFixActivity.setFixChanged((WastorUserEditFixActivity) this.target, takePhoto);
    }

    @Override
    public final void onSuccess(Object result) {
        LoginParamsTask.dispatchCallback((ResultCallback) this.target, result);
    }
}
