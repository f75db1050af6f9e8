package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * The base of the app's popups: the screen's width (a subclass sets its own) and its content's height, a
 * transparent background, focusable, and closed by a touch outside it.
 */
public class BasePopupWindow extends PopupWindow {

    private final Context context;
    private boolean dimEnabled;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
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

    /** Whether the window behind is dimmed while the popup shows (off unless set). */
    public void setDimEnabled(boolean dimEnabled) {
        this.dimEnabled = dimEnabled;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        dimBehind();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        dimBehind();
    }

    private void dimBehind() {
        if (!dimEnabled || getContentView() == null) {
            return;
        }
        View root = getContentView().getRootView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(root, params);
    }
}
