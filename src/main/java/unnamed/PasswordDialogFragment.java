/*
 * Dialog that collects a password in a WastorPwdEditText and reports the result to a listener.
 * newInstance stores a fail flag in the arguments. onViewCreated reads that flag back to show or
 * hide the failure tip, wires the close button, registers this fragment as the field's
 * PasswordListener and raises the soft keyboard. Once the typed length reaches the field's
 * maximum, the dialog closes and the password goes to notifyMessage; the close button and
 * cancelling send notifyClose instead. The listener is optional, but when set it must be a
 * KRoomPresenter, since each notification casts it.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wpty.widgets.WastorPwdEditText;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class PasswordDialogFragment extends WastorBaseDialogFragment implements WastorPwdEditText.PasswordListener {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    /**
     * Null until setListener; each notification checks for null first.
     */
    public PasswordDialogListener listener;

    /**
     * Assigned in onViewCreated; onPasswordChanged and closeDialog dereference it, so they rely on
     * the view having been created.
     */
    public WastorPwdEditText passwordEditText;

    /**
     * Static accessor used by the anonymous close-button listener.
     */
    public static PasswordDialogListener listenerOf(PasswordDialogFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.listener;
    }

    public static PasswordDialogFragment newInstance(boolean fail) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Bundle bundle = new Bundle();
        // Kept in the fragment arguments under "param_fail" so onViewCreated can read it back;
        // true shows the failure tip.
        bundle.putBoolean("param_fail", fail);

        PasswordDialogFragment fragment = new PasswordDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onPasswordChanged(String password) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Fires only on an exact match: with a maximum length of 6, the sixth character submits
        // and five characters do nothing.
        if (passwordEditText.getMaxLength() == password.length()) {
            // The dialog is dismissed before the listener hears the password.
            closeDialog();
            if (listener != null) {
                ((KRoomPresenter) listener).notifyMessage(password);
            }
        }
    }

    public void setListener(PasswordDialogListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.listener = listener;
    }

    @O20OptimizationData
    public void refresh() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long stamp(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float blend(float x, float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    public void closeDialog() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        //关闭输入法
        dismiss();
        // Hides the keyboard that onViewCreated opened for this field.
        InputUtils.hideSoftInput(passwordEditText);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onCancel(dialog);
        if (listener != null) {
            ((KRoomPresenter) listener).notifyClose();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return inflater.inflate(R.layout.wastor_room_dialog_password, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(view, savedInstanceState);
        // Touching outside no longer cancels, so the dialog ends through completion, the close
        // button or another cancel such as Back.
        requireDialog().setCanceledOnTouchOutside(false);
        TextView titleText = view.findViewById(R.id.wastor_tvTitle);
        titleText.setText(getStringById(R.string.wastor_room_pawd_input_tip));

        passwordEditText = view.findViewById(R.id.wastor_editPass);

        view.findViewById(R.id.wastor_iv_close).setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient int spareInt;
            @O20OptimizationData
            public transient float spareFloat;

            @O20OptimizationData
            public long stamp() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public int measure(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                PasswordDialogFragment fragment = PasswordDialogFragment.this;
                fragment.closeDialog();
                if (PasswordDialogFragment.listenerOf(fragment) != null) {
                    ((KRoomPresenter) PasswordDialogFragment.listenerOf(fragment)).notifyClose();
                }
            }
        });

        passwordEditText.setListener(this);

        TextView pwdTips = view.findViewById(R.id.wastor_tvPaswdFail);
        pwdTips.setText(getStringById(R.string.wastor_room_pawd_fail));
        Bundle data = getArguments();
        // Without arguments the tip keeps the visibility set in the layout.
        if (data != null) {
            boolean isFail = data.getBoolean("param_fail",false);
            pwdTips.setVisibility(isFail ? View.VISIBLE : View.GONE);
        }

        //开启输入法
        InputUtils.showSoftInput(passwordEditText, 200);
    }

    /**
     * Declares no methods; callers reach notifyMessage and notifyClose by casting to
     * KRoomPresenter.
     */
    public interface PasswordDialogListener {
    }
}
