/*
 * A single, app-wide presenter that opens and closes the room screen's dialogs, bottom menus and
 * popups, and passes their button presses on to room commands on Dispatcher, RoomManager and
 * RoomCore. It reaches the UI only through the KRoomView callback that setCallback installs.
 * getActivity is derived from that callback, and isActivityGone guards most show and several
 * release methods, so nothing is attached to a missing, destroyed or finishing activity. Most show
 * methods run the same steps: release the instance held in the matching field, build a new one,
 * then show it on the activity's support fragment manager. The fields are the shared state.
 * releaseAll and onDestroy dismiss them and clear most of them, and onDestroy also drops the
 * callback and the singleton.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.miller.parties.R;
import com.torlarex.wparty.kroom.entity.WastorKConfessionResult;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorBasisActivity;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;
import com.torlarex.wpty.widgets.ui.face.WastorFaceFragment;
import com.torlarex.wpty.widgets.ui.face.WastorFaceLayout;
import com.torlarex.wpty.widgets.ui.gift.GiftInputLayout2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The presenter is its own PasswordDialogListener. showInviteFragment registers this object with
 * setListener, so the invite dialog reports back here.
 */
public final class KRoomPresenter implements PasswordDialogFragment.PasswordDialogListener {

    /**
     * Created lazily by getInstance and set back to null by destroyInstance and onDestroy. The
     * next getInstance then builds a fresh presenter with no callback and no dialogs.
     */
    public static KRoomPresenter instance;

    /**
     * The room screen. It is null until setCallback runs and again after onDestroy. While it is
     * null, getActivity returns null and isActivityGone is true, so the guarded show methods
     * return at once.
     */
    public KRoomView callback;
    /**
     * Each dialog field below holds the live instance of one kind of dialog. Its show method
     * usually releases the old one first, and its release method dismisses it and resets the field
     * to null, so a stale dialog is not shown again.
     */
    public ConfirmDialog confirmDialog;
    public SeatDialogFragment seatFragment;
    public RoomRankDialogFragment sitPanel;
    public WastorFaceFragment faceFragment;
    public SettingsFragment moreFragment;
    public ConfirmDialog applyMicDialog;
    public RoomInviteFragment micDialog;
    public RoomExitDialogFragment exitDialog;
    public MemberListFragment memberListFragment;
    public RoomCalculatorFragment resourceListFragment;
    public GroupPkSettingDialog recordFragment;
    public HideAnimFragment rankListFragment;
    public PasswordDialogFragment inviteFragment;
    public GatherFragment gatherFragment;
    public LuckyNumFragment resourceFragment;
    public ChooseDialogFragment chooseFragment;
    public AwardDialogFragment detailFragment;
    public InvitedDialogFragment invitedFragment;
    public BgmPlayFragment blackJackFragment;
    public ReconnectDialogFragment roomFragment;
    public RuleDialogFragment ruleFragment;
    public SongTableDialogFragment rankFragment;
    public CharmRankFragment charmRankFragment;
    public KroomModeFragment modeFragment;
    public RoomChatFragment chatFragment;
    public ConfirmDialog tipDialog;
    public CustomWidget iKnowDialog;
    public UserInfoFragment userCardFragment;
    public ConfirmDialog heartbeatModeDialog;
    public HeartbeatResultDialog resultFragment;
    public ConfirmDialog switchModeDialog;
    public BottomListDialogFragment seatMenu;
    public ConfirmDialog ktvMicModelDialog;
    public ConfirmDialog songStopDialog;
    public CollectionTipDialog seatPanel;
    /**
     * The gift window outlives releaseAll. dismissGiftDialog only hides it, and clearGift is the
     * only place that sets it to null. It is also read through GiftInputLayout2 variables, so
     * GiftPopupWindow must be that type or a subtype of it.
     */
    public GiftPopupWindow giftPanel;
    public KRoomDialogFragment kFragment;
    public SelectDialogFragment selectFragment;
    public TipPopupWindow popupMenu;
    public ShareRegistry invitePopup;
    public InviteSharePresenter inviteHelper;
    public ConfirmDialog cancelDialog;

    public BottomListDialogFragment seatListDialog;
    public ConfirmDialog customConfirmDialog;

    public EffectsFragment tokenDialog;
    public KtvSongListDialog aboutFragment;

    /**
     * What the presenter needs from the room screen: the activity that hosts its dialogs, a way to
     * show text, the closeRoom and backToHome actions used by the exit, tip and minimize paths,
     * and the message list that user-card and gift actions drive.
     */
    public interface KRoomView {

        FragmentActivity getActivity();

        void showMessage(String msg);

        void refreshView();

        void closeRoom();

        void backToHome();

        MsgHostFragment getMessageList();
    }

    /** What the user card hands back: a gift to send to its user, or a mention of them. */
    public interface UserCardCallback extends UserInfoFragment.UserCardListener {

        void onSendGift(UserDetail userInfo);

        void onMention(UserInfo user);
    }

    /**
     * The constructor is private, so getInstance is the only way to obtain a presenter.
     */
    private KRoomPresenter() {
        WastorApplication.getInstance();
    }

    /**
     * Double-checked creation. The lock is taken only while instance is null, and the second check
     * inside it stops two threads that both saw null from building two presenters.
     */
    public static KRoomPresenter getInstance() {
        if (instance == null) {
            synchronized (KRoomPresenter.class) {
                if (instance == null) {
                    instance = new KRoomPresenter();
                }
            }
        }
        return instance;
    }

    /**
     * Clears the singleton under the same lock getInstance uses, then clears RoomManager's room
     * info. It dismisses no dialogs and leaves the callback set on the old object. Only onDestroy
     * does that cleanup.
     */
    public static void destroyInstance() {
        synchronized (KRoomPresenter.class) {
            instance = null;
        }
        RoomManager.getInstance().clearRoomInfo();
    }

    public KRoomView getPresenterCallback() {
        return callback;
    }

    public void setCallback(KRoomView callback) {
        this.callback = callback;
        AppLog.info("WastorKRoomPresenter:", "setCallback");
    }

    /**
     * Only the current singleton tears down. A presenter that destroyInstance has already replaced
     * just logs, so a late onDestroy from an old screen leaves the new screen's dialogs alone.
     * releaseAll must run before callback is cleared, because several release steps check
     * isActivityGone and would skip their dismiss once the callback is null.
     */
    public void onDestroy() {
        if (this == instance) {
            releaseAll();
            releaseGiftPanel();
            callback = null;
            instance = null;
        }
        AppLog.info("WastorKRoomPresenter:", "onDestroy");
    }

    /**
     * All steps share one try. An exception in any step is logged and skips every step after it.
     * Steps that check isActivityGone do nothing once the activity is destroyed or finishing.
     */
    public void releaseAll() {
        try {
            releaseExitDialog();
            dismissTip();
            releaseRoomFragment();
            initNoOp();
            releaseMore();
            releaseNoOp();
            releaseModeFragment();
            dismissSharePopup();
            dismissInvitePanel();
            releaseSeat();
            releaseMic();
            dismissApplyDialog();
            releaseFaceFragment();
            releaseInvite();
            dismissSeatPanel();
            releaseSit();
            releaseRecord();
            dismissRoomPanel();
            releaseBlackJack();
            releaseRankList();
            releaseKFragment();
            releaseAllFragments();
            releaseInvited();
            dismissGiftDialog();
            releaseUserCard();
            dismissHeartbeat();
            releaseChoose();
            releaseResult();
            dismissConfirm();
            releaseChat();
            releaseDetail();
            dismissIKnow();
            releaseResource();
            releaseResourceList();
            releaseResourceDetail();
            releaseSelect();
            releaseRule();
            releaseMemberList();
        } catch (Exception e) {
            AppLog.error("WastorKRoomPresenter", e);
        }
    }

    /**
     * dismissAllowingStateLoss lets the dismiss go through even after the activity has saved its
     * state, where a plain dismiss on a DialogFragment would throw. When the activity is gone, the
     * method returns before touching the field, so exitDialog stays set.
     */
    public void releaseExitDialog() {
        if (isActivityGone()) {
            return;
        }
        if (exitDialog != null) {
            exitDialog.dismissAllowingStateLoss();
            exitDialog = null;
        }
    }

    public void initNoOp() {
    }

