/*
 * A RecyclerView adapter for a selectable user list. Each row shows an avatar, a nickname, a sex
 * icon and a select button. Rows come from getData() as CpSelectData.Item objects. A tap on the
 * select button is passed to the base adapter's child-click listener together with the row
 * position, so the host screen handles the actual selection.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.widgets.WastorRoundImageView;

/**
 * 说明：    勾选列表
 *
 */
public final class SelectListAdapter extends ItemListAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflates without attaching to the parent, because the RecyclerView attaches the row
        // itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wastor_item_cp_select_list,
                        parent, false);
        return new SelectViewHolder(v);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {

        SelectViewHolder itemHolder = ((SelectViewHolder) holder);
        // Assumes that every entry in the data list is a CpSelectData.Item; any other type fails
        // the cast.
        CpSelectData.Item item = (CpSelectData.Item) getData().get(position);
        String nick = item.nickname;
        String avatar = item.avatar;

        ImageLoader.getInstance().load(avatar,
                SelectViewHolder.getAvatar(itemHolder));
        // The icon's selected state is true only when gender equals 1, and the drawable's state
        // list chooses the image.
        SelectViewHolder.getSexView(itemHolder).setSelected(
                item.gender == 1);
        SelectViewHolder.getNickView(itemHolder).setText(nick);

        // A new listener is set on every bind, so a recycled holder always reports the position it
        // was last bound to.
        SelectViewHolder.getSelectView(itemHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseRecyclerAdapter adapter = SelectListAdapter.this;
                // The listener is looked up at click time, so a listener set after binding is
                // still used, and with none set a click does nothing.
                if (adapter.getOnItemChildClickListener() != null) {
                    adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
                }
            }
        });
    }

    public static final class SelectViewHolder extends RecyclerView.ViewHolder {
        public final WastorRoundImageView avatarView;
        public final TextView nickView;
        public final ImageView sexView;

        public final TextView selectView;

        public SelectViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.wastor_riv_user_avater);
            nickView = itemView.findViewById(R.id.wastor_tv_nick);
            sexView = itemView.findViewById(R.id.wastor_iv_user_sex);
            selectView = itemView.findViewById(R.id.wastor_tv_select);

            // The button label is set once when the holder is created, not on each bind.
            selectView.setText(ResourceUtils.getString(R.string.wastor_select));
        }

        public static WastorRoundImageView getAvatar(SelectViewHolder holder) {
            return holder.avatarView;
        }

        public static ImageView getSexView(SelectViewHolder holder) {
            return holder.sexView;
        }

        public static TextView getNickView(SelectViewHolder holder) {
            return holder.nickView;
        }

        public static TextView getSelectView(SelectViewHolder holder) {
            return holder.selectView;
        }

    }

}
