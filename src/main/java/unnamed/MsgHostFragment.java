/*
 * Gives the room screen a base that answers BaseView by checking attachment and showing toasts
 * through its activity, and leaves all drawing of the room to subclasses. The activity-bound
 * methods read getActivity() on every call instead of keeping a reference, so they do nothing once
 * the fragment is detached. Every seat, chat, gift, mode and panel hook is abstract. A concrete
 * room screen must implement all of them, along with MsgActionListener's notifyGift, destroy and
 * notifyItemChanged, which this class leaves open.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * The room screen's host fragment, with the room's chat list, seats and mode panel. {@link RoomCore}
 * attaches it and draws the room's state through it; the room's presenters, panels and the mode's
 * views reach the screen through it.
 */
public abstract class MsgHostFragment extends Fragment implements BaseView, MsgActionListener {

    @Override
    public boolean isAttached() {
        // isAdded is true only while the fragment is attached to an activity, so a caller can
        // check this before drawing into the screen.
        return isAdded();
    }

    @Override
    public void showToast(String text) {
        // The text and resource forms both go through AppToast, with the current host activity as
        // the context.
        AppToast.show(getActivity(), text);
    }

    @Override
    public void showToastRes(int resId) {
        AppToast.show(getActivity(), resId);
    }

    /** Closes the room screen. */
    public void finish() {
        // The activity is looked up at call time; a detached fragment gets null, and the call then
        // does nothing instead of throwing.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** Opens a mini game of the given type over the room, on the game page that the bundle describes. */
    public void openMiniGame(int gameType, Bundle bundle) {
        FragmentActivity activity = getActivity();
        // Both the activity and the bundle must be present; with a null bundle nothing opens,
        // because the game page is described only by the bundle's extras.
        if (activity != null && bundle != null) {
            // The target activity is named by a class-name string, so renaming that activity class
            // breaks this launch without a compile error.
            ActivityNavigator.startActivitySafely(activity, new Intent()
                    .setClassName(activity, "com.torlarex.wpty.page.activity.WastorWebViewActivity")
                    .putExtras(bundle));
        }
    }

    /** The layer that gifts fly over, from the sender's seat to the receiver's. */
    public abstract GiftSwoopController getGiftAnimLayer();

    public abstract void bindMode(RoomStatus mode);

    public abstract void onModeViewCreated();

    public abstract void notifyRoomReady();

    public abstract void resetView();

    public abstract void hideLoading();

    public abstract void showRoomInfo(RoomProfile roomInfo);

    public abstract void updateRankInfo(RoomProfile roomInfo);

    public abstract void setJoinPasswordState(boolean hasPassword);

    public abstract void setCollected(boolean collected);

    public abstract void showErrorToast(String text, boolean flag);

    public abstract void showErrorDialog(String text, String button);

    public abstract void showJoinToast(int type, String text, boolean flag);

    public abstract void showTip(int chatBoardType, int messageType);

    public abstract void setMicList(ArrayList<MicUserInfo> seats, int modeType, SparseArray<CharmRankInfo> charms, int micSlots);

    public abstract void refreshPkState(int modeType, SparseArray<CharmRankInfo> charms, boolean changed);

    public abstract void updateApplicants(ArrayList<MicSlot> users, int joinState, int totalNum);

    public abstract void showOwnerSeat(MicSlot owner);

    public abstract void updateSeatEvent(SeatUpdateEvent event);

    public abstract void updateSeatChanged(int account, int tryCount);

    public abstract void updateSeatStatus(MicSlot user, int type, int tag);

    public abstract void updateSeatRole(int role);

    public abstract void setSoundEnabled(boolean speaking);

    public abstract void setSpeakLimit(int value);

    public abstract void refreshMicInvite(int value);

    public abstract void showEmoji(int uid, EmojiInfo emoji, int result);

    /**
     * This redeclares the listener's method as abstract, so each concrete screen decides how the
     * bounded message list is redrawn and whether it scrolls.
     */
    public abstract void refreshMsgList(BoundedArrayList<ChatMessage> messages, boolean scroll);

    public abstract void addChatItem(ChatMessage message, boolean scroll);

    public abstract void refresh();

    public abstract void refreshItem(int position);

    public abstract void selectUser(int uid);

    public abstract void showUser(UserInfo user, int giftId);

    public abstract void showUserCard(MicSlot user);

    public abstract void refreshGiftCount();

    public abstract void refreshLuckyBag();

    public abstract void refreshMagicBox();

    public abstract void updateRocket(RankState rocket);

    public abstract void updateCallSettings(CallSettings settings);

    public abstract void showGameState(GameState state);

    public abstract void showBingo();

    public abstract void showBingoWinner(MicSlot winner);

    public abstract void showRocketEntry(RankState.RankEntry entry);

    public abstract void showTaskInfo(TaskHolder.Info info);

    public abstract void playGiftAnim(GiftData data, boolean play);

    public abstract void showNoticeState(NoticeState state);
}
