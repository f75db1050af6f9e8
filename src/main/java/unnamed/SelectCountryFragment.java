/*
 * Lets the user pick a country from a searchable list and submit it to the server. Each time the
 * fragment becomes visible it fetches country groups and flattens them into allCountries, tagging
 * each item with its group label. applyFilter then copies the matching items into
 * filteredCountries for the adapter, and every edit in the search box updates query and refilters.
 * Tapping a row stores selectedCountry and opens ConfirmCountryFragment with a callback that posts
 * the country code; a true result starts WastorPerfectUserInfoActivity. Results only reach the
 * screen after bindViews has run from onViewCreated, since applyFilter skips a null adapter.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorPerfectUserInfoActivity;
import com.torlarex.wpty.widgets.WastorCenterIconEdittext;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;
import kotlin.Unit;

public class SelectCountryFragment extends VisibilityFragment implements BaseRecyclerAdapter.OnItemClickListener {
    @O20OptimizationData
    public transient float optimizationScale;
    @O20OptimizationData
    public transient char optimizationMark;
    @O20OptimizationData
    public transient long optimizationStamp;
    public RecyclerView countryList;
    public TextView tipsView;
    /**
     * Set only by onItemClick; checkProfileComplete dereferences it, so it must be non-null before
     * the confirm callback runs.
     */
    public CountryItem selectedCountry;
    public WastorCenterIconEdittext searchInput;
    /**
     * Current search text; the empty default makes applyFilter show every country.
     */
    public String query = "";
    /**
     * Rows shown in the list; applyFilter rebuilds it in place and hands it to the adapter.
     */
    public final ArrayList filteredCountries = new ArrayList<>();
    public CountryListAdapter countryAdapter;
    /**
     * Flattened server result in group order; cleared and refilled on each successful load.
     */
    public final ArrayList allCountries = new ArrayList<>();

    /**
     * Callback handed to ConfirmCountryFragment; returns null in place of a Unit value.
     */
    private Unit ensureProfile() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkProfileComplete();
        return null;
    }

    private void checkProfileComplete() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Both callbacks below dismiss this dialog, whether the request fails or answers.
        showLoadingDialog();
        HttpClient.send(WastorConstants.indexPhpUrl, UserApiParams.setCountryParams(selectedCountry.getCountryCode()), new ResponseParser<ApiEnvelope<Boolean>>() {
            @O20OptimizationData
            public transient int optimizationCount;
            @O20OptimizationData
            public transient float optimizationScale;

            @O20OptimizationData
            public void onCountHint(int count) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public int compareScales(float first, float second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void onError(int errCode, String errMsg, int extra, Object data) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                SelectCountryFragment.this.dismissLoadingDialog();
            }

            @Override
            public void onResponse(int statusCode, ApiEnvelope<Boolean> result, int extra, Object data) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                SelectCountryFragment.this.dismissLoadingDialog();
                // Boolean.TRUE.equals treats null data as false. The activity starts only if the
                // call succeeded, returned true, and isActive() still holds when the response
                // arrives.
                if (result.isSuccess() && Boolean.TRUE.equals(result.data) && SelectCountryFragment.this.isActive()) {
                    SelectCountryFragment.this.startActivity(new Intent(SelectCountryFragment.this.getActivity(), WastorPerfectUserInfoActivity.class));
                }
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Reloads on every show, not just the first, so the list follows the latest server data.
        if (visible) {
            loadCountries();
        }
    }

    private void loadCountries() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HttpClient.fetch(WastorConstants.indexPhpUrl, UserApiParams.countryConfigParams(), new ResponseParser<ApiEnvelope<List<CountryGroup>>>() {
            @O20OptimizationData
            public transient char optimizationMark;
            @O20OptimizationData
            public transient long optimizationStamp;

            @O20OptimizationData
            public void resetHints() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public float scaleFor(long stamp) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public void onError(int errCode, String errMsg, int extra, Object data) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // A failed load closes this screen through finish().
                SelectCountryFragment.this.finish();
            }

            @Override
            public void onResponse(int statusCode, ApiEnvelope<List<CountryGroup>> result, int extra, Object data) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // An unsuccessful envelope leaves allCountries and the displayed list as they
                // were.
                if (result.isSuccess()) {
                    // Clearing first keeps repeated loads from duplicating entries.
                    SelectCountryFragment.this.allCountries.clear();
                    if (result.data != null) {
                        for (int i = 0; i < result.data.size(); i++) {
                            String label = result.data.get(i).getLabel();
                            List<CountryItem> items = result.data.get(i).getCountries();
                            if (items != null) {
                                for (int j = 0; j < items.size(); j++) {
                                    CountryItem region = items.get(j);
                                    // Copies the group label onto each item so applyFilter can
                                    // decide which rows show a header; groups with a null item
                                    // list add nothing.
                                    region.label = label;
                                    SelectCountryFragment.this.allCountries.add(region);
                                }
                            }
                        }
                    }
                    // Reapplies the current query to the fresh data, so a search typed before
                    // loading finished still applies.
                    SelectCountryFragment.this.applyFilter();
                }
            }
        });
    }

    private void applyFilter() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ArrayList filtered = this.filteredCountries;
        filtered.clear();
        ArrayList shownLabels = new ArrayList<>();
        // With no countries, filtered stays empty and the adapter is still given the empty list.
        if (this.allCountries != null && !this.allCountries.isEmpty()) {
            if (TextUtils.isEmpty(this.query)) {
                filtered.addAll(this.allCountries);
            } else {
                for (int i = 0; i < this.allCountries.size(); i++) {
                    CountryItem region = (CountryItem) this.allCountries.get(i);
                    // Case-insensitive substring match on any of five fields: query "ch" keeps an
                    // item named "Chile" even when its other fields don't match.
                    if (region.getName().toLowerCase().contains(this.query.toLowerCase()) || region.getNameEn().toLowerCase().contains(this.query.toLowerCase()) || String.valueOf(region.getCountryCode()).toLowerCase().contains(this.query.toLowerCase()) || String.valueOf(region.getCountry()).toLowerCase().contains(this.query.toLowerCase()) || String.valueOf(region.getRegion()).toLowerCase().contains(this.query.toLowerCase())) {
                        filtered.add(region);
                    }
                }
            }
            // Only the first country of each group shows the group label.
            for (int i = 0; i < filtered.size(); i++) {
                CountryItem region = (CountryItem) filtered.get(i);
                // Reset first because the same CountryItem objects are reused on every pass. A flag
                // left from an earlier, narrower result would show a label twice.
                region.isShowLabel = false;
                // Labels are compared with equals. Example: filtered [China(A), Chad(A), Chile(C)]
                // flags China and Chile; Chad's label A was already seen, so its flag stays false.
                if (!shownLabels.contains(region.label)) {
                    region.isShowLabel = true;
                    shownLabels.add(region.label);
                }
            }
        }
        BaseRecyclerAdapter adapter = this.countryAdapter;
        if (adapter != null) {
            // Skipped while bindViews has not yet created the adapter.
            adapter.setNewData(filtered);
        }
    }

    private void bindViews(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.countryList = view.findViewById(R.id.wastor_rv_select_country);
        this.tipsView = view.findViewById(R.id.wastor_tvTips);
        this.searchInput = view.findViewById(R.id.wastor_edtSearch);
        // The adapter is created and attached before the search watcher is added, so any text
        // change can already update it.
        this.countryList.setLayoutManager(new WastorWrapLinearLayoutManager(getActivity()));
        CountryListAdapter countryListAdapter = new CountryListAdapter();
        this.countryAdapter = countryListAdapter;
        // Row clicks come back to this fragment's onItemClick.
        countryListAdapter.setOnItemClickListener(this);
        this.countryList.setAdapter(this.countryAdapter);
        this.tipsView.setText(ResourceUtils.getString(R.string.wastor_bind_to_country_tips2));
        this.searchInput.setHintText(ResourceUtils.getString(R.string.wastor_search));
        this.searchInput.addTextChangedListener(new TextWatcher() {
            @O20OptimizationData
            public transient float optimizationScale;
            @O20OptimizationData
            public transient char optimizationMark;
            @O20OptimizationData
            public transient long optimizationStamp;

            @O20OptimizationData
            public int compareScales(float first, float second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public int hintCount() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public void onStampHint(long stamp) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void afterTextChanged(Editable s) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Runs after every edit and rereads the whole field instead of applying the
                // changed range.
                SelectCountryFragment.this.query = SelectCountryFragment.this.searchInput.getText().toString();
                SelectCountryFragment.this.applyFilter();
            }
        });
    }

    @O20OptimizationData
    public void onScaleHint(float scale) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float compareMarks(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns 1 whatever the inputs.
        return 1.0F;
    }

    @O20OptimizationData
    public float defaultScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Always returns 1.
        return 1.0F;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Inflates with the application instance as context rather than the container's, without
        // attaching to container.
        return LayoutInflater.from(WastorApplication.getInstance()).inflate(R.layout.wastor_fragment_select_country, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(view, savedInstanceState);
        // Views and adapter are bound only after the superclass has handled the view.
        bindViews(view);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only clicks on the row view with id wastor_ll_country select a country.
        if (view.getId() == R.id.wastor_ll_country) {
            // The loop keeps the item whose index equals position; a position outside the
            // adapter's range leaves the previous selection in place.
            for (int i = 0; i < this.countryAdapter.getDataCount(); i++) {
                CountryItem country = (CountryItem) this.countryAdapter.getItem(i);
                if (i == position) {
                    this.selectedCountry = country;
                }
            }
            // Redraws every row after the selection changes.
            this.countryAdapter.notifyDataSetChanged();
            // The dialog opens only once a country is chosen; its callback runs ensureProfile,
            // which reads selectedCountry at the time it runs.
            if (this.selectedCountry != null) {
                ConfirmCountryFragment.newInstance(this.selectedCountry, () -> ensureProfile()).show(getChildFragmentManager(), "select_country");
            }
        }
    }
}
