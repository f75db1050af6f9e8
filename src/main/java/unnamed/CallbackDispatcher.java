package unnamed;

import com.google.android.gms.tasks.Task;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.wparty.store.ui.activity.WastorSelfStoresPacksActivity;
import com.torlarex.wparty.store.ui.activity.WastorStoreNavActivity;
import com.torlarex.wpty.page.activity.WastorLoginNavActivity;
import com.torlarex.wpty.page.activity.medal.own.WastorMedalOwnActivity;
import com.torlarex.wpty.page.pays.WastorPayApprovalActivity;

import java.io.File;
import java.util.Date;
import java.util.Map;

/**
 * One class serves many callback interfaces. target and argument are the captured values, and
 * dispatchKind picks the forward where an interface has several uses. The casts must match what
 * the creator passed, or a ClassCastException is thrown when the callback fires.
 */
public final class CallbackDispatcher implements TransitionInfo.CancelListener, XpPartyRepository.Callback, UserStorageService.Callback, FeatureListResponse.Callback, TaskRunner2.Task, ValueSource.Handler, TaskContinuation, RoomMsgAdapter.ActionListener, ImConfig.Callback, BottomListDialogFragment.OnItemSelectedListener, CallbackHolder, BaseRecyclerAdapter.OnItemClickListener, UserInfoManager.UserInfoCallback {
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
            case 0:
                BottomListDialogFragment.onItemClick(((BaseRecyclerAdapter) target), ((BottomListDialogFragment) argument), adapter, view, position);
                return;
            case 1:
                RingFragment.onRingItemClick(((RingFragment) target), ((RingViewModel) argument), adapter, view, position);
                return;
            case 2:
                LikeUserFragment.onLikeUserClick(((LikeUserAdapter) target), ((LikeUserFragment) argument), adapter, view, position);
                return;
            case 3:
                WastorSelfStoresPacksActivity.onStoreTabClick(((StoresBackpackBinding) target), ((WastorSelfStoresPacksActivity) argument), adapter, view, position);
                return;
            case 4:
                WastorStoreNavActivity.forwardTabSelected(((StoresNavBinding) target), ((WastorStoreNavActivity) argument), adapter, view, position);
                return;
            case 5:
                WastorMedalOwnActivity.WearAdapterFactory.onItemClick(((MedalWearAdapter) target), ((WastorMedalOwnActivity) argument), adapter, view, position);
                return;
            case 6:
                PartyListAdapter.onRoomItemClick(((RecyclerView.c0) target), ((PartyListAdapter) argument), adapter, view, position);
                return;
        }
        // Reached for every kind outside 0 to 6, so target must be a ProductAdapter and argument
        // the pay approval activity.
        WastorPayApprovalActivity.onItemClick(((WastorPayApprovalActivity.ProductAdapter) target), ((WastorPayApprovalActivity) argument), adapter, view, position);
    }

    @Override
    public void onValue(Object o) {
        // There is no kind check, so onValue always forwards to the login screen and o must be an
        // AppConfig.
        WastorLoginNavActivity.forwardLoginResult(((WastorLoginNavActivity) target), argument, ((AppConfig) o));
    }

    public void onRestore(Bundle bundle) {
        StateRestorer.restore(((StateRestorer) target), ((StateRegistry.Entry) argument), bundle);
    }

    @Override
    public void onCancel() {
        androidx.fragment.app.c.B(((Animator) target), ((androidx.fragment.app.s.c) argument));
    }

    public void dispatchSelection(ProductListResponse.Product product) {
        WastorStoreNavActivity.forwardPreviewBuy(((WastorStoreNavActivity) target), ((ProductListResponse.Product) argument), product);
    }

    @Override
    public void onFileReady(File file) {
        ((FileLoader.Request.Callbacks)null).deliver(((FileLoader.Request) target), ((FileListener) argument), file);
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
    public Object then(Task task2) {
        // Kinds 7 to 10 each bind a different continuation. Any other kind expects argument to be
        // a Task2 and hands it the completed task as well.
        switch (dispatchKind) {
            case 7:
                return IntentHelper.onTaskComplete(((Context) target), ((Intent) argument), task2);
            case 8:
                return com.google.firebase.messaging.e.a(((com.google.firebase.messaging.e) target), ((String) argument), task2);
            case 9:
                return com.google.firebase.remoteconfig.internal.c.e(((com.google.firebase.remoteconfig.internal.c) target), ((Map) argument), task2);
            case 10:
                return com.google.firebase.remoteconfig.internal.c.d(((com.google.firebase.remoteconfig.internal.c) target), ((Date) argument), task2);
        }
        return com.google.firebase.remoteconfig.internal.e.a(((com.google.firebase.remoteconfig.internal.e) target), ((Task) argument), task2);
    }

    public void dispatchItemClick(RecyclerView.h adapter, View view, int position) {
        KRoomMsgController.dispatchItemClick(((KRoomMsgController) target), ((ViewGroup) argument), adapter, view, position);
    }

    public void dispatchBilling(com.android.billingclient.api.a billingResult, BillingDetails details) {
        ActivityHelper.queryDetailsLambda(((BillingCallback) target), ((ActivityHelper) argument), billingResult, details);
    }

    public void dispatchRefresh() {
        RefreshTasks.refresh(((RefreshTarget) target), ((String) argument));
    }

    @Override
    public void handle(Provider provider) {
        HandlerChain.dispatch(((ValueSource.Handler) target), ((ValueSource.Handler) argument), provider);
    }

    @Override
    public void onResult(boolean success, UserInfo3 userInfo3, Object obj) {
        // Kind 0 sends the user info to the room fragment. Every other kind routes the same result
        // to the push failure report, with a SessionItem target and a String argument.
        switch (dispatchKind) {
            case 0:
                KRoomFragment.onUserInfoResult(((RoomInfo) target), ((KRoomFragment) argument), success, userInfo3, obj);
                return;
        }
        ImManager.callReportPushFailure(((SessionItem) target), ((String) argument), success, userInfo3, obj);
    }
}
