package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * The base of the app's plain dialogs, themed by the given style.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
