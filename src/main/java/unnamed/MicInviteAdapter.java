/*
 * Adapter for a list of mic requests that uses a single row layout. Each row shows the applicant's
 * avatar, their nickname with a gender icon, a request description, the apply time as a clock and
 * an agree button. Clicks on that button go to the adapter's listener with the button id and the
 * row position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

public final class MicInviteAdapter extends ItemListAdapter<InviteItem> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent, R.layout.wastor_recy_item_room_invite_to_mic);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, and onCreateViewHolder ignores the view type, so one
        // type is enough.
        return 0;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        final ItemViewHolder holder = (ItemViewHolder) viewHolder;
        final InviteItem data = getItem(position);
        TextView nickView = (TextView) holder.findView(R.id.wastor_nick);
        if (nickView != null) {
            // A gender of 0 puts the male icon at the end of the nickname; any other value gets
            // the female icon.
            nickView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, data.gender == 0 ? R.drawable.wastor_ic_male_44 : R.drawable.wastor_ic_female_44, 0);
        }
        ImageLoader.getInstance().load(data.avatar, (ImageView) holder.findView(R.id.wastor_user_item_head));
        holder.setText2(R.id.wastor_nick, data.nickname);
        // A negative micIndex shows the generic apply text. Otherwise seats are shown one-based:
        // fromMicIndex 0 with micIndex 2 formats as seat 1 to seat 3, and a negative fromMicIndex
        // with micIndex 2 names only seat 3.
        if (data.micIndex < 0) {
            holder.setText2(R.id.wastor_user_dec, ResourceUtils.getString(R.string.wastor_apply_to_mic));
        } else {
            if (data.fromMicIndex >= 0) {
                holder.setText2(R.id.wastor_user_dec, StringFormatter.format(ResourceUtils.getString(R.string.wastor_apply_mic_num_to_num), data.fromMicIndex + 1, data.micIndex + 1));
            } else {
                holder.setText2(R.id.wastor_user_dec, StringFormatter.format(ResourceUtils.getString(R.string.wastor_apply_mic_num), data.micIndex + 1));
            }
        }
        holder.setTextFromResource(R.id.wastor_tvAction, R.string.wastor_agree);
        // applyTime is in seconds
        holder.setText2(R.id.wastor_tvTime, TimeFormatUtil.formatClock(data.applyTime * 1000L));
        // The listener is read when the click happens, so with none set the click does nothing.
        holder.setOnClickListener2(R.id.wastor_tvAction, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MicInviteAdapter.this.getListener() != null) {
                    MicInviteAdapter.this.getListener().onItemClick(view.getId(), position);
                }
            }
        });
    }

}
