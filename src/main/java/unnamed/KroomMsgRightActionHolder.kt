/*
 * Shows one chat line with an action icon for encouraging a new user, and sends that encouragement
 * once when the icon is tapped. bindMessage keeps the bound message for the click handler, and
 * initViews sets the fixed text color, icon image, background and listener. After sending, the
 * message is marked encouraged and the row is redrawn, so the icon disappears.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

class KroomMsgRightActionHolder(parent: ViewGroup) : BaseMessageHolder(parent,R.layout.wastor_kroom_recy_item_msg_right_action){
    /**
     * The last bound message, which onEncourageClick reads and marks.
     */
    var message: ChatMessage? = null

    override fun bindMessage(
        adapter: RoomMsgAdapter,
        msg: ChatMessage?,
        i: Int
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        this.message = msg

        setText2(R.id.wastor_tvContent, msg?.text)
        // The icon stays visible for a null message and hides once the message is marked
        // encouraged.
        setVisibility2(R.id.wastor_ivAction,  if(msg?.isEncouraged() == true) View.GONE else View.VISIBLE)
    }

    override fun initViews() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        setTextColorFromResource(R.id.wastor_tvContent, R.color.wastor_pure_white)
        ImageLoader.getInstance().load(R.drawable.wastor_kroom_msg_action_ths_gift, findView(R.id.wastor_ivAction) as ImageView?)

        // The background is picked once, when the views are set up; room mode 10 gets the chat
        // background.
        setBackgroundResource2(R.id.wastor_layoutContent, if (RoomCore.getInstance().getMode().getModeType() == 10) R.drawable.wastor_shape_new_msg_chat_bg else R.drawable.wastor_shape_kroom_msg_bg2)
        setOnClickListener2(R.id.wastor_ivAction, this::onEncourageClick);
    }

    private fun onEncourageClick(view: View?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val msg = message
        if(msg?.isEncouraged() == true){
            return
        }

        val sender = msg?.sender
        val extra = sender?.extra

        // Nothing is sent when the sender has no extra data or its newUserFlag is zero or less.
        if(extra == null || extra.newUserFlag <= 0){
            return
        }

        // Marked before sending, so a second tap returns at the first check.
        msg?.setEncouraged(true)
        // Sends the sender's uid and newUserFlag as a system message, then reports the event and
        // shows a success toast.
        Dispatcher.sendSystemMessage(msg?.sender?.uid.toString(),  msg?.sender?.extra?.newUserFlag ?: 0, 4,1,0,0,0,null)
        CommonUtils.reportEvent("app_chatBoard_click", "systemnotice_type", "房主鼓励新用户")
        AppToast.show(WastorApplication.context(), R.string.wastor_kroom_encourage_success)
        // The text view switches to wrap content with zero weight, then the item is redrawn so
        // bindMessage hides the icon.
        var layoutParams = findView<View>(R.id.wastor_tvContent)?.layoutParams
        if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.weight = 0f
            findView<View>(R.id.wastor_tvContent)?.layoutParams = layoutParams
            bindingAdapter?.notifyItemChanged(bindingAdapterPosition)

        }


    }
}
