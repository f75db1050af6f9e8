/*
 * Binds party room items into RecyclerView rows showing a room cover, name, user count, owner
 * avatar and nickname, noble badge, medals, tag, country flag and activity badges.
 * onCreateViewHolder leaves the empty view type to the base adapter and gives every other type an
 * OtherPartyViewHolder. bindItem fills only OtherPartyViewHolder rows, reading the item from
 * getData() at the given position. Image styling comes from three lazily built ImageOptions that
 * all rows share.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.widgets.WastorStreamerImageView

/**
 * 其他爆房组
 */
class OtherPartyAdapter : ItemListAdapter<PartyListItem>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The empty placeholder row comes from the base adapter; the party layout is inflated
        // without attaching, since RecyclerView attaches the row itself.
        if (viewType == TYPE_EMPTY) return super.onCreateViewHolder(parent, viewType)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.wastor_item_other_party, parent, false)
        return OtherPartyViewHolder(view)
    }

    /**
     * Built on first use and shared by every row: owner avatars are circle-cropped, with the
     * default load icon as placeholder, error and fallback image.
     */
    private val loadIconOptions: ImageOptions by lazy {
        ImageOptions.Builder()
            .placeholder(R.drawable.wastor_default_load_icon)
            .error(R.drawable.wastor_default_load_icon)
            .circleCrop()
            .fallback(R.drawable.wastor_default_load_icon)
            .build()
    }

    /**
     * Room cover options: centre-cropped, corners rounded by 6.67dp converted to pixels, with the
     * default diagram drawable for placeholder, error and fallback.
     */
    private val avatarOptions: ImageOptions by lazy {
        ImageOptions.Builder().placeholder(R.drawable.wastor_default_diagram).scaleType(ImageView.ScaleType.CENTER_CROP)
            .error(R.drawable.wastor_default_diagram)
            .transform(CornerRounding(DensityUtils.dp2px(6.67f)))
            .fallback(R.drawable.wastor_default_diagram)
            .build()
    }

    private val roomTagOptions: ImageOptions by lazy {
        ImageOptions.Builder()
            .error(R.drawable.wastor_room_tag_default)
            .placeholder(R.drawable.wastor_room_tag_default)
            .fallback(R.drawable.wastor_room_tag_default)
            .build()
    }

    override fun bindItem(helper: RecyclerView.ViewHolder, position: Int) {
        // The item is read before the holder type is checked, so position must be a valid index
        // into getData() for every bound row.
        val item = getData()[position]
        if (helper is OtherPartyViewHolder) {
            ImageLoader.getInstance().displayImage(item.getPicUrl(), helper.mRivHotAvatar, avatarOptions)
            // A null or empty talk topic falls back to the room name for the title.
            var roomName: CharSequence? = item.getTalkTopic()
            if (roomName.isNullOrEmpty()) {
                roomName = item.getRname()
            }
            // The turntable (bit 0 of the game status, as on the other cards) takes precedence over
            // the lucky bag; both use the same image view with different drawables.
            if ((item.gameStatus and 1) == 1) {
                helper.mIvLuckyBagRoom.setVisible()
                helper.mIvLuckyBagRoom.setImageResource(R.drawable.wastor_coin_turntable)
            } else if (item.getHasLuckyBag() == 1) {
                helper.mIvLuckyBagRoom.setVisible()
                helper.mIvLuckyBagRoom.setImageResource(R.drawable.wastor_lucky_bag_room)
            } else {
                helper.mIvLuckyBagRoom.setGone()
            }
            helper.mTvHotRoomName.text = roomName
            helper.mTvHotUsers.text = item.getUserCount().toString()
            // Forwards the clicked view's id and the item position to the adapter's listener
            helper.itemView.setOnClickListener(PartyItemClickListener(this, position, 3))
            helper.mNick.text = item.getOwnerName()?: ""
            ImageLoader.getInstance().displayImage(item.getAvatar(), helper.mAvatar, loadIconOptions)
            // A noble level of zero or below hides the badge; a positive level loads the icon URL
            // built for that level.
            if (item.getNobleLevel() <= 0) {
                helper.mWealthLevel.setGone()
            } else {
                helper.mWealthLevel.setVisible()
                ImageLoader.getInstance().loadImage(WastorConstants.nobleIconUrl(item.getNobleLevel()), helper.mWealthLevel)
            }
            val medalLinear = helper.mMedals // 勋章图标栏
            // Rows are recycled, so the previous item's medal icons are removed first; a null
            // medal list leaves the bar empty.
            medalLinear.removeAllViews()
            val medalSize = DensityUtils.iconSize
            if (item.getMedal() != null) {
                for (url in item.getMedal()!!) {
                    // Each medal gets a new square ImageView of the shared icon size with a 3dp
                    // start margin, so three URLs add three views in list order.
                    val imageView = ImageView(context)
                    ImageLoader.getInstance().loadImage(url, imageView)
                    val layoutParams = LinearLayout.LayoutParams(medalSize, medalSize)
                    layoutParams.marginStart = DensityUtils.dp2px(3f)
                    medalLinear.addView(imageView, layoutParams)
                }
            }
            if (item.getTagUrl().isNullOrEmpty()) {
                helper.ivTag.setGone()
            } else {
                helper.ivTag.setVisible()
                // Resetting the drawable drops whatever tag image a recycled row last showed
                // before the new URL is loaded.
                helper.ivTag.setImageResource(0)
                ImageLoader.getInstance().displayImage(item.getTagUrl(), helper.ivTag, roomTagOptions)
            }
            helper.ivTag.requestLayout()
            val nationalFlag = item.getNationalFlag()
            val itemView = helper.itemView
            // A null or empty flag hides the country view; otherwise the loader gets the whole row
            // and the view id instead of the holder's reference.
            if (!nationalFlag.isNullOrEmpty()) {
                helper.mIvRoomCountry.setVisible()
                CountryFlagLoader.loadFlag(nationalFlag, itemView, R.id.wastor_iv_room_country)
            } else {
                helper.mIvRoomCountry.setGone()
            }
            RoomTagBinder.bind(itemView, item.rocketTagUrl)
            // Runs last so it overrides every visibility choice above: the rocket, tag, country
            // and lucky bag or turntable views are hidden whatever the item holds.
            if (WastorApplication.Companion.shouldHideRoomBadges()) {
                helper.mIvRocket.setGone()
                helper.ivTag.setGone()
                helper.mIvRoomCountry.setGone()
                helper.mIvLuckyBagRoom.setGone()
            }
        }
    }

    /**
     * Each child view is looked up by id on first access and then cached for the holder's
     * lifetime.
     */
    class OtherPartyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mAvatar: ImageView by lazy {
            view.findViewById<ImageView>(R.id.wastor_me_avatar)
        }

        val mTvHotRoomName: TextView by lazy {
            view.findViewById<TextView>(R.id.wastor_tv_hot_room_name)
        }

        val ivTag: WastorStreamerImageView by lazy {
            view.findViewById<WastorStreamerImageView>(R.id.wastor_siv)
        }

        val mWealthLevel: ImageView by lazy {
            view.findViewById<ImageView>(R.id.wastor_iv_wealth_level)
        }

        val mNick: TextView by lazy {
            view.findViewById<TextView>(R.id.wastor_nick)
        }

        val mTvHotUsers: TextView by lazy {
            view.findViewById<TextView>(R.id.wastor_tv_room_users)
        }

        val mMedals: LinearLayout by lazy {
            view.findViewById<LinearLayout>(R.id.wastor_medals)
        }

        val mRivHotAvatar: ImageView by lazy {
            view.findViewById<ImageView>(R.id.wastor_riv_hot_avatar)
        }

        val mSvgaPlaying: WastorSqSvgaImageView by lazy {
            view.findViewById<WastorSqSvgaImageView>(R.id.wastor_svga_playing)
        }

        val onlineView: View by lazy {
            view.findViewById<View>(R.id.wastor_online)
        }

        val mIvLuckyBagRoom: ImageView by lazy {
            view.findViewById<ImageView>(R.id.wastor_iv_lucky_bag_room)
        }

        val mIvRocket: ImageView by lazy {
            view.findViewById<ImageView>(R.id.wastor_iv_rocket)
        }

        val mIvRoomCountry: ImageView by lazy {
            view.findViewById<ImageView>(R.id.wastor_iv_room_country)
        }

        /**
         * Touching mSvgaPlaying here resolves it at construction and loads the playing-theme
         * animation once per holder, so binding never reloads it.
         */
        init {
            mSvgaPlaying.loadAsset("wastor_svga/wastor_kroom/wastor_hotroom_theme_playing.svga")
        }
    }

    /** A tap on a room row: its view's id and position go to the item listener. */
    fun dispatchItemClick(position: Int, view: View) {
        // Nothing happens when no listener is set.
        getListener()?.onItemClick(view.id, position)
    }
}
