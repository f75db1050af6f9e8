/*
 * createHolder inflates the same family row for every view type, and bindItem fills that row from
 * one GuildInfo.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.miller.parties.R;

/** The family section of the about-me page: the user's family, its cover, name, id, members and the user's role. */
public class FamilySectionAdapter extends BaseRecyclerAdapter<GuildInfo, ItemViewHolder> {

    @Override
    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent, R.layout.wastor_fragment_user_aboutme_family);
    }

    @Override
    public void bindItem(ItemViewHolder holder, GuildInfo item) {
        ImageLoader.getInstance().display(item.getLogo(), (ImageView) holder.findView(R.id.wastor_riv_family_cover));
        holder.setText2(R.id.wastor_tv_family_name, item.getName());
        holder.setText2(R.id.wastor_tv_family_id, "ID: " + item.getId());
        // Shown as current over maximum, so 12 members of 50 read "12/50".
        holder.setText2(R.id.wastor_tv_family_members, item.getMemberNum() + "/" + item.getMemberMaxNum());
        // A missing role object gives an empty label instead of a NullPointerException.
        holder.setText2(R.id.wastor_tv_family_role, item.getRole() == null ? "" : item.getRole().getRole());
    }
}
