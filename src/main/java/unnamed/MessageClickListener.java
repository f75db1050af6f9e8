/*
 * Forwards a click on a chat message view to MessageAdapter.callHandleUnionInvite, along with the
 * adapter, position, message, three integer values, a JSON array and the view holder captured when
 * the listener was created.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.torlarex.wpty.page.chat.MessageAdapter;

import org.json.JSONArray;

public final class MessageClickListener implements View.OnClickListener {
    public final MessageAdapter activity;
    public final int index;
    public final V2TIMMessage message;
    public final int subType;
    public final int sugVal;
    public final JSONArray toArray;
    public final int typeMst;
    public final RecyclerView.ViewHolder viewHolder;

    /**
     * Each argument is stored as given, so a click uses the references and numbers from
     * construction time.
     */
    public MessageClickListener(MessageAdapter activity, int index, V2TIMMessage msg, int subType, int sugVal, JSONArray toArray, int typeMst, RecyclerView.ViewHolder viewHolder) {
        this.activity = activity;
        this.index = index;
        this.message = msg;
        this.subType = subType;
        this.sugVal = sugVal;
        this.toArray = toArray;
        this.typeMst = typeMst;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view goes last, after every captured field, in the parameter order of the
        // static method.
        MessageAdapter.callHandleUnionInvite(this.activity, this.index, this.message, this.subType, this.sugVal, this.toArray, this.typeMst, this.viewHolder, v);
    }
}
