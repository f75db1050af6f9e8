/*
 * Shows a queue of follow-prompt overlays, one at a time, on the top activity's content view.
 * fetchAndQueue re-fetches a user, stores qualifying results in a static map keyed by uid and
 * posts showNextTask. showNextTask takes the first entry, builds a guide with a new instance of
 * this class as its view callback, and marks it showing. A guide ends on a click, after five
 * seconds, or through auto-dismiss; its dismiss listener clears the state and retries the queue
 * one second later. The static fields are shared state touched from runnables posted to the main
 * thread.
 */
package unnamed;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wparty.widget.view.guideview.GuideView;
import com.torlarex.wparty.widget.view.guideview.GuideViewBuilder;
import com.torlarex.wparty.widget.view.guideview.GuideViewCallback;

public final class FollowGuide implements GuideViewCallback, View.OnClickListener {
    public final UserDetail item;
    /**
     * Keyed by uid, so a second fetch of the same user replaces the queued entry instead of adding
     * another; SparseArray orders by key, so the lowest uid is shown first.
     */
    public static final SparseArray<UserDetail> pendingItems = new SparseArray<>();
    public static GuideView currentGuide;
    /**
     * True from the moment a guide is built until it is dismissed; this gates showNextTask so only
     * one guide is visible.
     */
    public static boolean showing;
    static {
        showing = false;
    }
    /**
     * Forced end used by the five-second timer; it resets showing even when no guide is current.
     */
    public static final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            showing = false;
            GuideView guideView = currentGuide;
            if (guideView != null) {
                guideView.dismiss();
                currentGuide = null;
            }
        }
    };
    public FollowGuide(UserDetail item) {
        this.item = item;
    }
    public static final Runnable showNextTask = new Runnable() {
        @Override
        public void run() {
            // While a guide is visible the queue is left untouched; the dismiss listener retries
            // later.
            if (showing) {
                return;
            }
            if (pendingItems.size() < 1) {
                return;
            }
            UserDetail item = pendingItems.valueAt(0);
            pendingItems.removeAt(0);
            // If the app is in the background or there is no top activity, the whole queue is
            // dropped rather than kept for later.
            if (!WastorApplication.getInstance().isForeground()) {
                pendingItems.clear();
                return;
            }
            Activity activity = ActivityNavigator.getTopActivity();
            if (activity == null) {
                pendingItems.clear();
                return;
            }
            // Set before the guide is shown, so any second posted run before dismissal returns
            // early at the guard above.
            showing = true;
            GuideViewBuilder builder = new GuideViewBuilder();
            builder.setEnterAnimationId(R.anim.wastor_show_from_top_in);
            builder.setExitAnimationId(R.anim.wastor_show_from_top_out);
            View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            builder.setTargetView(content)
                    .setAlpha(0)
                    .setOnDismissListener(new GuideViewBuilder.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            currentGuide = null;
                            showing = false;
                            // show the next queued guide after a short pause
                            MainThreadPoster.postDelayedOnMain(showNextTask, 1000L);
                        }

                        @Override
                        public void onShown() {

                        }
                    });
            GuideViewCallback callback = new FollowGuide(item);
            builder.addCallback(callback);
            builder.setAutoDismiss(true);
            // currentGuide is replaced here, so the snapshot taken below lets the timeout tell
            // this guide apart from a later one.
            currentGuide = builder.create();
            currentGuide.show(activity);
            final GuideView shownGuide = currentGuide;
            // Schedules the five-second timeout for the guide just shown.
            MainThreadPoster.postDelayedOnMain(new Runnable() {
                @Override
                public void run() {
                    // only end the guide this task was posted for, never a newer one
                    if (currentGuide == null || currentGuide == shownGuide) {
                        dismissTask.run();
                    }
                }
            }, 5 * 1000L);
        }
    };

    public static void fetchAndQueue(final UserDetail item) {
        // Forces a fresh load rather than using a cached user; the callback queues a result only
        // when its uid matches the one requested.
        UserInfoManager.getInstance().getUserForced(item.getUidAsInt(), new UserInfoManager.UserInfoCallback() {
            @Override
            public void onResult(boolean success, UserDetail result, Object param) {
                if (success && item.getUidAsInt() == result.getUidAsInt()) {
                    int friendCount = result.getFriendCount();
                    // Queues only when the returned friend count is zero or below, or exactly 3;
                    // any other count is dropped without showing anything.
                    if (friendCount <= 0 || friendCount == 3) {
                        pendingItems.put(result.getUidAsInt(), result);
                        MainThreadPoster.postOnMain(showNextTask);
                    }
                }
            }
        }, item);
    }

    @Override
    public int getGuideMode() {
        return 2;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public int getPaddingDp() {
        return 115;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated with no parent, so the layout params may be null; they are then created with
        // match-parent width and wrap-content height, and otherwise only the width is forced to
        // match parent.
        View root = inflater.inflate(R.layout.wastor_kroom_layout_follow, null);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        root.setLayoutParams(lp);
        TextView follow = root.findViewById(R.id.wastor_tvFollow);
        // Sets the follow label text and returns the avatar view; the next helper call does the
        // same for the description and the nickname view.
        ImageView avatar = (ImageView) CommonUtils.setTextAndFindView(R.string.wastor_each_focus, follow, root, R.id.wastor_ivAvatar);
        ImageLoader.getInstance().load(this.item.avatar, avatar);
        TextView desc = root.findViewById(R.id.wastor_tvDesc);
        TextView tvNick = (TextView) CommonUtils.setTextAndFindView(R.string.wastor_add_fan_1, desc, root, R.id.wastor_tvUserName);
        tvNick.setText(item.getNick());
        // The follow button and the avatar share this listener; onClick tells them apart by view
        // id.
        follow.setOnClickListener(this);
        avatar.setOnClickListener(this);
        return root;
    }

    @Override
    public int getBgColor() {
        return 16;
    }

    @Override
    public void onClick(View v) {
        // Closes the current guide before acting, whichever view was tapped.
        if (currentGuide != null) {
            currentGuide.dismiss();
            currentGuide = null;
        }
        int id = v.getId();
        if (id == R.id.wastor_tvFollow) {
            // Follow subscribes to the shown user's uid, while the avatar opens that user's detail
            // screen.
            BlackListManager.getInstance().subscribe(this.item.getUidAsInt(), 3103);
        } else if (id == R.id.wastor_ivAvatar) {
            WastorUserInfoDetailsActivity.launchUserInfo(v.getContext(), this.item.getUidAsInt());
        }
    }
}
