package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

import miller.MillerParty;

public final class GiftUpgradeAdapter extends BaseRecyclerAdapter {

    public String currentLevel;

    public void setCurrentLevel(String currentLevel) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.currentLevel = currentLevel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        View itemRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.wastor_item_upgrade_gift, parent, false);
        return new GiftViewHolder(itemRoot);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, Object item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        GiftViewHolder viewHolder = (GiftViewHolder) holder;
        GiftInfo giftItem = (GiftInfo) item;

        int demandLevelInt = StringFormatter.parseInt(giftItem.level);
        demandLevelInt = demandLevelInt == 0 ? 1 : demandLevelInt;

        int currentLevelInt = StringFormatter.parseInt(currentLevel);
        currentLevelInt = currentLevelInt == 0 ? 1 : currentLevelInt;

        boolean isLit = giftItem.lit;
        String text = String.valueOf(giftItem.level);
        String iconUrl = giftItem.iconUrl;

        final int iconSize = DensityUtils.dp2px(isLit ? 38.0f : 25.0f);
        ImageOptions imageOptions = new ImageOptions.Builder()
                .size(iconSize, iconSize)
                .build();
        ImageLoader.getInstance().load(iconUrl, viewHolder.icon, imageOptions);

        if (currentLevelInt >= demandLevelInt) {
            viewHolder.icon.setAlpha(1.0f);
            viewHolder.label.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.label.setText(text);
            viewHolder.label.setSelected(true);
        } else {
            viewHolder.icon.setAlpha(0.3f);
            viewHolder.label.setSelected(false);
            viewHolder.label.setText("");
            viewHolder.label.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.wastor_upgrade_gift_unlock, 0, 0);
        }

        viewHolder.container.setSelected(isLit);
    }

    /*
     * 视图持有者
     */
    public static final class GiftViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public ImageView icon;
        public TextView label;

        public GiftViewHolder(View rootView) {
            super(rootView);
            bindViews(rootView);
        }

        private void bindViews(View rootView) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            container = rootView.findViewById(R.id.wastor_ll_upgrade_gift);
            icon = rootView.findViewById(R.id.wastor_iv_gift);
            label = rootView.findViewById(R.id.wastor_tv_upgrade_gift);
        }
    }
}
