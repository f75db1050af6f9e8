/*
 * Builds invite text and links for either a room or a game, and passes them to SocialShareHelper
 * for each share target. The constructor registers the presenter as the ShareRegistry listener,
 * stores the room and game fields, and calls initShareContent to fill shareText and shareLink.
 * updateContent swaps the game fields and rebuilds both. Most target methods add a channel tag to
 * shareLink before handing it on. A gameId above 0 picks the game variant of each target.
 * onActivityResult and dispose forward to the helper.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class InviteSharePresenter implements ShareDialog.ShareListener {
    @O20OptimizationData
    public transient float optimizationRatio;
    @O20OptimizationData
    public transient char optimizationFlag;
    @O20OptimizationData
    public transient long optimizationStamp;
    public final SocialShareHelper shareSender;
    public final RoomProfile roomInfo;
    /**
     * True when the room owner id equals the current user id; it picks the owner wording for room
     * invites.
     */
    public boolean isSelf;
    public String shareText;
    /**
     * Rebuilt from a URL template by initShareContent; shareToFacebook and inviteToMessenger
     * overwrite it with their tagged version.
     */
    public String shareLink;
    /**
     * roomCode and inviteUrl are read only in game-mode branches.
     */
    public String roomCode;
    public String inviteUrl;
    public int gameId;

    public InviteSharePresenter(Activity activity, RoomProfile roomInfo, ShareRegistry shareRegistry, EventBus.Event outsideEvent, String code, String inviteUrl, int gameId) {
        shareRegistry.setShareListener(this);
        this.roomInfo = roomInfo;
        this.roomCode = code;
        this.inviteUrl = inviteUrl;
        this.gameId = gameId;
        this.shareSender = new SocialShareHelper(activity, outsideEvent);
        initShareContent();
    }

    /**
     * Uses the room currently held by RoomCore and passes gameId -1, which is not above 0, so the
     * presenter starts in room mode with no code or invite URL.
     */
    public static InviteSharePresenter create(Activity activity, ShareRegistry shareRegistry, EventBus.Event outsideEvent) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        RoomProfile ktvRoomInfo = RoomCore.getInstance().getRoomInfo();
        return new InviteSharePresenter(activity, ktvRoomInfo, shareRegistry, outsideEvent, null, null, -1);
    }

    @O20OptimizationData
    public int optimizationValue(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long optimizationKey(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int optimizationCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public void onShareStart() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void shareToWhatsapp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Text and tagged link are joined with CRLF; the tagged link is a local value, so
        // shareLink keeps its previous value.
        shareSender.shareToWhatsapp(shareText + "\r\n" + shareSender.appendChannelParam(shareLink, "ch_whatsapp"));
    }

    @Override
    public void shareToFacebook() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Unlike most targets, the tagged link is stored back in shareLink, so later shares build
        // on it until initShareContent runs again.
        shareLink = shareSender.appendChannelParam(shareLink, "ch_facebook");
        // The game branch fills the slots that the room branch fills with room name and picture
        // URL with roomCode and inviteUrl instead.
        if (isGameMode()) {
            shareSender.shareLinkToFacebook(shareText, roomCode, shareLink, inviteUrl, 1);
        } else {
            shareSender.shareLinkToFacebook(shareText, roomInfo.getRname(), shareLink, roomInfo.getPicUrl(), 1);
        }
    }

    @Override
    public void shareToMessenger() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        inviteToMessenger();
    }

    private void inviteToMessenger() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // This tag is also stored back in shareLink.
        shareLink = shareSender.appendChannelParam(shareLink, "ch_fb_messager");
        // Title and body always use the room id and picture, even in game mode.
        String title = StringFormatter.format(ResourceUtils.getString(R.string.wastor_invite_kroom_to_messenger_d), ResourceUtils.getString(io.agora.rtc.R.string.app_name), roomInfo.getRidValue());
        String body = StringFormatter.format(ResourceUtils.getString(R.string.wastor_invite_kroom_to_messenger_desc), ResourceUtils.getString(io.agora.rtc.R.string.app_name));
        shareSender.shareToMessenger(title, body, shareLink, roomInfo.getPicUrl());
    }


    @Override
    public void onCancel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onDismiss() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void copyInviteLink() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The tagged link is copied, while shareLink itself stays untagged.
        String copyLink = shareSender.appendChannelParam(shareLink, "ch_copy_link");
        ClipboardManager cmb = (ClipboardManager) WastorApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(copyLink);
        AppToast.showToast(WastorApplication.getInstance(), R.string.wastor_copied);
    }

    /**
     * Sets isSelf first. In game mode it fills four placeholders in the game URL template.
     * Otherwise it picks owner or guest text and fills only #RID# and #UID#.
     */
    public void initShareContent() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        isSelf = roomInfo.getOwnerId() == WastorApplication.getInstance().getUid();
        if (isGameMode()) {
            shareText = ResourceUtils.getString(R.string.wastor_chat_share_game_tips);
            // replaceAll reads its first argument as a regex; these placeholders hold no special
            // characters. For example, room 123 with gameId 7 turns #RID# into 123 and #GAME_ID#
            // into 7.
            shareLink = WastorConstants.shareGameUrl.replaceAll("#RID#", String.valueOf(roomInfo.getRidValue()))
                    .replaceAll("#UID#", String.valueOf(WastorApplication.getInstance().getUid()))
                    .replaceAll("#GAME_ID#", String.valueOf(gameId))
                    .replaceAll("#lang#", WastorConstants.currentLocaleTag());
        } else {
            if (isSelf) {
                shareText = StringFormatter.format(ResourceUtils.getString(R.string.wastor_invite_ktv_content_own),
                        roomInfo.getRname(), roomInfo.getRidValue());
            } else {
                shareText = StringFormatter.format(ResourceUtils.getString(R.string.wastor_invite_ktv_content), roomInfo.getRname(), roomInfo.getRidValue());
            }
            shareLink = WastorConstants.shareRoomUrl.replaceAll("#RID#", String.valueOf(roomInfo.getRidValue()));
            shareLink = shareLink.replaceAll("#UID#", String.valueOf(WastorApplication.getInstance().getUid()));
        }
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Every result is passed on, with no check of the request code.
        shareSender.onActivityResult(requestCode, responseCode, intent);
    }

    public void dispose() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        shareSender.detachActivity();
    }

    /**
     * Rebuilding here recomputes isSelf and replaces any tagged shareLink, so a gameId of 0 or
     * less switches the text and link back to the room form.
     */
    public void updateContent(String code, String url, int game) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.roomCode = code;
        this.inviteUrl = url;
        this.gameId = game;
        initShareContent();
    }

    // A positive game id means a game is being shared instead of the room
    private boolean isGameMode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return gameId > 0;
    }

    @Override
    public void shareToZalo() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (isGameMode()) {
            // Zalo reuses the Facebook link share, but the first two arguments are in reverse
            // order from shareToFacebook. The ch_zalo tag is added to a local copy only.
            shareSender.shareLinkToFacebook(roomCode, shareText, shareSender.appendChannelParam(shareLink, "ch_zalo"), inviteUrl, 1);
        } else {
            shareSender.shareLinkToFacebook(
                    roomInfo.getRname(),
                    shareText,
                    shareSender.appendChannelParam(shareLink, "ch_zalo"),
                    roomInfo.getPicUrl(),
                    1);
        }
    }

    @Override
    public void shareToZaloText() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        shareSender.shareToZalo(shareText + "\r\n" + shareSender.appendChannelParam(shareLink, "ch_zalo"));
    }

    @Override
    public void shareToLine() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        shareSender.shareToLine(shareText + "\r\n" + shareSender.appendChannelParam(shareLink, "ch_line"));
    }

    @Override
    public void shareToSnapchat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        shareSender.shareToSnapchat(shareText + "\r\n" + shareSender.appendChannelParam(shareLink, "ch_snapchat"));
    }

    @Override
    public void shareToSystemChat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (isGameMode()) {
            // Only an image URL is sent, with no text or link. In room mode nothing is sent when
            // roomInfo is null.
            shareSender.shareToInstagram(inviteUrl);
        } else {
            if (roomInfo != null)
                shareSender.shareToInstagram(roomInfo.getPicUrl());
        }
    }

    @Override
    public void shareToGameChat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Game mode packs the game fields, the room id, name and game type, and the game tips
        // string into a CallTarget. Room mode passes the RoomProfile as it is.
        if (isGameMode()) {
            CallTarget gameInfo = new CallTarget();
            gameInfo.setRoomCode(roomCode);
            gameInfo.setInviteUrl(inviteUrl);
            gameInfo.setGameId(gameId);
            gameInfo.setRoomId(roomInfo.getRidValue());
            gameInfo.setRoomName(roomInfo.getRname());
            gameInfo.setGameType(roomInfo.getGameTypeId());
            gameInfo.setTips(ResourceUtils.getString(R.string.wastor_chat_share_game_tips));
            shareSender.shareGame(gameInfo);
        } else
            shareSender.shareRoom(roomInfo);
    }

}
