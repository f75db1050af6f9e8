/*
 * Shows a room's user queue as a horizontal list of entries beside a count badge and icon, all
 * pinned to the end edge. setQueueData refills the list that the adapter holds and toggles
 * visibility, and updateCount restyles the badge. Tapping anywhere on the view opens a ranking
 * dialog. The two count getters let callers find and size the badge on screen.
 */
package com.torlarex.wparty.kroom.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorRtlMirroreImageView;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.KRoomPresenter;
import unnamed.MicSlot;
import unnamed.QueueAdapter;
import unnamed.RankHostFragment;
import unnamed.ResourceUtils;
import unnamed.ClickDebouncer;
import unnamed.StringFormatter;

public class WastorRoomUserQueueView extends FrameLayout {

    public WastorRtlMirroreImageView iconView;
    public TextView countView;
    public RecyclerView recyclerView;
    public QueueAdapter adapter;
    /**
     * Raw list handed to the adapter at construction. setQueueData clears and refills this same
     * instance in place and then notifies the adapter, so the field is never reassigned.
     */
    public ArrayList queueItems;

    public WastorRoomUserQueueView(Context context) {
        this(context, null);
    }

    public WastorRoomUserQueueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WastorRoomUserQueueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Turns off clipping so children may draw beyond this view's bounds. The list does the
        // same for its own items below.
        setClipChildren(false);
        initViews(context);
    }

    private void initViews(Context ctx) {
        recyclerView = new RecyclerView(ctx);
        recyclerView.setClipChildren(false);
        recyclerView.setHorizontalFadingEdgeEnabled(true);
        recyclerView.setFadingEdgeLength(DensityUtils.fadingEdgeLength);
        queueItems = new ArrayList();
        adapter = new QueueAdapter(ctx, queueItems);
        recyclerView.setAdapter(adapter);
        // Orientation 0 with reverseLayout false follows LinearLayoutManager's constructor, giving
        // a horizontal, non-reversed row that fits the horizontal fading edge set above.
        WastorWrapLinearLayoutManager linearLayoutManager = new WastorWrapLinearLayoutManager(ctx, 0, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        // The 64dp end margin keeps the list clear of the badge and icon, which take the same
        // end-aligned, vertically centred spot.
        lp.setMarginEnd(DensityUtils.dp2px(64.0F));
        addView(recyclerView, lp);

        countView = new TextView(ctx);
        countView.setText("0");
        countView.setGravity(Gravity.CENTER);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        countView.setIncludeFontPadding(false);
        countView.setTextColor(ResourceUtils.getColor(ctx, R.color.wastor_pure_white));
        countView.setSingleLine(true);
        countView.setEllipsize(TextUtils.TruncateAt.END);
        FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(DensityUtils.countTextWidth, DensityUtils.countHeight, Gravity.END | Gravity.CENTER_VERTICAL);
        addView(countView, tlp);
        // Added after the count text, so the FrameLayout draws the icon on top of it at the same
        // end-aligned position.
        iconView = new WastorRtlMirroreImageView(ctx);
        FrameLayout.LayoutParams ilp = new FrameLayout.LayoutParams(DensityUtils.countIconWidth, DensityUtils.countHeight, Gravity.END | Gravity.CENTER_VERTICAL);
        addView(iconView, ilp);
        iconView.setImageResource(R.drawable.wastor_kroom_user_queue_count);
        // Opens the room's user list dialog
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The debounce check runs first, so a burst of taps does not open several dialogs.
                if(ClickDebouncer.isRapidClick()) return;
                FragmentActivity fragment = KRoomPresenter.getInstance().getActivity();
                // The activity is fetched before this check but used only after it, so a gone
                // activity never reaches the fragment manager.
                if(KRoomPresenter.getInstance().isActivityGone()) return;
                RankHostFragment.create(0).show(fragment.getSupportFragmentManager(), "user");
            }
        });
    }

    /**
     * location must hold at least two ints; getLocationOnScreen writes the count text's x and y
     * into it.
     */
    public void getCountLocation(int[] location) {
        countView.getLocationOnScreen(location);
    }

    /**
     * Returns 0 until the count text has been measured in a layout pass.
     */
    public int getCountWidth() {
        return countView.getMeasuredWidth();
    }

    // Shows the queue size (capped at 99) with the VIP or plain style
    public void updateCount(int count, boolean hasValue) {
        countView.setText(StringFormatter.formatCount(count, 99));
        // hasValue picks both the text colour and the icon, so the plain and VIP styles always
        // switch together.
        countView.setTextColor(WastorApplication.getInstance().getColor(hasValue ? R.color.wastor_t6 : R.color.wastor_pure_white));
        iconView.setImageResource(hasValue ? R.drawable.wastor_kroom_user_queue_count_vip : R.drawable.wastor_kroom_user_queue_count);
    }

    /**
     * Example: three slots, count 120 and vip 1 show the list with three items and the VIP badge,
     * with the count formatted at a cap of 99. A null queue hides the view but still updates the
     * count in plain style. An empty, non-null list keeps the view visible.
     */
    public void setQueueData(List<MicSlot> positionQueue, int countValue, int vip) {
        // The list is cleared before either branch, so a null queue also leaves the adapter with
        // no stale items.
        queueItems.clear();
        if(positionQueue == null) {
            updateCount(countValue, false);
            setVisibility(GONE);
            adapter.notifyDataSetChanged();
            return;
        }
        setVisibility(VISIBLE);
        queueItems.addAll(positionQueue);
        adapter.notifyDataSetChanged();
        updateCount(countValue, vip > 0);
    }


}
