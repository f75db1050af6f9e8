/*
 * Fills the share layout with the game's name, room name, room id and image. It then sends the
 * comment through ImManager.sendGameInvite to the uid set in showAt. showAt must run before Send,
 * because it sets game and toUid, which sendShare reads. Both buttons close the popup; only Send
 * also starts the send, and its result arrives later as a toast.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miller.parties.R;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.widgets.WastorRoundImageView;

/**
 * Popup that sends a game card (custom message type 106) with an optional comment to one friend,
 * in the same layout as the room invite.
 */
public final class GameSharePopup extends BasePopupWindow implements View.OnClickListener {
    public final View contentView;
    public EditText shareEdit;
    public TextView shareToText;
    public WastorRoundImageView gameAvatar;
    public TextView gameNameText;
    public TextView roomIdText;
    public TextView roomNameText;
    public CallTarget game;
    public int toUid;

    public GameSharePopup(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.wastor_pop_share_room, null);
        setContentView(contentView);
        // Only the width is fixed here, at 270 dp converted to pixels for the device's density.
        setWidth(DensityUtils.dp2px(270.0F));
        shareToText = contentView.findViewById(R.id.wastor_tv_share_to);
        gameAvatar = contentView.findViewById(R.id.wastor_riv_room_avatar);
        gameNameText = contentView.findViewById(R.id.wastor_tv_room_type);
        roomNameText = contentView.findViewById(R.id.wastor_tv_room_name);
        roomIdText = contentView.findViewById(R.id.wastor_tv_room_id);
        shareEdit = contentView.findViewById(R.id.wastor_edit_activity_et);
        // The hint doubles as the default comment, since sendShare sends it when the box is left
        // empty.
        shareEdit.setHint(ResourceUtils.getString(R.string.wastor_chat_share_game_tips));
        TextView sendText = contentView.findViewById(R.id.wastor_tv_send);
        sendText.setText(ResourceUtils.getString(R.string.wastor_send));
        sendText.setOnClickListener(this);
        TextView cancelText = contentView.findViewById(R.id.wastor_tv_cancel);
        cancelText.setText(ResourceUtils.getString(R.string.wastor_cancel));
        cancelText.setOnClickListener(this);
    }

    public void showAt(View targetView, int location, int x, int y, UserDetail ui, CallTarget game) {
        this.game = game;
        toUid = ui.getUidAsInt();
        shareToText.setText(StringUtils.format(ResourceUtils.getString(R.string.wastor_share_to), ui.getNick()));
        gameNameText.setText(game.getGameName());
        roomNameText.setText(game.getRoomName());
        // The id line is written only for a positive room id; for 0 or less the view keeps the
        // text it already had.
        if (game.getRoomId() > 0) {
            roomIdText.setText(StringUtils.format(ResourceUtils.getString(R.string.wastor_room_id), game.getRoomId()));
        }
        ImageLoader.getInstance().load(game.getGameImage(), gameAvatar);
        showAtLocation(targetView, location, x, y);
    }

    private void sendShare() {
        // Empty input falls back to the hint, as for room invites.
        String content = TextUtils.isEmpty(shareEdit.getText().toString())
                ? shareEdit.getHint().toString() : shareEdit.getText().toString();
        // The callback runs after onClick has already dismissed the popup, so its results go to
        // toasts on the application context, not into the popup's views.
        ImManager.getInstance().sendGameInvite(game.getGameName(), game.getGameImage(), game.getTarget(), content,
                game.getRoomId(), game.getRoomName(), game.getRoomType(), toUid, new V2TIMSendCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_share_success));
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError(int code, String desc) {
                        AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_share_fail));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Any other click comes from the Cancel button, which only dismisses.
        if (v.getId() == R.id.wastor_tv_send) {
            sendShare();
        }
        dismiss();
    }
}
