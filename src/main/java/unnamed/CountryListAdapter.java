/*
 * Inflates each row from the select-country layout and fills its label and country name from the
 * CountryItem the base adapter hands to convert.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miller.parties.R;

/**
 * The countries of the new-user country selection, each group's label over its first country.
 */
public final class CountryListAdapter extends BaseRecyclerAdapter<CountryItem, ItemViewHolder> {

    @Override
    public ItemViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent, R.layout.wastor_item_select_country);
    }

    @Override
    public void convert(ItemViewHolder holder, CountryItem item) {
        TextView labelView = holder.findView(R.id.wastor_tv_country_label);
        // Visibility is set on every bind, so a recycled row drops the label of an earlier item
        // whose isShowLabel was true.
        labelView.setVisibility(item.isShowLabel ? View.VISIBLE : View.GONE);
        labelView.setText(item.label);
        ((TextView) holder.findView(R.id.wastor_tv_country_name)).setText(item.getName());
    }
}
