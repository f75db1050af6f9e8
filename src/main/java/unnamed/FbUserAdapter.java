package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import com.miller.parties.R;

/**
 * The accounts already used on this device that a Facebook login may be bound to: avatar,
 * nickname and user id.
 */
public final class FbUserAdapter extends BaseRecyclerAdapter<FbLinkUser, ItemViewHolder> {

    @Override
    public ItemViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent, R.layout.wastor_item_fb_link_user);
    }

    @Override
    public void convert(ItemViewHolder holder, FbLinkUser item) {
        ImageLoader.getInstance().load(item.getAvatarUrl(), holder.findView(R.id.wastor_iv_fb_user_avatar));
        ((TextView) holder.findView(R.id.wastor_tv_fb_user_nick)).setText(item.getNickName());
        ((TextView) holder.findView(R.id.wastor_tv_fb_user_id)).setText("ID: " + item.getUserId());
    }
}
