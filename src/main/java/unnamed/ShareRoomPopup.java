/*
 * A popup that shows a room card for a chosen user and sends that user a room invite, followed by
 * the typed text as a chat message. showAt fills the views through bindRoom, shows the window and
 * registers with the event bus. onClick either sends at once or, when the login state is not 1,
 * opens the login page and defers the send. The pendingSend flag is shared by onClick, dismiss and
 * onEvent: while it is set, dismiss keeps the listener registered so that onEvent can run
 * sendShare later and then unregister. Results are reported by toasts and by posting event code
 * -530.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miller.parties.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.widgets.WastorRoundImageView;

public final class ShareRoomPopup extends BasePopupWindow implements View.OnClickListener, EventBus.EventListener {
    /**
     * 分享内容
     */
    public EditText shareEdit;
    /**
     * 限制字数
     */
    public TextView limitText;
    /**
     * 发送
     */
    public TextView sendText;
    /**
     * 取消
     */
    public TextView cancelText;
    public TextView shareToText;
    public WastorRoundImageView roomAvatar;
    public TextView roomNameText;
    public TextView roomIdText;
    /**
     * shareToText through roomTypeText are filled by bindRoom; roomTypeText keeps its previous
     * text for game types that the switch there does not list.
     */
    public TextView roomTypeText;
    /**
     * Room set by bindRoom; while it is null, sendShare sends nothing.
     */
    public RoomProfile roomInfo;
    /**
     * Uid of the user passed to bindRoom; it is the target of the invite and the chat message, the
     * extra of the -530 event and the userId of the session item.
     */
    public int shareType;
    public final View contentView;
    /**
     * Set when send is pressed while logged out; it tells dismiss to stay registered and onEvent
     * to run the deferred send.
     */
    public boolean pendingSend;

    public ShareRoomPopup(Context context) {
        super(context);
        // Inflated with no parent; the window width is fixed at 270 dp converted to pixels.
        contentView = LayoutInflater.from(context).inflate(R.layout.wastor_pop_share_room, null);
        setContentView(contentView);
        setWidth(DensityUtils.dp2px(270.0F));
        // initViews must run before the watcher is attached, because it assigns shareEdit and
        // limitText.
        initViews();
        shareEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 40, e.g. 12 typed characters display 12/40; the
                // watcher only updates this counter and leaves the text as typed.
                limitText.setText((s.length()) + "/40");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initViews() {
        final View view = contentView;

        roomTypeText = view.findViewById(R.id.wastor_tv_room_type);
        shareToText = view.findViewById(R.id.wastor_tv_share_to);
        final RelativeLayout roomRl = view.findViewById(R.id.wastor_rl_room);
        roomAvatar = view.findViewById(R.id.wastor_riv_room_avatar);
        roomNameText = view.findViewById(R.id.wastor_tv_room_name);
        roomIdText = view.findViewById(R.id.wastor_tv_room_id);

        LinearLayout ll_edit_share_text = view.findViewById(R.id.wastor_ll_edit_share_text);
        shareEdit = view.findViewById(R.id.wastor_edit_activity_et);
        // The hint doubles as the default message: sendShare sends it when the field is left
        // empty.
        shareEdit.setHint(ResourceUtils.getString(R.string.wastor_share_room_hint));
        limitText = view.findViewById(R.id.wastor_edit_activity_limit_tv);

        sendText = view.findViewById(R.id.wastor_tv_send);
        sendText.setText(ResourceUtils.getString(R.string.wastor_send));
        // Both buttons route to onClick, which tells them apart by view id.
        sendText.setOnClickListener(this);
        cancelText = view.findViewById(R.id.wastor_tv_cancel);
        cancelText.setText(ResourceUtils.getString(R.string.wastor_cancel));
        cancelText.setOnClickListener(this);
    }

    /**
     * 发送分享内容
     */
    private void sendShare() {
        // An empty field sends the hint text set in initViews instead of nothing.
        String content = TextUtils.isEmpty(shareEdit.getText().toString())
                ? shareEdit.getHint().toString() : shareEdit.getText().toString();
        final RoomProfile room = roomInfo;
        if (room != null) {
            // For example a littleGameType of 2 yields 4 and one of 8 yields 6; any value other
            // than 1, 2, 3 or 8 keeps getGameTypeId. bindRoom repeats this mapping, so the invite
            // and the label agree only while both copies match.
            int gameType = room.getGameTypeId();
            // the little-game type overrides the room's game type
            gameType = room.getLittleGameType() == 1 ? 3 :
                    (room.getLittleGameType() == 2 ? 4
                            : (room.getLittleGameType() == 3 ?
                            5 :
                            (room.getLittleGameType() == 8 ?
                                    6 : gameType)));
            String roomName = room.getRname();
            String roomIcon = room.getPicUrl();
            int rid = room.getRidValue();
            // The invite goes to the user bound in bindRoom; the typed text is sent as a separate
            // chat message only after this call succeeds.
            ImManager.getInstance().sendRoomInvite(roomName, roomIcon, content, rid, gameType, shareType,
                    new V2TIMSendCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            // Reports success as event code -530 with the recipient uid in extra
                            // and cancelled set to true; the error path posts the same code with
                            // cancelled false.
                            EventBus.Event shareSign = new EventBus.Event(-530);
                            shareSign.tag = ResourceUtils.getString(io.agora.rtc.R.string.app_name);
                            shareSign.extra = shareType;
                            shareSign.cancelled = true;
                            EventBus.getInstance().post3(shareSign);

                            // In dating mode the flow ends after the invite, with no chat message
                            // and no success toast.
                            if (WastorApplication.isDatingMode()) return;

                            // The text is first checked for prohibited words; if any are found
                            // (isTrue), nothing more is sent and no toast is shown.
                            SensitiveWordManager.fetchProhibitedWords(content, (text, isTrue) -> {
                                if (!isTrue) {
                                    // The sensitive-word pass hands back checkedText, which is
                                    // what gets sent and stored in place of the original content.
                                    SensitiveWordManager.fetchSensitiveWords(text, (checkedText, replaced) -> {
                                        ImManager.getInstance().sendTextMessage(
                                                shareType, checkedText, new V2TIMSendCallback<V2TIMMessage>() {
                                                    @Override
                                                    public void onSuccess(V2TIMMessage message) {
                                                        // Closes the current top activity only if it is
                                                        // still alive; the isFinishing and isDestroyed
                                                        // checks keep an activity from being finished twice.
                                                        final Activity top =
                                                                ActivityNavigator.getTopActivity();
                                                        if (top != null && !top.isFinishing()
                                                                && !top.isDestroyed()) {
                                                            top.finish();
                                                        }
                                                        // Records the sent text for this user's session with
                                                        // the current time and an unread count of 0; a uid
                                                        // of 0 skips the database update.
                                                        final SessionItem item = new SessionItem();
                                                        item.userId = shareType;
                                                        item.messageTime =
                                                                System.currentTimeMillis();
                                                        item.body = checkedText;
                                                        if (item.userId != 0) {
                                                            SessionDao.getInstance(
                                                                    WastorApplication.getInstance()
                                                            ).updateUnreadCount(item, 0);
                                                        }
                                                        AppToast.show(WastorApplication.getInstance(),
                                                                ResourceUtils.getString(
                                                                        R.string.wastor_share_success));
                                                    }

                                                    @Override
                                                    public void onProgress(int progress) {

                                                    }

                                                    @Override
                                                    public void onError(int code, String desc) {
                                                        AppToast.show(WastorApplication.getInstance(),
                                                                ResourceUtils.getString(
                                                                        R.string.wastor_share_fail));
                                                    }
                                                });
                                        // Both lambdas return null to satisfy their callbacks'
                                        // return type.
                                        return null;
                                    });
                                }
                                return null;
                            });
                        }

                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onError(int code, String desc) {
                            // An invite failure shows the fail toast and skips the chat message
                            // entirely.
                            AppToast.show(WastorApplication.getInstance(),
                                    ResourceUtils.getString(R.string.wastor_share_fail));
                            EventBus.Event shareSign = new EventBus.Event(-530);
                            shareSign.tag = ResourceUtils.getString(io.agora.rtc.R.string.app_name);
                            shareSign.extra = shareType;
                            shareSign.cancelled = false;
                            EventBus.getInstance().post3(shareSign);
                        }
                    });
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Balances the register call in showAt; a send deferred until the login event keeps listening
        // and onEvent unregisters once it is sent.
        if (!pendingSend) {
            EventBus.getInstance().unregister(this);
        }
    }

    public void bindRoom(UserDetail ui, RoomProfile roomInfo) {
        // Stores the recipient uid and the room for a later sendShare before filling the card.
        shareType = ui.getUidAsInt();
        this.roomInfo = roomInfo;

        shareToText.setText(
                StringUtils.format(ResourceUtils.getString(R.string.wastor_share_to), ui.getNick()));

        roomNameText.setText(roomInfo.getRname());

        roomIdText.setText(
                StringUtils.format(ResourceUtils.getString(R.string.wastor_room_id), roomInfo.getRidValue()));

        ImageLoader.getInstance().load(roomInfo.getPicUrl(), roomAvatar);
        int gameType = roomInfo.getGameTypeId();
        // Same little-game mapping as in sendShare, e.g. a littleGameType of 3 gives 5, shown as
        // the KTV label or, in dating mode, the dating party label.
        gameType = roomInfo.getLittleGameType() == 1 ? 3 :
                (roomInfo.getLittleGameType() == 2 ? 4 :
                        (roomInfo.getLittleGameType() == 3 ?
                                5 :
                                (roomInfo.getLittleGameType() == 8 ?
                                        6 : gameType)));
        // Only types 1 to 6 set a label; any other value leaves roomTypeText as it was.
        switch (gameType) {
            case 3:
                roomTypeText.setText(ResourceUtils.getString(R.string.wastor_black_jack_room));
                break;
            case 2:
                roomTypeText.setText(ResourceUtils.getString(R.string.wastor_radio_room));
                break;
            case 5:
                roomTypeText.setText(ResourceUtils.getString(WastorApplication.isDatingMode() ?
                        R.string.wastor_dating_party : R.string.wastor_ktv));
                break;
            case 4:
                roomTypeText.setText(ResourceUtils.getString(R.string.wastor_draw_room));
                break;
            case 6:
                roomTypeText.setText(ResourceUtils.getString(R.string.wastor_heart_match));
                break;
            case 1:
                roomTypeText.setText(ResourceUtils.getString(R.string.wastor_game_type_sing));
                break;
        }
    }

    public void showAt(View targetView, int location, int x, int y, UserDetail ui, RoomProfile roomInfo) {
        // Binding runs before showing so the card is filled when it appears.
        bindRoom(ui, roomInfo);
        showAtLocation(targetView, location, x, y);
        // Registers after the popup is shown, at -400; dismiss unregisters, or onEvent after a deferred send.
        EventBus.getInstance().register(this, -400);
    }

    @Override
    public void onEvent(EventBus.Event event) {
        // Any delivered event with cancelled set runs the deferred send, but only while
        // pendingSend is true; clearing the flag and removing the listener makes it send once.
        if (event.cancelled && pendingSend) {
            sendShare();
            pendingSend = false;
            EventBus.getInstance().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        final int i = v.getId();
        if (i == R.id.wastor_tv_cancel) {
            dismiss();
        } else if (i == R.id.wastor_tv_send) {
            // A login state other than 1 defers the send: pendingSend is set before dismiss so
            // that dismiss leaves the listener registered.
            if (WastorApplication.getInstance().loginState != 1) {
                LoginManager.launchLoginPage();
                pendingSend = true;
            } else {
                sendShare();
            }
            // The popup closes in both cases; a deferred send then waits for onEvent.
            dismiss();
        }
    }
}
