/*
 * Collects a comment or reply in a dialog fragment and hands the typed text to a listener. The
 * caller creates it with newInstance, then sets the listener, the show/dismiss callback and a
 * ReplyTarget. The target is held in a field, so it can be set before the view exists and is
 * applied in onViewCreated, which sets the hint, clears the text, wires the send button, caps the
 * length and opens the soft keyboard. Sending with text present and a listener set writes the text
 * into the target's content, passes the target on and closes the dialog. The dialog also closes
 * when no target is set, or when the keyboard hides after it has been seen shown.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorDynamicPhotoBigActivity;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 评论输入弹窗
 */
public class CommentInputDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * 回复的目标数据
     */
    public static final class ReplyTarget {
        @O20OptimizationData
        public transient int intSlot;
        @O20OptimizationData
        public transient float floatSlot;
        /**
         * Compared with the logged-in user's uid in setReplyTarget to choose between the reply
         * hint and the plain input hint.
         */
        public final long uid;
        /**
         * Above 0 marks a reply to an existing comment; 0 or less makes setReplyTarget treat the
         * target as a direct comment and show the plain hint.
         */
        public final long replyId;
        /**
         * Not set by the constructor, so it stays null until onClick writes the typed text here
         * just before the target is handed to the listener; a later submit overwrites it.
         */
        public String content;
        /**
         * Shown after the @ in the hint when replying to another user's comment.
         */
        public final String nickname;

        public ReplyTarget(long uid, long replyId, String nickname) {
            this.uid = uid;
            this.replyId = replyId;
            this.nickname = nickname;
        }

        @O20OptimizationData
        public void noOp(int value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public void noOpFloats(float first, float second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }

    /**
     * Called from onClick with the same target instance, its content already filled with the
     * non-empty text.
     */
    public interface CommentListener {
        void onCommentSubmit(ReplyTarget replyTarget);
    }


    /** Told when the input opens and closes. */
    public interface DialogCallback {
        /**
         * Fired from the show listener attached in onCreateDialog.
         */
        void onDialogShow();

        /**
         * Fired from onDismiss after the superclass has run.
         */
        void onDialogDismiss();
    }

    @O20OptimizationData
    public transient float floatSlot;
    @O20OptimizationData
    public transient char charSlot;
    @O20OptimizationData
    public transient long longSlot;
    /**
     * Both views are bound in onViewCreated and stay null before it, which is why setReplyTarget
     * checks commentEditText.
     */
    public ImageView sendButton;
    public EditText commentEditText;
    public ReplyTarget replyTarget;    // 回复对象
    public CommentListener commentListener;    // 提交评论回调
    /**
     * The show listener and onDismiss each read this field at the moment they fire, and a null
     * value means nobody is told.
     */
    public DialogCallback dialogCallback;
    /**
     * Read from an integer resource when the fragment is constructed. The text watcher keeps at
     * most one less than this: with a value of 100, reaching 100 characters trims the text to 99
     * and the toast names 99.
     */
    public final int maxCommentLength = WastorApplication.getInstance().getResources().getInteger(R.integer.wastor_song_comment);

    /**
     * Nothing goes into the arguments; the target and both listeners must be given through the
     * setters after creation.
     */
    public static CommentInputDialog newInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Bundle args = new Bundle();
        CommentInputDialog fragment = new CommentInputDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns true for every call, whatever the dialog's state.
     */
    public boolean interceptBackPress() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return true;
    }

    /**
     * 回复指定评论
     */
    public void setReplyTarget(final ReplyTarget replyTarget) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Stored before the checks below, so a call made before the view exists is kept and
        // applied when onViewCreated calls this method again.
        this.replyTarget = replyTarget;
        // With no view, no edit text or a null target, only the field changes; hint and text stay
        // as they are.
        if (getView() == null || commentEditText == null || replyTarget == null) {
            return;
        }
        // 判断是直接发表评论还是回复用户的评论
        if (replyTarget.replyId > 0L) {
            // 判断回复自己的评论或则他人的评论
            long myUid = WastorApplication.getInstance().getUid();
            // A reply to another user's comment gets the reply label plus their nickname; replying
            // to one's own comment gets the same plain hint as a direct comment.
            if (replyTarget.uid != myUid) {
                // Joins the two parts with an @, giving the reply label followed directly by @ and
                // the nickname.
                commentEditText.setHint(StringFormatter.format("%s@%s", ResourceUtils.getString(R.string.wastor_recovery), replyTarget.nickname));
            } else {
                commentEditText.setHint(ResourceUtils.getString(R.string.wastor_song_input_comment_tips));
            }
        } else {
            commentEditText.setHint(ResourceUtils.getString(R.string.wastor_song_input_comment_tips));
        }
        commentEditText.setText("");    // 清空输入框
    }

    /**
     * 提交回复回调.
     */
    public void setCommentListener(CommentListener commentListener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.commentListener = commentListener;
    }

    /**
     * 对话框回调
     */
    public void setDialogCallback(DialogCallback dialogCallback) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A single callback is kept; each call replaces the previous one, and null stops the
        // notifications.
        this.dialogCallback = dialogCallback;
    }

    @O20OptimizationData
    public float unitFloat(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int unitInt(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long unitLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The superclass builds the dialog; this method only attaches the show listener before
        // returning it.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // 添加show监听
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @O20OptimizationData
            public transient int intSlot;
            @O20OptimizationData
            public transient float floatSlot;

            @O20OptimizationData
            public long unitLongOf(int first, int second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public long unitLong() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override
            public void onShow(DialogInterface dialogInterface) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The field is read when the show happens, so a callback set after onCreateDialog
                // but before the show is still notified.
                DialogCallback callback = dialogCallback;
                if (callback != null) {
                    callback.onDialogShow();
                }
            }
        });

        return dialog;
    }

    @Override
    public void onClick(View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // commentEditText is non-null here because the click listener is only set in onViewCreated
        // after the view is bound.
        Editable editable = commentEditText.getText();
        // Nothing happens on empty text or when there is no target. With no listener, content is
        // still written but the dialog is not dismissed.
        if (!TextUtils.isEmpty(editable) && replyTarget != null) {
            replyTarget.content = editable.toString();
            if (commentListener != null) {
                commentListener.onCommentSubmit(replyTarget);
                // The dialog closes only after the listener has received the filled-in target.
                dismiss();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Inflated without a parent, so no container is used to resolve the root view's layout
        // parameters.
        return inflater.inflate(R.layout.wastor_song_popup_comment_input, null);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The superclass handles the dismissal first. The callback hears of it after.
        super.onDismiss(dialog);

        // Read into a local once so the null check and the call use the same reference.
        DialogCallback callback = dialogCallback;
        if (callback != null) {
            callback.onDialogDismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(view, savedInstanceState);
        // Both views must be bound before the setReplyTarget call below, which writes the hint
        // into commentEditText.
        commentEditText = view.findViewById(R.id.wastor_editComment);
        sendButton = view.findViewById(R.id.wastor_ivSend);


        LinearLayout llSendSmall = view.findViewById(R.id.wastor_llSend);

        // Applies the target stored earlier now that the edit text exists, setting the hint and
        // clearing any text.
        setReplyTarget(replyTarget);
        // With no target, the dialog is dismissed at once, but the listeners below are still set up.
        if (replyTarget == null) {
            dismiss();
        }

        /** 监听文本变化 */
        commentEditText.addTextChangedListener(new TextWatcher() {
            @O20OptimizationData
            public transient long longSlot;
            @O20OptimizationData
            public transient int intSlot;
            @O20OptimizationData
            public transient float floatSlot;

            @O20OptimizationData
            public int unitInt(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public long unitLong(int first, int second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public void noOp() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void afterTextChanged(Editable s) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                /** 发送按钮禁用：内容为空时 */
                sendButton.setEnabled(!TextUtils.isEmpty(s));

                // Reaching the maximum deletes from index max-1 to the end, so a paste of 150
                // characters with a max of 100 keeps the first 99. Deleting inside
                // afterTextChanged fires the watcher again, but the shorter text fails this check,
                // so the trim runs once.
                if(s.length()>= maxCommentLength){
                    s.delete(maxCommentLength-1, s.length());
                    // The toast names max-1, the number of characters actually kept.
                    AppToast.showToast(WastorApplication.getInstance(), StringFormatter.format(ResourceUtils.getString(R.string.wastor_max_input_mum), maxCommentLength-1));
                }
            }
        });
        // Asks for the soft keyboard on the edit text once the watcher is in place.
        InputUtils.showSoftInput(commentEditText, 200);
        // 点击发送按钮
        sendButton.setOnClickListener(this);

        // Watches the activity's keyboard; a hide seen after a show closes the dialog.
        new KeyboardObserver(getActivity())
                .setOnKeyboardChangeListener(new KeyboardObserver.OnKeyboardChangeListener() {
                    @O20OptimizationData
                    public transient char charSlot;
                    @O20OptimizationData
                    public transient long longSlot;
                    // Set on the first show and never cleared, so after that any hide report
                    // dismisses the dialog.
                    private boolean keyboardVisible = false;

                    @O20OptimizationData
                    public long unitLong() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1L;
                    }

                    @O20OptimizationData
                    public int unitInt(long value) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1;
                    }

                    @Override
                    public void onKeyboardShown(int keyboardHeight) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        keyboardVisible = true;
                    }

                    @Override
                    public void onKeyboardHidden() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        // A hide is acted on only after a show has been seen. This keeps a hide
                        // report that arrives before the keyboard first opens from dismissing the dialog.
                        if (keyboardVisible) {
                            dismiss();
                        }
                    }
                });
    }


}
