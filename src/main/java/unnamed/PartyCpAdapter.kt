/*
 * Recycler adapter that shows friend rows, each with an avatar, a nickname and an action button
 * whose look depends on the relation. Each holder is built once, with a bold nickname and two
 * click listeners made with index 0 for the avatar and 1 for the action. Binding then only fills
 * in the row data. Child taps are passed to the child-click listener with the header count
 * subtracted from the position.
 */
package unnamed

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wpty.widgets.WastorNickLayout
import miller.MillerParty

class PartyCpAdapter : BaseRecyclerAdapter<Any?, RecyclerView.ViewHolder>() {
    override fun onBindItem(
        holder: RecyclerView.ViewHolder,
        item: Any?
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The casts assume that every holder comes from createItemHolder and every item is a
        // FriendInfo or null. Any other type throws ClassCastException.
        bindItem(holder as ItemViewHolder, item as FriendInfo?)
    }

    override fun onCreateItemHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return createItemHolder(parent, viewType)
    }

    fun bindItem(holder: ItemViewHolder, item: FriendInfo?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A null item leaves the views untouched, so a recycled holder keeps showing the previous
        // row's content.
        if (item != null) {
            // Relation 1 gets the blue filled background, white text and one string. Any other
            // relation gets the outlined background, the a3 color and the other string.
            holder.setBackgroundResource2(R.id.wastor_tvAction, if (item.relation == 1) R.drawable.wastor_shape_bg_blue_r30 else R.drawable.wastor_shape_bg_tran_stroke_primary_r30)
            holder.setTextFromResource(R.id.wastor_tvAction, if (item.relation == 1) R.string.wastor_confession else R.string.wastor_private_message)
            holder.setTextColorFromResource(R.id.wastor_tvAction, if (item.relation == 1) R.color.wastor_pure_white else R.color.wastor_a3)
            ImageLoader.getInstance().load(item.avatarUrl, holder.findView(R.id.wastor_ivAvatar) as ImageView)
            var mNickLayout: WastorNickLayout = holder.findView(R.id.wastor_nick_layout) as WastorNickLayout
            mNickLayout.setNickText(item.nickname)
        }
    }

    fun createItemHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val holder: ItemViewHolder = ItemViewHolder(parent, R.layout.wastor_cp_recy_item_not_user)
        holder.setOnClickListener2(R.id.wastor_ivAvatar, PartyCpClickListener(this, holder, 0))

        var mNickLayout: WastorNickLayout = holder.findView(R.id.wastor_nick_layout) as WastorNickLayout
        // Bold is set once per holder, not on each bind, because the holder keeps it through
        // recycling.
        mNickLayout.nickView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

        holder.setOnClickListener2(R.id.wastor_tvAction, PartyCpClickListener(this, holder, 1))

        return holder
    }

    /** A tap on the avatar or the action of a row, handed on with its index into the data. */
    fun dispatchChildClick(holder: ItemViewHolder, view: View) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // adapterPosition is -1 while the holder is being removed, so the index passed on can be
        // negative. Subtracting the headers turns an adapter position into an index in the data.
        getOnItemChildClickListener()?.onItemChildClick(this, view, holder.adapterPosition - getHeaderCount())
    }
}
