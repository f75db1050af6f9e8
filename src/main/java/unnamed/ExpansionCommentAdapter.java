/*
 * Shows a list of sub-comments in which a null item stands for a trailing "see more" row.
 * getItemViewType maps a present item to type 0 and null to type 1. createCommentHolder inflates
 * the same sub-comment layout for both types and restyles type 1 as a link with an end arrow.
 * bindComment gives type 1 the expansionText and gives type 0 a CommentContent built from the
 * CommentData, plus an action listener. Every overridden method also shifts the shared
 * MillerParty.millerSign.
 */
package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.commend.WastorCommentTextView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ExpansionCommentAdapter extends BaseRecyclerAdapter {

    /**
     * One listener serves all rows. Replacing it through setListener redirects actions from rows
     * that are already bound, because each row looks it up on every action.
     */
    public CommentListAdapter.CommentListener listener;

    @O20OptimizationData
    public transient float optFloat;
    @O20OptimizationData
    public transient char optChar;
    @O20OptimizationData
    public transient long optLong;

    // 默认文本
    public String expansionText = ResourceUtils.getString(R.string.wastor_expansion_comment);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The casts require holders made by createCommentHolder and items that are CommentData or
        // null. Any other type throws ClassCastException.
        bindComment(((ItemViewHolder) holder), ((CommentData) item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return createCommentHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The null test here, the viewType check in createCommentHolder and the null branch in
        // bindComment must agree. Otherwise a comment would be drawn in the restyled expansion
        // row.
        return getItem(position) != null ? 0 : 1;
    }

    @O20OptimizationData
    public void shiftSign() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void shiftSignBy(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float signScale(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    /**
     * Type 0 rows never get setText2 and type 1 rows never get a comment or listener. This relies
     * on RecyclerView reusing a holder only for items of the same view type.
     */
    public void bindComment(ItemViewHolder holder, CommentData item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (item == null) {
            // 显示查看更多
            holder.setText2(R.id.wastor_tvComment, expansionText);
        } else {
            // 显示评论内容
            CommentContent commentInfo = new CommentContent();
            // Ids become strings through String.valueOf. When item.user is null, the user fields
            // keep CommentContent's defaults.
            commentInfo.id = String.valueOf(item.id);
            commentInfo.content = item.content;
            if (item.user != null) {
                commentInfo.userId = String.valueOf(item.user.id);
                commentInfo.userName = item.user.name;
            }
            // Reply fields are copied only for type 1 comments that carry a replyUser. Any other
            // type leaves them unset even if replyUser is present.
            if (item.type == 1) {
                // 该评论是回复评论
                if (item.replyUser != null) {
                    commentInfo.replyUserId = String.valueOf(item.replyUser.id);
                    commentInfo.replyUserName = item.replyUser.name;
                }
            }

            ((WastorCommentTextView) holder.findView(R.id.wastor_tvComment))
                .setComment(commentInfo);
            ((WastorCommentTextView) holder.findView(R.id.wastor_tvComment))
                .setCommentActionListener(new WastorCommentTextView.CommentActionListener() {
                    @O20OptimizationData
                    public transient int optInt;
                    @O20OptimizationData
                    public transient float optFloat;

                    @O20OptimizationData
                    public long signWeight(int value) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1L;
                    }

                    @O20OptimizationData
                    public void shiftSignBy(float x, float y) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }

                    @Override
                    public void onCommentAction(String uid, String name, String action) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        // The listener is read when the action fires, not at bind time. When it is
                        // null the action is dropped.
                        if (listener != null) {
                            // The argument order changes here: action goes first, then uid and
                            // name.
                            listener.onReplyClicked(action, uid, name);
                        }
                    }
                });
        }
    }

    public ItemViewHolder createCommentHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        // Both view types inflate this layout, and only the expansion row is changed below.
        ItemViewHolder holder = new ItemViewHolder(parent, R.layout.wastor_song_layout_sub_comment);
        if (viewType == 1) {  // 评论扩展建
            TextView textView = ((TextView) holder.findView(R.id.wastor_tvComment));
            // 显示右箭头
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                R.drawable.wastor_expansion_comment, 0);
            // 只有查看更多走这里
            holder.setTextColorFromResource(R.id.wastor_tvComment, R.color.wastor_color_9587f5);
            // 修正宽度
            ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) textView
                .getLayoutParams());
            // WRAP_CONTENT makes the view as wide as its text, so the end arrow sits right after
            // the words rather than at a wider view's far edge.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // The params are set back so the changed width is applied.
            textView.setLayoutParams(layoutParams);
        }

        return holder;
    }


    public void setListener(CommentListAdapter.CommentListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Null is accepted, and actions are then dropped.
        this.listener = listener;
    }

    /**
     * 设置更多文本
     *
     * @param text 文本
     */
    public void setExpansionText(String text) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Nothing is re-bound here. Visible expansion rows keep the old text until they are bound
        // again.
        this.expansionText = text;
    }

}
