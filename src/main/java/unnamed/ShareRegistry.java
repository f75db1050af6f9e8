package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miller.parties.R;

/**
 * The share sheet at the bottom of the screen: a title, one button per share target and cancel.
 * Each button hands the choice to the share listener (InviteSharePresenter, ShareHelper), which
 * builds and sends the content. Type 0 is a room invite, 1 a web page share; only room invites
 * offer copying the link.
 */
public class ShareRegistry extends PopupWindow {
    public ShareDialog.ShareListener shareListener;

    public ShareRegistry(Activity activity, View anchor, String title, int type) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = DensityUtils.dp2px(12);
        content.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        content.addView(titleView);
        addTarget(activity, content, R.string.wastor_rooms_share_whatsapp, () -> shareListener.shareToWhatsapp());
        addTarget(activity, content, R.string.wastor_rooms_share_facebook, () -> shareListener.shareToFacebook());
        addTarget(activity, content, R.string.wastor_rooms_share_messenger, () -> shareListener.shareToMessenger());
        if (type == 0) {
            addTarget(activity, content, R.string.wastor_copy, () -> shareListener.copyInviteLink());
        }
        addTarget(activity, content, R.string.wastor_cancel, () -> shareListener.onCancel());
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(() -> {
            if (shareListener != null) {
                shareListener.onDismiss();
            }
        });
    }

    public void setShareListener(ShareDialog.ShareListener listener) {
        shareListener = listener;
    }

    private void addTarget(Activity activity, LinearLayout content, int label, Runnable action) {
        TextView button = new TextView(activity);
        button.setText(ResourceUtils.getString(label));
        button.setTextColor(Color.DKGRAY);
        button.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(10);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(v -> {
            dismiss();
            if (shareListener != null) {
                shareListener.onShareStart();
                action.run();
            }
        });
        content.addView(button);
    }
}
