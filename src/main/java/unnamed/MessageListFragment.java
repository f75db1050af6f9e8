/*
 * Shows one type of interaction notification as a list, picked by a message type that is stored in
 * the fragment arguments. newInstance stores the type; createAdapter and buildModel read it back
 * to build the NoticeMsgAdapter and RecordLoader. onViewCreated sets up an empty-state view whose
 * text depends on the type, then registers with EventBus and ActionNotifier; onDestroy removes
 * both. A reply from the adapter opens a CommentInputDialog, whose submit goes through
 * ActionNotifier, and onCommentResult shows a toast when the returned id matches the one saved at
 * submit.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wpty.page.main.WastorMainActivity;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class MessageListFragment extends ListFragment implements EventBus.EventListener, NoticeMsgAdapter.ReplyListener, ActionNotifier.ActionListener {
    @O20OptimizationData
    public transient int optimizationLevel;
    @O20OptimizationData
    public transient float optimizationRatio;
    /**
     * Filled from the "bundle_msg_type" argument by createAdapter and buildModel; until one of
     * them runs it keeps the int default 0.
     */
    public int msgType;
    /**
     * Created in createAdapter; onViewCreated calls it, so the adapter must exist before the view
     * is set up.
     */
    public NoticeMsgAdapter presenter;
    public TextView noDataText, goToSeeText;
    /**
     * Keeps the last reply dialog so onReply can dismiss it before opening a new one.
     */
    public CommentInputDialog dialog;
    /**
     * Holds the uid of the last submitted reply; onCommentResult compares the returned id with it.
     */
    public int recoveryId;

    /**
     * Empty public constructor, which Android needs to recreate the fragment; the message type
     * comes back from the saved arguments.
     */
    public MessageListFragment() {
    }

    /**
     * Puts msgType under "bundle_msg_type", the key that createAdapter and buildModel read, so the
     * type survives recreation.
     */
    public static MessageListFragment newInstance(int msgType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        MessageListFragment messageListFragment = new MessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_msg_type", msgType);
        messageListFragment.setArguments(bundle);
        return messageListFragment;
    }

    @O20OptimizationData
    public long optimizationHash(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int optimizationPass() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public BaseLoader obtainDataSource() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return buildModel();
    }

    @Override
    public BaseRecyclerAdapter<InteractiveNotification, ItemViewHolder> createAdapter() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Reads the type again from the arguments instead of trusting the field, so the adapter
        // always gets the value passed to newInstance.
        msgType = getArguments().getInt("bundle_msg_type");
        presenter = new NoticeMsgAdapter(getActivity(), msgType);
        // Sends reply taps from list rows to onReply.
        presenter.setReplyListener(this);
        return presenter;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(rootView, savedInstanceState);
        // Inflated with noDataView as parent only for layout params (attachToRoot false); it is
        // attached further down.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.wastor_view_comment_msg_list_no_data, noDataView, false);
        noDataText = emptyView.findViewById(R.id.wastor_tv_no_data);
        goToSeeText = emptyView.findViewById(R.id.wastor_tv_go_to_see);
        // The go-to-see link is shown by default and only the types handled below hide it.
        goToSeeText.setVisibility(View.VISIBLE);
        int resId = R.string.wastor_comment_no_data;
        // Types other than 2, 4 and 5 keep the comment text and the visible link. For example,
        // msgType 4 hides the link and uses the interactive no-data text. A type still at 0 also
        // takes this default.
        switch (msgType) {
            case 2:
                goToSeeText.setVisibility(View.GONE);
                resId = R.string.wastor_like_no_data;
                break;
            case 4:
                goToSeeText.setVisibility(View.GONE);
                resId = R.string.wastor_notice_nodata_interactive;
                break;
            case 5:
                goToSeeText.setVisibility(View.GONE);
                resId = R.string.wastor_notice_gift_no_data;
        }
        noDataText.setText(ResourceUtils.getString(resId));
        goToSeeText.setText(ResourceUtils.getString(R.string.wastor_go_to_see));
        goToSeeText.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient long optimizationStamp;
            @O20OptimizationData
            public transient int optimizationLevel;
            @O20OptimizationData
            public transient float optimizationRatio;

            @O20OptimizationData
            public long optimizationHash(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public int optimizationPass(int first, int second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public int optimizationDepth() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Opens the main activity with "jump" and "child_jump" both set to 1, then
                // finishes the host activity so the user does not come back to this list.
                Intent intent = new Intent(getActivity(), WastorMainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("jump", 1);
                bundle.putInt("child_jump", 1);
                intent.putExtras(bundle);
                ActivityNavigator.startActivitySafely(getActivity(), intent);
                getActivity().finish();
            }
        });
        LinearLayout llNoData = emptyView.findViewById(R.id.wastor_ll_no_data);
        // Clears earlier content so repeated view creation leaves a single empty-state view.
        noDataView.removeAllViews();
        noDataView.addView(emptyView);
        presenter.setHasMore(false);
        // Paired with the unregister in onDestroy; ActionNotifier is likewise paired with
        // removeListener.
        EventBus.getInstance().register(this, -210);
        ActionNotifier.getInstance().addListener(this);
    }

    public RecordLoader buildModel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Writes the type field as createAdapter does, so whichever runs first sets it.
        msgType = getArguments().getInt("bundle_msg_type");
        return new RecordLoader(msgType);
    }

    @Override
    public void onEvent(EventBus.Event event) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onDestroy() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onDestroy();
        ActionNotifier.getInstance().removeListener(this);
        EventBus.getInstance().unregister(this);
    }

    /**
     * Dismisses any open dialog first so only one reply dialog shows. The target gets receiverId,
     * msgId and receiverName, while srcMsgId is captured by the listener and sent as the first
     * argument at submit.
     */
    @Override
    public void onReply(int receiverId, int msgId, int srcMsgId, String receiverName) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (dialog != null) {
            dialog.dismiss();
        }
        final CommentInputDialog.ReplyTarget target = new CommentInputDialog.ReplyTarget(receiverId, msgId, receiverName);
        dialog = CommentInputDialog.newInstance();
        dialog.setCommentListener(new CommentInputDialog.CommentListener() {
            @O20OptimizationData
            public transient char optimizationFlag;
            @O20OptimizationData
            public transient long optimizationStamp;

            @O20OptimizationData
            public float optimizationRatio() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public int optimizationPass(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void onCommentSubmit(CommentInputDialog.ReplyTarget replyTarget) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Saves the uid cast to int so the later onCommentResult can be matched to this
                // submit. The cast drops high bits if the value is outside the int range, and
                // replyId is cast the same way.
                recoveryId = (int) replyTarget.uid;
                ActionNotifier.getInstance().submitComment(srcMsgId, (int) replyTarget.replyId, replyTarget.content, recoveryId);
            }
        });
        dialog.setReplyTarget(target);
        dialog.show(getFragmentManager(), "");

    }

    @Override
    public void onItemLiked(boolean result, int uId, int position, String errMsg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onItemBlocked(boolean result, int uId, int position, String errMsg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onItemHidden(boolean result, int uId, int position, String errMsg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onItemDeleted(boolean result, int uId, int position, String errMsg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onItemReported(boolean result, int uId, int position, String errMsg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onCommentResult(boolean result, int strMsgId, LikeResult likeResult, String errMsg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A toast appears only when the call succeeded and its id equals recoveryId. A failed
        // result, or a result for another id, shows nothing.
        if (result && strMsgId == recoveryId) {
            AppToast.show(getActivity(), ResourceUtils.getString(R.string.wastor_recovery_success));
        }
    }
}
