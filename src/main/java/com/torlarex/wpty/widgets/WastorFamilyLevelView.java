/*
 * Inflates the family level layout into this RelativeLayout and keeps references to the next-level
 * label, the experience bar and its text. Callers then push values in through setLevel and
 * setExperience. setExperience writes "current/max" and shortens the bar with an end margin sized
 * by the share of experience still missing.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miller.parties.R;

import unnamed.DensityUtils;
import unnamed.ResourceUtils;
import unnamed.StringFormatter;

public class WastorFamilyLevelView extends RelativeLayout {
    public WastorFamilyLevelView(Context context) {
        this(context, null);
    }

    public WastorFamilyLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WastorFamilyLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view, so bindViews can only find the children after this
        // call.
        LayoutInflater.from(context).inflate(R.layout.wastor_family_level_view, this);
        bindViews();
    }

    private void bindViews() {
        nextLevelText = findViewById(R.id.wastor_tv_next_level);
        // 经验条背景
        RelativeLayout experienceBarBgLayout = findViewById(R.id.wastor_iv_lexperience_bg);
        // 经验条
        experienceBar = findViewById(R.id.wastor_iv_lexperience);
        experienceText = findViewById(R.id.wastor_tv_lexperience);
    }

    public TextView nextLevelText;
    public ImageView experienceBar;
    public TextView experienceText;

    public void setLevel(int anchorLevel, int nextLevel) {
        // Only nextLevel is formatted into the level string; anchorLevel does not reach the label.
        nextLevelText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_family_level), nextLevel));
    }

    public void setExperience(long currentValue, long maxValue) {
        experienceText.setText(currentValue + "/" + maxValue);

        // share of the bar still missing; the bar is shortened by it through its end margin
        float factor = 1;
        if (currentValue < maxValue) {
            // For 30 of 120, factor is 90/120 = 0.75, so the end margin is 0.75 of 146 dp. At or
            // above the maximum the factor is 0 and the bar keeps its full width.
            factor = ((float) (maxValue - currentValue)) / (float) maxValue;
        } else {
            factor = 0;
        }
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) experienceBar.getLayoutParams();
        layoutParams.setMarginEnd((int) (factor * DensityUtils.dp2px(146f)));
    }
}
