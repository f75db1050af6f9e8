/*
 * Shows a focusable notice built from a layout, with fixed message and button texts. setListener
 * wraps the caller's listener so a tap closes the popup before that listener runs.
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
 * Centered notice shown when the phone number is not registered; its button starts the
 * registration that the listener runs.
 */
public class UnregisteredPopup extends PopupWindow {
    private final TextView registerView;

    public UnregisteredPopup(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.wastor_pop_login_tip, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ((TextView) getContentView().findViewById(R.id.wastor_tv_pop_message)).setText(R.string.wastor_your_phone_not_register);
        registerView = getContentView().findViewById(R.id.wastor_tv_pop_confirm);
        registerView.setText(R.string.wastor_start_register_now);
    }

    /**
     * Until this is called, the button has no click handler. A later call replaces the earlier
     * wrapper.
     */
    public void setListener(final View.OnClickListener listener) {
        registerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first takes the popup off screen before the listener acts. A null
                // listener throws here on the first tap.
                dismiss();
                listener.onClick(v);
            }
        });
    }
}
