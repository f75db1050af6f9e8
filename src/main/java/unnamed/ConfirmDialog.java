/*
 * Builds a dialog lazily: setters store the title, message, button texts and listeners in fields,
 * and setupViews builds the views once, from a subclass layout or a built-in column, then pushes
 * the stored values through applyTexts. Once the views exist, every setter calls applyTexts again,
 * so setters work in any order, before or after show(). A button click goes to its
 * DialogButtonListener with this dialog as the handle, or dismisses the dialog when no listener
 * was given. ConfirmFragment wraps one dialog in a DialogFragment for the static showConfirm
 * calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * The app's confirm dialog: an optional title, a message (or the view of createContentView), and
 * up to two buttons, each calling its DialogButtonListener with this dialog as the handle.
 * Subclasses may give their own frame layout (getLayoutId) holding the ids wastor_tv_title,
 * wastor_rc_dialog_content, wastor_rc_dialog_bottom_cancel and wastor_rc_dialog_bottom_ok.
 */
public class ConfirmDialog extends AppCompatDialog implements DialogHandle {

    /**
     * These are the which values handed to listeners: 0 for the negative (cancel) button, 1 for
     * the positive one.
     */
    public static final int BUTTON_NEGATIVE = 0;
    public static final int BUTTON_POSITIVE = 1;

    /** Confirm/cancel callbacks of showConfirm. */
    public interface OnActionListener {
        void onConfirm();

        default void onCancel() {
        }
    }

    /** Restyles the two buttons of showConfirmWithStyler (start = cancel, end = confirm). */
    public interface ButtonStyler {
        void style(TextView startView, TextView endView);
    }

    protected String message;
    protected CharSequence title;
    private String positiveText;
    private String negativeText;
    private DialogButtonListener positiveListener;
    private DialogButtonListener negativeListener;
    /**
     * hideNegativeButton clears this and each setNegativeButton call sets it again, so whichever
     * runs last wins.
     */
    private boolean negativeShown = true;
    private int negativeBackground;
    private int messageGravity = Gravity.CENTER;
    /**
     * 0 means the message view keeps its own size; applyTexts applies only positive values.
     */
    private int contentTextSize;
    private boolean closable = true;
    private TextView titleView;
    private TextView messageView;
    private TextView negativeButton;
    private TextView positiveButton;
    /**
     * Set on the first setupViews call. Until then applyTexts returns at once, and setters only
     * store values.
     */
    private boolean viewsReady;

    public ConfirmDialog(Context context) {
        super(context);
    }

    /** A frame layout of the subclass, or 0 for the built-in one. */
    public int getLayoutId() {
        return 0;
    }

    /** The body of the dialog; by default a text view holding the message. */
    public View createContentView(ViewGroup parent) {
        // The parent is not used. The text view gets its color, size and padding here, while its
        // text, gravity and max lines come from applyTexts.
        TextView text = new TextView(getContext());
        text.setTextColor(Color.DKGRAY);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = DensityUtils.dp(16);
        text.setPadding(padding, padding, padding, padding);
        return text;
    }

    /**
     * Integer.MAX_VALUE puts no limit on the message; subclasses override this to cap it.
     */
    public int getMaxLines() {
        return Integer.MAX_VALUE;
    }

    public int getScratchInt() {
        return 0;
    }

