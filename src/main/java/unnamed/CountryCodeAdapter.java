/*
 * Lists country dialling codes in a RecyclerView and forwards row taps to a RowClickListener.
 * onCreateViewHolder inflates each row and caches its views in CountryCodeViewHolder.
 * onBindViewHolder fills in the name, the formatted code and an optional section label, and stores
 * the row's adapter position on its root layout. onClick reads that position back and passes the
 * view id and position to the listener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CountryCodeAdapter extends BaseRecyclerAdapter implements View.OnClickListener {

    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;
    public final Context mContext;
    public final RowClickListener listener;

    /**
     * The listener must be non-null, because onClick calls it without a check.
     */
    public CountryCodeAdapter(Context context, RowClickListener listener) {
        mContext = context;
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The item id equals the position, so ids shift when rows are inserted or removed above a
        // given row.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        View view = LayoutInflater.from(mContext).inflate(R.layout.wastor_list_item_country_code, parent, false);
        return new CountryCodeViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, Object data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        CountryCodeViewHolder holder = (CountryCodeViewHolder) viewHolder;
        CountryCode item = (CountryCode) data;

        // One adapter instance listens for every row; which row was tapped is known only from the
        // tag set next.
        holder.layoutRoot.setOnClickListener(this);
        // The tag is stored under the layout id as key. onClick reads it back with the same key
        // and casts it to Integer.
        holder.layoutRoot.setTag(R.id.wastor_item_country_total_layout, holder.getAdapterPosition());

        // 法国(France)
        if (item.name.equals(item.nameEn)) {
            // Shows the name once when the local and English names match. Otherwise it shows
            // English first with the local name in brackets: nameEn "Japan" and name "日本" give
            // "Japan(日本)". item.name must be non-null since equals is called on it.
            holder.nameText.setText(item.nameEn);
        } else {
            holder.nameText.setText(item.nameEn + "(" + item.name + ")");

        }

        // +355
        String simPleNums = StringFormatter.format(
                ResourceUtils.getString(R.string.wastor_country_code_simple_s), item.mobileCode);
        holder.codeText.setText(simPleNums);
        // Both branches set visibility because recycled holders keep the state of whatever row
        // they showed before; GONE also removes the label's space.
        if (item.isShowLabel) {
            holder.keyText.setVisibility(View.VISIBLE);
            holder.keyText.setText(item.label);
        } else {
            holder.keyText.setVisibility(ViewGroup.GONE);
        }
    }

    @O20OptimizationData
    public long padStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float padRatio(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public void onClick(View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Rows bound here always click with the root layout's id and take the first branch. Any
        // other view reaching this method needs an Integer tag set with setTag(Object), or the
        // cast fails.
        if (v.getId()==R.id.wastor_item_country_total_layout) {
            listener.onItemClick(v.getId(), (Integer) v.getTag(R.id.wastor_item_country_total_layout));
        } else {
            listener.onItemClick(v.getId(), (Integer) v.getTag());
        }
    }

    public static final class CountryCodeViewHolder extends RecyclerView.ViewHolder {

        @O20OptimizationData
        public transient char padChar;
        @O20OptimizationData
        public transient long padLong;
        public final TextView nameText;
        public final TextView keyText;
        public final TextView codeText;
        public final RelativeLayout layoutRoot;

        /**
         * Each id must exist in the row layout; a missing one leaves its field null and binding
         * then fails on first use.
         */
        public CountryCodeViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutRoot= itemView.findViewById(R.id.wastor_item_country_total_layout);
            nameText = itemView.findViewById(R.id.wastor_country_name_tv);
            codeText = itemView.findViewById(R.id.wastor_country_code_tv);
            keyText = itemView.findViewById(R.id.wastor_tvKey);
        }

        @O20OptimizationData
        public long padStamp(char c) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public void padTouch(long l, long l1) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }

}
