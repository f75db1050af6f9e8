package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

/**
 * The grid of the room's tools panel: one SettingsFragment.SettingItem a cell, with its icon
 * (a resource or a URL), its title and, below it, the subtitle (the calculator's and the lucky
 * number's state, the room password). A highlighted item shows a dot. On an enabled item the
 * title and the subtitle report their own clicks, by their view ids.
 */
public final class SettingItemList extends BaseRecyclerAdapter {

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent, R.layout.wastor_kroom_recy_item_setting);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object data) {
        final ItemViewHolder holder = (ItemViewHolder) viewHolder;
        final SettingsFragment.SettingItem item = (SettingsFragment.SettingItem) data;
        ImageView icon = holder.findView(R.id.wastor_ivSettingIcon);
        if (item.iconRes instanceof Integer) {
            icon.setImageResource((Integer) item.iconRes);
        } else if (item.iconRes instanceof String && !TextUtils.isEmpty((String) item.iconRes)) {
            ImageLoader.getInstance().load((String) item.iconRes, icon);
        } else {
            icon.setImageDrawable(null);
        }
        holder.setText2(R.id.wastor_tvTitle, item.title != null ? item.title : ResourceUtils.getString(item.titleRes));
        CharSequence subtitle = item.trailingText != null ? item.trailingText : item.subtitle;
        holder.setText2(R.id.wastor_tvSetting, subtitle);
        holder.findView(R.id.wastor_tvSetting).setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        holder.findView(R.id.wastor_vSettingDot).setVisibility(item.highlightedFlag ? View.VISIBLE : View.GONE);

        View.OnClickListener partClick = null;
        if (item.enabled) {
            partClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getBindingAdapterPosition() - getHeaderCount();
                    if (position >= 0 && getOnItemClickListener() != null) {
                        getOnItemClickListener().onItemClick(SettingItemList.this, v, position);
                    }
                }
            };
        }
        holder.findView(R.id.wastor_tvTitle).setOnClickListener(partClick);
        holder.findView(R.id.wastor_tvSetting).setOnClickListener(partClick);
        holder.findView(R.id.wastor_tvTitle).setClickable(item.enabled);
        holder.findView(R.id.wastor_tvSetting).setClickable(item.enabled);
    }
}
