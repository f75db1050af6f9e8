/*
 * Shows the comments for one id as a recycler list built on ListFragment. The id goes into the
 * fragment arguments in newInstance and is read back when a RoomCommentController is created as
 * the list's data source. Taps, long presses, like buttons, reply links and sub-comment links on
 * rows go through listeners set in createAdapter, which call that controller or open a dialog, a
 * popup menu or the host's reply input. Listeners reach the controller and adapter through static
 * accessors. onViewCreated observes the controller's commentList and loadMoreTag live data to
 * patch one row's like state or refresh the load-more flag. The host activity must be a
 * WastorDynamicMainActivity, since reply input is opened by casting getActivity to it.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.lifecycle.Observer;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wparty.dynamic.ui.activity.WastorDynamicMainActivity;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;
import com.torlarex.wpty.WastorApplication;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class CommentListFragment extends ListFragment implements View.OnClickListener {
    @O20OptimizationData
    public transient char charField;
    @O20OptimizationData
    public transient long longField;

    /**
     * createCommentPresenter reads "param_usid" back from these arguments. An instance made with
     * the bare constructor has no arguments, so it fails when its data source is created.
     */
    public static CommentListFragment newInstance(int usid) {
        // Rewrites a shared static field by shifting it right three bits and then left one, so 40
        // becomes 5 and then 10. The same statement opens each method in this file.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Bundle bundle = new Bundle();
        bundle.putInt("param_usid", usid);
        CommentListFragment fragment = new CommentListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // Static accessors used from the listeners below.
    public static BaseLoader getLikeRemovePresenter(CommentListFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // All five presenter-named accessors return the one loader field, and all adapter-named
        // and recycler-named ones return the single adapter and recyclerView fields. The different
        // names therefore never select different objects.
        return fragment.loader;
    }

    public static BaseRecyclerAdapter getListAdapter(CommentListFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.adapter;
    }

    public static RecyclerView getListRecycler(CommentListFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.recyclerView;
    }

    public static BaseLoader getCommentPresenter(CommentListFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.loader;
    }

    public static BaseLoader getShieldPresenter(CommentListFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.loader;
    }

    public static BaseRecyclerAdapter getLikeAdapter(CommentListFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.adapter;
    }

    public static BaseRecyclerAdapter getUnlikeAdapter(CommentListFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.adapter;
    }

    public static BaseRecyclerAdapter getLoadMoreAdapter(CommentListFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.adapter;
    }

    public static RecyclerView getRecyclerView(CommentListFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.recyclerView;
    }

    public static BaseLoader getDeletePresenter(CommentListFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.loader;
    }

    public static BaseRecyclerAdapter getClickedAdapter(CommentListFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.adapter;
    }

    public static BaseLoader getLikeAddPresenter(CommentListFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.loader;
    }

    /**
     * Builds a controller for the id stored by newInstance. Each call returns a new instance
     * rather than the one the list already holds.
     */
    public RoomCommentController createCommentPresenter() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new RoomCommentController(getArguments().getInt("param_usid"));
    }

    /**
     * Supplies the list's data source. onViewCreated and the listeners cast the loader back to
     * RoomCommentController, so this must keep returning that type.
     */
    @Override
    public BaseLoader obtainDataSource() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return createCommentPresenter();
    }

    /**
     * Creates the row adapter and attaches three listeners before returning it. The listeners
     * capture this fragment, so they act on whatever loader and adapter it holds when the event
     * fires.
     */
    @Override
    public BaseRecyclerAdapter<CommentItem, ItemViewHolder> createAdapter() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        CommentListAdapter commentAdapter = new CommentListAdapter();
        commentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @O20OptimizationData
            public transient float floatField;
            @O20OptimizationData
            public transient char charField;
            @O20OptimizationData
            public transient long longField;

            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Looks up the tapped row by position through the fragment's adapter field and
                // casts it to CommentItem. A comment whose user is null does nothing on tap.
                CommentItem o = (CommentItem) getClickedAdapter(CommentListFragment.this).getItem(position);
                if (o.user != null) {
                    // A tap on a comment whose author id equals the app's current uid offers
                    // deletion. A tap on anyone else's opens reply input aimed at that author and
                    // the comment's replyId.
                    if (o.user.userId == WastorApplication.getInstance().getUid()) {
                        showDeleteDialog(o);
                    } else {
                        // Only the reply branch checks isActive, because only it dereferences
                        // getActivity and casts the result to the host activity.
                        if (!isActive()) return;
                        ((WastorDynamicMainActivity) getActivity()).showCommentInput(new CommentInputDialog.ReplyTarget(o.user.userId, o.replyId, o.user.nickname));
                    }
                }

            }

            @O20OptimizationData
            public int intValue(float first, float second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public void noOp() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public float floatValue(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }
        });
        commentAdapter.setListener(new CommentListAdapter.CommentListener() {
            @O20OptimizationData
            public transient int intField;
            @O20OptimizationData
            public transient float floatField;

            @O20OptimizationData
            public void noOp(int value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public long longValue(float first, float second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override
            public void onReplyClicked(String replyId, String uid, String replyNickname) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                if (!isActive()) return;
                ((WastorDynamicMainActivity) getActivity()).showCommentInput(new CommentInputDialog.ReplyTarget(StringFormatter.toLong(uid), StringFormatter.toLong(replyId), replyNickname));
            }

            @Override
            public void onLikeClicked(CommentItem o) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // A likeStatus of 0 goes to removeFromWatchList and any other value goes to
                // pinComment. Both accessors return the same loader, so which one is used does not
                // change the target. The row's like display is patched by the commentList observer
                // when the controller posts the item.
                if (o.likeStatus == 0) {
                    ((RoomCommentController) getLikeAddPresenter(CommentListFragment.this)).removeFromWatchList(o);
                } else {
                    ((RoomCommentController) getLikeRemovePresenter(CommentListFragment.this)).pinComment(o);

                }
            }

            @Override
            public void onSubCommentsClicked(CommentItem o) {
                // Hands the whole row item to the controller to load its sub-comments.
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                ((RoomCommentController) getCommentPresenter(CommentListFragment.this)).loadSubComments(o);
            }
        });
        commentAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @O20OptimizationData
            public transient long longField;
            @O20OptimizationData
            public transient int intField;
            @O20OptimizationData
            public transient float floatField;

            @O20OptimizationData
            public void noOp() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public float floatValue(int value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public void noOp(float first, float second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public boolean onItemLongClick(BaseRecyclerAdapter adapter, View view, int position) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Reads the row through the adapter captured at creation, not through the fragment
                // field. Returning true reports the long press as handled.
                CommentItem o = (CommentItem) commentAdapter.getItem(position);
                showMoreMenu(view, o);
                return true;
            }
        });
        return commentAdapter;
    }

    @Override
    public void onClick(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onStop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onStop();
    }

    @Override
    public void loadData() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.loadData();
    }

    @O20OptimizationData
    public void noOp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float floatValue(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    /**
     * Opens a confirm/cancel dialog for the given comment. Only confirm acts: it calls
     * addToWatchList on the loader with that comment. The cancel handler adds nothing beyond the
     * click itself.
     */
    public void showDeleteDialog(CommentItem comment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setMessage(ResourceUtils.getString(R.string.wastor_delete_comment_tips));
        dialog.setPositiveButton(
                ResourceUtils.getString(R.string.wastor_confirm),
                new DialogButtonListener() {
                    @O20OptimizationData
                    public transient long longField;
                    @O20OptimizationData
                    public transient int intField;
                    @O20OptimizationData
                    public transient float floatField;

                    @O20OptimizationData
                    public int intValue(long value) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1;
                    }

                    @O20OptimizationData
                    public void noOp(int first, int second) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }

                    @O20OptimizationData
                    public float floatValue() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1.0F;
                    }

                    @Override
                    public void onButtonClick(DialogHandle dialog, int which) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        ((RoomCommentController) getDeletePresenter(CommentListFragment.this)).addToWatchList(comment);
                    }
                });
        dialog.setNegativeButton(
                ResourceUtils.getString(R.string.wastor_cancel),
                new DialogButtonListener() {
                    @O20OptimizationData
                    public transient char charField;
                    @O20OptimizationData
                    public transient long longField;

                    @O20OptimizationData
                    public int intValue() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1;
                    }

                    @O20OptimizationData
                    public void noOp(long value) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }

                    @Override
                    public void onButtonClick(DialogHandle dialog, int which) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }
                });
        dialog.show();
    }

    /**
     * Shows a small popup over the pressed row with a report entry and a shield entry, and hides
     * it again after five seconds. Nothing is shown for a null comment, or when the activity is
     * missing, finishing or destroyed, because the popup needs a live window.
     */
    public void showMoreMenu(View anchor, CommentItem comment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Activity activity = getActivity();
        if (comment == null || activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        final BasePopupWindow popup = new BasePopupWindow(activity);
        // The menu is inflated with a null parent, so its size comes only from the explicit
        // measure below and not from a container's layout params.
        View menu = getLayoutInflater().inflate(R.layout.wastor_song_layout_song_details_more, null);
        menu.setBackgroundResource(R.drawable.wastor_shape_bg_black_p100_r10);
        TextView tvReport = menu.findViewById(R.id.wastor_tvReport);
        tvReport.setText(ResourceUtils.getString(R.string.wastor_report));
        tvReport.setVisibility(View.VISIBLE);
        tvReport.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient char charField;
            @O20OptimizationData
            public transient long longField;

            @O20OptimizationData
            public int intValue(char first, char second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public void noOp() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Report only shows a success toast and closes the popup; no call to the loader is
                // made here.
                AppToast.show(WastorApplication.getInstance(), R.string.wastor_report_success);
                if (popup != null) popup.dismiss();
            }
        });

        TextView tvShield = menu.findViewById(R.id.wastor_tvShield);
        // The shield entry is hidden while it is configured and made visible again further down,
        // so it ends up shown. The share entry stays hidden.
        tvShield.setVisibility(View.GONE);
        tvShield.setText(ResourceUtils.getString(R.string.wastor_shield));
        tvShield.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient float floatField;
            @O20OptimizationData
            public transient char charField;
            @O20OptimizationData
            public transient long longField;

            @O20OptimizationData
            public long longValue(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public int intValue(char first, char second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public long longValue() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            // Shielding passes true, the comment's commentId and replyId cast to int, and an empty
            // string to onItemBlocked on the loader, then closes the popup.
            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                ((RoomCommentController) getShieldPresenter(CommentListFragment.this)).onItemBlocked(true, (int) comment.commentId, (int) comment.replyId, "");
                if (popup != null) popup.dismiss();
            }
        });
        tvShield.setVisibility(View.VISIBLE);

        TextView tvShare = menu.findViewById(R.id.wastor_tvShare);
        tvShare.setVisibility(View.GONE);

        // Turns off dimming and the window animation; width and height wrap the inflated menu.
        popup.setDimEnabled(false);
        popup.setAnimationStyle(0);
        popup.setContentView(menu);
        popup.setWidth(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Measures with UNSPECIFIED before showing, which yields the menu's natural size. The
        // position math needs that size because the popup has not been laid out yet.
        menu.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int estHeight = menu.getMeasuredHeight();
        // Centres the menu horizontally on the anchor and clamps x at 0, then places the menu so
        // its bottom sits at the anchor's vertical middle. Example: an anchor at (100, 800) sized
        // 200x60 with a 120x90 menu gives x = 100 + 100 - 60 = 140 and y = 800 + 30 - 90 = 740. y
        // is not clamped.
        int x = location[0] + (anchor.getWidth() / 2) - menu.getMeasuredWidth() / 2;
        x = x > 0 ? x : 0;
        popup.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, x, location[1] + (anchor.getHeight() / 2) - estHeight);
        // Dismisses the popup after 5000 ms. This still runs when report or shield has already
        // closed it, so dismiss is then called a second time.
        anchor.postDelayed(new Runnable() {
            @O20OptimizationData
            public transient float floatField;
            @O20OptimizationData
            public transient char charField;
            @O20OptimizationData
            public transient long longField;

            @O20OptimizationData
            public long longValue(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public int intValue(char first, char second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public int intValue() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void run() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                if (popup != null) popup.dismiss();
            }
        }, 5 * 1000);

    }

    /**
     * Observers are bound to the view lifecycle owner, so LiveData stops delivering when the view
     * is destroyed and a recreated view registers fresh ones.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(view, savedInstanceState);

        // Sets the empty-state text when the parent provides a no-data view.
        if (noDataView != null) noDataView.setMessageRes(R.string.wastor_no_comment);

        ((RoomCommentController) getLoader()).commentList.observe(getViewLifecycleOwner(), new Observer() {
            @O20OptimizationData
            public transient float floatField;
            @O20OptimizationData
            public transient char charField;
            @O20OptimizationData
            public transient long longField;

            @O20OptimizationData
            public int intValue() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public int intValue(char value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public float floatValue(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            // Each emission carries one changed comment. This method patches only that row's like
            // widgets in place instead of rebinding the list.
            public void onCommentChanged(CommentItem o) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                CommentListFragment fragment = CommentListFragment.this;
                // indexOf relies on CommentItem equality, so the emitted item must equal an entry
                // in the adapter. A result of -1 means it is not listed and nothing changes.
                int position = getListAdapter(fragment).getItems().indexOf(o);
                if (position >= 0) {
                    // Only rows currently on screen have a holder; an off-screen row returns null
                    // and is skipped here.
                    ItemViewHolder holder = (ItemViewHolder) getListRecycler(fragment).findViewHolderForAdapterPosition(position);
                    if (holder != null && holder.getAdapterPosition() >= 0) {
                        // A likeStatus of 1 runs the like animation with 100 and true. Any other
                        // value runs it with 0 and false, and the same test drives the selected
                        // state of the icon and text.
                        if (o.likeStatus == 1) {
                            ((CommentListAdapter) getLikeAdapter(fragment)).updateLikeAnimation(100, true,
                                    (WastorSqSvgaImageView) holder.findView(R.id.wastor_ivLike));
                        } else {
                            ((CommentListAdapter) getUnlikeAdapter(fragment)).updateLikeAnimation(0, false,
                                    (WastorSqSvgaImageView) holder.findView(R.id.wastor_ivLike));
                        }
                        holder.setSelected2(R.id.wastor_tvLike, o.likeStatus == 1);
                        holder.setSelected2(R.id.wastor_ivLike, o.likeStatus == 1);
                        // Counts of 0 or below display "0", and positive counts go through
                        // StringFormatter.format with 999. For example, -2 shows "0" while 5 is
                        // passed to the formatter.
                        int likeCount = o.likeCount;
                        holder.setText2(R.id.wastor_tvLike, likeCount <= 0 ? "0" : StringFormatter.format(likeCount, 999));
                    }
                }
            }

            // The raw Observer receives an Object, which is cast to CommentItem here. A value of
            // any other type throws ClassCastException.
            @Override
            public void onChanged(Object o) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                onCommentChanged((CommentItem) o);
            }
        });

        ((RoomCommentController) getLoader()).loadMoreTag.observe(getViewLifecycleOwner(), new Observer() {
            @O20OptimizationData
            public transient int intField;
            @O20OptimizationData
            public transient float floatField;

            @O20OptimizationData
            public float floatValue(int first, int second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public float floatValue() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            // Refreshes the adapter's has-more flag from the controller's pager on every emission.
            // It scrolls to the top only when the value is true; null or false keeps the scroll
            // position.
            public void onLoadMoreChanged(Boolean t) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                CommentListFragment fragment = CommentListFragment.this;
                getLoadMoreAdapter(fragment).setHasMore(((RoomCommentController) fragment.getLoader()).pager.hasMore());

                if (t != null && t) getRecyclerView(fragment).scrollToPosition(0);
            }

            @Override
            public void onChanged(Object o) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                onLoadMoreChanged((Boolean) o);
            }
        });
        // Places the empty-state view horizontally centred, 180 dp from the top. The cast requires
        // its layout params to be FrameLayout.LayoutParams.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) noDataView.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = DensityUtils.dp(180.0F);
        noDataView.setLayoutParams(params);
    }

}
