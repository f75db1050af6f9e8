package unnamed

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.miller.parties.R

/** Room-message row of the room's activity for a member who has not joined it (type 32); its extra is the ActivityInfo. */
class UserJoinViewHolder(parent: ViewGroup) : SenderMsgHolder(parent) {

    /** The row is drawn in the activity's colours (bindMessage), not on the sender rows' bubble; its topic dark on them. */
    override fun initViews() {
        setTextColorFromResource(R.id.wastor_tvTitle, R.color.wastor_pure_black)
    }

    override fun bindMessage(adapter: RoomMsgAdapter, msg: ChatMessage?, position: Int) {
        super.bindMessage(adapter, msg, position)
        val act = msg?.extra as? ActivityInfo ?: return
        // The activity's topic and picture, on its own colours.
        setText2(R.id.wastor_tvTitle, act.topic)
        ImageLoader.getInstance().loadImage(act.image, findView<ImageView>(R.id.wastor_ivImage))
        itemView.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(act.beginColor, act.endColor))
        itemView.setOnClickListener(RoomMsgClickListener(msg, act, adapter, position, 0))
    }

    companion object {
        /** A tap inside the row goes to the adapter's listener, as the row's own tap does. */
        @JvmStatic
        fun onJoinClick(view: View) = ItemClickDispatcher.dispatchFrom(view)

        /** A tap on the activity row joins the room's activity, as the moments' join does; a join marks the row checked. */
        @JvmStatic
        fun handleClick(target: ChatMessage?, info: ActivityInfo, adapter: RoomMsgAdapter, position: Int, view: View) {
            LoadingDialog.show(ActivityNavigator.getTopActivity())
            val params = ApiParams.joinActivityParams(RoomCore.getInstance().roomId, info.actId)
            HttpClient.postToUrl(WastorConstants.indexPhpUrl, params, object : ResponseParser<ApiEnvelope<Any>>() {
                override fun onSuccess(code: Int, response: ApiEnvelope<Any>?, requestCode: Int, extra: Any?) {
                    LoadingDialog.dismiss()
                    if (response?.isSuccess == true) {
                        info.isJoin = 1
                        target?.setShowAction(true)
                        adapter.notifyItemChanged(position)
                        AppToast.show(view.context, ResourceUtils.getString(R.string.wastor_join_activity_success))
                    }
                }

                override fun onFailure(code: Int, message: String?, requestCode: Int, extra: Any?) {
                    LoadingDialog.dismiss()
                }
            })
        }
    }
}
