package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

/**
 * One row of a user's badges (titles and medals). An item is either a ready view (uid badge,
 * wealth level view), shown as it is, or a {@link UserBadge}: type 0 shows iconRes and text on the
 * background value, type 1 the wealth level value beside its icon, type 3 text on the background value; the other
 * types show imageUrl, a URL or a drawable id.
 */
public class UserBadgeAdapter extends BaseRecyclerAdapter<Object, ItemViewHolder> {

    private int textColorRes = R.color.wastor_pure_white;
    private float textSize = 10f;

    public void setTextColorRes(int colorRes) {
        textColorRes = colorRes;
        notifyDataSetChanged();
    }

    public void setTextSize(float sp) {
        textSize = sp;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp(18));
        params.setMarginEnd(DensityUtils.dp(4));
        frame.setLayoutParams(params);
        return new ItemViewHolder(frame);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, Object item) {
        FrameLayout frame = (FrameLayout) holder.itemView;
        frame.removeAllViews();
        if (item instanceof View) {
            View view = (View) item;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frame.addView(view);
            return;
        }
        if (!(item instanceof UserBadge)) {
            return;
        }
        UserBadge badge = (UserBadge) item;
        if (badge.type == 0 || badge.type == 1 || badge.type == 3) {
            TextView text = new TextView(frame.getContext());
            text.setGravity(Gravity.CENTER);
            text.setTextSize(textSize);
            text.setTextColor(frame.getResources().getColor(textColorRes));
            text.setPadding(DensityUtils.dp(6), 0, DensityUtils.dp(6), 0);
            text.setText(badge.type == 1 ? "Lv." + badge.value : badge.text);
            if (badge.type == 1) {
                text.setBackgroundResource(R.drawable.wastor_shape_bg_primary_r28);
            } else if (badge.value != 0) {
                text.setBackgroundResource(badge.value);
            }
            if (badge.type != 3 && badge.iconRes != 0) {
                text.setCompoundDrawablesRelativeWithIntrinsicBounds(badge.iconRes, 0, 0, 0);
            }
            frame.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return;
        }
        ImageView image = new ImageView(frame.getContext());
        image.setAdjustViewBounds(true);
        frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader.getInstance().display(badge.imageUrl, image);
    }
}
