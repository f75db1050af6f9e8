package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The base of the app's popups: wrap-content size, a transparent background, focusable, and closed
 * by a touch outside it.
 */
public class BasePopupWindow extends PopupWindow {

    private final Context context;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** Whether a touch outside (or back) closes the popup. */
    public void setAutoDismiss(boolean autoDismiss) {
        setOutsideTouchable(autoDismiss);
        setFocusable(autoDismiss);
    }

    public Context getContext() {
        return context;
    }

    /** A view of the content view. */
    public <T extends View> T findViewById(int id) {
        View content = getContentView();
        return content == null ? null : content.findViewById(id);
    }
}
