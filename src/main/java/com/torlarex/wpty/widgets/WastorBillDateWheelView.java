/*
 * Shows a vertically scrolling picker: a ScrollView holding a vertical LinearLayout with one
 * centered TextView per item, where paddingCount blank rows are added above and below so the first
 * and last real items can reach the middle row. setItems pads the list and populate builds the
 * rows; the first row created is measured and fixes itemHeight, and the container and this view
 * are sized to visibleCount rows. Every scroll change recolors the middle row through
 * highlightItem, and releasing a touch starts SnapChecker, whose snap runnables set selectedIndex
 * and call notifySelected to reach the OnSelectListener.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.LayoutUtils;

public class WastorBillDateWheelView extends ScrollView {

    /**
     * Callback class; notifySelected passes onSelected the index into the padded items list, so
     * the first real item arrives as paddingCount, together with its string.
     */
    public static class OnSelectListener {

        @O20OptimizationData
        public transient char marker;

        @O20OptimizationData
        public transient long stamp;

        @O20OptimizationData
        public int getMarkerIndex(char marker){
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public float computeRatio(long stamp,long now){
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        /**
         * Item被选择的时候回调
         * @param id
         * @param item
         */
        public void onSelected(int id, String item) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }

    @O20OptimizationData
    public transient float ratio;
    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public transient long stamp;
    public Context context;
    public LinearLayout container;
    public ArrayList<String> items;//里面是当前滚动选中的数据-上下各加了paddingCount个空字符串
    /**
     * Blank rows added at each end by setItems; it also drives visibleCount, so it only takes
     * effect if set before setItems.
     */
    public int paddingCount = 1;
    /**
     * Rows shown at once, 2 * paddingCount + 1, set in populate before the first row is measured.
     */
    public int visibleCount;
    /**
     * Index into the padded items list, so it counts the leading blank rows.
     */
    public int selectedIndex = 1;
    public int lastScrollY;//上次滚动的距离
    /**
     * Height of one row in pixels; stays 0 until the first row view is measured in createItemView,
     * and every row is treated as having this height.
     */
    public int itemHeight = 0;
    public int selectedColor = Color.parseColor("#333333");
    public int normalColor = Color.parseColor("#33333333");
    /**
     * Milliseconds between the settle checks made by SnapChecker.
     */
    public final int scrollDelay = 50;
    public OnSelectListener listener;
    /**
     * Created once in init and re-posted by scheduleSnap and by itself while scrolling continues.
     */
    public SnapChecker scrollerTask;

    public WastorBillDateWheelView(Context context) {
        super(context);
        init(context);
    }

    public WastorBillDateWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WastorBillDateWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 滚动的时候设置文本颜色样式
     * @param scrollY
     */
    private void highlightItem(int scrollY) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Default when the offset is at most half a row past a boundary: round down.
        int offset = scrollY / itemHeight + paddingCount;
        int remainder = scrollY % itemHeight;
        int divided = scrollY / itemHeight;

        if(remainder == 0){
            offset = divided + paddingCount;
        }else{
            // More than half a row past a boundary rounds up; with itemHeight 100, paddingCount 1
            // and scrollY 160, divided 1 and remainder 60 give child 3.
            if(remainder > itemHeight / 2){
                offset = divided + paddingCount + 1;
            }
        }


        final int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView itemView = (TextView) container.getChildAt(i);
            // A missing child stops the loop, leaving later rows with their old colors.
            if (null == itemView) {
                return;
            }

            if (offset == i) {
                itemView.setTextColor(selectedColor);
            } else {
                itemView.setTextColor(normalColor);
            }
        }

    }

    private TextView createItemView(String item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        TextView tv = new TextView(context);
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        int padding = LayoutUtils.dpToPx(context, 15);
        tv.setPadding(padding, padding, padding, padding);//每个条目之间的padding值
        // Only the first row is measured; the container and this view are then sized to exactly
        // visibleCount rows of that height.
        if (0 == itemHeight) {
            itemHeight = LayoutUtils.measureHeight(tv);//每个文本高度
            container.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight * visibleCount));
            // Requires this view to already hold LinearLayout.LayoutParams, that is, to sit in a
            // LinearLayout; any other parameters type throws ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();
            this.setLayoutParams(new LinearLayout.LayoutParams(layoutParams.width,itemHeight *visibleCount));//实际高度
        }
        return tv;
    }

    private void init(Context context) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.context = context;
        this.setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        this.addView(container);

        scrollerTask = new SnapChecker(this);
    }

    private void notifySelected() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Locks on the class object, so all wheel instances share one lock.
        synchronized (WastorBillDateWheelView.class) {
            if (null != listener) {
                // Indexes past the end step back one row per recursive call until they fit, and
                // negative ones are clamped to 0; with no listener set nothing is clamped.
                if (selectedIndex < items.size()) {
                    if(selectedIndex < 0){
                        selectedIndex = 0;
                    }
                    listener.onSelected(selectedIndex, items.get(selectedIndex));
                }
                else{
                    selectedIndex = selectedIndex - 1;
                    notifySelected();
                }
            }

        }
    }

    private void populate() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        container.removeAllViews();
        // Must be computed before the rows are created, because the first createItemView call
        // sizes the layout from it.
        this.visibleCount = 2 * this.paddingCount + 1;//计算出可显示的总数量条目

        //添加到容器中
        for (String item : items) {
            container.addView(createItemView(item));
        }
        // Starts with the row at index paddingCount, the first real item, highlighted.
        highlightItem(0);
    }

    @O20OptimizationData
    public float computeRatio(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long getStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int getMarkerIndex(long stamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * 减慢惯性滑动速度
     * @param velocityY
     */
    @Override
    public void fling(int velocityY) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Passes on a third of the fling velocity, so flings travel less far.
        super.fling(velocityY / 3);
    }

    public void setTextColors(int selectedColor, int normalColor) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        // Before any row is measured itemHeight is 0 and highlightItem divides by it, so only the
        // redraw is requested then.
        if (0 != itemHeight) {
            highlightItem(this.getScrollY());
        }
        this.invalidate();
    }


    public void setItems(List<String> list) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        items = new ArrayList<>();//重新初始化
        items.clear();
        items.addAll(list);

        // 上下添加空字符串
        for (int i = 0; i < paddingCount; i++) {
            items.add(0, "");
            items.add("");
        }

        // Rebuilds every row; the scroll position is not reset here.
        populate();
    }

    public void setPaddingCount(int paddingCount) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only affects the next setItems call, which recomputes padding and visibleCount.
        this.paddingCount = paddingCount;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.listener = listener;
    }

    /**
     * 描述：跳到指定选择
     */
    public void scrollToItem(final int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // index counts real items only; selectedIndex is set now, but the listener is not notified
        // by this method.
        selectedIndex = index + paddingCount;
        WastorBillDateWheelView.this.post(new Runnable() {
            @O20OptimizationData
            public transient float ratioValue;

            @O20OptimizationData
            public transient int countValue;

            @O20OptimizationData
            public transient long stampValue;

            @O20OptimizationData
            public int getRatioValue(float ratioValue,float value){
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public long getStampValue(){
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public int getCountValue(int stamp){
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }
            @Override
            public void run() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Scrolling index rows down puts that item in the middle row, because the
                // paddingCount blank rows fill the rows above; index 2 with itemHeight 100 scrolls
                // to 200.
                WastorBillDateWheelView.this.smoothScrollTo(0, index * itemHeight);
            }
        });
    }

    public void scheduleSnap() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Baseline that SnapChecker compares the offset against after scrollDelay.
        lastScrollY = this.getScrollY();
        this.postDelayed(scrollerTask, scrollDelay);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new vertical offset, so the highlight also follows smooth scrolls and snaps.
        highlightItem(t);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onSizeChanged(w, h, oldw, oldh);
        this.setBackgroundDrawable(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only the finger lift starts the settle checks; a fling still running keeps SnapChecker
        // re-posting until it stops.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            scheduleSnap();
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Ignores every drawable passed in, so no background set through this method reaches the view.
     */
    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Static entry point that lets the snap runnables reach the private notifySelected.
     */
    public static void dispatchSelected(WastorBillDateWheelView wheel) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        wheel.notifySelected();
    }
}
