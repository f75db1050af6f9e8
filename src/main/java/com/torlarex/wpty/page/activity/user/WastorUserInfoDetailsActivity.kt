/*
 * Shows one user's profile screen on top of WattarUserInfoDetailActivity. The companion launches
 * the screen by putting a uid and a page index into the Intent. It also holds static click
 * handlers that take the activity as a parameter. Photo and avatar clicks turn URLs into
 * PreviewPhoto lists and open the big preview at an index. Follow and unfollow go through
 * BlackListManager, then set the local subscribed flag and redraw the bottom bar. ImageAdapter
 * shows URL strings as image cells that open the album when clicked, and small function objects
 * supply a main Handler, a refresh action, log text and badge adapters.
 */
package com.torlarex.wpty.page.activity.user

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import android.widget.PopupMenu
import com.miller.parties.R
import com.torlarex.wparty.cp.ui.activity.WastorCPMainActivity
import com.torlarex.wparty.dynamic.ui.activity.WastorNewDynamicActivity
import com.torlarex.wparty.base.ui.activity.WastorPreviewPhotoBigActivity
import unnamed.ActivityNavigator
import unnamed.BlackListManager
import unnamed.ConfirmDialog
import unnamed.DensityUtils
import unnamed.DialogButtonListener
import unnamed.DialogHandle
import unnamed.ImageItem
import unnamed.ImageLoader
import unnamed.ItemViewHolder
import unnamed.UserBadgeAdapter
import unnamed.PhotoItem
import unnamed.PreviewPhoto
import unnamed.ResourceUtils
import unnamed.StringFormatter
import unnamed.UserDetail
import unnamed.WearMedalAdapter

/**
 * uid, userInfo, isSelf and photoList are read from the base class; the handlers below only read
 * them or change userInfo's subscribed flag.
 */
class WastorUserInfoDetailsActivity : WattarUserInfoDetailActivity() {

