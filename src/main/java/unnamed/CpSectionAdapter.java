package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.miller.parties.R;

/** The CP section of the about-me page: the user's couple partner, avatar and nick. */
public class CpSectionAdapter extends BaseRecyclerAdapter<UserInfo3, ItemViewHolder> {

    @Override
    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent, R.layout.wastor_item_aboutme_grid);
    }

    @Override
    public void bindItem(ItemViewHolder holder, UserInfo3 item) {
        UserInfo3.CpInfo cp = item == null ? null : item.cpInfo;
        if (cp == null) {
            return;
        }
        ImageLoader.getInstance().display(cp.cpAvatar, (ImageView) holder.findView(R.id.wastor_iv_image));
        holder.setText2(R.id.wastor_tv_name, cp.cpNick);
    }
}
