/*
 * Shows a list of users, one row per LikeUserItem, with name, time, avatar and a follow button.
 * createHolder builds each row and wires taps on the follow button and the avatar to the adapter's
 * item click listener. onBindViewHolder casts the holder and element and fills the row through
 * bindUser.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

public class LikeUserAdapter : BaseRecyclerAdapter<Any?, RecyclerView.ViewHolder>() {
    public override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return createHolder(parent, viewType)
    }



    public override fun onBindViewHolder(holder3: RecyclerView.ViewHolder, element: Any?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        bindUser(holder3 as ItemViewHolder, element as LikeUserItem?)
    }

    fun bindUser(holder: ItemViewHolder, item: LikeUserItem?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A null item leaves the row's views as they were, so a reused row keeps its earlier
        // content.
        item?:return

        holder.setText2(R.id.wastor_tvUserName, item.userName)
        holder.setText2(R.id.wastor_tvTime, item.timeText)
        ImageLoader.getInstance().displayImage(item.avatarUrl,holder
            .findView<ImageView>(R.id.wastor_ivUserAvatar))

        // Hidden when item.uid equals WastorApplication's uid converted to a string. The
        // comparison is on text, so both sides must be formatted the same.
        holder.setVisibility2(
            R.id.wastor_tvFollow,
            if (item.uid == WastorApplication.instance
                    .getUid().toString()
            ) View.GONE else View.VISIBLE
        )
        // followState 1 shows the private message label. Any other value, 0 included, shows the
        // focus label.
        holder.setText2(
            R.id.wastor_tvFollow,
            if (item.followState == 1) ResourceUtils.getString(R.string.wastor_private_message)
            else ResourceUtils.getString(R.string.wastor_focus)
        )
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val holder = ItemViewHolder(parent, R.layout.wastor_song_recy_item_like_user)
        // Listeners are attached once per holder here rather than on each bind. The row's position
        // is read only when the click happens.
        holder.setOnClickListener2(
            R.id.wastor_tvFollow,
            View.OnClickListener { v -> dispatchFollowClick(holder, v) })
        holder.setOnClickListener2(
            R.id.wastor_ivUserAvatar,
            View.OnClickListener { v -> dispatchAvatarClick(holder, v) })

        return holder
    }

    /**
     * Does nothing when no item click listener is set.
     */
    private fun dispatchFollowClick(holder: ItemViewHolder, v: View) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val listener = getOnItemClickListener() ?: return
        // Subtracting headerCount turns the holder position into a data index. For example,
        // position 3 with one header gives index 2.
        val adapterPosition: Int = holder.getAdapterPosition() - headerCount
        listener.onItemClick(this, v, adapterPosition)
    }

    /**
     * Same path as dispatchFollowClick. The listener tells the two apart by the View it receives.
     */
    private fun dispatchAvatarClick(holder: ItemViewHolder, v: View) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val listener = getOnItemClickListener() ?: return
        val adapterPosition: Int = holder.getAdapterPosition() - headerCount
        listener.onItemClick(this, v, adapterPosition)
    }
}
