/*
 * Dialog fragment that shows a message with an optional cancel button and a confirm button that
 * reports to a Callback. show fills the fields before the fragment is displayed. onViewCreated
 * then restores the texts from saved state if the fragment was recreated, and binds them to the
 * views. The texts and hideCancel are kept across recreation through onSaveInstanceState.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miller.parties.R;

public class FirstRechargeLotteryDialog extends WastorBaseDialogFragment {
    public TextView cancelView;

    public TextView confirmView;

    public String title;

    public String cancelText;

    public boolean hideCancel;

    public String confirmText;

    /**
     * Not written to the saved bundle.
     */
    public Callback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wastor_dialog_fragment_first_recharge_lottery,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bundle is non-null only when the system recreates the fragment, and its values then
        // replace the fields.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            cancelText = savedInstanceState.getString("cancelText");
            hideCancel = savedInstanceState.getBoolean("hideCancel");
            confirmText = savedInstanceState.getString("confirmText");
        }
        bindViews(view);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("cancelText", cancelText);
        outState.putBoolean("hideCancel", hideCancel);
        outState.putString("confirmText", confirmText);
    }


    /**
     * The TextView returned by CommonUtils.findTextView gets the title text.
     */
    private void bindViews(View view) {
        ((TextView) CommonUtils.findTextView(R.string.wastor_first_recharge_lottery_title,
                        (TextView) view.findViewById(R.id.wastor_tv_title),
                        view, R.id.wastor_tv_content))
                .setText(title);
        cancelView = view.findViewById(R.id.wastor_tv_cancel);
        // GONE removes the cancel button from the layout instead of only hiding it.
        cancelView.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
        cancelView.setText(cancelText);

        // Cancel only dismisses; the callback is not called.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmView = view.findViewById(R.id.wastor_tv_confirm);
        confirmView.setText(confirmText);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog dismisses before the callback runs. callback is null after the system
                // recreates the dialog, and is skipped then.
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
    }

    /**
     * The fields must be set before super.show, because onViewCreated reads them when the view is
     * built.
     */
    public void show(androidx.fragment.app.FragmentManager manager, String content,
                     String cancel, boolean hideCancel, String okText, Callback callback) {
        this.title = content;
        this.cancelText = cancel;
        this.hideCancel = hideCancel;
        this.confirmText = okText;
        this.callback = callback;
        super.show(manager, "WastorFirstRechargeLotteryDialogFragment");
    }

    public interface Callback {
        void onConfirm();
    }
}
