/*
 * Wraps the login tip layout in a popup sized to its content. The caller fills the text with
 * setMessage and may replace the confirm action with setConfirmListener before showing it.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miller.parties.R;

/**
 * Centered notice shown when a login fails with a wrong password (code 200001): the server's
 * message and one confirm button.
 */
public class ForgetPwdPopup extends PopupWindow {
    private final TextView messageView;
    private final TextView confirmView;

    public ForgetPwdPopup(Activity activity) {
        // The last argument makes the popup focusable, so it takes touches and the back key while
        // shown. The layout is inflated with no parent, so its root's XML layout params are not
        // applied.
        super(LayoutInflater.from(activity).inflate(R.layout.wastor_pop_login_tip, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        messageView = getContentView().findViewById(R.id.wastor_tv_pop_message);
        confirmView = getContentView().findViewById(R.id.wastor_tv_pop_confirm);
        // The default action only closes the popup. setConfirmListener replaces this listener
        // instead of adding to it, so a caller's own listener must dismiss the popup itself if it
        // should close.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmView.setOnClickListener(listener);
    }
}
