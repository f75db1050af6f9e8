/*
 * Fills each row of a RecyclerView list of hot rooms from a RoomProfile. The base adapter calls
 * createHolder, which hands off to the open createHotRoomViewHolder to inflate one fixed layout.
 * It then calls onBindViewHolder, which casts the holder and passes it to the open
 * bindHotRoomItem, so a subclass can override either step. The image options for the topic picture
 * are built lazily, once per adapter instance, and reused on every bind.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miller.parties.R
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView

import miller.MillerParty

open class HotRoomItemAdapter() : BaseRecyclerAdapter<RoomProfile, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: RoomProfile?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The cast requires every holder to be an ItemViewHolder, as createHotRoomViewHolder
        // returns; a holder of any other type throws ClassCastException here.
        bindHotRoomItem(holder as ItemViewHolder, item)
    }

    override fun createHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return createHotRoomViewHolder(group, viewType)
    }

    override fun getItemCount(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // An empty list reports zero rows; otherwise the base class decides the count.
        return if (getDataCount() > 0) super.getItemCount() else 0
    }

    open fun bindHotRoomItem(holder: ItemViewHolder, item: RoomProfile?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A null item skips the whole body, so a recycled row keeps whatever the previous bind put
        // into its views.
        item?.let {
            holder.findView<WastorSqSvgaImageView>(R.id.wastor_svga_playing)
                ?.loadAsset("wastor_svga/wastor_kroom/wastor_hotroom_theme_playing.svga")

            holder.findView<View>(R.id.wastor_ivPrivate)?.run {
                // The lock icon shows only when needPasswd equals the string "1"; null or any
                // other value, such as "0", hides it.
                if ("1" == item.needPasswd) {
                    this.setVisible()
                } else {
                    this.setGone()
                }
            }
            holder.findView<TextView>(R.id.wastor_layoutMembership)?.run {
                // Hidden when the medal info or its background is null, or when the background
                // is empty.
                if (item.vipMedalInfo == null || item.vipMedalInfo!!.bgImg == null || StringUtils.isEmpty(item.vipMedalInfo!!.bgImg)) {
                    this.setGone()
                } else {
                    this.text = item.vipMedalInfo?.vipName ?: ""
                    // The medal background is loaded into the TextView itself, behind the VIP name
                    // set just above.
                    ImageLoader.getInstance().loadBackground(
                        item.vipMedalInfo?.bgImg, this
                    )
                    this.setVisible()
                }
            }
            // 国家旗帜
            val countryFlagIcon =
                holder.findView<ImageView>(R.id.wastor_iv_room_country)
            val countryFlag = item.nationalFlag
            if (!TextUtils.isEmpty(countryFlag)) {
                countryFlagIcon?.visibility = View.VISIBLE
                // The loader gets the icon's parent and the icon id rather than the icon view, so
                // it looks the icon up inside that parent.
                CountryFlagLoader.loadFlag(
                    countryFlag, countryFlagIcon?.parent as View, R.id.wastor_iv_room_country
                )
            } else {
                countryFlagIcon?.visibility = View.GONE
            }
            // 房主昵称
            holder.findView<TextView>(R.id.wastor_nick)?.run {
                this.text = item.nick ?: ""
            }
            // 房主头像
            ImageLoader.getInstance().displayImage(
                item.avatar,
                holder.findView<ImageView>(R.id.wastor_me_avatar),
                ImageOptions.Builder().circleCrop()
                    .placeholder(R.drawable.wastor_default_diagram)
                    .error(R.drawable.wastor_default_diagram)
                    .fallback(R.drawable.wastor_default_diagram)
                    .build()
            )
            // 贵族图标
            holder.findView<ImageView>(R.id.wastor_iv_wealth_level)?.let {
                // Levels of zero or below hide the icon; a positive level, for example 3, loads
                // the URL that nobleIconUrl builds from 3.
                if (item.nobleLevel <= 0) {
                    it.setGone()
                } else {
                    it.setVisible()
                    ImageLoader.getInstance().loadImage(
                        WastorConstants.nobleIconUrl(item.nobleLevel), it
                    )
                }
            }
            // 话题图标
            ImageLoader.getInstance().displayImage(
                item.picUrl,
                holder.findView<ImageView>(R.id.wastor_riv_hot_avatar),
                getAvatarOptions()
            )
            // 房间名称
            holder.setText2(
                R.id.wastor_tv_hot_room_name,
                if (item.talkTopic.isNullOrEmpty()) item.rname else item.talkTopic
            )
            // 用户数
            holder.setText2(
                R.id.wastor_tv_room_users, item.userCount.toString()
            )
            //勋章墙
            holder.findView<LinearLayout>(R.id.wastor_medals)?.run {
                // Clearing old children first matters because rows are recycled; without it, a
                // reused row would keep the previous item's medals and append the new ones after
                // them.
                this.removeAllViews()
                //勋章墙
                val size = DensityUtils.iconSize
                // Each medal URL gets its own new square ImageView, iconSize on each side, with a
                // 3dp start margin; an empty medalList leaves the wall with no children.
                item.medalList.forEachIndexed { index, s ->
                    val imageView = ImageView(context)
                    ImageLoader.getInstance().loadImage(s, imageView)
                    val lp = LinearLayout.LayoutParams(size, size)
                    lp.marginStart = DensityUtils.dp2px(3f)
                    this.addView(imageView, lp)
                }
            }

        }
    }

    /**
     * Reading value builds the options on the first call only; later calls return the same
     * instance.
     */
    private fun getAvatarOptions(): ImageOptions {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return avatarOptionsLazy.value
    }

    @JvmField
    val avatarOptionsLazy = lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ImageOptions.Builder()
        .placeholder(R.drawable.wastor_default_diagram)
        .scaleType(ImageView.ScaleType.CENTER_CROP)
        .error(R.drawable.wastor_default_diagram)
        .transform(RoundedCornersTransform(6f, false))
        .fallback(R.drawable.wastor_default_diagram)
        .build() }


    open fun createHotRoomViewHolder(
        parent: ViewGroup?,
        i: Int
    ): ItemViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The view type i is ignored, so every row uses wastor_list_item_kroom; a null parent
        // throws a NullPointerException.
        return ItemViewHolder(parent!!, R.layout.wastor_list_item_kroom)
    }

}
