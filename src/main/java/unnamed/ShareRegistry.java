/*
 * Builds the share sheet in code as a vertical white panel: a title, a four-column grid of targets
 * and a cancel row, shown full width and as tall as its content. The grid's click listener matches
 * the tapped entry's icon against one ShareListener method, so the icons added to the list and the
 * icons tested in the dispatch chain must agree. shareListener is read only at tap time, so
 * setShareListener may come after construction; while it is null, taps just close the sheet. Type
 * 0 adds two entries after the eight platform targets.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager;

import java.util.ArrayList;

/**
 * The share sheet at the bottom of the screen: a title, the share targets as a grid (ShareGridAdapter) and cancel.
 * A tapped target hands the choice to the share listener (InviteSharePresenter, ShareHelper), which builds and sends
 * the content. Type 0 is a room invite, 1 a web page share; only room invites offer the share to in-app friends and
 * copying the link.
 */
public class ShareRegistry extends PopupWindow {
    /**
     * Null until setShareListener is called; every callback checks it, so a sheet without a
     * listener still opens and closes.
     */
    public ShareDialog.ShareListener shareListener;
    public final ShareGridAdapter gridAdapter;

    /**
     * type 0 appends the friends and copy entries; any other value, such as the 1 passed by
     * SharePopupWindow, keeps only the eight platform targets.
     */
    public ShareRegistry(Activity activity, View anchor, String title, int type) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // One 12 dp value, converted to pixels once, pads both the panel and the cancel row.
        int padding = DensityUtils.dp2px(12);
        content.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        content.addView(titleView);
        ArrayList<ShareEntry> targets = new ArrayList<>();
        targets.add(new ShareEntry(R.drawable.wastor_share_whatsapp, ResourceUtils.getString(R.string.wastor_rooms_share_whatsapp)));
        targets.add(new ShareEntry(R.drawable.wastor_share_facebook, ResourceUtils.getString(R.string.wastor_rooms_share_facebook)));
        targets.add(new ShareEntry(R.drawable.wastor_share_messenger, ResourceUtils.getString(R.string.wastor_rooms_share_messenger)));
        targets.add(new ShareEntry(R.drawable.wastor_share_zalo, ResourceUtils.getString(R.string.wastor_rooms_share_zalo)));
        targets.add(new ShareEntry(R.drawable.wastor_share_zalo_text, ResourceUtils.getString(R.string.wastor_rooms_share_zalo_text)));
        targets.add(new ShareEntry(R.drawable.wastor_share_line, ResourceUtils.getString(R.string.wastor_rooms_share_line)));
        targets.add(new ShareEntry(R.drawable.wastor_share_snapchat, ResourceUtils.getString(R.string.wastor_rooms_share_snapchat)));
        targets.add(new ShareEntry(R.drawable.wastor_share_instagram, ResourceUtils.getString(R.string.wastor_rooms_share_instagram)));
        // With four columns, type 0 gives ten entries in rows of 4, 4 and 2; other types give
        // eight entries in two full rows.
        if (type == 0) {
            targets.add(new ShareEntry(R.drawable.wastor_share_friends, ResourceUtils.getString(R.string.wastor_share_friend)));
            targets.add(new ShareEntry(R.drawable.wastor_roomid_copy, ResourceUtils.getString(R.string.wastor_copy)));
        }
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new WastorWrapGridLayoutManager(activity, 4));
        gridAdapter = new ShareGridAdapter(activity, targets);
        // The targets are told apart by their icons.
        gridAdapter.setOnItemClickListener(entry -> {
            // The sheet closes before anything else, even when no listener is set, and that close
            // also runs the dismiss hook set below.
            dismiss();
            if (shareListener == null) {
                return;
            }
            // onShareStart comes before the chosen target's method on every target tap.
            shareListener.onShareStart();
            if (entry.iconResId == R.drawable.wastor_share_whatsapp) {
                shareListener.shareToWhatsapp();
            } else if (entry.iconResId == R.drawable.wastor_share_facebook) {
                shareListener.shareToFacebook();
            } else if (entry.iconResId == R.drawable.wastor_share_messenger) {
                shareListener.shareToMessenger();
            } else if (entry.iconResId == R.drawable.wastor_share_zalo) {
                shareListener.shareToZalo();
            } else if (entry.iconResId == R.drawable.wastor_share_zalo_text) {
                shareListener.shareToZaloText();
            } else if (entry.iconResId == R.drawable.wastor_share_line) {
                shareListener.shareToLine();
            } else if (entry.iconResId == R.drawable.wastor_share_snapchat) {
                shareListener.shareToSnapchat();
            } else if (entry.iconResId == R.drawable.wastor_share_instagram) {
                shareListener.shareToSystemChat();
            } else if (entry.iconResId == R.drawable.wastor_share_friends) {
                shareListener.shareToGameChat();
            } else {
                // Any icon not matched above lands here; in the lists this constructor builds,
                // that is only the copy entry, which exists only for type 0.
                shareListener.copyInviteLink();
            }
        });
        grid.setAdapter(gridAdapter);
        content.addView(grid);
        TextView cancel = new TextView(activity);
        cancel.setText(ResourceUtils.getString(R.string.wastor_cancel));
        cancel.setTextColor(Color.DKGRAY);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(padding, padding, padding, padding);
        // Cancel also closes first, then calls onShareStart and onCancel in that order.
        cancel.setOnClickListener(v -> {
            dismiss();
            if (shareListener != null) {
                shareListener.onShareStart();
                shareListener.onCancel();
            }
        });
        content.addView(cancel);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches, and the back key because the window takes focus, close the sheet
        // through the same dismiss path.
        setOutsideTouchable(true);
        setFocusable(true);
        // Runs on every close: after a target tap, after cancel and after an outside touch.
        setOnDismissListener(() -> {
            if (shareListener != null) {
                shareListener.onDismiss();
            }
        });
    }

    /**
     * Replaces any earlier listener; ShareHelper.create calls this right after building its
     * helper.
     */
    public void setShareListener(ShareDialog.ShareListener listener) {
        shareListener = listener;
    }
}
