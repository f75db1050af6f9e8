package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.os.CancellationSignal;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.torlarex.wparty.store.ui.activity.WastorSelfStoresPacksActivity;
import com.torlarex.wparty.store.ui.activity.WastorStoreNavActivity;
import com.torlarex.wpty.page.activity.WastorLoginNavActivity;
import com.torlarex.wpty.page.activity.medal.own.WastorMedalOwnActivity;
import com.torlarex.wpty.page.pays.WastorPayApprovalActivity;

import java.io.File;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * One class serves many callback interfaces. target and argument are the captured values, and
 * dispatchKind picks the forward where an interface has several uses. The casts must match what
 * the creator passed, or a ClassCastException is thrown when the callback fires.
 */
public final class CallbackDispatcher implements CancellationSignal.OnCancelListener, FileCallback, TaskRunner2.Task, ValueSource.Handler, Continuation, ItemClickDispatcher, BottomListDialogFragment.OnItemSelectedListener, PlayBillingClient.ProductDetailsResponseListener, BaseRecyclerAdapter.OnItemClickListener, UserInfoManager.UserInfoCallback {
    public final int dispatchKind;
    public final Object argument;
    public final Object target;

    public CallbackDispatcher(Object target, Object argument, int dispatchKind) {
        this.dispatchKind = dispatchKind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Kind numbers only have meaning together with the interface being called. Kind 0 here is
        // unrelated to kind 0 in onResult.
        switch (dispatchKind) {
            case 0: {
                // A bottom sheet row: an action row runs its action and closes the sheet when it
                // has one; any other row is handed to the sheet's listener, and the sheet closes.
                BottomListDialogFragment sheet = (BottomListDialogFragment) argument;
                Object item = ((BaseRecyclerAdapter) target).getItemOrNull(position);
                if (item instanceof BottomListDialogFragment.ItemInfo) {
                    BottomListDialogFragment.ActionListener action = ((BottomListDialogFragment.ItemInfo) item).getListener();
                    if (action != null) {
                        action.onClick();
                        sheet.dismiss();
                    }
                    return;
                }
                if (item != null && sheet.getListener() != null) {
                    sheet.getListener().onSelected(item);
                }
                sheet.dismiss();
                return;
            }
            case 1:
                // A ring of the CP page becomes the selected one.
                ((RingViewModel) argument).setSelectedRing((ProductUsage.ProductItem) adapter.getItem(position));
                return;
            case 2:
                LikeListFragment.onLikeUserClick(((LikeUserAdapter) target), ((LikeListFragment) argument), adapter, view, position);
                return;
            case 3:
                // A nav item: the page and the highlighted tab change together.
                ((StoresBackpackBinding) target).contentPager.setCurrentItem(position, false);
                ((WastorSelfStoresPacksActivity) argument).getPagerAdapter().changeSelectedPosition(position);
                return;
            case 4:
                WastorStoreNavActivity.forwardTabSelected(((StoresNavBinding) target), ((WastorStoreNavActivity) argument), adapter, view, position);
                return;
            case 5:
                // The "add" medal of the worn row opens the wear dialog.
                Object medal = ((MedalAdapter) target).getItemOrNull(position);
                if (medal instanceof MedalInfo && "add".equals(((MedalInfo) medal).getKey())) {
                    ((WastorMedalOwnActivity) argument).showWearDialog();
                }
                return;
            case 6:
                // A banner of the room list opens its link.
                ActivityNavigator.openBanner(((RecyclerView.ViewHolder) target).itemView.getContext(), (BannerInfo) adapter.getItem(position));
                return;
        }
        // Reached for every kind outside 0 to 6, so target must be a ProductAdapter and argument
        // the pay approval activity.
        WastorPayApprovalActivity activity = (WastorPayApprovalActivity) argument;
        activity.getPresenter().startPurchase(activity, ((WastorPayApprovalActivity.GItem) ((WastorPayApprovalActivity.ProductAdapter) target).getItem(position)).getProductId());
    }

    @Override
    public void onSelected(Object o) {
        // There is no kind check, so onSelected always forwards to the login screen and o must be an
        // AppConfig.
        ((WastorLoginNavActivity) target).onEnvConfigSelected(argument, (AppConfig) o);
    }

    public void onRestore(Bundle bundle) {
        StateRestorer.restore(((StateRestorer) target), ((StateRegistry.Entry) argument), bundle);
    }

    @Override
    public void onCancel() {
        // A cancelled fragment transition ends its animator at once.
        ((Animator) target).end();
    }

    public void dispatchSelection(ProductListResponse.Product product) {
        WastorStoreNavActivity.forwardPreviewBuy(((WastorStoreNavActivity) target), ((ProductListResponse.Product) argument), product);
    }

    @Override
    public void onFileReady(File file) {
        ((FileCallback) argument).onFileReady(file);
    }

    @Override
    public Object execute() {
        // Only kind 4 treats argument as an Iterable. Every other kind casts it to a Map.
        switch (dispatchKind) {
            case 4:
                return ChatRepository.processIterable(((ChatRepository) target), ((Iterable) argument));
        }
        return ChatRepository.processMap(((ChatRepository) target), ((Map) argument));
    }

    @Override
    public Object then(Task task) throws Exception {
        // Kind 7 continues the start of a push intent's messaging service (target the Context,
        // argument the Intent).
        switch (dispatchKind) {
            case 7:
                return IntentHelper.onTaskComplete(((Context) target), ((Intent) argument), task);
        }
        // Kinds 8 to 10 and the rest continue Firebase messaging and remote config tasks, which
        // this build has no library for: the finished task's result is handed on.
        return task.getResult();
    }

    public void dispatchItemClick(RecyclerView.Adapter adapter, View view, int position) {
        KRoomMsgController.dispatchItemClick(((KRoomMsgController) target), ((ViewGroup) argument), adapter, view, position);
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, ProductDetailsResult details) {
        ((ActivityHelper) argument).onProductDetailsResponse((Function1) target, billingResult, details);
    }

    public void dispatchRefresh() {
        RefreshTasks.refresh(((RefreshTarget) target), ((String) argument));
    }

    @Override
    public void handle(unnamed.Provider provider) {
        HandlerChain.dispatch(((ValueSource.Handler) target), ((ValueSource.Handler) argument), provider);
    }

    @Override
    public void onResult(boolean success, UserDetail userInfo3, Object scene) {
        // Kind 0 sends the user info to the room fragment. Every other kind routes the same result
        // to the push failure report, with a SessionItem target and a String argument.
        switch (dispatchKind) {
            case 0:
                KRoomFragment.onUserInfoResult(((RoomInfo) target), ((KRoomFragment) argument), success, userInfo3, scene);
                return;
        }
        ImManager.reportPushFailure(((SessionItem) target), ((String) argument), success, userInfo3, scene);
    }
}
