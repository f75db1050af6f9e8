/*
 * Forwards callbacks from many Android, Material, Tasks API and app listener interfaces to one
 * stored target object, so one class can stand in for many small listener objects. The constructor
 * fixes the target and an index. Each method with several cases switches on the index, casts the
 * target to the type that case expects, and calls a static helper or an instance method with the
 * callback's arguments. Methods without a switch ignore the index and always cast the target the
 * same way. The casts are checked only when a callback fires, so a target of the wrong type fails
 * then with ClassCastException, not at construction.
 */
package unnamed;

import android.app.SharedElementCallback;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;
import androidx.core.graphics.Insets;
import androidx.core.os.CancellationSignal;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;
import com.google.android.material.tabs.TabLayout;
import com.torlarex.wparty.account.WastorGuardianMainActivity;
import com.torlarex.wparty.cp.ui.activity.WastorCPMainActivity;
import com.torlarex.wparty.dynamic.ui.activity.WastorNewDynamicActivity;
import com.torlarex.wparty.kroom.ui.giftcustom.ui.WastorGiftCustomUploadActivity;
import com.torlarex.wparty.widget.slike.WastorSuperLikeLayout;
import com.torlarex.wparty.widget.view.WastorSqWebView;
import com.torlarex.wparty.widget.view.WastorTabLayout2;
import com.torlarex.wpty.imageselector.utils.WastorPhotoSelectUtils;
import com.torlarex.wpty.page.activity.WastorPerfectUserInfoActivity;
import com.torlarex.wpty.page.activity.WastorRingCPActivity;
import com.torlarex.wpty.page.activity.medal.foruser.WastorMedalForUserActivity;
import com.torlarex.wpty.page.activity.user.AboutMeFragment;
import com.torlarex.wpty.page.activity.user.GiftListCreator;
import com.torlarex.wpty.page.activity.user.AboutMeFragment;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;

