/*
 * Shows a dialog for editing a nickname: showNickEditor stores the length limit, title, hint,
 * starting text and listener in fields and then shows the dialog, and onViewCreated reads those
 * fields through initViews to fill in the title, hint, counter limit and input filter. As the user
 * types, onTextChanged trims the text and enables the submit button only for lengths from 1 to
 * maxLength, storing the trimmed nick as the button's tag. A submit click passes that tag to the
 * OnNickSubmitListener. A global-layout listener compares the visible window frame with the root
 * height to judge whether the soft keyboard is open, and shows the character counter only while it
 * is.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class NickEditFragment extends BaseDialogFragment implements TextWatcher {

    public String hint;
    public String initialText;
    public String title;
    public int maxLength;
    public TextInputLayout inputLayout;
    public TextInputEditText nickEditText;
    public ImageView submitButton;
    public OnNickSubmitListener listener;
    /**
     * Last keyboard state seen by the layout listener; it starts false, so the first layout with
     * the keyboard open takes the shown branch.
     */
    public boolean keyboardVisible;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;

    private void initViews(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        TextView tvTitle = view.findViewById(R.id.wastor_tv_title);
        tvTitle.setText(title);

        ImageView close = view.findViewById(R.id.wastor_iv_close);
        close.setOnClickListener(v -> {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            dismiss();
        });

        inputLayout = view.findViewById(R.id.wastor_textinputlayout);
        inputLayout.setHint(hint);
        nickEditText = view.findViewById(R.id.wastor_edt_nick_name);
        // Registered before setText further down, so setting initialText already runs
        // onTextChanged and gives the submit button its enabled state and tag.
        nickEditText.addTextChangedListener(this);
        DensityUtils.addGlobalLayoutListener(nickEditText,
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        NickEditFragment fragment = NickEditFragment.this;
                        Activity activity = fragment.getActivity();
                        if (activity != null) {
                            Rect r = new Rect();
                            View decorView = activity.getWindow().getDecorView();
                            decorView
                                    .getWindowVisibleDisplayFrame(r);
                            int screenHeight = fragment.getActivity()
                                    .getWindow()
                                    .getDecorView()
                                    .getRootView()
                                    .getHeight();
                            // Height hidden below the visible frame. For example, a root height of
                            // 2400 and a frame bottom of 1500 give 900, which is more than 2400 /
                            // 3 = 800, so the keyboard counts as shown.
                            int keypadHeight = screenHeight
                                    - r.bottom;
                            // The keyboard counts as shown once it covers more than a third of the screen
                            boolean isKeyboardShown = keypadHeight > screenHeight / 3;
                            // Acts only when the state flips, so repeated layouts with the
                            // keyboard steady do not toggle the counter or clear focus again.
                            if (keyboardVisible != isKeyboardShown) {
                                if (isKeyboardShown) {
                                    inputLayout
                                            .setCounterEnabled(
                                                    true);
                                } else {
                                    nickEditText.clearFocus();
                                    inputLayout
                                            .setCounterEnabled(
                                                    false);
                                }
                                keyboardVisible = isKeyboardShown;
                            }
                        }
                    }
                });
        RelativeLayout rlBottom = view.findViewById(R.id.wastor_rl_bottom);
        submitButton = view.findViewById(R.id.wastor_iv_birthday_submit);
        // Starts disabled until onTextChanged sees a valid nick; the click handler sends whatever
        // String the tag holds, so the enabled flag is what keeps an empty nick from being
        // submitted.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(v -> {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            if (listener != null) {
                listener.onNickSubmitted((String) v.getTag());
            }
        });
        inputLayout.setCounterMaxLength(maxLength);
        // The LengthFilter stops input at maxLength and also cuts a longer initialText in the
        // setText call below; maxLength must already be set by showNickEditor, and a value of 0
        // would block all typing.
        nickEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        nickEditText.setText(initialText);
        Editable etext = nickEditText.getText();
        int position = etext.length();
        // Places the cursor after the last character so that typing appends to the starting text.
        nickEditText.setSelection(position);
        InputUtils.showSoftInput(nickEditText);
    }

    public boolean isDismissOnTouchOutside() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return false;
    }

    /**
     * All fields must be assigned before show(), because onViewCreated reads them when the view is
     * built; the empty string is passed as the fragment tag.
     */
    public void showNickEditor(int maxLength, String title, String hint, String initialText, androidx.fragment.app.FragmentManager fragmentManager, OnNickSubmitListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.maxLength = maxLength;
        this.initialText = initialText;
        this.title = title;
        this.hint = hint;
        this.listener = listener;
        show(fragmentManager, "");
    }

    @O20OptimizationData
    public int charPairCode(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void idle() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // trim drops leading and trailing whitespace, so "  Bob " becomes "Bob" (length 3), which
        // enables submit when maxLength is at least 3, while input of only spaces trims to length
        // 0 and disables it.
        String nick = charSequence.toString().replace("", "").trim();
        if (nick.length() > 0 && nick.length() <= maxLength) {
            submitButton.setEnabled(true);
            submitButton.setTag(nick);
        } else {
            // Resetting the tag to an empty string means a disabled button never keeps an earlier
            // valid nick.
            submitButton.setEnabled(false);
            submitButton.setTag("");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return inflater.inflate(R.layout.wastor_fragment_edit_basic_info_nick, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Receives the trimmed nick read from the submit button's tag.
     */
    public interface OnNickSubmitListener {
        void onNickSubmitted(String nick);
    }

}