    private View find(View root, String idName) {
        // Looks the id up by name in the app's package. getIdentifier returns 0 when no such id
        // exists, and null then comes back instead of a view, so a subclass layout may leave out
        // any of the four views.
        int id = getContext().getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    /** Builds the views; show() calls it when the subclass has not. */
    public void setupViews() {
        if (viewsReady) {
            return;
        }
        // The flag is set before building, so a second call returns at once and keeps the views
        // already made, whether it comes from show(), prepare(), init(), getContentView() or
        // getNegativeButton().
        viewsReady = true;
        ViewGroup content;
        View root;
        if (getLayoutId() != 0) {
            // Inflated with the window's content view as parent but not attached; setContentView
            // below attaches it. The casts expect the content id to name a ViewGroup and the other
            // ids to name TextViews.
            root = getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(android.R.id.content), false);
            titleView = (TextView) find(root, "wastor_tv_title");
            content = (ViewGroup) find(root, "wastor_rc_dialog_content");
            negativeButton = (TextView) find(root, "wastor_rc_dialog_bottom_cancel");
            positiveButton = (TextView) find(root, "wastor_rc_dialog_bottom_ok");
        } else {
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            column.setBackgroundColor(Color.WHITE);
            column.setMinimumWidth(DensityUtils.dp(280));
            titleView = new TextView(getContext());
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(0, DensityUtils.dp(16), 0, 0);
            column.addView(titleView);
            content = new FrameLayout(getContext());
            column.addView(content);
            LinearLayout buttons = new LinearLayout(getContext());
            buttons.setBaselineAligned(false);
            negativeButton = button(Color.rgb(0x66, 0x66, 0x66));
            positiveButton = button(Color.rgb(0x7B, 0x3F, 0xF2));
            // Zero width with weight 1 splits the button row evenly between the two buttons.
            buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, DensityUtils.dp(48), 1f));
            buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, DensityUtils.dp(48), 1f));
            column.addView(buttons);
            root = column;
        }
        View body = createContentView(content);
        // Only a TextView body becomes the message view, and only while none is set yet. A
        // subclass that returns another kind of view leaves messageView null, so the message,
        // gravity, max lines and text size are then ignored.
        if (body instanceof TextView && messageView == null) {
            messageView = (TextView) body;
        }
        // content is null when a subclass layout lacks the content id; the body is then built but
        // not shown.
        if (content != null && body != null) {
            content.addView(body);
        }
        setContentView(root);
        setCancelable(closable);
        // Pushes every value stored by earlier setters into the new views.
        applyTexts();
    }

    private TextView button(int color) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return view;
    }

    private void applyTexts() {
        if (!viewsReady) {
            return;
        }
        if (titleView != null) {
            titleView.setText(title);
            // An empty or null title hides the title view.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        if (messageView != null) {
            // A null message leaves whatever text the view already has instead of clearing it.
            if (message != null) {
                messageView.setText(message);
            }
            messageView.setGravity(messageGravity);
            messageView.setMaxLines(getMaxLines());
            if (contentTextSize > 0) {
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
            }
        }
        // The positive button shows whenever it has text, while the negative one also needs
        // negativeShown, so with neither text set both buttons stay hidden.
        bindButton(positiveButton, positiveText, positiveListener, BUTTON_POSITIVE, true);
        bindButton(negativeButton, negativeText, negativeListener, BUTTON_NEGATIVE, negativeShown);
        if (negativeButton != null && negativeBackground != 0) {
            negativeButton.setBackgroundResource(negativeBackground);
        }
    }

    private void bindButton(TextView view, String text, final DialogButtonListener listener, final int which, boolean shown) {
        if (view == null) {
            return;
        }
        view.setVisibility(shown && text != null ? View.VISIBLE : View.GONE);
        view.setText(text);
        // Each applyTexts call installs a new click handler holding the current listener, so a
        // later setter replaces the earlier listener. With a listener, the dialog stays open until
        // that listener dismisses it; without one, a click just dismisses it.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(ConfirmDialog.this, which);
            } else {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Builds the views if needed, then applies the stored values once more before the window
        // shows.
        setupViews();
        applyTexts();
        super.show();
    }

    public void prepare() {
        setupViews();
    }

    public void init() {
        setupViews();
    }

    // ----- title and message -----

    @Override
    public void setTitle(CharSequence text) {
        title = text;
        applyTexts();
    }

    @Override
    public ConfirmDialog setMessage(CharSequence text) {
        // The text is stored as a String. A null text is stored as null, which keeps the current
        // message, as applyTexts shows.
        message = text == null ? null : text.toString();
        applyTexts();
        return this;
    }

    public ConfirmDialog setContent(CharSequence text) {
        return setMessage(text);
    }

    public ConfirmDialog setContentText(CharSequence text) {
        return setMessage(text);
    }

    /** The message view (the view that createContentView made). */
    public TextView getContentView() {
        // Builds the views if they do not exist yet, so the result is not null merely because
        // show() has not run. It is null when the body is not a TextView.
        setupViews();
        return messageView;
    }

    @Override
    public ConfirmDialog setGravity(int gravity) {
        return setMessageGravity(gravity);
    }

    public ConfirmDialog setContentGravity(int gravity) {
        return setMessageGravity(gravity);
    }

    @Override
    public ConfirmDialog setMessageGravity(int gravity) {
        messageGravity = gravity;
        applyTexts();
        return this;
    }

    public ConfirmDialog setContentTextSize(int sp) {
        contentTextSize = sp;
        applyTexts();
        return this;
    }

    // ----- buttons -----

    @Override
    public ConfirmDialog setPositiveButton(String text, DialogButtonListener listener) {
        positiveText = text;
        positiveListener = listener;
        applyTexts();
        return this;
    }

    public ConfirmDialog setPositiveButton(String text) {
        return setPositiveButton(text, null);
    }

    @Override
    public ConfirmDialog setNegativeButton(String text, DialogButtonListener listener) {
        negativeText = text;
        negativeListener = listener;
        // Showing a negative button undoes an earlier hideNegativeButton. For that reason
        // setButton hides first and sets the positive button second, and a later setNegativeButton
        // call brings the negative button back.
        negativeShown = true;
        applyTexts();
        return this;
    }

    public ConfirmDialog setNegativeButton(String text) {
        return setNegativeButton(text, null);
    }

    public ConfirmDialog setNegativeButtonWithBackground(String text, int backgroundRes, DialogButtonListener listener) {
        // A zero resource leaves the background alone; a non-zero one stays set for the dialog's
        // lifetime.
        negativeBackground = backgroundRes;
        return setNegativeButton(text, listener);
    }

    public TextView getNegativeButton() {
        setupViews();
        return negativeButton;
    }

    public ConfirmDialog setPositive(String text, DialogButtonListener listener) {
        return setPositiveButton(text, listener);
    }

    public ConfirmDialog setConfirmButton(String text, DialogButtonListener listener) {
        return setPositiveButton(text, listener);
    }

    public ConfirmDialog setRightButton(String text, DialogButtonListener listener) {
        return setPositiveButton(text, listener);
    }

    public ConfirmDialog setNegative(String text, DialogButtonListener listener) {
        return setNegativeButton(text, listener);
    }

    public ConfirmDialog setLeftButton(String text, DialogButtonListener listener) {
        return setNegativeButton(text, listener);
    }

    public ConfirmDialog setCancelButton(String text) {
        return setNegativeButton(text, null);
    }

    public ConfirmDialog setCancelButton(String text, DialogButtonListener listener) {
        return setNegativeButton(text, listener);
    }

    /**
     * Sets the negative button text with no listener, so a press only dismisses the dialog.
     */
    public ConfirmDialog setNeutralButton(String text) {
        return setNegativeButton(text, null);
    }

    /** The only button: a positive one, with no negative button. */
    public ConfirmDialog setButton(String text, DialogButtonListener listener) {
        hideNegativeButton();
        return setPositiveButton(text, listener);
    }

    public ConfirmDialog hideNegativeButton() {
        negativeShown = false;
        applyTexts();
        return this;
    }

    public ConfirmDialog hideNegative() {
        return hideNegativeButton();
    }

    public ConfirmDialog setSingleButton() {
        return hideNegativeButton();
    }

    /** One "OK" button that closes the dialog. */
    public ConfirmDialog showOkButton() {
        hideNegativeButton();
        // With a null listener, a click on the button just dismisses the dialog.
        return setPositiveButton(getContext().getString(android.R.string.ok), null);
    }

    // ----- closing -----

    /** Whether back and outside taps close the dialog. */
    public ConfirmDialog setClosable(boolean value) {
        // Kept so that setupViews can pass it to setCancelable again; setCanceledOnTouchOutside
        // follows the same value.
        closable = value;
        setCancelable(value);
        setCanceledOnTouchOutside(value);
        return this;
    }

    public ConfirmDialog setCancelableByUser(boolean value) {
        return setClosable(value);
    }

    public ConfirmDialog setDismissible(boolean value) {
        return setClosable(value);
    }

    public ConfirmDialog setOutsideCancelable(boolean value) {
        // Changes outside taps only; the back key still follows setClosable.
        setCanceledOnTouchOutside(value);
        return this;
    }

    /** The dialog has no close button of its own; outside taps close it when shown. */
    public ConfirmDialog setShowCloseButton(boolean value) {
        // Only outside-tap closing changes; no view is shown or hidden.
        setCanceledOnTouchOutside(value);
        return this;
    }

    // ----- shown through a fragment manager -----

    public static void showConfirm(FragmentManager manager, String message, OnActionListener listener) {
        showConfirmWithStyler(manager, message, listener, null);
    }

    public static void showConfirmWithStyler(FragmentManager manager, String message, OnActionListener listener, ButtonStyler styler) {
        // The message, listener and styler go into fields, not fragment arguments, so they live
        // only as long as this fragment object. The fragment is added under the tag ConfirmDialog.
        ConfirmFragment fragment = new ConfirmFragment();
        fragment.message = message;
        fragment.listener = listener;
        fragment.styler = styler;
        fragment.show(manager, "ConfirmDialog");
    }

    /** Hosts a ConfirmDialog for showConfirm, so it follows its fragment manager's lifecycle. */
    public static class ConfirmFragment extends DialogFragment {
        String message;
        OnActionListener listener;
        ButtonStyler styler;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Recreated by the system, it has lost its message, listener and styler: it closes rather than show a dead dialog.
            if (savedInstanceState != null) {
                dismissAllowingStateLoss();
            }
        }

        @NonNull
        @Override
        public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
            ConfirmDialog dialog = new ConfirmDialog(requireContext());
            dialog.setMessage(message);
            // Each button dismisses first and then calls the listener. Closing by the back key or
            // an outside tap calls neither onCancel nor onConfirm.
            dialog.setNegativeButton(getString(android.R.string.cancel), new DialogButtonListener() {
                @Override
                public void onClick(DialogHandle handle, int which) {
                    handle.dismiss();
                    if (listener != null) listener.onCancel();
                }
            });
            dialog.setPositiveButton(getString(android.R.string.ok), new DialogButtonListener() {
                @Override
                public void onClick(DialogHandle handle, int which) {
                    handle.dismiss();
                    if (listener != null) listener.onConfirm();
                }
            });
            // Built here so both buttons exist before the styler sees them; the built-in layout
            // always creates both. The styler gets the negative button first and the positive one
            // second.
            dialog.setupViews();
            if (styler != null && dialog.negativeButton != null && dialog.positiveButton != null) {
                styler.style(dialog.negativeButton, dialog.positiveButton);
            }
            return dialog;
        }
    }
}
