/*
 * A dialog fragment with a titled text field, a live character counter, a close icon and a save
 * button that passes the entered text to a SaveListener after a sensitive-word check. show stores
 * the title, initial text, hint, length cap and listener on the instance before super.show,
 * because bindViews reads them only once the view has been created. The close icon dismisses the
 * dialog. Save sends the text to SensitiveWordManager, and its callback forwards the text only
 * when no error is reported. The static accessors let the anonymous listeners read the dialog's
 * fields.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class EditTextDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Used both as the InputFilter length cap and as the counter's denominator. It is read when
     * the view binds, so it must be set through show first. A value left at 0 would allow no input
     * at all.
     */
    public int maxLength;
    public TextView countView;
    /**
     * May be null, in which case a passed check calls no one.
     */
    public EditTextDialog.SaveListener listener;
    public String hint;
    public String title;
    public EditText editText;
    public String initialText;
    public TextView saveButton;
    public TextView titleView;
    @O20OptimizationData
    public transient int intState;
    @O20OptimizationData
    public transient float floatState;

    /**
     * These static accessors are how the anonymous callbacks below read the dialog's counter, cap
     * and listener.
     */
    public static int maxLengthOf(EditTextDialog dialog) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return dialog.maxLength;
    }

    public static TextView countViewOf(EditTextDialog dialog) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return dialog.countView;
    }

    public static EditTextDialog.SaveListener listenerOf(EditTextDialog dialog) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return dialog.listener;
    }

    public void show(androidx.fragment.app.FragmentManager manager, String title, String initialText, String hint, int maxLength, EditTextDialog.SaveListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.title = title;
        this.initialText = initialText;
        this.hint = hint;
        this.maxLength = maxLength;
        this.listener = listener;
        // The fragment is added with an empty tag. The fields above are not applied here, only
        // later in bindViews.
        super.show(manager, "");
    }

    @O20OptimizationData
    public long adjustedLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void adjustSignFloat(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onClick(View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only the close icon and the save button have this listener, and any other id falls
        // through with no effect.
        int id = v.getId();
        if (id != R.id.wastor_iv_close) {
            if (id == R.id.wastor_tv_save) {
                // The field's text at click time goes to SensitiveWordManager, which answers
                // through this Function2 with a text and an error flag.
                SensitiveWordManager.fetchProhibitedWords(editText.getText().toString(), new kotlin.jvm.functions.Function2() {
                    @O20OptimizationData
                    public transient char charState;
                    @O20OptimizationData
                    public transient long longState;

                    @O20OptimizationData
                    public void adjustSignChars(char first, char second) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }

                    @O20OptimizationData
                    public float adjustedFloat() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1.0F;
                    }

                    // Only text that passed the check reaches the listener.
                    public EmptyResult handleResult(String text, Boolean isError) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        if (!isError) {
                            EditTextDialog dialog = EditTextDialog.this;
                            if (EditTextDialog.listenerOf(dialog) != null) {
                                // The text forwarded is the one passed to the callback, not a
                                // fresh read of the field. This path does not dismiss the dialog.
                                EditTextDialog.listenerOf(dialog).onSave(text);
                            }
                        }
                        return null;
                    }

                    @Override
                    public Object invoke(Object first, Object second) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        // The raw Function2 arguments are cast here, so the first must be a String
                        // and the second a Boolean, or a ClassCastException is thrown.
                        return handleResult((String) first, (Boolean) second);
                    }
                });
            }
        } else {
            this.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Inflated with attachToRoot false, because the fragment attaches the returned view
        // itself.
        return inflater.inflate(R.layout.wastor_dialog_fragment_edit_family_text, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after super.onViewCreated, when the values stored by show are already on
        // the instance.
        this.bindViews(view);
    }

    private void bindViews(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        titleView = view.findViewById(R.id.wastor_tv_text);
        ImageView ivClose = view.findViewById(R.id.wastor_iv_close);
        ivClose.setOnClickListener(this);
        editText = view.findViewById(R.id.wastor_edit_text);
        editText.addTextChangedListener(new TextWatcher() {
            @O20OptimizationData
            public transient float floatState;
            @O20OptimizationData
            public transient char charState;
            @O20OptimizationData
            public transient long longState;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                EditTextDialog dialog = EditTextDialog.this;
                // Shows the current length over the cap; for example, 12 characters with maxLength
                // 30 gives "12/30". countView is assigned only after this watcher is attached, so
                // no text change may happen before then; the initial text is set at the end of
                // bindViews.
                EditTextDialog.countViewOf(dialog).setText(s.length() + "/" + EditTextDialog.maxLengthOf(dialog));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public float scaledFloat(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public void adjustSignChars(char first, char second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public float adjustedFloat() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

        });
        // The length filter also applies to setText, so an initial text longer than maxLength is
        // cut to the cap.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        countView = view.findViewById(R.id.wastor_tv_text_count);
        // Starts at zero over the cap. The watcher corrects it when the initial text is set below.
        countView.setText("0/" + maxLength);


        saveButton = view.findViewById(R.id.wastor_tv_save);
        saveButton.setText(ResourceUtils.getString(R.string.wastor_save));
        saveButton.setOnClickListener(this);
        // A null or empty title, hint or initial text leaves the layout's default in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        // Set last, so the already-attached watcher updates the counter for the initial text.
        if (!TextUtils.isEmpty(initialText)) {
            editText.setText(initialText);
        }

    }

    /**
     * Called only when the sensitive-word callback reports no error.
     */
    public interface SaveListener {
        void onSave(String text);
    }
}
