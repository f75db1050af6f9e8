/*
 * A chat-list row for a right-side action message with a collect icon. initViews runs the one-time
 * setup: white text, the icon, a bubble background chosen by room mode, and the icon's click
 * handler. bindMessage keeps the current ChatMessage and, once it is collected, hides the icon and
 * lets the text wrap. A click marks the message collected, has the adapter rebind the row, updates
 * the room's favourite state and sends an analytics event.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.miller.parties.R
import miller.MillerParty

public class RightActionMessageViewHolder(parent: ViewGroup) :
    BaseMessageHolder(parent, R.layout.wastor_kroom_recy_item_msg_right_action) {
    @JvmField
    var item: ChatMessage? = null

    override fun initViews() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        setTextColorFromResource(R.id.wastor_tvContent, R.color.wastor_pure_white)

        ImageLoader.getInstance().load(R.drawable.wastor_kroom_msg_room_collect, findView(R.id.wastor_ivAction) as ImageView?)
        val modelId = RoomCore.getInstance().getMode().getModeType()
        // Rooms in mode 10 use a different bubble background.
        setBackgroundResource2(
            R.id.wastor_layoutContent,
            if (modelId == 10) R.drawable.wastor_shape_new_msg_chat_bg else R.drawable.wastor_shape_kroom_msg_bg2
        )

        setOnClickListener2(R.id.wastor_ivAction) { handleCollectClick() }
    }

    override fun bindMessage(adapter: RoomMsgAdapter, data: ChatMessage?, p: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val item = data
        // Kept so the click handler can act on the message currently bound to this row.
        this.item = data
        setVisibility2(R.id.wastor_ivAction, if (item?.isCollected() == true) View.GONE else View.VISIBLE)
        val textView = findView(R.id.wastor_tvContent) as TextView?
        if (textView != null) {
            textView.text = item?.content
            val layoutParams = textView.layoutParams as? LinearLayout.LayoutParams
            if (layoutParams != null) {
                if (item?.isCollected() == true) {
                    // With the icon gone the text only wraps its content; otherwise width 0 with
                    // weight 1 lets the text fill the row space left beside the icon.
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams.weight = 0f
                } else {
                    layoutParams.width = 0
                    layoutParams.weight = 1f
                }
                // Reassigning the params makes the new width and weight take effect.
                textView.layoutParams = layoutParams
            }
        }
    }

    private fun handleCollectClick() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Does nothing for a null item or one already collected, so repeated taps send no
        // duplicate events.
        if (item?.isCollected() != true) {
            item?.setCollected(true)
            // Triggers bindMessage again for this row, which hides the icon and switches the text
            // to wrap content.
            bindingAdapter?.notifyItemChanged(bindingAdapterPosition)
            RoomCore.getInstance().setFavoriteState(true)

            JsonParams.JsonParamsBuilder("app_chatBoard_click")
                .put("systemnotice_type", "收藏按钮")
                .build()
                .send()
        }
    }
}
