package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.miller.parties.R;

/** A user's guardians: avatar, nick and the guard value each has given. */
public class GuardianAdapter extends BaseRecyclerAdapter<GuardianInfo.GuardianUser, ItemViewHolder> {

    @Override
    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent, R.layout.wastor_item_guardian);
    }

    @Override
    public void bindItem(ItemViewHolder holder, GuardianInfo.GuardianUser user) {
        ImageLoader.getInstance().load(user.getAvatar(), (ImageView) holder.findView(R.id.wastor_iv_guardian_avatar));
        holder.setText2(R.id.wastor_tv_guardian_nick, user.getNick());
        holder.setText2(R.id.wastor_tv_guardian_value, String.valueOf(user.getGuardValue()));
    }

    /** Shows the items again, as they now stand. */
    public void refresh() {
        notifyDataSetChanged();
    }
}
