/*
 * A popup that previews a shared moment next to the target user: the moment's author, its text,
 * its song and up to four pictures. The user can add a message and send the whole thing as an IM
 * share. Callers use show(), which binds data, displays the popup and then registers on EventBus
 * at priority -400. If the send button is pressed while the login state is not 1, the popup
 * requests a user signature, sets pendingSend and dismisses, but stays registered so onEvent can
 * send later. A successful send finishes the top activity, posts event 10103, updates the session
 * record and shows a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miller.parties.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.widgets.WastorRoundImageView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SharePopup extends BasePopupWindow implements View.OnClickListener, EventBus.EventListener {
    public LinearLayout picContainer;
    public RelativeLayout songLayout;
    public ImageView closeButton;
    public WastorRoundImageView momentAvatar;
    public TextView momentNick;
    public TextView momentText;
    public LinearLayout soundLayout;
    public TextView songTitle;
    public EditText editText;
    public ImageView sendButton;
    public WastorRoundImageView roomAvatar;
    public TextView userName;
    /**
     * Stays null until bindData; while it is null, sendShare sends nothing.
     */
    public MomentShare moment;
    /**
     * The target user's uid as an int, set by bindData. It is sent with the share and becomes the
     * session userId, where 0 skips the unread update.
     */
    public int shareId;
    /**
     * True from a send click made while logged out until the next cancelled-flagged event. While
     * it is set, dismiss does not unregister the listener.
     */
    public boolean pendingSend;

    /**
     * Inflated with a null root, so the layout root's own params are ignored; the constructor sets
     * the width to 297dp instead.
     */
    public final View contentView;

    @O20OptimizationData
    public transient float unusedFloat;
    @O20OptimizationData
    public transient long unusedLong;

    /**
     * Order matters here: the view must be inflated and set before initViews can look up its
     * children.
     */
    public SharePopup(Context context) {
        super(context);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.wastor_pop_share_song, null);
        setContentView(this.contentView);
        setWidth(DensityUtils.dpToPx(297.0f));
        initViews();
    }

    /**
     * Static accessor so the anonymous send callback can read the current shareId.
     */
    public static int getShareId(SharePopup popup) {
        safe();
        return popup.shareId;
    }

    @O20OptimizationData
    public int unusedIntOf(long unusedLong) {
        safe();
        return 1;
    }

    @O20OptimizationData
    public void unusedVoid(int unusedInt1, int unusedInt2) {
        safe();
    }

    @O20OptimizationData
    public void unusedNoop() {
        safe();
    }

    private static void safe() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public transient int unusedInt;

    /**
     * Wires both buttons to this popup's onClick. It also pre-fills the input with the share tip
     * string, so sending without editing sends that tip as the share text.
     */
    private void initViews() {
        safe();
        View view = this.contentView;
        this.songLayout = view.findViewById(R.id.wastor_rl_song);
        this.roomAvatar = view.findViewById(R.id.wastor_riv_room_avatar);
        this.userName = view.findViewById(R.id.wastor_tv_user_name);
        this.closeButton = view.findViewById(R.id.wastor_iv_close);
        RelativeLayout roomLayout = view.findViewById(R.id.wastor_rl_room);
        this.momentText = view.findViewById(R.id.wastor_tvMomentText);
        this.picContainer = view.findViewById(R.id.wastor_ll_pic);
        this.songTitle = view.findViewById(R.id.wastor_tvSongTitle);
        this.momentAvatar = view.findViewById(R.id.wastor_riv_moment_avatar);
        this.momentNick = view.findViewById(R.id.wastor_tv_moment_nick);
        this.soundLayout = view.findViewById(R.id.wastor_ll_sound_bg);
        this.editText = view.findViewById(R.id.wastor_edit_activity_et);
        this.sendButton = view.findViewById(R.id.wastor_iv_send);
        this.sendButton.setEnabled(true);
        this.sendButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.editText.setText(ResourceUtils.getString(R.string.wastor_share_song_tip));
    }

    /**
     * The text is read once when this runs. The success callback captures it for the session body,
     * so edits made afterwards are not used.
     */
    private void sendShare() {
        safe();
        String text = this.editText.getText().toString();
        if (this.moment != null) {
            this.moment.setShareText(text);
            ImManager.getInstance().sendShareMessage(this.moment, this.shareId, new V2TIMSendCallback() {
                @O20OptimizationData
                public transient char unusedChar;
                @O20OptimizationData
                public transient long unusedLong;

                @O20OptimizationData
                public float unusedFloatValue() {
                    SharePopup.safe();
                    return 1.0f;
                }

                @O20OptimizationData
                public long unusedLongOf(long value) {
                    SharePopup.safe();
                    return 1L;
                }

                @Override
                public void onProgress(int i) {
                    SharePopup.safe();
                }

                // The SDK passes the sent message as Object, so it is cast before use.
                @Override
                public void onSuccess(Object v2timMessage) {
                    SharePopup.safe();
                    onSendSuccess((V2TIMMessage) v2timMessage);
                }

                @Override
                public void onError(int code, String message) {
                    SharePopup.safe();
                }

                // The top activity is finished only if it is still alive, which avoids finishing
                // one that is already finishing or destroyed.
                public void onSendSuccess(V2TIMMessage message) {
                    SharePopup.safe();
                    Activity activity = ActivityNavigator.getTopActivity();
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        activity.finish();
                    }
                    // Event 10103 carries the app name as tag, the target uid as extra and
                    // cancelled set to true.
                    EventBus.Event event = new EventBus.Event(10103);
                    event.tag = ResourceUtils.getString(io.agora.rtc.R.string.app_name);
                    event.extra = SharePopup.getShareId(SharePopup.this);
                    event.cancelled = true;
                    EventBus.getInstance().post3(event);
                    SessionItem session = new SessionItem();
                    session.userId = SharePopup.getShareId(SharePopup.this);
                    session.messageTime = System.currentTimeMillis();
                    // An empty share text falls back to the generic share-moment string for the
                    // session preview.
                    session.body = TextUtils.isEmpty(text) ? ResourceUtils.getString(R.string.wastor_share_moment) : text;
                    // A uid of 0 means there is no real target, so the session table is left
                    // alone.
                    if (session.userId != 0) {
                        SessionDao.getInstance(WastorApplication.getInstance()).updateUnreadCount(session, 0);
                    }
                    AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_share_success));
                }
            });
        }
    }

    @Override
    public void dismiss() {
        safe();
        super.dismiss();
        // A send deferred until the login event keeps listening; onEvent unregisters once it is sent.
        if (!this.pendingSend) {
            EventBus.getInstance().unregister(this);
        }
    }

    /**
     * Both arguments are dereferenced right away, so neither may be null. The song strip is hidden
     * when the song name is empty or contains the substring "null", for example "null - null".
     */
    public void bindData(final UserDetail info, MomentShare moment) {
        safe();
        this.shareId = info.getUidAsInt();
        this.moment = moment;
        ImageLoader.getInstance().display(info.getAvatarUrl(), this.roomAvatar);
        this.userName.setText(info.getNick());
        this.songTitle.setText(moment.getSongName());
        ImageLoader.getInstance().display(moment.getMomentUserAvatar(), this.momentAvatar);
        this.momentNick.setText(moment.getMomentUserNick());
        this.soundLayout.setBackgroundResource(R.drawable.wastor_shape_dynamic_sound_bg);
        this.soundLayout.setVisibility((TextUtils.isEmpty(moment.getSongName()) || moment.getSongName().contains("null")) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(moment.getSongName())) {
            this.songTitle.setText(moment.getSongName());
        }
        this.picContainer.removeAllViews();
        // A null or empty picture list hides the container. The song block shows if either the
        // pictures or the sound strip is visible.
        this.picContainer.setVisibility((moment.getPicArray() == null || moment.getPicArray().size() <= 0) ? View.GONE : View.VISIBLE);
        this.songLayout.setVisibility((this.picContainer.getVisibility() == View.VISIBLE || this.soundLayout.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
        CharSequence spannable = EmojiUtils.parseEmoji(getContext(), moment.getMomentText(), 15);
        this.momentText.setText(spannable);
        this.momentText.setVisibility(spannable.length() == 0 ? View.GONE : View.VISIBLE);
        // When the song block is shown, the moment text shrinks to one line; otherwise it may use
        // up to 3 lines.
        this.momentText.setSingleLine(this.songLayout.getVisibility() == View.VISIBLE);
        this.momentText.setMaxLines(this.songLayout.getVisibility() == View.VISIBLE ? 1 : 3);
        if (moment.getPicArray() != null) {
            // At most four tiles are drawn. Tile size by count: 1 gives 240x120dp, 2 gives 120dp
            // squares, 3 gives 80dp and 4 gives 60dp. For example, 7 pictures give four 60dp
            // tiles, and the last one shows "+3".
            int picSize = moment.getPicArray().size();
            if (picSize > 4) {
                picSize = 4;
            }
            int itemWidth = DensityUtils.dpToPx(240.0f);
            int itemHeight = DensityUtils.dpToPx(120.0f);
            switch (picSize) {
                // A non-null but empty list also lands here; the container is already hidden by
                // the earlier visibility check.
                case 0:
                    this.picContainer.setVisibility(View.GONE);
                    break;
                case 2:
                    itemWidth = DensityUtils.dpToPx(120.0f);
                    itemHeight = DensityUtils.dpToPx(120.0f);
                    break;
                case 3:
                    itemWidth = DensityUtils.dpToPx(80.0f);
                    itemHeight = DensityUtils.dpToPx(80.0f);
                    break;
                case 4:
                    itemWidth = DensityUtils.dpToPx(60.0f);
                    itemHeight = DensityUtils.dpToPx(60.0f);
                    break;
            }
            // With pictures present, the sound strip switches to the share-specific background.
            if (picSize > 0) {
                this.soundLayout.setBackgroundResource(R.drawable.wastor_shape_share_dynamic_sound_bg);
                for (int i = 0; i < picSize; i++) {
                    // Each tile gets 7dp corners. The four flags differ for the first, last,
                    // middle and single tile, and the first, last and single cases also depend on
                    // whether the sound strip is visible.
                    CornerRounding state = new CornerRounding(DensityUtils.dpToPx(7.0f));
                    if (picSize >= 2 && i == 0) {
                        state.setStates(false, true, this.soundLayout.getVisibility() == View.VISIBLE, true);
                    } else if (picSize >= 2 && i == picSize - 1) {
                        state.setStates(true, false, true, this.soundLayout.getVisibility() == View.VISIBLE);
                    } else if (picSize >= 2) {
                        state.setStates(true, true, true, true);
                    } else if (picSize == 1) {
                        if (this.soundLayout.getVisibility() == View.VISIBLE) {
                            state.setStates(false, false, true, true);
                        } else {
                            state.setStates(false, false, false, false);
                        }
                    }
                    ImageOptions options = new ImageOptions.Builder()
                            .setTransform(state)
                            .setPlaceholder(R.drawable.wastor_default_diagram)
                            .setErrorImage(R.drawable.wastor_default_diagram)
                            .setEmptyImage(R.drawable.wastor_default_diagram)
                            .build();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
                    ImageView imageView = new ImageView(getContext());
                    ImageLoader.getInstance().displayWithOptions(moment.getPicArray().get(i), imageView, options);
                    // Only when there are more than four pictures does the fourth tile wrap its
                    // image in a RelativeLayout. A centred white count of the hidden pictures is
                    // laid over it, with a background chosen by sound strip visibility.
                    if (moment.getPicArray().size() > 4 && i == picSize - 1) {
                        RelativeLayout containerLayout = new RelativeLayout(getContext());
                        containerLayout.addView(imageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                        TextView moreText = new TextView(getContext());
                        moreText.setGravity(Gravity.CENTER);
                        moreText.setTextColor(Color.WHITE);
                        moreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
                        moreText.setText("+" + (moment.getPicArray().size() - 4));
                        moreText.setBackgroundResource(
                                this.soundLayout.getVisibility() == View.VISIBLE ?
                                        R.drawable.wastor_shape_share_moment_more_pic2 :
                                        R.drawable.wastor_shape_share_moment_more_pic3);
                        containerLayout.addView(moreText, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                        this.picContainer.addView(containerLayout, params);
                    } else {
                        this.picContainer.addView(imageView, params);
                    }
                }
            }
        }
        // Forces a new layout pass after the picture tiles have been rebuilt.
        this.contentView.requestLayout();
    }

    /**
     * The data is bound before the popup is displayed, and the listener is registered only after
     * it is shown.
     */
    public void show(View view, int id, int x, int y, UserDetail info, MomentShare moment) {
        safe();
        bindData(info, moment);
        showAtLocation(view, id, x, y);
        EventBus.getInstance().register(this, -400);
    }

    /**
     * Any event without cancelled set, or arriving with no send pending, is ignored. A pending
     * send happens once, and then the flag is cleared and the listener removed.
     */
    @Override
    public void onEvent(EventBus.Event event) {
        safe();
        if (event.cancelled && this.pendingSend) {
            this.sendShare();
            this.pendingSend = false;
            EventBus.getInstance().unregister(this);
        }
    }

    /**
     * With login state 1 the share is sent at once. Otherwise a user signature is fetched and the
     * send is deferred to onEvent. pendingSend must be set before dismiss, or dismiss would
     * unregister the listener that onEvent needs.
     */
    @Override
    public void onClick(View view) {
        safe();
        int id = view.getId();
        if (id == R.id.wastor_iv_close) {
            this.dismiss();
        } else if (id == R.id.wastor_iv_send) {
            if (WastorApplication.getInstance().loginState != 1) {
                ImManager.getInstance().fetchUserSig();
                this.pendingSend = true;
            } else {
                this.sendShare();
            }
            this.dismiss();
        }
    }
}
