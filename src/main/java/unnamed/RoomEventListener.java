/*
 * Declares the room event callbacks. Each one has an empty default body, so any event an
 * implementation does not override is ignored without error. Several events pass the raw
 * JSONObject and leave parsing to the listener; others arrive already typed as seats, lists or
 * room info.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

/**
 * The room events that the room connection hands to the room state ({@link RoomCore}) and to the
 * mode controllers, through {@link RoomEventDispatcher}. A listener overrides the events it uses.
 */
public interface RoomEventListener {
    /**
     * A method added to this interface needs a default body too, or every implementing class stops
     * compiling.
     */
    default void onUserEnter(MicSlot user) {
    }

    default void onCountdown(int seconds) {
    }

    default void onRocketEntry(JSONObject data) {
    }

    /**
     * Takes MicUserInfo rows, not the MicSlot lists that the applicant and rank events carry.
     */
    default void onMicListChanged(List<MicUserInfo> result) {
    }

    default void onAdminNotice(String message) {
    }

    default void onFloatingScreen(JSONObject json, int type) {
    }

    default void onBingoUpdate(JSONObject data) {
    }

    default void onDisconnected(String tips) {
    }

    default void onRocketUpdate(JSONObject data) {
    }

    default void onApplyMic(MicSlot user, int index, int type) {
    }

    default void onMagicUpdate(List<MagicInfo> points) {
    }

    default void onCharmUpdate(List<CharmRankInfo> list, int state, String name) {
    }

    default void onSnatchNotice(String text) {
    }

    default void onRocketProgress(JSONObject data) {
    }

    default void onBagStoreUpdate(JSONObject json) {
    }

    default void onMagicTaskState(int status) {
    }

    default void onDiceResult(int type, MicSlot user, int num) {
    }

    default void onFireworks(JSONObject data) {
    }

    default void onSystemNotice(JSONObject data) {
    }

    /**
     * The uid comes apart from data, so an override can check it without parsing the JSON.
     */
    default void onKicked(int uid, JSONObject data) {
    }

    default void onToast(int type, String data, boolean flag) {
    }

    default void onGift(RoomGiftInfo giftInfo, MicSlot sender, MicSlot receiver) {
    }

    default void onRankUpdate(List<MicSlot> users, JSONObject data) {
    }

    default void onJoinSuccess(int rid, JSONObject data) {
    }

    default void onNoticeUpdate(JSONObject json) {
    }

    default void onTokenRenew(String text) {
    }

    default void onSeatChanged(int account, int tryCount) {
    }

    default void onChatMessage(String message, MicSlot from, MicSlot to, int msgType, JSONObject json) {
    }

    default void onTip(int chatBoardType, int messageType) {
    }

    default void onRoomInfoChanged(ChannelInfo channel) {
    }

    default void onRoleChanged(int rid, MicSlot user, int oldRole, int newRole) {
    }

    default void onLuckyBag(JSONObject data) {
    }

    /**
     * Both this and onJoinSuccess carry the room id rid, so a listener can match a join result to
     * the room it tried to join.
     */
    default void onJoinError(int rid, int errType, String data) {
    }

    default void onMagicBoxUpdate(JSONObject data) {
    }

    default void onUserLeave(int uid) {
    }

    default void onSystemText(String text) {
    }

    default void onApplicantsChanged(List<MicSlot> users, int joinState, int totalNum) {
    }

    default void onCallSettings(int type, JSONObject data) {
    }

    default void onLuckyBagSent(MicSlot user, LuckyBagMessage info) {
    }

    default void onRichReward(JSONObject data) {
    }

    default void onFollow(JSONObject data) {
    }

    default void onMembershipNotice(JSONObject text) {
    }

    default void onGameState(JSONObject json) {
    }

    default void onCoinsRebate(JSONObject data) {
    }

    default void onTaskInfo(String nick, MicSlot user, String uid) {
    }

    default void onSeatStatus(MicSlot user, int type, int tag) {
    }

    default void onMicInvite(int value) {
    }

    default void onCollect(JSONObject data) {
    }

    default void onSpeakLimit(int value, JSONObject data) {
    }

    default void onAudienceListChanged(List<MicUserInfo> result) {
    }

    /**
     * Unlike onRoomInfoChanged, which takes a ChannelInfo, this event takes a RoomInfo.
     */
    default void onRoomInfo(RoomInfo info) {
    }
}
