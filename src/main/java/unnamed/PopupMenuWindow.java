/*
 * Shows the country hint in a popup sized to its content, and its confirm button closes the popup.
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
 * Drop-down under the "?" menu of the country selection: explains what the chosen country does.
 */
public class PopupMenuWindow extends PopupWindow {

    public PopupMenuWindow(Activity activity) {
        // Inflated with no parent, so the popup's wrap-content size sets the content size; the
        // final true makes the popup focusable, so it takes key input while it is shown.
        super(LayoutInflater.from(activity).inflate(R.layout.wastor_pop_login_tip, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ((TextView) getContentView().findViewById(R.id.wastor_tv_pop_message)).setText(R.string.wastor_start_country_desc);
        getContentView().findViewById(R.id.wastor_tv_pop_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
