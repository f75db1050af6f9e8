/*
 * Shows a list of user rows, each holding a nested horizontal list of badges. createUserViewHolder
 * inflates the row and gives its inner RecyclerView a UserHornAdapter and a horizontal layout
 * manager. bindUser then fills the row and passes a freshly built badge list to that inner
 * adapter. Inside the badge adapter, a badge's type picks both its layout in createTitleViewHolder
 * and its branch in bindTitle.
 */
package unnamed

import android.graphics.Bitmap
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wparty.widget.view.WastorUserTitleWealthLevelView
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager
import miller.MillerParty
import java.util.ArrayList
import java.util.Calendar

/**
 * 申请-用户 适配器
 */
class ApplyUserAdapter : BaseRecyclerAdapter<Any?, RecyclerView.ViewHolder>() {

    companion object {

        /**
         * Does nothing when no listener is set. The index passed on is adapterPosition minus the
         * header count, so with one header a holder at adapter position 3 reports index 2.
         */
        @JvmStatic
        fun dispatchSelectClick(adapter: ApplyUserAdapter, holder: ItemViewHolder, view: View) {
            MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
            val listener = adapter.onItemClickListener ?: return
            listener.onItemClick(adapter, view, holder.adapterPosition - adapter.getHeaderCount())
        }

        /**
         * Uses the same position arithmetic as dispatchSelectClick; only the view passed to the
         * listener tells the two apart.
         */
        @JvmStatic
        fun dispatchAvatarClick(adapter: ApplyUserAdapter, holder: ItemViewHolder, view: View) {
            MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
            val listener = adapter.onItemClickListener ?: return
            listener.onItemClick(adapter, view, holder.adapterPosition - adapter.getHeaderCount())
        }
    }

    /**
     * Horizontal badge list shown inside each user row. The view type of each badge comes from
     * UserBadge.type.
     */
    class UserHornAdapter : BaseRecyclerAdapter<Any?, RecyclerView.ViewHolder>() {

        /**
         * Despite the name, createTitleViewHolder applies this as the title text color of every
         * badge view.
         */
        @JvmField
        val backgroundColorRes = R.color.wastor_pure_white
        /**
         * bindTitle uses these options for image badges whose URL is not an http URL.
         */
        @JvmField
        val circleOptions = ImageOptions.Builder().circleCrop().build()
        /**
         * bindTitle uses these options for image badges whose URL is an http URL.
         */
        @JvmField
        val avatarOptions = ImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888).build()

        /**
         * Every item must be a UserBadge or the cast throws. The returned type is the viewType
         * that createTitleViewHolder maps to a layout.
         */
        override fun getItemViewType(position: Int): Int {
            MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
            return (data[position] as UserBadge).type
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
            return createTitleViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any?) {
            MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
            bindTitle(holder as ItemViewHolder, item as UserBadge?)
        }

        /**
         * A null badge leaves the holder as it was. For type 0 and type 3, value is used as a
         * background resource; for type 1 it is passed to the wealth view as a level. Every other
         * type, such as the 4 that bindUser creates, loads imageUrl into the medal image.
         */
        fun bindTitle(holder: ItemViewHolder, entity: UserBadge?) {
            MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
            if (entity == null) return
            if (entity.type == 0) {
                holder.setImageResource2(R.id.wastor_ivIcon, entity.iconRes)
                holder.setText2(R.id.wastor_tvTitle, entity.text)
                holder.itemView.setBackgroundResource(entity.value)
            } else if (entity.type == 1) {
                val view = holder.findView<WastorUserTitleWealthLevelView>(R.id.wastor_wealthLevelView)
                view?.setLevel(entity.value)
            } else if (entity.type == 3) {
                holder.itemView.setBackgroundResource(entity.value)
                holder.setText2(R.id.wastor_tvTitle, entity.text)
            } else {
                ImageLoader.instance.display(entity.imageUrl,
                        holder.findView<ImageView>(R.id.wastor_ivMedal),
                        if (StringFormatter.isHttpUrl(entity.imageUrl)) avatarOptions else circleOptions)
            }
        }


