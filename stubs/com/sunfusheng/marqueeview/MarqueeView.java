// Stand-in for MarqueeView (not served here): a plain view that shows its texts one after another, a few
// seconds each.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class MarqueeView extends ViewFlipper {
    private static final int INTERVAL_MS = 3000;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL_MS);
    }

    public void startWithList(List<? extends CharSequence> messages) {
        stopFlipping();
        removeAllViews();
        for (CharSequence message : messages) {
            TextView text = new TextView(getContext());
            text.setSingleLine(true);
            text.setText(message);
            addView(text);
        }
        if (messages.size() > 1) {
            startFlipping();
        }
    }
}
