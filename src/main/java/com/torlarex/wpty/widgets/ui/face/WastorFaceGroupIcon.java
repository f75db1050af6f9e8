/*
 * A tab header that inflates its own layout containing a title TextView, and passes title text and
 * selection state through to that TextView. Each of the three constructors runs initView, so
 * titleView is set before setTitle or setSelected can be called on a constructed instance.
 */
package com.torlarex.wpty.widgets.ui.face;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import androidx.core.view.ViewCompat;

public class WastorFaceGroupIcon extends RelativeLayout {

    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    public TextView titleView;

    public WastorFaceGroupIcon(Context context) {
        super(context);
        initView();
    }

    public WastorFaceGroupIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WastorFaceGroupIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Padding is cleared first, set relative so start and end follow layout direction, so only
        // the inflated layout's own spacing applies.
        ViewCompat.setPaddingRelative(this, 0, 0, 0, 0);
        // Inflating with this as root adds the layout's views as children of this RelativeLayout,
        // where findViewById can find the title.
        LayoutInflater.from(getContext()).inflate(R.layout.wastor_face_group_icon, this);
        titleView = findViewById(R.id.wastor_face_group_tab_title);
    }

    @O20OptimizationData
    public float spareRatio(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void spareAction() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public void setTitle(String title) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        titleView.setText(title);
    }

    @Override
    public void setSelected(boolean selected) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Also marks the title selected, so its look can follow the tab's selection.
        super.setSelected(selected);
        titleView.setSelected(selected);
    }
}
