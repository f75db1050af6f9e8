package com.torlarex.wpty.page.activity.user

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.ItemViewHolder
import unnamed.MedalAdapter2
import unnamed.PreviewPhoto
import unnamed.UserInfo3
import unnamed.WearMedalAdapter

class WastorUserInfoDetailsActivity : WattarUserInfoDetailActivity() {

    /** 图片预览点击跳转/点击事件。 */
    private class ImageClickAction(
        private val activity: WastorUserInfoDetailsActivity,
        private val itemViewHolder: ItemViewHolder
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            onImageClick(activity, itemViewHolder)
        }

        companion object {
            /**
             * 点击图片后，以当前位置打开相册预览。
             */
            fun onImageClick(activity: WastorUserInfoDetailsActivity, viewHolder: ItemViewHolder) {
                // Each photo becomes one preview entry, so an empty photo list opens an empty
                // album.
                val list = ArrayList<PreviewPhoto>()
                for (i in 0 until photoListOf(activity).size) {
                    val previewPhoto = PreviewPhoto()
                    previewPhoto.url = photoListOf(activity)[i].photo
                    list.add(previewPhoto)
                }
                // The preview list is built in the same order as the photo list, so the adapter
                // position also serves as the starting index in the album.
                showPhotoAlbum(activity, list, viewHolder.adapterPosition)
            }
        }
    }

    /**
     * 图片列表适配器。
     */
    class ImageAdapter(  // 引用 Activity 以调用外部类方法
        private val activity: WastorUserInfoDetailsActivity,
        // 数据集合，包含图片 URL
        private val mList: MutableList<String>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // ---------------- RecyclerView.Adapter 实现 ----------------

        /**
         * 创建 ViewHolder
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The view is created with the application context, so it does not carry the
            // activity's theme.
            val imageView = ImageView(activity.applicationContext)
            val itemViewHolder = ItemViewHolder(imageView)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The holder is captured rather than a position because holders are recycled; the
            // position is read only when the click happens.
            imageView.setOnClickListener(ImageClickAction(activity, itemViewHolder))
            return itemViewHolder
        }

        /**
         * 绑定数据
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val imageLoader = ImageLoader.getInstance()
            val url = mList[position]
            val view = holder.itemView
            // This cast holds only because onCreateViewHolder always builds the item view as an
            // ImageView.
            imageLoader.display(url, view as ImageView)
        }

        /**
         * 返回条目数量
         */
        override fun getItemCount(): Int {
            return mList.size
        }

        /**
         * 以位置作为条目 ID
         */
        override fun getItemId(position: Int): Long {
            // The ID is the position itself, so an item that moves to another index gets a
            // different ID.
            return position.toLong()
        }
    }

    /** 主线程 Handler。 */
    object MainHandlerHolder : () -> Handler {
        /**
         * Each call builds a new Handler, and work posted to it runs on the main thread.
         */
        override fun invoke(): Handler = android.os.Handler(android.os.Looper.getMainLooper())
    }

    /**
     * 用给定的用户信息刷新底部栏、动画入口和游戏入口。
     */
    class InitAction(
        private val activity: WastorUserInfoDetailsActivity,
        private val userInfo: UserInfo3
    ) : () -> Unit {
        override fun invoke() {
            activity.updateBottomBarEntry(userInfo)
            activity.showAnimPlayEntry()
            activity.bindGameingEntry(userInfo)
        }
    }

    /** 日志消息 */
    class LogMessage(
        private val frame: String,
        private val json: String
    ) : () -> String {
        override fun invoke(): String = "user.detail: frame:$frame ; json:$json"
    }

    object TitleStyleHolder : () -> MedalAdapter2 {
        override fun invoke(): MedalAdapter2 {
            val medalAdapter2 = MedalAdapter2()
            medalAdapter2.setTextColorRes(com.miller.parties.R.color.wastor_t1)
            medalAdapter2.setTextSize(11f)
            return medalAdapter2
        }
    }

    object CornerShapeHolder : () -> WearMedalAdapter {
        override fun invoke(): WearMedalAdapter {
            return WearMedalAdapter(DensityUtils.dp(54f))
        }
    }
}