    public void releaseNoOp() {
    }

    public void releaseMemberList() {
        if (memberListFragment != null) {
            memberListFragment.dismissAllowingStateLoss();
            memberListFragment = null;
        }
    }

    public void releaseRule() {
        if (ruleFragment != null) {
            ruleFragment.dismissAllowingStateLoss();
            ruleFragment = null;
        }
    }

    /**
     * Releases charmRankFragment, the fragment that showResourceDetail creates.
     */
    public void releaseResourceDetail() {
        if (charmRankFragment != null) {
            charmRankFragment.dismissAllowingStateLoss();
            charmRankFragment = null;
        }
    }

    public void releaseResourceList() {
        if (resourceListFragment != null) {
            resourceListFragment.dismissAllowingStateLoss();
            resourceListFragment = null;
        }
    }

    public void releaseResource() {
        if (resourceFragment != null) {
            resourceFragment.dismissAllowingStateLoss();
            resourceFragment = null;
        }
    }

    /**
     * The reference is kept, so showIKnow shows the same widget again instead of building a new
     * one.
     */
    public void dismissIKnow() {
        if (iKnowDialog != null) {
            iKnowDialog.dismiss();
        }
    }

    public void releaseDetail() {
        if (detailFragment != null) {
            detailFragment.dismissAllowingStateLoss();
            detailFragment = null;
        }
    }

    public void releaseChat() {
        if (chatFragment != null) {
            chatFragment.dismissAllowingStateLoss();
            chatFragment = null;
        }
    }

    /**
     * It dismisses and clears only while the dialog is showing. A dialog that was built but is
     * hidden stays in customConfirmDialog, and showConfirmDialog reuses it with new content and
     * buttons.
     */
    public void dismissConfirm() {
        if (customConfirmDialog != null && customConfirmDialog.isShowing()) {
            customConfirmDialog.dismiss();
            customConfirmDialog = null;
        }
    }

    public void releaseResult() {
        if (resultFragment != null) {
            resultFragment.dismissAllowingStateLoss();
            resultFragment = null;
        }
    }

    public void releaseChoose() {
        if (chooseFragment != null) {
            chooseFragment.dismissAllowingStateLoss();
            chooseFragment = null;
        }
    }

    /**
     * Like dismissConfirm, the dialog is cleared only if it is showing. Otherwise
     * showHeartbeatDialog keeps reusing the held one.
     */
    public void dismissHeartbeat() {
        if (heartbeatModeDialog != null && heartbeatModeDialog.isShowing()) {
            heartbeatModeDialog.dismiss();
            heartbeatModeDialog = null;
        }
    }

    /**
     * The reference is cleared even when no fragment was held, but nothing happens at all while
     * the activity is gone.
     */
    public void releaseUserCard() {
        if (isActivityGone()) {
            return;
        }
        if (userCardFragment != null) {
            userCardFragment.dismissAllowingStateLoss();
        }
        userCardFragment = null;
    }

    public void releaseInvited() {
        if (invitedFragment != null) {
            invitedFragment.dismissAllowingStateLoss();
            invitedFragment = null;
        }
    }

    /**
     * A second group of releases called from releaseAll. It covers the mode switch dialog, the
     * seat menu, the pending confirm, the effects and song list dialogs, the song table, the mic
     * model confirm and the song stop dialog.
     */
    public void releaseAllFragments() {
        dismissSwitchDialog();
        releaseSeatMenu();
        dismissPending();
        releaseToken();
        releaseAbout();
        releaseRank();
        dismissKtvMic();
        dismissSongStopDialog();
    }

    /**
     * Only a visible fragment is dismissed and cleared. A held fragment that is not visible keeps
     * its reference, and showKFragment then replaces it in the field with a new one.
     */
    public void releaseKFragment() {
        if (kFragment != null && kFragment.isVisible()) {
            kFragment.dismissAllowingStateLoss();
            kFragment = null;
        }
    }

    public void releaseRankList() {
        if (rankListFragment != null) {
            rankListFragment.dismissAllowingStateLoss();
            rankListFragment = null;
        }
    }

    public void releaseBlackJack() {
        if (blackJackFragment != null) {
            blackJackFragment.dismissAllowingStateLoss();
            blackJackFragment = null;
        }
    }

    public void releaseSit() {
        if (sitPanel != null) {
            sitPanel.dismissAllowingStateLoss();
            sitPanel = null;
        }
    }

    /**
     * Used by showSeatMenuList before it builds a new menu, and by releaseAll.
     */
    private void dismissRoomPanel() {
        if (seatListDialog != null) {
            seatListDialog.dismiss();
            seatListDialog = null;
        }
    }

    public void releaseRecord() {
        if (recordFragment != null) {
            recordFragment.dismissAllowingStateLoss();
            recordFragment = null;
        }
    }

    public void releaseSeat() {
        if (seatFragment != null) {
            seatFragment.dismissAllowingStateLoss();
            seatFragment = null;
        }
    }

    public void releaseInvite() {
        if (inviteFragment != null) {
            inviteFragment.dismissAllowingStateLoss();
            inviteFragment = null;
        }
    }

    /**
     * Clearing applyMicDialog makes the next showMicConfirm build a new dialog, with a fresh
     * cancel button, instead of reusing this one.
     */
    private void dismissApplyDialog() {
        if (applyMicDialog != null) {
            applyMicDialog.dismiss();
            applyMicDialog = null;
        }
    }

    public void releaseMic() {
        if (micDialog != null) {
            micDialog.dismissAllowingStateLoss();
            micDialog = null;
        }
    }

    public void releaseRank() {
        if (rankFragment != null) {
            rankFragment.dismissAllowingStateLoss();
            rankFragment = null;
        }
    }

    public void releaseAbout() {
        if (aboutFragment != null) {
            aboutFragment.dismissAllowingStateLoss();
            aboutFragment = null;
        }
    }

    public void releaseToken() {
        if (tokenDialog != null) {
            tokenDialog.dismissAllowingStateLoss();
            tokenDialog = null;
        }
    }

    public void dismissPending() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    public void dismissSongStopDialog() {
        if (songStopDialog != null) {
            songStopDialog.dismiss();
            songStopDialog = null;
        }
    }

    public void dismissKtvMic() {
        if (ktvMicModelDialog != null) {
            ktvMicModelDialog.dismiss();
            ktvMicModelDialog = null;
        }
    }

    public void releaseSeatMenu() {
        if (seatMenu != null) {
            seatMenu.dismissAllowingStateLoss();
            seatMenu = null;
        }
    }

    /**
     * Cleared only while showing. A hidden instance is reused by showBlackJackSwitch, which
     * replaces its content and both buttons.
     */
    public void dismissSwitchDialog() {
        if (switchModeDialog != null && switchModeDialog.isShowing()) {
            switchModeDialog.dismiss();
            switchModeDialog = null;
        }
    }

    /**
     * showSharePopup keeps reusing popupMenu until this method clears it.
     */
    private void dismissSharePopup() {
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
    }

    /**
     * The popup and its helper are created together and are cleared here together.
     * onActivityResult forwards results only while the helper exists.
     */
    private void dismissInvitePanel() {
        if (invitePopup != null) {
            invitePopup.dismiss();
            invitePopup = null;
        }
        if (inviteHelper != null) {
            inviteHelper.dispose();
            inviteHelper = null;
        }
    }

    private void releaseModeFragment() {
        if (modeFragment != null) {
            modeFragment.dismissAllowingStateLoss();
            modeFragment = null;
        }
    }

    public void releaseRoomFragment() {
        // dismiss is called only while the fragment is attached to an activity. The reference is
        // cleared either way.
        if (roomFragment != null && roomFragment.getActivity() != null) {
            roomFragment.dismiss();
        }
        roomFragment = null;
    }

    /**
     * A held fragment is returned as it is, so the two strings reach a newly created fragment
     * only. When no fragment is held and the activity is missing or finishing, it returns null.
     * showJoin checks isActivityGone first, and that covers those activity conditions.
     */
    private ReconnectDialogFragment getOrCreateJoinFragment(
        String enterSuccess, String holdMicForStart) {
        if (roomFragment == null
            && getActivity() != null
            && !getActivity().isFinishing()) {
            roomFragment = ReconnectDialogFragment.newInstance(enterSuccess, holdMicForStart, callback);
        }
        return roomFragment;
    }

