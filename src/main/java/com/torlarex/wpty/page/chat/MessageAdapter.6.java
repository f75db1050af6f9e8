package com.torlarex.wpty.page.chat;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.miller.parties.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.widgets.WastorRoundImageView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;
import unnamed.ClickListener;
import unnamed.ResourceUtils;
import unnamed.VoiceAnimCallback;
import unnamed.SelectionHelper;
import unnamed.BaseDialog;
import unnamed.ItemListAdapter;
import unnamed.VoicePlayer;
import unnamed.ActivityNavigator;
import unnamed.CommonUtils;

/**
 * Lists IM SDK messages. The holder classes below are inner, not static, so each one keeps a
 * reference to this adapter, and NoticeHolder relies on that to reach the host context.
 */
public final class MessageAdapter extends ItemListAdapter<V2TIMMessage> implements View.OnClickListener,
        View.OnLongClickListener, VoicePlayer.Callback {
    /**
     * Starts at -1, the same value as RecyclerView.NO_POSITION, so it matches no real adapter
     * position until something sets it.
     */
    public int selectedPosition = -1;
    public final SelectionHelper selectionHelper = new SelectionHelper();
    public VoicePlayer audioPlayer;
    public MessageActionListener listener2;
    public boolean selectMode;
    public String currentMessageId;
    public BaseDialog loadingDialog;
    @O20OptimizationData
    public transient long optimizationStamp;

    /**
     * Plain data carrier for a shared room. The fields are public and unchecked, so null names or
     * avatars and a zero roomId reach readers unchanged.
     */
    public static final class ChatItemInfo {
        @O20OptimizationData
        public transient int signCount;
        @O20OptimizationData
        public transient float signScale;
        public int roomType;
        public int roomId;
        public String comment;
        public String roomName;
        public String roomAvatar;

        @O20OptimizationData
        public int getInfoVersion() {
            // Like every helper in this file, this first rescales the shared
            // MillerParty.millerSign. An arithmetic shift right by 3 and then left by 1 drops the
            // low three bits and divides by about four: 64 becomes 16, 7 becomes 0 and -64 becomes
            // -16. Repeated calls drive non-negative values to 0 and negative ones to -2.
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public long getInfoStamp(float scale) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
    }

    /**
     * Callbacks the adapter hands back to its host. The adapter holds a single instance of this in
     * listener2.
     */
    public interface MessageActionListener {

        void onMessageAction(V2TIMMessage msg, int action, int type, int shared, int status, String text, String messageContent, String originMessageBody);

        void onRetry();

        void onStatusChanged(V2TIMMessage message, int status);

        void onTextSent(String text);

        void onAvatarClick(View view, V2TIMMessage message);
    }


    /**
     * The image views are bound only when the base class asks for each side's content view, not in
     * the constructor. All four fields stay null until getOppositeContentView or
     * getSelfContentView has run for that side.
     */
    public final class ImageMessageHolder extends BaseMessageHolder {

        public ImageView oppositeImageView;
        public ImageView selfImageView;
        public TextView oppositeCaptionView;
        public TextView selfCaptionView;
        @O20OptimizationData
        public transient char signCode;
        @O20OptimizationData
        public transient long signStamp;

        public ImageMessageHolder(View itemView) {
            super(itemView);
        }

        /**
         * Returns the field unchanged, so the result is null before getSelfContentView has run.
         */
        public static ImageView getSelfImageView(ImageMessageHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfImageView;
        }

        public static TextView getSelfCaptionView(ImageMessageHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfCaptionView;
        }

        public static ImageView getOppositeImageView(ImageMessageHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeImageView;
        }

        public static TextView getOppositeCaptionView(ImageMessageHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeCaptionView;
        }

        @Override
        public View getOppositeContentView() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // The base call must come first because the lookups below search the view it returns.
            View contentView = super.getOppositeContentView();

            oppositeImageView = contentView.findViewById(R.id.wastor_iv_opposite_image);
            oppositeCaptionView = contentView.findViewById(R.id.wastor_tv_opposite_image);

            return contentView;
        }

        @Override
        public View getSelfContentView() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Same order as the opposite side: build the base content view first, then search
            // inside it.
            View selfContentView = super.getSelfContentView();

            selfImageView = selfContentView.findViewById(R.id.wastor_iv_self_image);
            selfCaptionView = selfContentView.findViewById(R.id.wastor_tv_self_image);

            return selfContentView;
        }

        @O20OptimizationData
        public float getImageScale(char code) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public void setImageRange(long start, long end) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }

    /**
     * Every view is looked up once in the constructor, so the layout must hold both the opposite
     * and the self variant. findViewById yields null for a missing id, and a final field would
     * then keep that null.
     */
    public final class GameRoomHolder extends BaseMessageHolder {
        @O20OptimizationData
        public transient int signCount;
        @O20OptimizationData
        public transient float signScale;
        public final TextView gameHintView;
        public final ImageView oppositeGameIcon;
        public final TextView oppositeGameName;
        public final TextView oppositeGameRoomName;
        public final TextView oppositeGameRoomId;
        public final TextView oppositeGameJoin;

        public final TextView selfGameHint;
        public final ImageView selfGameIcon;
        public final TextView selfGameName;
        public final TextView selfGameRoomName;
        public final TextView selfGameRoomId;
        public final TextView selfGameJoin;

        public GameRoomHolder(View itemView) {
            super(itemView);

            // The generic hint field is bound to the opposite-side hint id.
            gameHintView = itemView.findViewById(R.id.wastor_tv_opposite_game_hint);
            oppositeGameIcon = itemView.findViewById(R.id.wastor_riv_game_opposite_icon);
            oppositeGameName = itemView.findViewById(R.id.wastor_tv_opposite_game_name);
            oppositeGameRoomName = itemView.findViewById(R.id.wastor_tv_opposite_room_name);
            oppositeGameRoomId = itemView.findViewById(R.id.wastor_tv_opposite_room_id);
            oppositeGameJoin = itemView.findViewById(R.id.wastor_tv_join_opposite_game);

            // oppositeGameJoin is passed in here, so it must be assigned above this line; javac
            // rejects reading a blank final before assignment. The result is cast, so it must be a
            // TextView or construction fails with ClassCastException.
            selfGameHint = (TextView) CommonUtils.j(R.string.wastor_join_the_game, oppositeGameJoin, itemView,
                    R.id.wastor_tv_self_game_hint);
            selfGameJoin = itemView.findViewById(R.id.wastor_tv_join_self_game);
            selfGameIcon = itemView.findViewById(R.id.wastor_riv_game_self_icon);
            selfGameName = itemView.findViewById(R.id.wastor_tv_self_game_name);
            selfGameRoomName = itemView.findViewById(R.id.wastor_tv_self_room_name);
            selfGameRoomId = itemView.findViewById(R.id.wastor_tv_self_room_id);

            // The self join label gets its text directly here, while the opposite one is handed to
            // the call above with the same string resource. A missing wastor_tv_join_self_game id
            // throws at this line during construction.
            selfGameJoin.setText(
                    ResourceUtils.c(R.string.wastor_join_the_game));
        }

        public static ImageView getSelfGameIcon(GameRoomHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfGameIcon;
        }

        public static TextView getSelfGameName(GameRoomHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfGameName;
        }

        public static TextView getSelfGameRoomName(GameRoomHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfGameRoomName;
        }

        public static TextView getSelfGameRoomId(GameRoomHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfGameRoomId;
        }

        public static TextView getSelfGameHint(GameRoomHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfGameHint;
        }

        public static TextView getSelfGameJoin(GameRoomHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfGameJoin;
        }

        public static ImageView getOppositeGameIcon(GameRoomHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeGameIcon;
        }

        public static TextView getOppositeGameName(GameRoomHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeGameName;
        }

        public static TextView getOppositeGameRoomName(GameRoomHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeGameRoomName;
        }

        public static TextView getOppositeGameRoomId(GameRoomHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeGameRoomId;
        }

        public static TextView getGameHintView(GameRoomHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.gameHintView;
        }

        public static TextView getOppositeGameJoin(GameRoomHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeGameJoin;
        }

        @Override
        @O20OptimizationData
        public void setBubbleIndex(int index) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public int hitTestGame(float x, float y) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }
    }

    /**
     * Both sides are bound once in the constructor. Each join label comes from CommonUtils.j after
     * its join button, and that button must already be assigned because it is passed in.
     */
    public final class RoomCardHolder extends BaseMessageHolder {
        @O20OptimizationData
        public transient char signCode;
        @O20OptimizationData
        public transient long signStamp;
        public final TextView oppositeRoomHint;
        public final WastorRoundImageView oppositeRoomAvatar;
        public final TextView oppositeRoomName;
        public final TextView oppositeRoomId;
        public final TextView oppositeJoinLabel;
        public final TextView oppositeJoinButton;

        public final TextView selfRoomHint;
        public final WastorRoundImageView selfRoomAvatar;
        public final TextView selfRoomName;
        public final TextView selfRoomId;
        public final TextView selfJoinLabel;
        public final TextView selfJoinButton;

        public RoomCardHolder(View itemView) {
            super(itemView);

            oppositeRoomHint = itemView.findViewById(R.id.wastor_tv_opposite_room_hint);
            oppositeRoomAvatar = itemView.findViewById(R.id.wastor_riv_room_opposite_avatar);
            LinearLayout oppositeRoomInfoLayout = itemView.findViewById(R.id.wastor_rl_opposite_room_info);
            oppositeRoomName = itemView.findViewById(R.id.wastor_tv_opposite_room_name);
            oppositeRoomId = itemView.findViewById(R.id.wastor_tv_opposite_room_id);
            oppositeJoinButton = itemView.findViewById(R.id.wastor_tv_join_opposite_room);
            // Cast to TextView, so the view returned for the room type id must be a TextView.
            oppositeJoinLabel = (TextView) CommonUtils.j(R.string.wastor_touch_join, oppositeJoinButton, itemView,
                    R.id.wastor_tv_opposite_room_type);

            selfRoomHint = itemView.findViewById(R.id.wastor_tv_self_room_hint);
            selfRoomAvatar = itemView.findViewById(R.id.wastor_riv_room_self_avatar);
            LinearLayout selfRoomInfoLayout = itemView.findViewById(R.id.wastor_rl_self_room_info);
            selfRoomName = itemView.findViewById(R.id.wastor_tv_self_room_name);
            selfRoomId = itemView.findViewById(R.id.wastor_tv_self_room_id);
            selfJoinButton = itemView.findViewById(R.id.wastor_tv_join_self_room);
            // Mirrors the opposite side with the self ids and the same wastor_touch_join string.
            selfJoinLabel = (TextView) CommonUtils.j(R.string.wastor_touch_join, selfJoinButton, itemView,
                    R.id.wastor_tv_self_room_type);
        }

        public static WastorRoundImageView getSelfRoomAvatar(RoomCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfRoomAvatar;
        }

        public static TextView getSelfRoomName(RoomCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfRoomName;
        }

        public static TextView getSelfRoomId(RoomCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfRoomId;
        }

        public static TextView getSelfRoomHint(RoomCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfRoomHint;
        }

        public static TextView getSelfJoinLabel(RoomCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfJoinLabel;
        }

        public static TextView getSelfJoinButton(RoomCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfJoinButton;
        }

        public static WastorRoundImageView getOppositeRoomAvatar(RoomCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeRoomAvatar;
        }

        public static TextView getOppositeRoomName(RoomCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeRoomName;
        }

        public static TextView getOppositeRoomId(RoomCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeRoomId;
        }

        public static TextView getOppositeRoomHint(RoomCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeRoomHint;
        }

        public static TextView getOppositeJoinLabel(RoomCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeJoinLabel;
        }

        public static TextView getOppositeJoinButton(RoomCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeJoinButton;
        }

        @O20OptimizationData
        public void onRoomKindChanged(char code, char originCode) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public int getRoomKind() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }
    }

    /**
     * Holds the shared-moment card. Unlike the two-sided holders, it binds a single set of views
     * with no opposite or self split.
     */
    public final class ShareMomentHolder extends BaseMessageHolder {
        @O20OptimizationData
        public transient long signStamp;
        @O20OptimizationData
        public transient int signCount;
        @O20OptimizationData
        public transient float signScale;
        public final LinearLayout cardLayout;
        public final TextView shareTextView;
        public final LinearLayout shareTextLayout;
        public final TextView momentTextView;
        public final GridLayout momentPicGrid;
        public final WastorRoundImageView momentAvatarView;
        public final TextView momentNickView;
        public final RelativeLayout shareCardLayout;

        public ShareMomentHolder(View itemView) {
            super(itemView);

            shareCardLayout = itemView.findViewById(R.id.wastor_rl_media);

            shareTextView = itemView.findViewById(R.id.wastor_tv_share_text);
            shareTextLayout = itemView.findViewById(R.id.wastor_ll_share_text);
            momentTextView = itemView.findViewById(R.id.wastor_tv_moment_text);
            momentPicGrid = itemView.findViewById(R.id.wastor_gl_moment_pic);
            momentAvatarView = itemView.findViewById(R.id.wastor_riv_moment_avatar);
            momentNickView = itemView.findViewById(R.id.wastor_tv_moment_nick);
            cardLayout = itemView.findViewById(R.id.wastor_ll_card);

            TextView shareHint = itemView.findViewById(R.id.wastor_tv_msg_tip);
        }

        public static LinearLayout getCardLayout(ShareMomentHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.cardLayout;
        }

        public static TextView getShareTextView(ShareMomentHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.shareTextView;
        }

        public static LinearLayout getShareTextLayout(ShareMomentHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.shareTextLayout;
        }

        public static TextView getMomentTextView(ShareMomentHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.momentTextView;
        }

        public static GridLayout getMomentPicGrid(ShareMomentHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.momentPicGrid;
        }

        public static RelativeLayout getShareCardLayout(ShareMomentHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.shareCardLayout;
        }

        public static WastorRoundImageView getMomentAvatarView(ShareMomentHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.momentAvatarView;
        }

        public static TextView getMomentNickView(ShareMomentHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.momentNickView;
        }

        @O20OptimizationData
        public void refreshShare() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public long getShareCode(int value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public int hitTestShare(float x, float y) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }
    }

    /**
     * The profile card has a title and a picture on each side. Every view is bound in the
     * constructor.
     */
    public final class ProfileCardHolder extends BaseMessageHolder {
        @O20OptimizationData
        public transient int signCount;
        @O20OptimizationData
        public transient float signScale;
        public final TextView oppositeTitleView;
        public final ImageView oppositeImageView;
        public final TextView selfTitleView;
        public final ImageView selfImageView;

        public ProfileCardHolder(View itemView) {
            super(itemView);

            oppositeTitleView = itemView.findViewById(R.id.wastor_tv_opposite_title);
            oppositeImageView = itemView.findViewById(R.id.wastor_iv_opposite_web_pic);

            // The opposite tip view is looked up inline and passed to the call, while the self tip
            // below gets its text set directly. Both use wastor_share_to_you.
            selfTitleView = (TextView) CommonUtils.j(R.string.wastor_share_to_you, (TextView) itemView.findViewById(R.id.wastor_tv_opposite_web_tip), itemView, R.id.wastor_tv_self_web_title);
            selfImageView = itemView.findViewById(R.id.wastor_iv_self_web_pic);
            TextView selfTip = itemView.findViewById(R.id.wastor_tv_self_web_tip);
            selfTip.setText(ResourceUtils.c(R.string.wastor_share_to_you));
        }

        public static TextView getOppositeTitleView(ProfileCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeTitleView;
        }

        public static ImageView getOppositeImageView(ProfileCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeImageView;
        }

        public static TextView getSelfTitleView(ProfileCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfTitleView;
        }

        public static ImageView getSelfImageView(ProfileCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfImageView;
        }

        @O20OptimizationData
        public float getAlpha() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public float setAlpha(float alpha) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }
    }

    /**
     * Extends the plain ViewHolder rather than BaseMessageHolder, so it has no bubbles and no side
     * variants. Its only view is the tip that opens the system notification settings.
     */
    public final class NoticeHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient int signCount;
        @O20OptimizationData
        public transient float signScale;
        public final TextView settingsTipView;

        public NoticeHolder(View view) {
            super(view);
            // A missing tip id leaves this null, and the setOnClickListener call below then throws
            // during construction.
            settingsTipView = view.findViewById(R.id.wastor_tv_open_notice_tip);
            settingsTipView.setOnClickListener(new ClickListener(this, 24));
        }

        /**
         * Static entry point that forwards to the private handler, passing the View argument
         * through.
         */
        public static void onSettingsTipClick(NoticeHolder holder, View v) {
            holder.openNotificationSettings(v);
        }

        public static TextView getSettingsTipView(NoticeHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.settingsTipView;
        }

        /**
         * Opens this app's notification settings page. If anything in the try block throws, it
         * opens the app details screen instead.
         */
        private void openNotificationSettings(View v) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            try {
                Intent intent = new Intent();

                // This action string and the APP_PACKAGE extra match
                // Settings.ACTION_APP_NOTIFICATION_SETTINGS and Settings.EXTRA_APP_PACKAGE, which
                // Android 8.0 and later read.
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", WastorApplication.n().getPackageName());
                intent.putExtra("android.provider.extra.CHANNEL_ID", WastorApplication.n().getApplicationInfo().uid);

                // Android 5.0 to 7.1 read the same page's package and uid from these two extras
                // instead, so both sets are sent.
                intent.putExtra("app_package", WastorApplication.n().getPackageName());
                intent.putExtra("app_uid", WastorApplication.n().getApplicationInfo().uid);
                // The context comes from the enclosing adapter, which is why this holder must stay
                // an inner class.
                ActivityNavigator.startActivitySafely(getHostContext(MessageAdapter.this), intent);
            } catch (Exception e) {
                // The fallback is reached only if building or launching the first intent throws.
                e.printStackTrace();
                // Fall back to the app's details screen
                Intent intent = new Intent();
                // The app details screen takes the package as a package: URI rather than as an
                // extra.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");

                intent.setData(Uri.fromParts("package", WastorApplication.n().getPackageName(), null));
                ActivityNavigator.startActivitySafely(getHostContext(MessageAdapter.this), intent);
            }
        }

        @O20OptimizationData
        public long getTapCount() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public void setTapScale(float tapScale) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }

    /**
     * Voice views are bound lazily, as in ImageMessageHolder. Both animation fields stay null
     * until the matching content view method has run, and the stop helpers below dereference them
     * without a check.
     */
    public final class SoundMessageHolder extends BaseMessageHolder {
        public ImageView oppositeUnreadView;
        public WastorSqSvgaImageView oppositeVoiceAnim;
        public WastorSqSvgaImageView selfVoiceAnim;
        public LinearLayout oppositeBubble2;
        public LinearLayout selfBubble2;
        @O20OptimizationData
        public transient char signCode;
        @O20OptimizationData
        public transient long signStamp;

        public SoundMessageHolder(View itemView) {
            super(itemView);
        }

        /**
         * Resets only the self-side animation to frame 0. It touches neither the opposite side nor
         * the VoicePlayer.
         */
        public static void playOppositeVoice(SoundMessageHolder holder) {
            holder.stopSelfVoice();
        }

        /**
         * Resets only the opposite-side animation to frame 0.
         */
        public static void playSelfVoice(SoundMessageHolder holder) {
            holder.stopOppositeVoice();
        }

        private void stopOppositeVoice() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Throws NullPointerException if called before getOppositeContentView has bound the
            // view.
            this.oppositeVoiceAnim.stepToFrame(0, false);
        }

        private void stopSelfVoice() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.selfVoiceAnim.stepToFrame(0, false);
        }

        @Override
        public View getOppositeContentView() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            View contentView = super.getOppositeContentView();
            // Clears the inherited bubble's background. The voice layout's own bubble is bound
            // separately as oppositeBubble2.
            oppositeBubble.setBackground(null);
            oppositeBubble2 = contentView.findViewById(R.id.wastor_opposite_bubble);
            oppositeUnreadView = contentView.findViewById(R.id.wastor_opposite_unread);
            oppositeVoiceAnim = contentView.findViewById(R.id.wastor_opposite_text_ani);
            oppositeVoiceAnim.loadAsset("wastor_svga/wastor_yinbo/wastor_opposite_voice.svga");
            // The callback is tagged 1 for the opposite side; the self side uses 0.
            oppositeVoiceAnim.setListener(new VoiceAnimCallback(this, 1));
            // With auto play off, the loaded animation stays still until something starts it.
            oppositeVoiceAnim.setAutoPlay(false);
            return contentView;
        }

        @Override
        public View getSelfContentView() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            View selfContentView = super.getSelfContentView();
            // Same steps as the opposite side, except there is no unread marker here.
            selfBubble.setBackground(null);
            this.selfBubble2 = selfContentView.findViewById(R.id.wastor_self_bubble);
            this.selfVoiceAnim = selfContentView.findViewById(R.id.wastor_self_text_ani);
            selfVoiceAnim.loadAsset("wastor_svga/wastor_yinbo/wastor_self_voice.svga");
            selfVoiceAnim.setListener(new VoiceAnimCallback(this, 0));
            selfVoiceAnim.setAutoPlay(false);

            return selfContentView;
        }

        @O20OptimizationData
        public long getVoiceStamp() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public void setVoiceStamp(long stamp) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }


}
