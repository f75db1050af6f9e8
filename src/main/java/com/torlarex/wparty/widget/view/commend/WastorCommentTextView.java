package com.torlarex.wparty.widget.view.commend;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.miller.parties.R;

import unnamed.CommentContent;

/**
 * One reply line, "author: text" or "author reply user: text"; a tap asks to answer its author.
 */
public class WastorCommentTextView extends AppCompatTextView {

    private CommentContent comment;
    private CommentActionListener listener;

    public WastorCommentTextView(Context context) {
        this(context, null);
    }

    public WastorCommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (listener != null && comment != null) {
                listener.onCommentAction(comment.userId, comment.userName, comment.id);
            }
        });
    }

    public void setComment(CommentContent comment) {
        this.comment = comment;
        if (comment.replyUserName != null) {
            setText(getContext().getString(R.string.wastor_comment_reply_format,
                    comment.userName, comment.replyUserName, comment.content));
        } else {
            setText(getContext().getString(R.string.wastor_comment_format, comment.userName, comment.content));
        }
    }

    public void setCommentActionListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /** A tap on the reply: its author's id and name, and the reply's id. */
    public interface CommentActionListener {
        void onCommentAction(String uid, String name, String action);
    }
}
