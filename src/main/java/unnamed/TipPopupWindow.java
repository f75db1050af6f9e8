/*
 * Shows one reusable text bubble in a PopupWindow, with the view and its background built in code.
 * showAt sets the text, measures the bubble and shows it or moves it above the anchor.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short tip in a bubble above a view of the room screen; a touch outside closes it.
 */
public class TipPopupWindow extends PopupWindow {
    private final TextView tipText;

    public TipPopupWindow(Activity activity) {
        super(activity);
        tipText = new TextView(activity);
        // The same value sets 8 dp at the sides, 4 dp at the top and bottom, and the corner
        // radius.
        int padding = DensityUtils.dp2px(8);
        tipText.setPadding(padding, padding / 2, padding, padding / 2);
        tipText.setTextColor(Color.WHITE);
        tipText.setTextSize(12);
        tipText.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        // ARGB colour: alpha 0xCC, about 80% opaque, over a dark grey.
        background.setColor(0xCC333333);
        background.setCornerRadius(padding);
        tipText.setBackground(background);
        setContentView(tipText);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        setOutsideTouchable(true);
        // Not focusable, so the screen underneath keeps focus and key input.
        setFocusable(false);
    }

    /** Shows content centred above anchor, replacing a tip already shown. */
    public void showAt(String content, View anchor) {
        // A view without a window token is not attached to a window, so the tip is skipped.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        tipText.setText(content);
        // The bubble must be measured before placing it, because both offsets use its size.
        tipText.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Example: an anchor 200 wide with a tip 120 wide gives x = 40, which centres it. With an
        // anchor 50 high and a tip 30 high, y = -80, which lifts the drop-down position to just
        // above the anchor.
        int x = (anchor.getWidth() - tipText.getMeasuredWidth()) / 2;
        int y = -(anchor.getHeight() + tipText.getMeasuredHeight());
        if (isShowing()) {
            // Moves the open bubble; -1 keeps its current width and height.
            update(anchor, x, y, -1, -1);
        } else {
            showAsDropDown(anchor, x, y);
        }
    }
}
