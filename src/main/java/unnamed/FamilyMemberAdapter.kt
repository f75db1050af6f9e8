/*
 * Binds family-member rows in a RecyclerView, showing each member's avatar, nickname, formatted
 * score, last-login status and a colored role badge. Each holder is built with the delete view
 * hidden and an avatar click that goes to the item-child click listener. convert casts every item
 * to MemberInfo, so the list must hold MemberInfo or null entries. Last-login text comes from
 * formatLoginDays, which counts whole calendar days between the login date and today.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import java.util.Calendar
import miller.MillerParty

/**
 * 家族成员列表Adapter.
 */
class FamilyMemberAdapter : BaseRecyclerAdapter<Any?, RecyclerView.ViewHolder>() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return createMemberHolder(parent, viewType)
    }

    fun createMemberHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val holder = ItemViewHolder(parent, R.layout.wastor_family_recy_item_member)
        // The shared row layout has a delete view, but this list never shows it.
        holder.setVisibility2(R.id.wastor_tvDele, View.GONE)
        holder.setOnClickListener2(R.id.wastor_ivAvatar) { view -> onHolderClick(holder, view) }
        return holder
    }

    private fun onHolderClick(holder: ItemViewHolder, view: View){
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Header rows count toward adapterPosition, so they are subtracted to give a data index:
        // position 3 with one header reports index 2.
        getOnItemChildClickListener()?.onItemChildClick(this, view, holder.adapterPosition - getHeaderLayoutCount())
    }

    override fun convert(holder: RecyclerView.ViewHolder, item: Any?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Items that are not MemberInfo or null throw ClassCastException here. The holder cast
        // holds because createItemViewHolder always returns an ItemViewHolder.
        bindMemberHolder(holder as ItemViewHolder, item as MemberInfo?)
    }

    fun bindMemberHolder(holder: ItemViewHolder, info: MemberInfo?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A null entry returns early, so the recycled row keeps whatever content it last
        // displayed.
        info ?: return
        ImageLoader.getInstance().load(info.avatar, holder.findView<ImageView>(R.id.wastor_ivAvatar))
        holder.setText2(R.id.wastor_tvName, info.nickname)
        holder.setText2(R.id.wastor_tvValue, StringFormatter.formatCount(info.score))
        //上次登陆时间
        if (info.flag == 1) {
            // Flag 1 shows "today" directly, whatever lastSeen holds.
            holder.setText2(R.id.wastor_tvStatus, ResourceUtils.getString(R.string.wastor_today))
        } else {
            // lastSeen is treated as seconds and scaled to milliseconds, e.g. 1700000000 becomes
            // 1700000000000.
            holder.setText2(R.id.wastor_tvStatus, formatLoginDays(info.lastSeen * 1000))
        }

        holder.setText2(R.id.wastor_tvRole, FamilyMember.roleLabel(info.role))
        // Roles 1, 2 and 3 each get a visible badge with their own color. Any other role hides it,
        // which recycled rows need so they do not keep a previous row's badge.
        when (info.role) {
            1 -> {
                holder.setVisibility2(R.id.wastor_tvRole, View.VISIBLE);
                ViewStyler.of(holder.findView(R.id.wastor_tvRole))
                    .setSolid(ResourceUtils.getColor(WastorApplication.getContext(),R.color.wastor_color_ff8913), DensityUtils.radius)
            }

            2 -> {
                holder.setVisibility2(R.id.wastor_tvRole, View.VISIBLE);
                ViewStyler.of(holder.findView(R.id.wastor_tvRole))
                    .setSolid(ResourceUtils.getColor(WastorApplication.getContext(),R.color.wastor_color_bf68f8), DensityUtils.radius)
            }

            3 -> {
                holder.setVisibility2(R.id.wastor_tvRole, View.VISIBLE);
                ViewStyler.of(holder.findView(R.id.wastor_tvRole))
                    .setSolid(ResourceUtils.getColor(WastorApplication.getContext(),R.color.wastor_color_33a6ff), DensityUtils.radius)
            }

            else -> holder.setVisibility2(R.id.wastor_tvRole, View.GONE)
        }

    }

    /**
     * Both dates are truncated to local midnight before subtracting, so the result counts calendar
     * days rather than elapsed 24-hour spans: a login yesterday at 23:59 gives 1 even a few
     * minutes later.
     */
    fun formatLoginDays(timeMills: Long): String {
//        获取日历的一个实例，获取当前系统的日期（获取本地日期）
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val calendar = Calendar.getInstance()
//        将日历翻到timeMills时间对应的日期
        calendar.timeInMillis = timeMills
//        时分秒毫秒设为0
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        val today = Calendar.getInstance()
        today[Calendar.HOUR_OF_DAY] = 0
        today[Calendar.MINUTE] = 0
        today[Calendar.SECOND] = 0
        today[Calendar.MILLISECOND] = 0

        // Rounding instead of truncating absorbs days of 23 or 25 hours, so a 71-hour gap across a
        // clock change still gives 3.
        val diff =
            Math.round((today.timeInMillis - calendar.timeInMillis) / (1000.0 * 24 * 60 * 60)).toInt()

        // A result of 0 shows the "today" string instead of a number.
        return if (diff == 0) {
            ResourceUtils.getString(R.string.wastor_today)
        } else {
            var days = diff
            // A login date after today yields a negative difference, shown as 99 like any gap
            // above 99.
            if (days < 0) {
                days = 99
            } else {
                //默认最大显示99.
                if (days > 99) {
                    days = 99
                }
            }
            // The clamped count, from 1 to 99, fills the login-days format string.
            StringUtils.format(ResourceUtils.getString(R.string.wastor_previous_login_num), days)
        }
    }

    companion object

}
