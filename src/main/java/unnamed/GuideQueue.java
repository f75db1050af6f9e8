/*
 * Shows room tips one at a time over the top activity's content view. enqueue stores items in a
 * static SparseArray keyed by roomId, so a second item for the same room replaces the first.
 * ShowTask takes the first item, builds a GuideView whose callback is a GuideQueue wrapping it,
 * and shows it. A guide ends after five seconds, on a click, or when cancelled. The dismiss
 * listener then clears the shared state and reposts ShowTask one second later for the next item.
 * All state is static and the tasks are posted through MainThreadPoster.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.widgets.WastorRoundImageView1;
import com.torlarex.wparty.widget.view.guideview.GuideView;
import com.torlarex.wparty.widget.view.guideview.GuideViewBuilder;
import com.torlarex.wparty.widget.view.guideview.GuideViewCallback;

/**
 * Manages a queue of guide items and displays them one at a time.
 * Each guide item is shown for a fixed duration, then dismissed
 * automatically.
 */
public final class GuideQueue implements GuideViewCallback, View.OnClickListener {
    /**
     * SparseArray keeps its entries sorted by key, so valueAt(0) in ShowTask is the item with the
     * smallest room id, not the one queued earliest.
     */
    public static final SparseArray<GuideItem> pendingItems = new SparseArray<>();
    public static boolean isShowing = false;
    public static GuideView currentGuide;
    public static final DismissTask dismissTask = new DismissTask();
    public static final ShowTask showTask = new ShowTask();

    public final GuideItem item;

    private static final class ShowTask implements Runnable {
        @Override
        public void run() {
            // While a guide is up, the task returns and leaves the queue intact; the dismiss
            // listener's repost picks the waiting items up later.
            if (isShowing || pendingItems.size() < 1) {
                return;
            }
            final GuideItem guideItem = pendingItems.valueAt(0);
            pendingItems.removeAt(0);
            // When the app is in the background or there is no top activity, every queued item is
            // discarded, not kept for later.
            if (!WastorApplication.getInstance().isAppInForeground()) {
                pendingItems.clear();
                return;
            }
            Activity top = ActivityNavigator.getTopActivity();
            if (top == null) {
                pendingItems.clear();
                return;
            }
            isShowing = true;
            GuideViewBuilder builder = new GuideViewBuilder();
            builder.setEnterAnimationId(R.anim.wastor_show_from_top_in);
            builder.setExitAnimationId(R.anim.wastor_show_from_top_out);
            View targetView = top.getWindow().getDecorView().findViewById(android.R.id.content);
            builder.setTargetView(targetView).setOnDismissListener(new GuideViewBuilder.OnDismissListener() {
                @Override
                public void onShown() {
                }

                @Override
                public void onDismiss() {
                    currentGuide = null;
                    isShowing = false;
                    // This repost is what drains the rest of the queue, leaving a 1000 ms gap
                    // between consecutive guides.
                    MainThreadPoster.postDelayedOnMain(showTask, 1000L);
                }
            });
            builder.setCallback(new GuideQueue(guideItem));
            currentGuide = builder.build();
            currentGuide.setCancelable(true);
            currentGuide.show(top);
            // Dismisses the guide automatically after five seconds, if it is still the one showing.
            final GuideView shownGuide = currentGuide;
            MainThreadPoster.postDelayedOnMain(new Runnable() {
                @Override
                public void run() {
                    // The identity check stops a timer left over from an earlier guide from
                    // closing a later guide that was shown within those five seconds.
                    if (currentGuide == shownGuide) {
                        dismissTask.run();
                    }
                }
            }, 5000L);
        }
    }

    private static final class DismissTask implements Runnable {
        @Override
        public void run() {
            // isShowing is cleared even when no guide is held, so the next ShowTask run is never
            // blocked by a stale flag.
            isShowing = false;
            if (currentGuide != null) {
                currentGuide.dismiss();
                currentGuide = null;
            }
        }
    }

    public static void enqueue(GuideItem entry) {
        pendingItems.put(entry.roomId, entry);
        // Only the insert that brings the size to exactly 1 posts ShowTask; later items rely on
        // the dismiss listener's repost. Example: enqueue room 5 and then room 3 before the post
        // runs. Only the first call posts, and room 3 is shown first because it has the lower key.
        if (pendingItems.size() == 1) {
            MainThreadPoster.postOnMain(showTask);
        }
    }

    public GuideQueue(GuideItem entry) {
        this.item = entry;
    }

    public int getShape() {
        return 0;
    }

    public int getLayer() {
        return 2;
    }

    public int getRadius() {
        return 115;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.wastor_kroom_layout_act_tips, null);
        // The view is inflated without a parent, so its layout params may be null. They are
        // created or adjusted here so the tip spans the full width.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        root.setLayoutParams(params);

        TextView tvFollow = root.findViewById(R.id.wastor_tvFollow);
        tvFollow.setText(R.string.wastor_go_to_room);

        WastorRoundImageView1 ivAvatar = root.findViewById(R.id.wastor_ivAvatar);
        ivAvatar.setStroke(1.0F, Color.WHITE);
        ImageLoader.getInstance().displayImage(this.item.avatarUrl, ivAvatar);

        TextView tvDesc = root.findViewById(R.id.wastor_tvDesc);
        tvDesc.setText(R.string.wastor_party_act_start_tips);

        TextView tvUserName = root.findViewById(R.id.wastor_tvUserName);
        tvUserName.setText(this.item.title);

        tvFollow.setOnClickListener(this);
        return root;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER_VERTICAL;
    }

    @Override
    public void onClick(View view) {
        // Any click dismisses the guide first. Only the follow button then sends an
        // app_room_entrance event and enters the room, passing the item's roomId as a string.
        if (currentGuide != null) {
            currentGuide.dismiss();
            currentGuide = null;
        }
        if (view.getId() == R.id.wastor_tvFollow) {
            JsonParams.JsonParamsBuilder builder = new JsonParams.JsonParamsBuilder("app_room_entrance");
            builder.put("room_entrance", "悬浮提示");
            builder.put("room_order", "");
            builder.build().send();
            RoomProfile roomInfo = new RoomProfile();
            roomInfo.setRid(item.roomId + "");
            RoomCore.getInstance().enterRoom(roomInfo);
        }
    }
}