    companion object {
        /** The event id that a follow from the profile reports. */
        private const val FOLLOW_EVENT = 3103

        /** The event id that an unfollow from the profile reports. */
        private const val UNFOLLOW_EVENT = 3203

        /** Kotlin callers reach the launchers through this name too. */
        val launcher: Companion get() = this

        @JvmStatic
        @JvmOverloads
        fun start(context: Context?, uid: Int, page: Int = 0) {
            context ?: return
            // The extras "key_uid" and "key_page" are how the opened screen learns its user and
            // starting page.
            val intent = Intent(context, WastorUserInfoDetailsActivity::class.java)
                .putExtra("key_uid", uid)
                .putExtra("key_page", page)
            ActivityNavigator.startActivitySafely(context, intent)
        }

        /**
         * Only forwards to start, so both names build the same Intent.
         */
        @JvmStatic
        @JvmOverloads
        fun launch(context: Context?, uid: Int, page: Int = 0) = start(context, uid, page)

        @JvmStatic
        fun launchUserInfo(context: Context?, uid: Int) = start(context, uid)

        /** A uid that is no number opens uid 0. */
        @JvmStatic
        fun launchUserInfo(context: Context?, uid: String?) = start(context, StringFormatter.parseIntOr(uid, 0))

        @JvmStatic
        fun launchUserInfoWithPage(context: Context?, uid: Int, page: Int) = start(context, uid, page)

        /**
         * Gives the nested classes and static handlers one shared way to read the activity's
         * photos.
         */
        @JvmStatic
        fun photoListOf(activity: WastorUserInfoDetailsActivity): List<PhotoItem> = activity.photoList

        /** Opens the album at [position]. */
        @JvmStatic
        fun showPhotoAlbum(activity: WastorUserInfoDetailsActivity, list: ArrayList<PreviewPhoto>, position: Int) {
            // Only the URL is carried over, into ImageItem.imageUrl; position is passed on
            // unchanged.
            WastorPreviewPhotoBigActivity.start(activity, list.map { ImageItem().apply { imageUrl = it.url } }, position)
        }

        @JvmStatic
        fun onCpHomepageClickEntry(activity: WastorUserInfoDetailsActivity, view: View?) {
            WastorCPMainActivity.start(activity, activity.uid)
        }

        /** The avatar opens big in the album. */
        @JvmStatic
        fun onAvatarClickEntry(activity: WastorUserInfoDetailsActivity, view: View?) {
            // If there is no user info or no avatar, no preview opens.
            val avatar = activity.userInfo?.avatar ?: return
            showPhotoAlbum(activity, arrayListOf(PreviewPhoto().apply { url = avatar }), 0)
        }

        @JvmStatic
        fun onPublishDynamicClickEntry(activity: WastorUserInfoDetailsActivity, view: View?) {
            WastorNewDynamicActivity.start(activity, 0)
        }

        /** Another user's profile offers the black list; the own profile has nothing more. */
        @JvmStatic
        fun onMoreButtonClick(activity: WastorUserInfoDetailsActivity, view: View?) {
            // On the own profile, or without an anchor view, no menu appears.
            if (activity.isSelf || view == null) return
            val menu = PopupMenu(activity, view)
            menu.menu.add(ResourceUtils.getString(R.string.wastor_add_black))
            // The menu has a single item, so every item click means blacklisting.
            menu.setOnMenuItemClickListener {
                onBlackButtonClick(activity, view)
                true
            }
            menu.show()
        }

        @JvmStatic
        fun onBlackButtonClick(activity: WastorUserInfoDetailsActivity, view: View?) {
            // Blacklists the profile's uid; the view is not used.
            BlackListManager.getInstance().addToBlackList(activity.uid)
        }

        /** A photo opens the album at its place. */
        @JvmStatic
        fun onPhotoClickEntry(activity: WastorUserInfoDetailsActivity, view: View?) {
            val list = ArrayList<PreviewPhoto>()
            // The preview list follows photoList order, so list index and photo index match.
            for (photo in photoListOf(activity)) list.add(PreviewPhoto().apply { url = photo.photo })
            showPhotoAlbum(activity, list, photoPositionOf(view))
        }

        /** The adapter position of the item that holds [view] in its list, or 0 when there is none. */
        private fun photoPositionOf(view: View?): Int {
            // A null view gives position 0.
            var child: View = view ?: return 0
            var parent = child.parent
            // Climbs from the clicked view to the direct child of the RecyclerView. For an
            // ImageView inside a FrameLayout cell, child ends as the FrameLayout, whose adapter
            // position is then looked up.
            while (parent is View && parent !is RecyclerView) {
                child = parent
                parent = parent.parent
            }
            // If the climb leaves the view tree with no RecyclerView found, the safe cast gives
            // null and the position becomes NO_POSITION.
            val position = (parent as? RecyclerView)?.getChildAdapterPosition(child) ?: RecyclerView.NO_POSITION
            // NO_POSITION falls back to the first photo.
            return if (position == RecyclerView.NO_POSITION) 0 else position
        }

        /** Follows the user, or asks before the follow is cancelled. */
        @JvmStatic
        fun onFollowClick(activity: WastorUserInfoDetailsActivity) {
            val info = activity.userInfo ?: return
            // A follow needs no confirmation: it is sent with event 3103, the local flag is set to
            // "1" and the bar is redrawn at once.
            if (!info.isSubscribed) {
                BlackListManager.getInstance().subscribe(activity.uid, FOLLOW_EVENT)
                info.subscribed = "1"
                activity.updateBottomBarEntry(info)
                return
            }
            // Unfollowing asks first; only the positive button sends the request.
            val dialog = ConfirmDialog(activity)
            dialog.setMessage(ResourceUtils.getString(R.string.wastor_cancel_focus))
            dialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel), object : DialogButtonListener {
                override fun onClick(dialog: DialogHandle, which: Int) = dialog.cancel()
            })
            dialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_confirm), object : DialogButtonListener {
                // The outer dialog and the listener's handle are both passed on;
                // confirmCancelFocus closes the handle.
                override fun onClick(handle: DialogHandle, which: Int) = confirmCancelFocus(dialog, activity, handle, which)
            })
            dialog.show()
        }

        /** The confirmed unfollow: the dialog closes and the follow state turns off. */
        @JvmStatic
        fun confirmCancelFocus(dialog: ConfirmDialog, activity: WastorUserInfoDetailsActivity, handle: DialogHandle, which: Int) {
            // The dialog closes before the request. The unfollow is sent even if userInfo has
            // become null; only the local flag update needs it.
            handle.cancel()
            BlackListManager.getInstance().unsubscribe(activity.uid, UNFOLLOW_EVENT)
            val info = activity.userInfo ?: return
            info.subscribed = "0"
            activity.updateBottomBarEntry(info)
        }
    }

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
                val list = ArrayList<PreviewPhoto>()
                // photoListOf is called again each time it is read, but it returns the same
                // activity list, so the order matches the album index.
                for (i in 0 until photoListOf(activity).size) {
                    val previewPhoto = PreviewPhoto()
                    previewPhoto.url = photoListOf(activity)[i].photo
                    list.add(previewPhoto)
                }
                // The holder's current adapter position is read at click time, so a recycled cell
                // opens the photo it now shows.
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
            // Cells are built in code and have no layout file; each ImageView fills its cell and
            // is centre-cropped.
            val imageView = ImageView(activity.applicationContext)
            val itemViewHolder = ItemViewHolder(imageView)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The listener is created once per holder and keeps the holder, not a fixed position.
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
            // The cast holds because onCreateViewHolder only ever makes ImageViews.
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
            // The item id equals the position, so the id of the URL at index 3 is 3.
            return position.toLong()
        }
    }

    /** 主线程 Handler。 */
    object MainHandlerHolder : () -> Handler {
        /**
         * Each call builds a new Handler bound to the main looper.
         */
        override fun invoke(): Handler = android.os.Handler(android.os.Looper.getMainLooper())
    }

    /**
     * 用给定的用户信息刷新底部栏、动画入口和游戏入口。
     */
    class InitAction(
        private val activity: WastorUserInfoDetailsActivity,
        private val userInfo: UserDetail
    ) : () -> Unit {
        /**
         * Refreshes the bottom bar first, then the animation entry, then the game entry, all from
         * the same UserDetail.
         */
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
        /**
         * For frame "a" and json "{}" this gives "user.detail: frame:a ; json:{}".
         */
        override fun invoke(): String = "user.detail: frame:$frame ; json:$json"
    }

    object TitleStyleHolder : () -> UserBadgeAdapter {
        override fun invoke(): UserBadgeAdapter {
            // The badge adapter gets text colour wastor_t1 and text size 11f before use.
            val adapter = UserBadgeAdapter()
            adapter.setTextColorRes(com.miller.parties.R.color.wastor_t1)
            adapter.setTextSize(11f)
            return adapter
        }
    }

    object CornerShapeHolder : () -> WearMedalAdapter {
        override fun invoke(): WearMedalAdapter {
            // The medal adapter is sized from 54 dp, converted through DensityUtils.dp.
            return WearMedalAdapter(DensityUtils.dp(54f))
        }
    }
}
