/*
 * View binding for the talk layout. inflate creates the layout, attaches it to the parent if
 * asked, and passes the root to bind. bind looks up the animation view, cancel icon, record button
 * and title by ID, and builds a binding only when all four exist; otherwise it throws. getRoot
 * returns the root RelativeLayout.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wpty.widgets.WastorRecordButtonView;
import com.torlarex.wpty.widgets.WastorSeatSpeakView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TalkViewBinding implements ViewBinding {
    @O20OptimizationData
    public transient char flag;
    @O20OptimizationData
    public transient long stamp;

    public final RelativeLayout rootLayout;

    public final WastorSeatSpeakView talkAnimView;

    public final ImageView cancelIcon;

    public final WastorRecordButtonView recordButton;

    public final TextView titleView;

    /**
     * Private, so instances only come from bind after every required view has been found.
     */
    private TalkViewBinding(RelativeLayout rootLayout,
                            RelativeLayout wastorTalkViewRoot, WastorSeatSpeakView wastorChatTalkviewAni,
                            ImageView wastorChatTalkviewCancelIc, WastorRecordButtonView wastorChatTalkviewRecord,
                            TextView wastorChatTalkviewTitle) {
        this.rootLayout = rootLayout;
        this.talkAnimView = wastorChatTalkviewAni;
        this.cancelIcon = wastorChatTalkviewCancelIc;
        this.recordButton = wastorChatTalkviewRecord;
        this.titleView = wastorChatTalkviewTitle;
    }

    @O20OptimizationData
    public void applyPair(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void refresh() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public RelativeLayout getRootLayout() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return rootLayout;
    }

    @Override
    public View getRoot() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return getRootLayout();
    }

    public static TalkViewBinding inflate(LayoutInflater inflater) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and adds the view afterwards, so the returned root
     * is the layout's own root, not parent. attachToParent true needs a non-null parent.
     */
    public static TalkViewBinding inflate(LayoutInflater inflater,
                                          ViewGroup parent, boolean attachToParent) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        View root = inflater.inflate(R.layout.wastor_talk_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The nested checks stop at the first lookup that returns null, and id still holds that view's
     * ID, which the message resolves to a resource name. For example, if the record button is
     * missing, the error names wastor_chat_talkview_record and the title is never looked up.
     */
    public static TalkViewBinding bind(View rootView) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The root view must itself be a RelativeLayout, or this cast throws ClassCastException.
        RelativeLayout wastorTalkViewRoot = (RelativeLayout) rootView;
        int id;
        id = R.id.wastor_chat_talkview_ani;
        WastorSeatSpeakView wastorChatTalkviewAni = ViewBindings
                .findChildViewById(rootView, id);
        if (wastorChatTalkviewAni != null) {
            id = R.id.wastor_chat_talkview_cancel_ic;
            ImageView wastorChatTalkviewCancelIc = ViewBindings
                    .findChildViewById(rootView, id);
            if (wastorChatTalkviewCancelIc != null) {
                id = R.id.wastor_chat_talkview_record;
                WastorRecordButtonView wastorChatTalkviewRecord = ViewBindings
                        .findChildViewById(rootView, id);
                if (wastorChatTalkviewRecord != null) {
                    id = R.id.wastor_chat_talkview_title;
                    TextView wastorChatTalkviewTitle = ViewBindings.findChildViewById(rootView, id);
                    if (wastorChatTalkviewTitle != null) {
                        return new TalkViewBinding((RelativeLayout) rootView, wastorTalkViewRoot,
                                wastorChatTalkviewAni, wastorChatTalkviewCancelIc,
                                wastorChatTalkviewRecord, wastorChatTalkviewTitle);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