    /**
     * Besides dismissing, it calls destroy() on the fragment before dropping the reference.
     * refreshFace does nothing once the field is null.
     */
    public void releaseFaceFragment() {
        if (faceFragment != null) {
            faceFragment.dismissAllowingStateLoss();
            faceFragment.destroy();
            faceFragment = null;
        }
    }

    public void releaseGather() {
        if (isActivityGone()) {
            return;
        }
        if (gatherFragment != null) {
            gatherFragment.dismissAllowingStateLoss();
        }
        gatherFragment = null;
    }

    public void releaseMore() {
        if (isActivityGone()) {
            return;
        }
        if (moreFragment != null) {
            moreFragment.dismiss();
        }
        moreFragment = null;
    }

    /**
     * The field is cleared whether or not a dialog was held, so the next showTipDialog builds a
     * new dialog with its fixed settings.
     */
    public void dismissTip() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        tipDialog = null;
    }

    /**
     * The dialog is built only once: text centered, a single button, and not cancelable by back or
     * by an outside touch, so the button is the only way out. Every call replaces the button and
     * the content. With showConfirm true, the button closes the dialog and then the room; with
     * false, it only closes the dialog.
     */
    private ConfirmDialog getOrCreateTipDialog(String content, boolean showConfirm) {
        if (tipDialog == null
            && getActivity() != null
            && !getActivity().isFinishing()) {
            tipDialog = new ConfirmDialog(getActivity());
            tipDialog.setContentGravity(Gravity.CENTER);
            tipDialog.setSingleButton();
            tipDialog.setCancelable(false);
            tipDialog.setCanceledOnTouchOutside(false);
        }
        if (showConfirm) {
            tipDialog.setPositiveButton(ResourceUtils.getString(
                R.string.wastor_confirm),
                new DialogButtonListener() {
                    @Override
                    public void onClick(DialogHandle jt, int index) {
                        jt.cancel();
                        // The callback is read when the button is pressed, so if the screen has
                        // since been detached and callback is null, pressing it only closes the
                        // dialog.
                        if (getCallback(KRoomPresenter.this) != null) {
                            getCallback(KRoomPresenter.this).closeRoom();
                        }
                    }
                });
        } else {
            tipDialog.setPositiveButton(ResourceUtils.getString(
                R.string.wastor_i_know),
                new DialogButtonListener() {
                    @Override
                    public void onClick(DialogHandle jt, int index) {
                        jt.cancel();
                    }
                });
        }
        tipDialog.setContent(content);
        return tipDialog;
    }

    /**
     * The widget is built only when none is held. After that, calls while it is held show the same
     * widget, without passing in the content given to this call.
     */
    public void showIKnow(String content) {
        FragmentActivity activity = getActivity();
        if (isActivityGone()) {
            return;
        }
        if (iKnowDialog == null) {
            iKnowDialog = new CustomWidget(activity, content);
            iKnowDialog.setPositiveButton(
                ResourceUtils.getString(R.string.wastor_i_know),
                new DialogButtonListener() {
                    @Override
                    public void onClick(DialogHandle jt, int index) {
                    }
                });
        }
        iKnowDialog.show();
    }

    /**
     * A null bundle does nothing. Otherwise all entries of the bundle become extras of the intent
     * that starts WastorWebViewActivity.
     */
    public void openWebView(Bundle bundle) {
        if (bundle != null) {
            FragmentActivity activity = getActivity();
            if (isActivityGone()) {
                return;
            }
            Intent intent = new Intent(activity, WastorWebViewActivity.class);
            intent.putExtras(bundle);
            ActivityNavigator.startActivitySafely(activity, intent);
        }
    }

    /**
     * Several dialogs use the same tag "res": award, charm rank, lucky number, calculator and
     * confession result. They are told apart by their fields, not by looking them up by tag.
     */
    public void showDvResource(AwardInfo selectAward) {
        FragmentActivity activity = getActivity();
        if (isActivityGone()) {
            return;
        }
        releaseDetail();
        detailFragment = AwardDialogFragment.newInstance(selectAward);
        detailFragment.show(activity.getSupportFragmentManager(), "res");
    }

    /** Opens the recharge offer of the given bag type, as the wallet reward link does. */
    public void openPage(int bagType) {
        // When the activity is not a WastorBasisActivity, the call does nothing.
        if (!isActivityGone() && getActivity() instanceof WastorBasisActivity) {
            WastorUrlRouter.handleWalletReward((WastorBasisActivity) getActivity(), false, bagType, 0);
        }
    }

    /** Follows a link handed to the room: a web page or one of the app's own deep links. */
    public void handleJump(String link) {
        if (!isActivityGone()) {
            ActivityNavigator.openUrl(getActivity(), link);
        }
    }

    public void showResourceDetail(int resId) {
        FragmentActivity activity = getActivity();
        if (isActivityGone()) {
            return;
        }
        releaseResourceDetail();
        charmRankFragment = CharmRankFragment.newInstance(resId);
        charmRankFragment.show(activity.getSupportFragmentManager(), "res");
    }

    public void showRuleFragment() {
        FragmentActivity activity = getActivity();
        if (isActivityGone()) {
            return;
        }
        releaseRule();
        ruleFragment = new RuleDialogFragment();
        ruleFragment.show(activity.getSupportFragmentManager(), "act_rule");
    }

    public void showChooseFragment(MicSlot user) {
        FragmentActivity activity = getActivity();
        if (isActivityGone()) {
            return;
        }
        releaseChoose();
        chooseFragment = ChooseDialogFragment.Companion.newInstance(user);
        chooseFragment.show(activity.getSupportFragmentManager(), "choose");
    }

    /**
     * releaseAbout has just set aboutFragment to null, so the null check always builds a new
     * dialog. The same holds for the matching checks in showRank, showRankList, showMemberList,
     * showModeFragment, showFaceFragment, showInviteFragment and showSitPanel.
     */
    public void showTradeFragment() {
        FragmentActivity activity = getActivity();
        if (isActivityGone()) {
            return;
        }
        releaseAbout();
        if (aboutFragment == null) {
            aboutFragment = new KtvSongListDialog();
        }
        aboutFragment.show(activity.getSupportFragmentManager(), "");
    }

    public void showToken() {
        FragmentActivity activity = getActivity();
        if (isActivityGone()) {
            return;
        }
        tokenDialog = EffectsFragment.FACTORY.newInstance();
        tokenDialog.show(activity.getSupportFragmentManager(), "");
    }

    public void showRank() {
        FragmentActivity activity = getActivity();
        if (isActivityGone()) {
            return;
        }
        releaseRank();
        if (rankFragment == null) {
            rankFragment = new SongTableDialogFragment();
        }
        rankFragment.show(activity.getSupportFragmentManager(), "");
    }

    public void showGather() {
        FragmentActivity activity = getActivity();
        if (isActivityGone()) {
            return;
        }
        releaseGather();
        gatherFragment = new GatherFragment();
        gatherFragment.show(activity.getSupportFragmentManager(), "gather");
    }

    public void showInvited(MicSlot user, int mode, int type) {
        FragmentActivity activity = getActivity();
        if (isActivityGone()) {
            return;
        }
        releaseInvited();
        invitedFragment = InvitedDialogFragment.Companion
            .newInstance(user, mode, type);
        invitedFragment.show(activity.getSupportFragmentManager(), "invited");
    }

    /**
     * The activity is cast to AppCompatActivity when the fragment is shown, so this path needs the
     * room screen's activity to be one.
     */
    public void showFaceFragment(WastorFaceLayout.OnFaceClickListener listener) {
        if (isActivityGone()) {
            return;
        }
        releaseFaceFragment();
        if (faceFragment == null) {
            // the face groups are read before the fragment is created
            SparseArray<ArrayList<TableSpec>> faceGroups = FaceManager.faceCache;
            faceFragment = WastorFaceFragment.newInstance(0);
            faceFragment.setFaceListener(listener);
        }
        faceFragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "");
    }

    public void showResource() {
        FragmentActivity activity = getActivity();
        if (isActivityGone()) {
            return;
        }
        releaseResource();
        resourceFragment = new LuckyNumFragment();
        resourceFragment.show(activity.getSupportFragmentManager(), "res");
    }

    public void showResFragment() {
        FragmentActivity activity = getActivity();
        if (isActivityGone()) {
            return;
        }
        releaseResourceList();
        resourceListFragment = new RoomCalculatorFragment();
        resourceListFragment.show(activity.getSupportFragmentManager(), "res");
    }

    /**
     * The dismiss listener is set on the fragment before show, so it is already in place whenever
     * the chat dialog closes.
     */
    public void showChat(final DialogInterface.OnDismissListener listener) {
        FragmentActivity activity = getActivity();
        if (isActivityGone()) {
            return;
        }
        releaseChat();
        chatFragment = new RoomChatFragment();
        chatFragment.dismissListener = listener;
        chatFragment.show(activity.getSupportFragmentManager(), "chat");
    }

    /**
     * The card's callbacks reach the message list through getCallback at the moment they fire. If
     * the screen has detached by then, sending a gift or mentioning the user does nothing.
     */
    public void showUserCard(int uid) {
        FragmentActivity activity = getActivity();
        if (isActivityGone()) {
            return;
        }
        releaseUserCard();
        userCardFragment =
            UserInfoFragment.newInstance(
                uid,
                new UserCardCallback() {

                    @Override
                    public void onSendGift(UserDetail userInfo) {
                        // A null userInfo selects uid 0 in the message list.
                        int uid = 0;
                        if (userInfo != null) {
                            uid = userInfo.getUidAsInt();
                        }
                        if (getCallback(KRoomPresenter.this) != null) {
                            getCallback(KRoomPresenter.this)
                                .getMessageList()
                                .selectUser(uid);
                        }
                    }

                    @Override
                    public void onMention(UserInfo eu) {
                        if (getCallback(KRoomPresenter.this) != null) {
                            // Mentions pass 0 as the second argument to showUser, where notifyGift
                            // passes a real gift id.
                            getCallback(KRoomPresenter.this)
                                .getMessageList()
                                .showUser(eu, 0);
                        }
                    }
                });
        userCardFragment.show(activity.getSupportFragmentManager(), "usercard");
    }

    /**
     * A static accessor used by the anonymous listeners. It reads the field when called, so a
     * listener sees a later setCallback or the null that onDestroy leaves.
     */
    public static KRoomView getCallback(
        KRoomPresenter wastorKRoomPresenter) {
        return wastorKRoomPresenter.callback;
    }

    /**
     * The dialog is created once and then reused. Each call replaces its content and both buttons,
     * so the heartBeat captured by the latest call decides what confirm sends.
     */
    public void showHeartbeatDialog(final boolean heartBeat) {
        FragmentActivity activity = getActivity();
        if (isActivityGone()) {
            return;
        }
        if (heartbeatModeDialog == null && activity != null) {
            heartbeatModeDialog = new ConfirmDialog(activity);
            heartbeatModeDialog.setContentGravity(Gravity.CENTER);
        }
        heartbeatModeDialog.setPositiveButton(
            ResourceUtils.getString(R.string.wastor_confirm),
            new DialogButtonListener() {
                @Override
                public void onClick(DialogHandle jt, int index) {
                    // Confirm sends switchRoomMode(8, 8, 0) when heartBeat is true and (0, 8, 0)
                    // when it is false, and only while Dispatcher has room info. The dialog closes
                    // either way.
                    if (Dispatcher.getRoomInfo() != null) {
                        Dispatcher.switchRoomMode(heartBeat ? 8 : 0, 8, 0);
                    }
                    jt.dismiss();
                }
            });
        // The two branches differ only in the message text. Both cancel buttons just close the
        // dialog.
        if (heartBeat) {
            heartbeatModeDialog.setContent(
                ResourceUtils.getString(R.string.wastor_switch_to_heartbeat_mode));
            heartbeatModeDialog.setNegativeButton(
                ResourceUtils.getString(R.string.wastor_cancel),
                new DialogButtonListener() {
                    @Override
                    public void onClick(DialogHandle jt, int index) {
                        jt.dismiss();
                    }
                });
        } else {
            heartbeatModeDialog.setContent(
                ResourceUtils.getString(R.string.wastor_close_heartbeat_mode));
            heartbeatModeDialog.setNegativeButton(
                ResourceUtils.getString(R.string.wastor_cancel),
                new DialogButtonListener() {
                    @Override
                    public void onClick(DialogHandle jt, int index) {
                        jt.dismiss();
                    }
                });
        }
        heartbeatModeDialog.show();
    }

    public void showConfession(WastorKConfessionResult result) {
        FragmentActivity activity = getActivity();
        if (isActivityGone()) {
            return;
        }
        releaseResult();
        resultFragment = HeartbeatResultDialog.Companion.newInstance(result);
        resultFragment.show(activity.getSupportFragmentManager(), "res");
    }

    /**
     * The old fragment is released even when no new one is shown. Without room info, or when
     * canJoin is false, the call ends with no dialog.
     */
    public void showBlackJack() {
        FragmentActivity activity = getActivity();
        if (isActivityGone()) {
            return;
        }
        releaseBlackJack();
        RoomInfo roomInfo = Dispatcher.getRoomInfo();
        if (roomInfo != null && roomInfo.canJoin()) {
            blackJackFragment = BgmPlayFragment.newInstance();
            blackJackFragment.show(activity.getSupportFragmentManager(), "");
        }
    }

    public void showRankList() {
        FragmentActivity activity = getActivity();
        if (isActivityGone()) {
            return;
        }
        releaseRankList();
        if (rankListFragment == null) {
            rankListFragment = new HideAnimFragment();
        }
        rankListFragment.show(activity.getSupportFragmentManager(), "");
    }

    public void showMemberList() {
        FragmentActivity activity = getActivity();
        if (isActivityGone()) {
            return;
        }
        releaseMemberList();
        if (memberListFragment == null) {
            memberListFragment = new MemberListFragment();
        }
        memberListFragment.show(activity.getSupportFragmentManager(), "member");
    }

    public void showRecord() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (isActivityGone()) {
            return;
        }
        releaseRecord();
        if (activity != null) {
            recordFragment = GroupPkSettingDialog.newInstance();
            recordFragment.show(activity.getSupportFragmentManager(), "");
        }
    }

    /**
     * Room tools item 24: the typed text goes out to the whole room as a global horn message,
     * custom type 11300, which the receivers' message listener handles as onGlobalHorn.
     */
    public void sendHornMsg() {
        FragmentActivity activity = getActivity();
        if (isActivityGone()) {
            return;
        }
        // The dialog is held only in this final local, which the save listener needs in order to
        // close it.
        final EditTextDialog dialog = new EditTextDialog();
        dialog.show(activity.getSupportFragmentManager(),
                ResourceUtils.getString(R.string.wastor_kroom_global_horn), "",
                ResourceUtils.getString(R.string.wastor_enter_chat_hint), 100,
                new EditTextDialog.SaveListener() {
                    @Override
                    public void onSave(String text) {
                        // The dialog closes before the text is posted. postChatMsg gets 0, the
                        // text, the message type, null, false and false.
                        dialog.dismissAllowingStateLoss();
                        RoomCore.getInstance().postChatMsg(0, text, "11300", null, false, false);
                    }
                });
    }

    /**
     * dismissConfirm clears the field only if a dialog is showing, so a visible dialog is replaced
     * by a new one, while a hidden one is reused. On either button, the caller's listener runs
     * first and the dialog then closes. A null listener just closes it.
     */
    public void showConfirmDialog(String msg, final DialogButtonListener confirmListener,
        final DialogButtonListener cancelListener) {
        FragmentActivity activity = getActivity();
        if (isActivityGone()) {
            return;
        }
        dismissConfirm();
        if (customConfirmDialog == null && activity != null) {
            customConfirmDialog = new ConfirmDialog(activity);
            customConfirmDialog.setContentGravity(Gravity.CENTER);
        }
        customConfirmDialog.setContent(msg);
        customConfirmDialog.setPositiveButton(ResourceUtils.getString(
            R.string.wastor_confirm),
            new DialogButtonListener() {
                @Override
                public void onClick(DialogHandle jt, int which) {
                    if (confirmListener != null) {
                        confirmListener.onClick(jt, which);
                    }
                    jt.dismiss();
                }
            });
        customConfirmDialog.setNegativeButton(
            ResourceUtils.getString(R.string.wastor_cancel),
            new DialogButtonListener() {
                @Override
                public void onClick(DialogHandle jt, int which) {
                    if (cancelListener != null) {
                        cancelListener.onClick(jt, which);
                    }
                    jt.dismiss();
                }
            });
        customConfirmDialog.show();
    }

    /**
     * showDialog both shows the dialog and returns it. The returned instance is kept so
     * releaseSelect can dismiss it later.
     */
    public void showSelectFragment(String msg, SelectDialogFragment.ConfirmListener confirmListener,
        SelectDialogFragment.CancelListener cancelListener) {
        FragmentActivity activity = getActivity();
        if (isActivityGone()) {
            return;
        }
        releaseSelect();
        selectFragment = SelectDialogFragment.showDialog(activity.getSupportFragmentManager(), msg,
            confirmListener, cancelListener);
    }

    /**
     * Exiting closes the room through the callback. Minimizing goes through notifyHome, which may
     * show a tip instead of returning home.
     */
    public void showExitFragment() {
        FragmentActivity activity = getActivity();
        if (isActivityGone()) {
            return;
        }
        exitDialog = RoomExitDialogFragment.newInstance(
            new RoomExitDialogFragment.ExitRoomListener() {
                @Override
                public void onExit() {
                    if (getCallback(KRoomPresenter.this) != null) {
                        getCallback(KRoomPresenter.this).closeRoom();
                    }
                }

                @Override
                public void onMinimize() {
                    notifyHome();
                }
            });
        exitDialog.show(activity.getSupportFragmentManager(), "exit");
    }

    /**
     * Only a WastorBasisActivity can launch the seat request. The raw Function2 callback casts its
     * two arguments to Boolean and Long, so other argument types would throw ClassCastException in
     * invoke.
     */
    public void showSeatRequest(int seatIndex) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof WastorBasisActivity) {
            ActivityLauncher.launch((WastorBasisActivity) activity, seatIndex,
                Integer.MAX_VALUE,
                new Function2() {

                    public Unit onResult(
                        Boolean select, Long duration) {
                        return null;
                    }

                    @Override
                    public Object invoke(Object o1, Object o2) {
                        return onResult((Boolean) o1, (Long) o2);
                    }
                });
        }
    }

    /**
     * A new dialog is built on every call. Touches outside are ignored, so the user must press
     * confirm or cancel. Confirm sets the given mic model on the current room, and only while room
     * info exists.
     */
    public void showKtvMicModel(final int micModel) {
        if (isActivityGone()) {
            return;
        }
        ktvMicModelDialog = new ConfirmDialog(getActivity());
        ktvMicModelDialog.setContentGravity(Gravity.CENTER);
        ktvMicModelDialog.setContent(
            ResourceUtils.getString(R.string.wastor_ktv_mic_model_tip));
        ktvMicModelDialog.setPositiveButton(
            ResourceUtils.getString(R.string.wastor_confirm),
            new DialogButtonListener() {
                @Override
                public void onClick(DialogHandle jt, int index) {
                    RoomInfo info = Dispatcher.getRoomInfo();
                    if (info != null) {
                        RoomManager.getInstance()
                            .setMicModel(info.getRoomId(), micModel);
                    }
                }
            });
        ktvMicModelDialog.setNegativeButton(
            ResourceUtils.getString(R.string.wastor_cancel),
            new DialogButtonListener() {
                @Override
                public void onClick(DialogHandle jt, int index) {
                }
            });
        ktvMicModelDialog.setCanceledOnTouchOutside(false);
        ktvMicModelDialog.show();
    }

    /**
     * The dismiss listener clears seatFragment through setSeatFragment, so a seat dialog the user
     * closed is not left in the field.
     */
    public void showSeatFragment(final int pos) {
        if (isActivityGone()) {
            return;
        }
        releaseSeat();
        seatFragment = SeatDialogFragment.newInstance(pos);
        seatFragment.setDismissListener(
            new WastorBaseDialogFragment.DismissListener() {
                @Override
                public void onDismissed() {
                    setSeatFragment(KRoomPresenter.this, null);
                }
            });
        seatFragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "");
    }

    /**
     * A static setter for the anonymous dismiss listener. It returns the value it stored.
     */
    public static SeatDialogFragment setSeatFragment(
        KRoomPresenter wastorKRoomPresenter,
        SeatDialogFragment fragment) {
        wastorKRoomPresenter.seatFragment = fragment;
        return fragment;
    }

    public void showMore() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (isActivityGone()) {
            return;
        }
        releaseMore();
        if (activity != null) {
            moreFragment = new SettingsFragment();
            moreFragment.show(activity.getSupportFragmentManager(), "more");
        }
    }

    public void showInviteFragment(boolean isFollower) {
        if (isActivityGone()) {
            return;
        }
        releaseInvite();
        if (inviteFragment == null) {
            inviteFragment = PasswordDialogFragment.newInstance(isFollower);
            inviteFragment.setListener(this);
        }
        if (inviteFragment != null) {
            inviteFragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "");
        }
    }

    /**
     * The rapid-click check comes first, so a second quick tap returns before the open panel is
     * released.
     */
    public void showSitPanel(int pos) {
        if (ClickDebouncer.isRapidClick()) {
            return;
        }
        if (isActivityGone()) {
            return;
        }
        releaseSit();
        if (getActivity() != null) {
            if (sitPanel == null) {
                sitPanel = RoomRankDialogFragment.Companion.newInstance(pos);
                sitPanel.setDismissListener(
                    new WastorBaseDialogFragment.DismissListener() {
                        @Override
                        public void onDismissed() {
                            setSitPanel(KRoomPresenter.this, null);
                        }
                    });
            }
        }
        if (sitPanel != null) {
            sitPanel.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "");
        }
    }

    public static RoomRankDialogFragment setSitPanel(KRoomPresenter wastorKRoomPresenter,
        RoomRankDialogFragment sitPanel) {
        wastorKRoomPresenter.sitPanel = sitPanel;
        return sitPanel;
    }

    /**
     * The menu has two items. The one matching the current ktv mic model gets the blue background.
     * For example, with micMode 0 the second item is blue; tapping the first opens the
     * showKtvMicModel(1) confirmation, and tapping the second does nothing.
     */
    public void showSeatMenu() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (isActivityGone()) {
            return;
        }
        releaseSeatMenu();
        ArrayList<BottomListDialogFragment.ItemInfo> itemInfos = new ArrayList<>();
        // micMode is read once when the menu is built. The item listeners compare against this
        // value, not against the room's state at tap time.
        final int micMode = Dispatcher.getRoomInfo().getPropers().getKtvMicModel();
        itemInfos.add(new BottomListDialogFragment.ItemInfo(ResourceUtils.getString(R.string.wastor_sing_in_seat),
            micMode == 1
                ? R.drawable.wastor_shape_bg_blue_r42
                : R.drawable.wastor_shape_bg_white_a30_r42,
            new BottomListDialogFragment.ActionListener() {
                @Override
                public void onClick() {
                    if (micMode != 1) {
                        showKtvMicModel(1);
                    }
                }
            }));
        itemInfos.add(new BottomListDialogFragment.ItemInfo(ResourceUtils.getString(R.string.wastor_sing_all),
            micMode == 1
                ? R.drawable.wastor_shape_bg_white_a30_r42
                : R.drawable.wastor_shape_bg_blue_r42,
            new BottomListDialogFragment.ActionListener() {
                @Override
                public void onClick() {
                    // Switching back to model 0 needs no confirmation. It is sent straight away
                    // when room info exists.
                    if (micMode != 0 && Dispatcher.getRoomInfo() != null) {
                        RoomManager.getInstance()
                            .setMicModel(Dispatcher.getRoomInfo().getRoomId(), 0);
                    }
                }
            }));
        seatMenu = BottomListDialogFragment.Companion.create(itemInfos,
            R.drawable.wastor_shape_room_bottom_item);
        seatMenu.show(activity.getSupportFragmentManager(), "");
    }

    /**
     * Any exception from getMessageList or refresh is caught and logged, including the one thrown
     * when the callback is null.
     */
    public void refreshPresenter() {
        try {
            if (getPresenterCallback().getMessageList() != null) {
                getPresenterCallback().getMessageList().refresh();
            }
        } catch (Exception e) {
            AppLog.error("WastorKRoomPresenter", e);
        }
    }

    /**
     * The fragment is shown only when the activity implements LifecycleAware and reports itself
     * active. Otherwise the held kFragment is left as it is.
     */
    public void showKFragment() {
        if (isActivityGone()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof LifecycleAware
            && ((LifecycleAware) getActivity())
            .isActive()) {
            releaseKFragment();
            kFragment = KRoomDialogFragment.Companion.newInstance();
            kFragment.show(activity.getSupportFragmentManager(), "");
        }
    }

    /**
     * A held applyMicDialog is reused. Its cancel button is set only when the dialog is built,
     * while the confirm button and the content are replaced on every call.
     */
    public void showMicConfirm(final int micPos, final int seatIndex, final int mode) {
        FragmentActivity activity = getActivity();
        if (activity == null || isActivityGone()) {
            return;
        }
        ConfirmDialog dialog = applyMicDialog;
        if (dialog == null) {
            dialog = new ConfirmDialog(activity);
            dialog.setContentGravity(Gravity.CENTER);
            dialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel),
                new DialogButtonListener() {
                    @Override
                    public void onClick(DialogHandle jt, int which) {
                        jt.cancel();
                    }
                });
        }
        // The seat is shown 1-based. For example, seatIndex 2 formats as seat 3. When seatIndex is
        // -1, the content set below uses the generic tip instead.
        final String content = StringFormatter.format(
            ResourceUtils.getString(R.string.wastor_confirm_apply_to_mic), seatIndex + 1);
        dialog.setPositiveButton(
            ResourceUtils.getString(R.string.wastor_confirm1),
            new DialogButtonListener() {
                @Override
                public void onClick(DialogHandle jt, int position) {
                    jt.cancel();
                    // A negative micPos asks for a mic at seatIndex for the current uid. Otherwise
                    // the caller is moving seats.
                    if (micPos < 0) {
                        Dispatcher.requestMic(
                            WastorApplication.getInstance().getUid(),
                            seatIndex,
                            0,
                            mode);
                    } else {
                        RoomStatus modeInfo =
                            RoomCore.getInstance().getMode();
                        // In mode type 8 with sub-mode 3, seats are checked in pairs. The mode
                        // object is cast to SeatListProvider, so in that mode it must implement
                        // it.
                        if (modeInfo.getModeType() == 8
                            && modeInfo.getSubMode() == 3) {
                            if (micPos >= 0) {
                                // For example, micPos 5 gives pair 2. If loveFlags has at least 3
                                // entries and entry 2 is 1, a confirmation opens first and
                                // changeSeat runs only on its confirm. Otherwise changeSeat runs
                                // at once.
                                int position1 = micPos / 2;
                                List<Integer> loveFlags =
                                    Collections.unmodifiableList(
                                        ((SeatListProvider) modeInfo).getLoveFlags());
                                if (loveFlags.size() > position1
                                    && loveFlags.get(position1) == 1) {
                                    String tips =
                                        ResourceUtils.getString(
                                            R.string.wastor_heart_relationship_will_be_lifted);
                                    showConfirmDialog(tips,
                                        new DialogButtonListener() {
                                            @Override
                                            public void onClick(DialogHandle handle, int index) {
                                                Dispatcher.changeSeat(seatIndex, mode);
                                            }
                                        },
                                        null);
                                    return;
                                }
                            }
                            Dispatcher.changeSeat(seatIndex, mode);
                        } else {
                            Dispatcher.changeSeat(seatIndex, mode);
                        }
                    }
                }
            });
        dialog.setContent(
            seatIndex == -1
                ? ResourceUtils.getString(R.string.wastor_confirm_apply_to_mic_tip)
                : content);
        dialog.show();
        // The dialog is stored after show, so dismissApplyDialog can reach it, and the next call
        // can reuse it.
        applyMicDialog = dialog;
    }

    /**
     * It follows the same reuse rule as showHeartbeatDialog. Confirm sends switchRoomMode(3 or 0,
     * 10, 0) by isOpen, but only when room info and its properties both exist. When isOpen is
     * false, the cancel button gets a different label.
     */
    public void showBlackJackSwitch(final boolean isOpen) {
        if (isActivityGone()) {
            return;
        }
        if (switchModeDialog == null && getActivity() != null) {
            switchModeDialog = new ConfirmDialog(getActivity());
            switchModeDialog.setContentGravity(Gravity.CENTER);
        }
        switchModeDialog.setPositiveButton(
            ResourceUtils.getString(R.string.wastor_confirm),
            new DialogButtonListener() {
                @Override
                public void onClick(DialogHandle jt, int index) {
                    RoomInfo roomInfo = Dispatcher.getRoomInfo();
                    if (roomInfo != null && roomInfo.getPropers() != null) {
                        Dispatcher.switchRoomMode(isOpen ? 3 : 0, 10, 0);
                    }
                    jt.dismiss();
                }
            });
        if (isOpen) {
            switchModeDialog.setContent(
                ResourceUtils.getString(R.string.wastor_switch_to_ktv_mode));
            switchModeDialog.setNegativeButton(
                ResourceUtils.getString(R.string.wastor_cancel),
                new DialogButtonListener() {
                    @Override
                    public void onClick(DialogHandle jt, int index) {
                        jt.dismiss();
                    }
                });
        } else {
            switchModeDialog.setContent(
                ResourceUtils.getString(R.string.wastor_close_black_jack_tips));
            switchModeDialog.setNegativeButton(
                ResourceUtils.getString(R.string.wastor_i_think),
                new DialogButtonListener() {
                    @Override
                    public void onClick(DialogHandle jt, int index) {
                        jt.dismiss();
                    }
                });
        }
        switchModeDialog.show();
    }

    /**
     * The old list is released first. Without room info, the call ends with none shown. The
     * dismiss listener releases the new fragment, so a list the user closed is not kept.
     */
    public void showMicList(
        final ArrayList<Long> uids,
        final int position,
        final int mode) {
        if (isActivityGone()) {
            return;
        }
        releaseMic();
        RoomInfo roomInfo = Dispatcher.getRoomInfo();
        if (roomInfo == null) {
            return;
        }
        micDialog =
            RoomInviteFragment.newInstance(
                roomInfo.getRoomId(), uids, position, mode,
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        releaseMic();
                    }
                });
        micDialog.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "");
    }

    public void showModeFragment() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (isActivityGone()) {
            return;
        }
        releaseModeFragment();
        if (modeFragment == null) {
            modeFragment = KroomModeFragment.Companion.create();
        }
        modeFragment.show(activity.getSupportFragmentManager(), "mode");
    }

    /**
     * The dialog is built before the room-info check, so without room info it is dropped unshown.
     * The content and the action both depend on whether the mic mode value is 0.
     */
    public void showMicModeDialog() {
        FragmentActivity activity = getActivity();
        if (isActivityGone()) {
            return;
        }
        cancelDialog = new ConfirmDialog(activity);
        cancelDialog.setContentGravity(Gravity.CENTER);
        cancelDialog.setNegativeButton(
            ResourceUtils.getString(R.string.wastor_cancel),
            new DialogButtonListener() {
                @Override
                public void onClick(DialogHandle jt, int index) {
                    jt.dismiss();
                }
            });
        RoomInfo roomInfo = Dispatcher.getRoomInfo();
        if (roomInfo == null) {
            return;
        }
        cancelDialog.setContent(ResourceUtils.getString(
            roomInfo.getPropers() != null && roomInfo.getPropers().getMicModeValue() == 0
                ? R.string.wastor_change_mic_mode_free
                : R.string.wastor_change_mic_mode_apply));
        cancelDialog.setPositiveButton(
            ResourceUtils.getString(R.string.wastor_confirm),
            new DialogButtonListener() {
                @Override
                public void onClick(DialogHandle jt, int index) {
                    jt.dismiss();
                    // The mode is read again on confirm, not taken from when the dialog opened.
                    // For example, value 0 sets 1, and value 1 or 2 sets 0.
                    RoomInfo info = Dispatcher.getRoomInfo();
                    if (info == null) {
                        return;
                    }
                    if (info.getPropers() != null && info.getPropers().getMicModeValue() == 0) {
                        RoomManager.getInstance().setMicMode(info.getRoomId(), 1);
                    } else {
                        RoomManager.getInstance().setMicMode(info.getRoomId(), 0);
                    }
                }
            });
        cancelDialog.show();
    }

    /**
     * Any previous panel is dismissed, and a new one receives the two positions.
     */
    public void showSeatPanel(int first, int second) {
        FragmentActivity activity = getActivity();
        if (isActivityGone()) {
            return;
        }
        dismissSeatPanel();
        seatPanel = new CollectionTipDialog(activity);
        seatPanel.setPosition(first, second);
    }

    public void showSharePopup(String content, View view) {
        if (getActivity() != null) {
            if (popupMenu == null) {
                popupMenu = new TipPopupWindow(getActivity());
            }
        }
        popupMenu.showAt(content, view);
    }

    /**
     * showInvitePopup resets the helper's content to empty values. The real room id, source and
     * type must be set after it, or that reset would wipe them.
     */
    public void showInviteWithPopup(View parentView, final String roomId,
        final String shareSrc, final int type) {
        showInvitePopup(parentView);
        if (inviteHelper != null) {
            inviteHelper.updateContent(roomId, shareSrc, type);
        }
    }

    /**
     * The panel is built on first use. Every show starts from the empty content "", "" and -1
     * unless showInviteWithPopup overrides it right after.
     */
    public void showInvitePopup(View parentView) {
        if (isActivityGone()) {
            return;
        }
        if (invitePopup == null) {
            createInvitePanel();
        }
        inviteHelper.updateContent("", "", -1);
        invitePopup.showAtLocation(parentView,
            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The popup and its helper are created together, and only while an activity exists. When none
     * exists, both stay null.
     */
    private void createInvitePanel() {
        String title = ResourceUtils.getString(R.string.wastor_invite_friends_play);
        if (getActivity() == null) {
            return;
        }
        invitePopup = new ShareRegistry(getActivity(),
            null, title, 0);
        inviteHelper = InviteSharePresenter.create(getActivity(),
            invitePopup,
            new EventBus.Event(-530)
        );
    }

    /**
     * The share tip shows once. The flag is cleared before the dialog opens, so later calls skip
     * it. The activity must be a WastorBasisActivity and in its resumed state.
     */
    public void shareRoom(String sId) {
        if (NoticeSettingsHolder.getInstance()
            .shouldShowShareTip()
            && ((WastorBasisActivity) getActivity())
            .isResumedState()) {
            NoticeSettingsHolder.getInstance().setShowShareTip(false);
            ShareTipDialog dialog = new ShareTipDialog();
            dialog.showDialog(sId, ((WastorBasisActivity) getActivity()).getSupportFragmentManager());
        }
    }

    public void onActivityResult(int requestCode, int resultCode,
        Intent data) {
        if (inviteHelper != null) {
            inviteHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void notifyClose() {
        if (callback != null) {
            callback.closeRoom();
        }
    }

    public void notifyMessage(String text) {
        if (callback != null) {
            callback.showMessage(text);
        }
    }

    /**
     * When the activity is present and showDefaultSingTips returns true, the tip takes the place
     * of going home. Otherwise backToHome runs if a callback exists.
     */
    public void notifyHome() {
        WastorBasisActivity activity = ((WastorBasisActivity) getActivity());
        boolean visible = false;
        if (!isActivityGone()) {
            visible = activity.showDefaultSingTips();
        }
        if (callback != null && !visible) {
            callback.backToHome();
        }
    }

    /**
     * Forwards the user and the gift id to the message list's showUser. Any exception thrown there
     * is dropped.
     */
    public void notifyGift(UserInfo user, int giftId) {
        try {
            if (callback != null && getPresenterCallback().getMessageList() != null) {
                callback.getMessageList().showUser(user, giftId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only acts while the face fragment is held.
     */
    public void refreshFace() {
        if (faceFragment != null) {
            faceFragment.postEnableTask();
        }
    }

    /**
     * A static entry used by the seat menu's unlock item.
     */
    public static void applySeatStatus(int seatIndex, boolean newSeat) {
        sendSeatStatus(seatIndex, newSeat);
    }

    /**
     * A static entry used by the seat menu's lock item.
     */
    public static void applySeatAction(int seatIndex, boolean newSeat) {
        sendSeatAction(seatIndex, newSeat);
    }

    public static void onCancelSeatMenu() {
        handleCancelSeatMenu();
    }

    /**
     * The second argument is 0 when isSeatOn reports true and 1 otherwise, so each call sends the
     * state opposite to the current one. The third argument carries sideType as 1 or 0.
     */
    private static void sendSeatStatus(int seatIndex, boolean sideType) {
        if (RoomCore.getInstance().isSeatOn(seatIndex, sideType)) {
            Dispatcher.setSeatLock(seatIndex, 0, sideType ? 1 : 0);
        } else {
            Dispatcher.setSeatLock(seatIndex, 1, sideType ? 1 : 0);
        }
    }

    /**
     * Same rule as sendSeatStatus: 0 when isSeatOn is true, 1 otherwise, and sideType sent as 1 or 0.
     */
    private static void sendSeatAction(int seatIndex, boolean sideType) {
        if (RoomCore.getInstance().isSeatOn(seatIndex, sideType)) {
            Dispatcher.setSeatLock(seatIndex, 0, sideType ? 1 : 0);
        } else {
            Dispatcher.setSeatLock(seatIndex, 1, sideType ? 1 : 0);
        }
    }

    private static void handleCancelSeatMenu() {
    }

    /**
     * Opens the gift panel's tabs with true. dismissGiftPanel passes false.
     */
    public void expandGiftPanel() {
        GiftInputLayout2 panel = giftPanel;
        if (panel != null) {
            panel.loadTabs(true);
        }
    }

    /**
     * The seat side is turned into showMicList's mode: 1 when sideType is true, 0 otherwise.
     */
    private void inviteToMic(final ArrayList<Long> uids, final int position,
        final boolean sideType) {
        showMicList(uids, position, sideType ? 1 : 0);
    }

    /**
     * A new dialog is built on every call. Type 1 picks the delete text, and any other type picks
     * the cut text. The song name is formatted into it, and the dialog has a single button.
     */
    public void requestSong(String song, int type) {
        if (isActivityGone()) {
            return;
        }
        songStopDialog = new ConfirmDialog(getActivity());
        songStopDialog.setContentGravity(Gravity.CENTER);
        String content =
            ResourceUtils.getString(
                type == 1
                    ? R.string.wastor_ktv_stop_del_song
                    : R.string.wastor_ktv_stop_cut_song);
        content = StringFormatter.format(content, song);
        songStopDialog.setContent(content);
        songStopDialog.setPositiveButton(ResourceUtils.getString(
            R.string.wastor_confirm),
            new DialogButtonListener() {
                @Override
                public void onClick(DialogHandle jt, int index) {
                }
            });
        songStopDialog.setSingleButton();
        songStopDialog.show();
    }

    /**
     * booleanValue tells whether the current user was found. position is their seat index, or -1
     * when they were found only online. seatIndex is the target, and value is the side, sent as 1
     * or 0.
     */
    private void handleSeatPosition(boolean booleanValue, int position, int seatIndex, boolean value) {
        if (booleanValue) {
            if (position >= 0) {
                RoomStatus modeInfo =
                    RoomCore.getInstance().getMode();
                if (modeInfo.getModeType() == 8
                    && modeInfo.getSubMode() == 3) {
                    // Pairs are checked as in showMicConfirm. For example, position 4 checks
                    // loveFlags entry 2, and a flag of 1 asks for confirmation before the move.
                    int pos = position / 2;
                    List<Integer> loveFlags =
                        Collections.unmodifiableList(
                            ((SeatListProvider) modeInfo).getLoveFlags());
                    if (loveFlags.size() > pos && loveFlags.get(pos) == 1) {
                        getInstance().showConfirmDialog(
                            ResourceUtils.getString(R.string.wastor_heart_relationship_will_be_lifted),
                            new DialogButtonListener() {
                                @Override
                                public void onClick(DialogHandle jt, int index) {
                                    Dispatcher.changeSeat(seatIndex, value ? 1 : 0);
                                }
                            },
                            null
                        );
                        return;
                    }
                }
                Dispatcher.changeSeat(seatIndex, value ? 1 : 0);
            } else {
                Dispatcher.changeSeat(seatIndex, value ? 1 : 0);
            }
        } else {
            // A user who is not in the room's lists asks for a mic at the target seat, instead of
            // moving.
            Dispatcher.requestMic(WastorApplication.getInstance()
                .getUid(), seatIndex, 0, value ? 1 : 0);
        }
    }

    /**
     * Builds the seat's action menu. It first collects uids for the invite list and works out
     * whether, and where, the current user is present.
     */
    public void showSeatMenuList(final int pos, final boolean sideType) {
        dismissRoomPanel();
        final ArrayList<Long> micUids = new ArrayList<>();
        boolean hasSelf = false;
        int selfIndex = -1;
        List<MicUserInfo> micSeatList = RoomCore.getInstance().getSeatList();
        for (int i = 0; i < micSeatList.size(); i++) {
            try {
                MicSlot user = micSeatList.get(i).getUser();
                if (user != null) {
                    micUids.add((long) user.getUid());
                    // Only a match in the seat list sets selfIndex. It stays -1 for a user who is
                    // online but not seated.
                    if (user.getUid() == WastorApplication.getInstance().getUid()) {
                        hasSelf = true;
                        selfIndex = i;
                    }
                }
            } catch (Exception e) {
                // a seat entry that fails to load is skipped
            }
        }
        // The online list is copied before iterating. Its users are added after the seated ones,
        // so a user who is both seated and online appears twice in micUids.
        List<MicSlot> users = new ArrayList<>(RoomCore.getInstance().getOnlineList());
        for (int i = 0; i < users.size(); i++) {
            MicSlot user = users.get(i);
            if (user != null) {
                micUids.add((long) user.getUid());
                if (user.getUid() == WastorApplication.getInstance().getUid()) {
                    hasSelf = true;
                    // A match in the online list marks the user as present and keeps any seat
                    // index found in the first loop.
                }
            }
        }
        ArrayList<BottomListDialogFragment.ItemInfo> itemInfos = new ArrayList<>();
        // When isSeatOn reports true, the menu offers only the unlock item. Otherwise it offers
        // invite, lock, and either move or take the mic. Cancel is always added last.
        if (RoomCore.getInstance().isSeatOn(pos, sideType)) {
            itemInfos.add(new BottomListDialogFragment.ItemInfo(
                ResourceUtils.getString(R.string.wastor_kroom_unlock_seat),
                R.color.wastor_a3,
                R.drawable.wastor_transparent,
                () -> applySeatStatus(pos, sideType)));
        } else {
            // Lambdas can capture only effectively final locals, and hasSelf and selfIndex are
            // reassigned in the loops, so final copies are taken here.
            final boolean realHasSelf = hasSelf;
            final int realSelfIndex = selfIndex;
            itemInfos.add(new BottomListDialogFragment.ItemInfo(
                ResourceUtils.getString(R.string.wastor_invite_to_mic_manage),
                R.color.wastor_a1,
                R.drawable.wastor_transparent,
                () -> inviteToMic(micUids, pos, sideType)));
            itemInfos.add(new BottomListDialogFragment.ItemInfo(
                ResourceUtils.getString(R.string.wastor_kroom_lock_seat),
                R.color.wastor_a1,
                R.drawable.wastor_transparent,
                () -> applySeatAction(pos, sideType)));
            // The label follows realHasSelf: move to this seat when the user is present, take the
            // mic otherwise.
            itemInfos.add(new BottomListDialogFragment.ItemInfo(ResourceUtils.getString(
                realHasSelf ? R.string.wastor_kroom_move_to_position
                    : R.string.wastor_oneself_to_mic),
                R.color.wastor_a1,
                R.drawable.wastor_transparent,
                () -> handleSeatPosition(realHasSelf, realSelfIndex, pos, sideType)
            ));
        }
        itemInfos.add(new BottomListDialogFragment.ItemInfo(ResourceUtils.getString(R.string.wastor_cancel),
            R.color.wastor_t1,
            R.drawable.wastor_transparent,
            () -> onCancelSeatMenu()));
        AppCompatActivity fragmentActivity =
            ((AppCompatActivity) getActivity());
        // The activity is checked only after the menu is built. dismissRoomPanel at the top still
        // runs even when the activity is gone.
        if (isActivityGone()) {
            return;
        }
        seatListDialog =
            BottomListDialogFragment.create(itemInfos, 0);
        seatListDialog.show(fragmentActivity.getSupportFragmentManager(), "seat");
    }

    /**
     * Only the count popup is dismissed. The panel itself and the field stay, which is why
     * onDestroy calls this after releaseAll.
     */
    public void releaseGiftPanel() {
        GiftInputLayout2 panel = giftPanel;
        if (panel != null) {
            panel.dismissCountPopup();
        }
    }

    /**
     * The panel is hidden but kept, so showGiftPanel reuses the same window.
     */
    public void dismissGiftDialog() {
        if (isActivityGone()) {
            return;
        }
        if (giftPanel != null) {
            giftPanel.dismiss();
        }
    }

    public void dismissSeatPanel() {
        if (seatPanel != null) {
            seatPanel.dismiss();
            seatPanel = null;
        }
    }

    public void releaseSelect() {
        if (selectFragment != null) {
            selectFragment.dismiss();
            selectFragment = null;
        }
    }

    /**
     * The panel's state is always cleared, while its tabs reload with false only while it is
     * showing.
     */
    public void dismissGiftPanel() {
        GiftInputLayout2 panel = giftPanel;
        if (panel != null) {
            panel.clearState();
            if (giftPanel.isShowing()) {
                giftPanel.loadTabs(false);
            }
        }
    }

    public void hideGiftPanel() {
        GiftPopupWindow panel = giftPanel;
        if (panel != null) {
            panel.hidePanel();
        }
    }

    /**
     * A panel that is already showing is dismissed first, then shown again with new receivers.
     * Without room info, it is only dismissed. The panel is created only when room info exists.
     */
    public void showGiftPanel(int index) {
        FragmentActivity activity = getActivity();
        if (isActivityGone()) {
            return;
        }
        if (giftPanel != null && giftPanel.isShowing()) {
            giftPanel.dismiss();
        }
        RoomProfile roomInfo = RoomCore.getInstance().getRoomInfo();
        if (giftPanel == null && roomInfo != null) {
            giftPanel = new GiftPopupWindow(activity);
        }
        if (giftPanel != null && roomInfo != null) {
            giftPanel.setScene(roomInfo.getRidValue(), 0);
            // The receivers come from the mic users for the given index. The scene uses the room's
            // rid value and 0.
            giftPanel.setReceivers(RoomCore.getInstance().getMicUsers(index));
            if (!giftPanel.isShowing()) {
                giftPanel.showAtLocation(activity.getWindow().getDecorView(),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }

    /**
     * A null record, or a missing panel, is ignored.
     */
    public void updateGift(GiftRecord giftRecord) {
        if (giftPanel != null) {
            if (giftRecord != null) {
                giftPanel.addGiftRecord(giftRecord);
            }
        }
    }

    /**
     * The reference is dropped without dismissing, so the next showGiftPanel builds a new window.
     */
    public void clearGift() {
        giftPanel = null;
    }

    /**
     * It is true when there is no callback or no activity, or when the activity is destroyed or
     * finishing. For example, it is true right after onDestroy clears the callback.
     */
    public boolean isActivityGone() {
        return (getActivity() == null)
            || (getActivity().isDestroyed())
            || (getActivity().isFinishing());
    }

    /**
     * The activity always comes from the current callback, so it follows setCallback and turns
     * null after onDestroy.
     */
    public FragmentActivity getActivity() {
        return callback != null ? callback.getActivity() : null;
    }

    public void showJoin(String enterSuccess, String holdMicForStart) {
        if (isActivityGone()) {
            return;
        }
        // A held roomFragment is shown again with the strings it was first built with.
        roomFragment = getOrCreateJoinFragment(enterSuccess, holdMicForStart);
        roomFragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "");
    }

    public void showTipDialog(String content, boolean showConfirm) {
        if (isActivityGone()) {
            return;
        }
        tipDialog = getOrCreateTipDialog(content, showConfirm);
        // A dialog that is already showing is not shown again. Its content and button change in
        // place.
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

}
