/*
 * Makes a RecyclerView banner snap the leading edge of each item to the start of its parent, and
 * reports which position it settled on. attachToRecyclerView registers a scroll listener and reads
 * the orientation from a LinearLayoutManager. calculateDistanceToFinalSnap then uses that
 * orientation to return the snap offset. When the target is already aligned, or is the last item
 * flush with the far edge, it also fires OnPositionChangedListener with the previous and new
 * position. lastPosition is state shared by every snap call and setLastPosition, so resetting it
 * lets the listener fire again for the same item.
 */
package com.torlarex.wpty.widgets.banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class BannerSnapHelper extends LinearSnapHelper {

    /**
     * Receives the position stored before the change and the newly settled one; oldPosition is -1
     * on the first report unless setLastPosition stored another value.
     */
    public interface OnPositionChangedListener {
        void onPositionChanged(int oldPosition, int newPosition);
    }

    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    /**
     * Last position reported to the listener, with -1 meaning none yet; each snap target is
     * compared against it, so repeated snaps to one item notify once.
     */
    public int lastPosition = -1;
    //当前滑动的方向
    public int orientation = 0;
    public OnPositionChangedListener onPositionChangedListener;

    @O20OptimizationData
    public int spareCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int spareIndex(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The superclass attaches its fling and snap handling first; a null recyclerView skips the
        // listener and orientation setup below.
        super.attachToRecyclerView(recyclerView);
        if (recyclerView != null) {
            // Removing before adding keeps a single registration when the same RecyclerView is
            // attached again.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Any other layout manager leaves orientation at its previous value, 0 by default, so
            // snapping is treated as horizontal.
            if (layoutManager instanceof LinearLayoutManager) {
                orientation = ((LinearLayoutManager)layoutManager).getOrientation();
            }
        }

    }

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @O20OptimizationData
        public transient long spareLong;
        @O20OptimizationData
        public transient int spareInt;
        @O20OptimizationData
        public transient float spareFloat;

        @O20OptimizationData
        public int spareCount() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public float spareRatio(int value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public long spareStamp(float x, float y) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    };

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int[] out = new int[2];
        // The layout position is compared with getItemCount() - 1 below to detect the last item.
        int position = ((RecyclerView.LayoutParams) targetView.getLayoutParams()).getViewLayoutPosition();
        //得到当前view距离父view左边的距离，
        //竖直距离上面的距离，view.getTop()
        int left = targetView.getLeft();
        int right = targetView.getRight();
        int top = targetView.getTop();
        int bottom = targetView.getBottom();
        // The parent's measured size is the far edge used by the last-item check.
        ViewGroup parent = ((ViewGroup)targetView.getParent());

        // Marks a target at index getItemCount() - 1 whose far edge is flush with the parent. Such a view
        // counts as settled even though its offset is not zero.
        boolean needScroll = false;

        // Horizontal snap distance is the view's left offset, so a view at left 120 yields {120,
        // 0} and the list scrolls 120px to put it at the start. A last item that cannot reach left
        // 0 counts as settled once its right edge meets the parent's width.
        if(orientation == 0){
            //判断是显示下个item，还是当前显示的item。
            if(position == layoutManager.getItemCount() -1
                    && right == parent.getMeasuredWidth()){
                needScroll = true;
            }
            //横向滑动left为0吸附
            out[0] = left;
            out[1] = 0;
        } else {
            // Vertical mirror: the distance is top, and the last item counts as settled when its
            // bottom equals the parent's measured height.
            if(position == layoutManager.getItemCount() -1
                    && bottom == parent.getMeasuredHeight()){
                needScroll = true;
            }
            out[0] = 0;
            out[1] = top;
        }

        // Fires only for a new position, and only once the target needs no further scroll: offset
        // 0, or the pinned last item. Example: lastPosition 2 and a target at position 3 with left
        // 0 calls onPositionChanged(2, 3) and stores 3. With left 40 nothing fires until a later
        // call sees 0.
        if(null != onPositionChangedListener &&
                lastPosition != position){
            //当前滑动到的position值
            int offset = orientation == 0 ? out[0] : out[1];
            if((orientation == 0 && (offset ==0 || needScroll))
                    || (orientation == 1 && (offset ==0 || needScroll))){
                // The old value is saved before the overwrite so the listener receives it;
                // lastPosition is updated before the callback, so a snap triggered inside the
                // callback already sees the new position.
                int previousPosition = lastPosition;
                lastPosition = position;
                onPositionChangedListener.onPositionChanged(previousPosition, position);
            }
        }

        return out;
    }

    /**
     * Returns this for chaining; passing null turns notifications off.
     */
    public BannerSnapHelper setOnPositionChangedListener(
            OnPositionChangedListener onPositionChangedListener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.onPositionChangedListener = onPositionChangedListener;
        return this;
    }

    /**
     * Sets the comparison baseline, for example -1 so the next settled item is reported even if
     * its position is unchanged; returns this for chaining.
     */
    public BannerSnapHelper setLastPosition(int lastPosition) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.lastPosition = lastPosition;
        return this;
    }

}
