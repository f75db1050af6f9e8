/*
 * TextView subclass that adds no behaviour of its own; each constructor passes its arguments
 * straight to the matching TextView constructor.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class WastorUserNickTextView extends TextView {

    public WastorUserNickTextView(Context context) {
        super(context);
    }

    public WastorUserNickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WastorUserNickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