        /**
         * This type-to-layout mapping must stay in step with the branches of bindTitle. Types
         * other than 0, 1 and 3 all fall to the image layout.
         */
        fun createTitleViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
            val layoutId = when (viewType) {
                0 -> R.layout.wastor_kroom_recy_item_user_title
                1 -> R.layout.wastor_kroom_recy_item_user_wealth_level_view
                3 -> R.layout.wastor_kroom_recy_item_user_title_txt
                else -> R.layout.wastor_kroom_recy_item_user_title_imge
            }
            val holder = ItemViewHolder(parent, layoutId)
            holder.setTextColorFromResource(R.id.wastor_tvTitle, backgroundColorRes)
            holder.setTextSize2(R.id.wastor_tvTitle, 11F)
            // The cast throws if the inflated view lacks margin layout params. Type 1 gets only a
            // top margin and keeps its own height; every other type gets the fixed title height.
            val params = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            if (viewType == 1) {
                params.topMargin = DensityUtils.TITLE_ITEM_TOP_MARGIN
            } else {
                params.height = DensityUtils.TITLE_ITEM_HEIGHT
            }
            return holder
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
        return createUserViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any?) {
        MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
        bindUser(holder as ItemViewHolder, item as UserInfo?)
    }

    fun bindUser(holder: ItemViewHolder, entity: UserInfo?) {
        MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
        entity ?: return
        ImageLoader.instance.display(entity.avatarUrl, holder.findView<ImageView>(R.id.wastor_ivAvatar))
        holder.setText2(R.id.wastor_tvName, entity.nickname)
        // loginTime is in seconds and is scaled to milliseconds here, so 86,400 becomes
        // 86,400,000.
        val time = formatLoginDays(entity.loginTime * 1000L)
        holder.setText2(R.id.wastor_tvStatus, time)
        holder.setSelected2(R.id.wastor_ivSelect, entity.selected)
        // A new list is built on every bind, so a recycled row never keeps the previous user's
        // badges.
        val items = ArrayList<UserBadge>()
        // Badge order is the noble badge, then the medals in list order, then the wealth
        // level. Type 4 falls to the image layout.
        if (entity.nobleLevel > 0) {
            items.add(
                    UserBadge(4,
                            StringFormatter.getNobleIcon(entity.nobleLevel))
            )
        }

        // A null medal list adds nothing; each medal becomes a type-4 badge.
        entity.medals?.forEach {
            items.add(
                    UserBadge(4,
                            it)
            )
        }

        if (entity.wealthLevel > 0) {
            items.add(WastorUserTitleWealthLevelView.createLevelInfo(entity.wealthLevel))
        }

        // This cast holds because createUserViewHolder installs a UserHornAdapter on this
        // RecyclerView for every row.
        val adapter = holder.findView<RecyclerView>(R.id.wastor_recyclerView)
                .adapter as UserHornAdapter
        adapter.setItems(items)
    }

    /**
     * Both instants are cut to local midnight, so the result counts calendar days: a login at
     * 23:00 yesterday, read at 01:00 today, gives 1. Zero gives the today string. A negative count
     * (a future login time) or a count over 99 is shown as 99, so 150 days shows 99.
     */
    fun formatLoginDays(milliseconds: Long): String {
        MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
        val systemDate = Calendar.getInstance()
        systemDate.timeInMillis = milliseconds
        systemDate[Calendar.HOUR_OF_DAY] = 0
        systemDate[Calendar.MINUTE] = 0
        systemDate[Calendar.SECOND] = 0
        systemDate[Calendar.MILLISECOND] = 0

        val date = Calendar.getInstance()
        date[Calendar.HOUR_OF_DAY] = 0
        date[Calendar.MINUTE] = 0
        date[Calendar.SECOND] = 0
        date[Calendar.MILLISECOND] = 0

        // Rounding absorbs days of 23 or 25 hours: a 23-hour gap gives 0.958, which rounds to 1.
        val day = Math.round((date.timeInMillis - systemDate.timeInMillis).toDouble() / DateUtils.DAY_IN_MILLIS).toInt()
        if (day == 0) {
            return ResourceUtils.getString(R.string.wastor_today)
        } else {
            var fixDay = day
            if (day < 0 || day > 99) {
                fixDay = 99
            }
            return StringFormatter.format(ResourceUtils.getString(R.string.wastor_previous_login_num), fixDay)
        }
    }

    /**
     * viewType is ignored, so every row uses one layout. The inner adapter and layout manager are
     * created once per holder and reused by each later bindUser. The select image gets listener
     * code 0 and the avatar gets code 1.
     */
    fun createUserViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
        val holder = ItemViewHolder(parent, R.layout.wastor_family_recy_item_apply)
        val recyclerView = holder.findView<RecyclerView>(R.id.wastor_recyclerView)
        recyclerView.adapter = UserHornAdapter()
        recyclerView.layoutManager = WastorWrapLinearLayoutManager(recyclerView.context,
                RecyclerView.HORIZONTAL, false)
        holder.setOnClickListener2(R.id.wastor_ivSelect, ApplyUserClickListener(this, holder, 0))
        holder.setOnClickListener2(R.id.wastor_ivAvatar, ApplyUserClickListener(this, holder, 1))
        return holder
    }

}