// Shared callback implementation; the index picks which target call each callback forwards to.
public final class ClickDispatcher4 implements androidx.core.app.SharedElementCallback.OnSharedElementsReadyListener, InputConnectionCompat.OnCommitContentListener,
        OnCompleteListener, ValueSource.Provider, CancellationSignal.OnCancelListener, OptionSheet.OnOptionListener,
        GuardedSection, Continuation, EventStore.Producer, EventStore.Mapper, StateWatcher.Listener,
        ViewUtils.OnApplyWindowInsetsListener, AccessibilityManagerCompat.TouchExplorationStateChangeListener, ActionRunner, PageLoader,
        ActionMenuView.OnMenuItemClickListener, SelectionPanel.Listener, ItemPicker.OnPickListener,
        WastorSuperLikeLayout.SuperLikeListener, OnApplyWindowInsetsListener, AsyncViewInflater.OnInflateFinishedListener, FileCallback,
        ListCallback, UserInfoManager.UserInfoCallback, BaseRecyclerAdapter.OnItemClickListener,
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, HttpClient.Listener, WastorPhotoSelectUtils.PhotoSelectCallback,
        com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy, TaskRunner2.Task<Object> {

    /**
     * Picks the case in each method that switches, and the same number means different things in
     * different methods: 3 goes to WastorNewDynamicActivity in onItemClick but to GiftListCreator
     * in onLoadMore. An index a switch does not list falls into that switch's default case.
     */
    public final int index;

    /**
     * Its runtime type must match the case the index picks in whichever callback fires, because
     * each case casts it. Depending on the case it is a fragment, view or activity, or a List,
     * Map, Intent, String, CountDownLatch, ScheduledFuture or database.
     */
    public final Object target;

    /**
     * Both fields are final, so an instance stays bound to one target and one case. Nothing here
     * checks that the target suits the index.
     */
    public ClickDispatcher4(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    /**
     * Cases 0 to 23 each name a target type, and any other index, negatives included, takes the
     * target as a PartySquareFragment. Most cases pass adapter, view and position through. Cases
     * 15 and 22 pass only position, and case 18 leaves out view.
     */
    @Override
    public final void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        switch (this.index) {
            case 0:
                SectionListFragment.onSectionItemClick((SectionPageFragment) this.target, adapter, view, position);
                return;
            case 1:
                CardListFragment.onCardItemClick((CardListFragment) this.target, adapter, view, position);
                return;
            case 2:
                GridListFragment.onGridItemClick((GridListFragment) this.target, adapter, view, position);
                return;
            case 3:
                WastorNewDynamicActivity.onDynamicItemClick((WastorNewDynamicActivity) this.target, adapter, view, position);
                return;
            case 4:
                TagListFragment.onTagItemClick((TagListFragment) this.target, adapter, view, position);
                return;
            case 5:
                RecordListFragment.onRecordItemClick((RecordListFragment) this.target, adapter, view, position);
                return;
            case 6:
                RankListFragment.onRankItemClick((RankListFragment) this.target, adapter, view, position);
                return;
            case 7:
                ((MemberListFragment) this.target).onItemChildClick(adapter, view, position);
                return;
            case 8:
                NoticeListFragment.onNoticeItemClick((NoticeListFragment) this.target, adapter, view, position);
                return;
            case 9:
                ReplyListFragment.onItemClick((ReplyListFragment) this.target, adapter, view, position);
                return;
            case 10:
                DetailListFragment.onDetailItemClick((DetailListFragment) this.target, adapter, view, position);
                return;
            case 11:
                ViewHandler.onHandlerItemClick((ViewHandler) this.target, adapter, view, position);
                return;
            case 12:
                WastorGameView.onGameItemClick((WastorGameView) this.target, adapter, view, position);
                return;
            case 13:
                CharmRankFragment.CharmRankPageFragment.handleRankItemClick((CharmRankFragment.CharmRankPageFragment) this.target, adapter, view, position);
                return;
            case 14:
                TopicListFragment.onTopicItemClick((TopicListFragment) this.target, adapter, view, position);
                return;
            case 15:
                ((RoomExitDialogFragment) this.target).onExitItemClick(position);
                return;
            case 16:
                ((WastorThemeFragment) this.target).onItemClicked(adapter, view, position);
                return;
            case 17:
                ((UserInfoFragment) this.target).openMedalPage(adapter, view, position);
                return;
            case 18:
                ((WastorGiftCustomUploadActivity) this.target).onUploadItemClick(adapter, position);
                return;
            case 19:
                AlbumListFragment.onAlbumItemClick((AlbumListFragment) this.target, adapter, view, position);
                return;
            case 20:
                ((WastorMedalForUserActivity) this.target).handleMedalClick((WastorMedalForUserActivity) this.target, adapter, view, position);
                return;
            case 21:
                ((MedalTypeFragment) this.target).onItemClickImpl(adapter, view, position);
                return;
            case 22:
                ((RushingDialog) this.target).onRushingItemClick(position);
                return;
            case 23:
                ((MsgListFragment) this.target).handleBannerClick(adapter, view, position);
                return;
            default:
                PartySquareFragment.openBannerTarget((PartySquareFragment) this.target, adapter, view, position);
                return;
        }
    }

    /**
     * No arguments arrive, so the target alone holds the paging state. Index 3 reloads through
     * GiftListCreator with an AboutMeFragment target, and any index not listed goes to
     * GuardianSectionAdapter.
     */
    @Override
    public final void onLoadMore() {
        switch (this.index) {
            case 0:
                FeedListFragment.onFeedLoadMore((FeedListFragment) this.target);
                return;
            case 1:
                TopicListFragment.onTopicLoadMore((TopicListFragment) this.target);
                return;
            case 2:
                FollowListFragment.onFollowLoadMore((FollowListFragment) this.target);
                return;
            case 3:
                GiftListCreator.reload((AboutMeFragment) this.target);
                return;
            default:
                GuardianSectionAdapter.onGuardianLoadMore((GuardianSectionAdapter) this.target);
                return;
        }
    }

    /**
     * Only 6 and 13 have cases. Every other index builds a payload, so o must then be a
     * PayloadEntry. For 6, o is a TaskQueue.Entry. For 13 the target is a Map and o a Cursor, and
     * the mapped row is returned.
     */
    @Override
    public Object apply(Object o) {
        switch (this.index) {
            case 6:
                return TaskQueue.mapEntry((TaskQueue) this.target, (TaskQueue.Entry) o);
            case 13:
                return EventStore.mapCursor((Map) this.target, (Cursor) o);
            default:
                return PayloadBuilder.buildPayload((PayloadBuilder) this.target, (PayloadEntry) o);
        }
    }

    /**
     * Runs the same way for every index. It reads layout direction from the target SearchView, not
     * from view, and pads view.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        // The target SearchView keeps its initial padding and adds the side system insets.
        boolean rtl = ViewCompat.getLayoutDirection((SearchView) this.target) == ViewCompat.LAYOUT_DIRECTION_RTL;
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Under right-to-left the saved end padding goes on the left side, and the left inset is
        // added there. Example: start 16, end 8, bars.left 24, bars.right 0 in RTL gives left 8 +
        // 24 = 32 and right 16 + 0 = 16. Top and bottom keep their saved values.
        view.setPadding((rtl ? padding.end : padding.start) + bars.left, padding.top,
                (rtl ? padding.start : padding.end) + bars.right, padding.bottom);
        // The insets are returned as received, so views further down still see them.
        return insets;
    }

    /**
     * One cancellation signal passes its cancel on to the target signal.
     */
    @Override
    public void onCancel() {
        ((CancellationSignal) this.target).cancel();
    }

    @Override
    public void onFileReady(File file) {
        // Each file that becomes ready is appended to the target list.
        FileCollector.Batch.Appender.append((List) this.target, file);
    }

    /**
     * Cases 7 to 9 each call a different store or scheduler, and any other index loads a
     * BackgroundTaskRunner. The result is whatever that call returns.
     */
    @Override
    public Object execute() {
        switch (this.index) {
            case 7:
                return ((RecordStore) this.target).cleanUp();
            case 8:
                return UploadScheduler.runPending((UploadScheduler) this.target);
            case 9:
                return ((StoreAccessor) this.target).load();
            default:
                return BackgroundTaskRunner.callLoadAll((BackgroundTaskRunner) this.target);
        }
    }

    @Override
    public Object then(Task task) {
        // Runs after task finishes, and what it returns becomes the next task's result. Only 18
        // and 19 have cases, and any other index goes to TokenFetcher. For 19 the target is a
        // CountDownLatch, which TaskAwait gets with the task.
        switch (this.index) {
            case 18:
                return ConfigLoader.afterFetch((ConfigLoader) this.target, task);
            case 19:
                return TaskAwait.releaseLatch((CountDownLatch) this.target, task);
            default:
                return TokenFetcher.afterToken((TokenFetcher) this.target, task);
        }
    }

    /**
     * Ignores the index. Each call has the game view start its next gift animation.
     */
    @Override
    public void onAction() {
        ((WastorGameView) this.target).startNextGiftAni();
    }

    /**
     * Returns a task already completed with o as its result, with no use of target or index, so
     * the value passes along the chain unchanged.
     */
    @Override
    public Task continueOnSuccess(Object o) {
        return Tasks.forResult(o);
    }

    @Override
    public void onResult(boolean enabled) {
        // The target here is a String, and the flag value is reported under it.
        FlagReporter.report((String) this.target, enabled);
    }

    @Override
    public void onInflateFinished(View view, int resid, ViewGroup parent) {
        // The inflated view, its layout id and its parent go to the panel fragment once async
        // inflation ends.
        MessagePanelFragment.onPanelInflated((MessagePanelFragment) this.target, view, resid, parent);
    }

    @Override
    public void onUpdate(StateUpdate update) {
        ((MessageStateHolder) this.target).apply(update);
    }

    @Override
    public void onComplete(Task task) {
        // Only 0 and 1 have cases. For 0 the target is an Intent, and any other index takes the
        // target as a ScheduledFuture.
        switch (this.index) {
            case 0:
                WakefulIntentHelper.completeTask((Intent) this.target, task);
                return;
            case 1:
                DelayedCompletion.onTaskDone((DelayedExecutor.Completer) this.target, task);
                return;
            default:
                DelayedExecutor.Completer.cancelScheduled((ScheduledFuture) this.target, task);
                return;
        }
    }

    /**
     * success, info and scene are passed on unchanged. Indices 0 to 4 have cases, and all others go to
     * SettingsFragment.
     */
    @Override
    public void onResult(boolean success, UserDetail info, Object scene) {
        switch (this.index) {
            case 0:
                CharmRankFragment.CharmRankPageFragment.onUserUpdate((CharmRankFragment.CharmRankPageFragment) this.target, success, info, scene);
                return;
            case 1:
                MessagePanelFragment.ResponseHandler.handle((MessagePanelFragment) this.target, success, info, scene);
                return;
            case 2:
                ((UserInfoFragment) this.target).setUserInfo(success, info, scene);
                return;
            case 3:
                ((WastorRingCPActivity) this.target).handleCpResult(success, info, scene);
                return;
            case 4:
                ((AboutMeFragment) this.target).handleUserInfo(success, info, scene);
                return;
            default:
                SettingsFragment.onSettingsResponse((SettingsFragment) this.target, success, info, scene);
                return;
        }
    }

    /**
     * Index 0 hands the selected list to a web view and 1 to a profile activity. Any other index
     * goes to RoomInfoFragment.
     */
    @Override
    public void onPhotosSelected(List<String> list) {
        switch (this.index) {
            case 0:
                ((WastorSqWebView) this.target).postPhotoList(list);
                return;
            case 1:
                ((WastorPerfectUserInfoActivity) this.target).setPickedAvatar(list);
                return;
            default:
                RoomInfoFragment.onAvatarPicked((RoomInfoFragment) this.target, list);
                return;
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // Called once per tab as the mediator builds tabs, with position as the page index. Case 0
        // reads from a target List, case 1 from RankTabFragment, and any other index from
        // PartySquareFragment.
        switch (this.index) {
            case 0:
                WastorTabLayout2.configureTab((List) this.target, tab, position);
                return;
            case 1:
                RankTabFragment.onRankTabConfigure((RankTabFragment) this.target, tab, position);
                return;
            default:
                PartySquareFragment.configureTabView((PartySquareFragment) this.target, tab, position);
                return;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (this.index) {
            case 0:
                // The status bar spacer of the target SearchView takes the top system inset.
                view.getLayoutParams().height = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                // The new height takes effect only after a layout pass, so one is requested.
                view.requestLayout();
                return insets;
            default:
                // Any index but 0 lands here. The snapshot holds left, top, right and bottom in
                // that order, and the insets are returned as they arrived.
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                ((DensityUtils.InsetsCallback) this.target).onInsetsApplied(view,
                        new InsetsSnapshot(bars.left, bars.top, bars.right, bars.bottom));
                return insets;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only index 23 means a guardian activity, and every other index takes the target as a CP
        // activity. The returned boolean tells the menu whether the click was handled.
        switch (this.index) {
            case 23:
                return ((WastorGuardianMainActivity) this.target).onToolbarMenuClick(item);
            default:
                return ((WastorCPMainActivity) this.target).handleMenuItem(item);
        }
    }

    public void onClosed() {
        // Ignores the index and tells the target controller its panel closed.
        PanelController.onPanelClosed((PanelController) this.target);
    }

    public void onOptionSelected(OptionEntry entry) {
        OptionListFragment.onOptionSelected((OptionListFragment) this.target, entry);
    }

    public boolean onCommitContent(InputContentInfoCompat info, int flags, Bundle opts) {
        // Returns the helper's answer, which tells the input connection whether the committed
        // content was taken.
        return InputCommitHelper.commitFromView((View) this.target, info, flags, opts);
    }

    /**
     * data is cast to String in every case, so a non-String value throws whatever the index.
     */
    @Override
    public final void onResult(int code, Object data, int requestCode, Object extra) {
        int index = this.index;
        Object target = this.target;
        switch (index) {
            case 0:
                CallbackRelay.relay((CallbackTarget) target, code, (String) data, requestCode, extra);
                return;
            case 1:
                ((ImManager) target).onCallbackResult(code, (String) data, requestCode, extra);
                return;
            default:
                ((ActivityHelper) target).handleProductListResponse(code, (String) data);
                return;
        }
    }

    public void onOption(OptionSheet.Option option) {
        OptionSheetFragment.onOptionPicked((OptionSheetFragment) this.target, option);
    }

    public void onRefresh() {
        ((RoomListFragment) this.target).refresh();
    }

    /**
     * Takes the androidx callback and passes it to the platform SharedElementCallback listener
     * held in target.
     */
    @Override
    public void onSharedElementsReady() {
        ((SharedElementCallback.OnSharedElementsReadyListener) this.target).onSharedElementsReady();
    }

    /**
     * The target is the panel whose superlike view ran out of frames.
     */
    @Override
    public void onStart() {
        ((BirthdayCallPanel) this.target).showSvgaGuide();
    }

    public void onTouchExplorationStateChanged(boolean enabled) {
        // Index 14 makes a SearchBar focusable in touch mode only while touch exploration is on.
        // Any other index changes a plain View's accessibility importance.
        switch (this.index) {
            case 14:
                ((SearchBar) this.target).setFocusableInTouchMode(enabled);
                return;
            default:
                // A text field's dropdown is left out of touch exploration while it is on.
                ViewCompat.setImportantForAccessibility((View) this.target, enabled
                        ? ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO : ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
                return;
        }
    }

    public Object produce() {
        // Index 11 opens the writable database from the helper. Any other index wraps a given
        // SQLiteDatabase in an EventStore. Either result is returned as a plain Object.
        switch (this.index) {
            case 11:
                return ((EventDatabaseHelper) this.target).getWritableDatabase();
            default:
                return EventStore.fromDatabase((SQLiteDatabase) this.target);
        }
    }
}
