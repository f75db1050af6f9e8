/*
 * Lets the user pick a country calling code from a searchable, grouped list and returns it to the
 * caller. initViews wires the toolbar, fail view, adapter, country listener and search watcher,
 * then calls loadCountries. Country lists come back through onCountriesLoaded and
 * onCountriesUpdated and go through setCountries into allCountries. filterList then rebuilds
 * filteredCountries for the current keyword, marks group headers and pushes the result to the
 * adapter, and each edit in the search box runs it again. Tapping a row's main layout puts the
 * chosen CountryCode into the launching intent under "country", sets result code 2 and finishes.
 */
package com.torlarex.wpty.page.activity.mvp;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.miller.parties.R;
import com.torlarex.wparty.base.frame.presenter.WastorActivityPresenter;
import com.torlarex.wpty.WastorApplication;

import java.util.ArrayList;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.CountryCode;
import unnamed.CountryCodeAdapter;
import unnamed.CountryManager;
import unnamed.RowClickListener;
import unnamed.LoadingDialog;
import unnamed.NetworkUtil;
import unnamed.SelectAreaActivity;
import unnamed.AppToast;
import unnamed.ToolbarHelper;

public class WastorAreaCodeSelectActivity extends WastorActivityPresenter<SelectAreaActivity> implements
        View.OnClickListener, RowClickListener, CountryManager.CountryListener {

    /**
     * Holds the rows the adapter shows; filterList clears and refills this same instance on every
     * pass.
     */
    public final ArrayList<CountryCode> filteredCountries = new ArrayList<>();
    /**
     * Master list that only setCountries replaces, and only with a non-null list.
     */
    public final ArrayList<CountryCode> allCountries = new ArrayList<>();
    public CountryCodeAdapter adapter;
    /**
     * An empty keyword makes filterList show every country.
     */
    public String keyword = "";
    /**
     * Set by onCountriesLoaded; when it is false, a failed onCountriesUpdated shows the fail view
     * because nothing usable has been loaded.
     */
    public boolean loaded = false;
    @O20OptimizationData
    public transient long selectTime;
    @O20OptimizationData
    public transient int selectCount;
    @O20OptimizationData
    public transient float selectScale;

    @Override
    public void initViews() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.initViews();
        ToolbarHelper.setBackButton(getTitleBar(), this, R.string.wastor_select_country_zone, backClickListener);
        presenter.bindFailView(this, R.id.wastor_load_fail_view);
        // Retry clicks reach onClick, which reloads when the no-data root layout is tapped.
        presenter.setRetryListener(this);
        adapter = new CountryCodeAdapter(this, this);
        presenter.addScrollListener(adapter);

        // The listener is added before loadCountries is called below and is removed in onDestroy.
        CountryManager.getInstance().addListener(this);
        presenter.addSearchWatcher(new TextWatcher() {
            @O20OptimizationData
            public transient int watcherCount;
            @O20OptimizationData
            public transient float watcherScale;

            @O20OptimizationData
            public long watchStamp() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public long watchDelay(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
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
                // Refilters on every edit, using the full text of the box.
                keyword = s.toString();
                filterList();
            }
        });
        loadCountries();
    }

    private void filterList() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Clearing first means an empty or absent master list ends with an empty list shown.
        filteredCountries.clear();
        List<String> headers = new ArrayList<>();
        if (allCountries != null && !allCountries.isEmpty()) {
            if (TextUtils.isEmpty(keyword)) {
                filteredCountries.addAll(allCountries);
            } else {
                for (int i = 0; i < allCountries.size(); i++) {
                    CountryCode country = allCountries.get(i);
                    // Names match either way without regard to case, while codes match as strings;
                    // for example, keyword "86" matches mobileCode 86 and also 886.
                    if (country.name.toLowerCase().contains(keyword.toLowerCase())
                            || country.nameEn.toLowerCase().contains(keyword.toLowerCase())
                            || String.valueOf(country.mobileCode).contains(keyword)
                            || String.valueOf(country.shortCode).contains(keyword)) {
                        filteredCountries.add(country);
                    }
                }
            }

            // only the first country of each label group shows the label
            for (int i = 0; i < filteredCountries.size(); i++) {
                CountryCode country = filteredCountries.get(i);
                // Cleared on every pass because the same CountryCode objects are reused between
                // filters, and a flag left from an earlier keyword would otherwise remain.
                country.isShowLabel = false;

                // For labels A, A, B in order the flags become true, false, true, so each group
                // header shows once above its first match.
                if (!headers.contains(country.label)) {
                    country.isShowLabel = true;
                    headers.add(country.label);
                }
            }
        }
        // Skips the push when the adapter has not been created yet.
        if (adapter != null) {
            adapter.setItems(filteredCountries);
        }
    }

    private void setCountries(ArrayList<CountryCode> countries) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A null list keeps the previous master list but still refilters it.
        if (countries != null) {
            allCountries.clear();
            allCountries.addAll(countries);
        }
        filterList();
    }

    @O20OptimizationData
    public float selectFactor(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int selectLevel(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float selectRatio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public void onCountriesLoaded(boolean success, ArrayList<CountryCode> countries, int hashCode) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        LoadingDialog.dismiss();
        presenter.hideFailView();
        loaded = success;
        // Only a successful, non-empty result is shown; otherwise the loading dialog is shown
        // again while a later callback is awaited.
        if (success && countries != null && countries.size() > 0) {
            setCountries(countries);
        } else {
            LoadingDialog.show(this, R.string.wastor_loading, true);
        }
        // While the application is not ready, the list is requested again if the network is up; if
        // not, the fail view and a network tip are shown.
        if (!WastorApplication.isAppReady()) {
            if (NetworkUtil.isNetworkAvailable()) {
                CountryManager.getInstance().requestCountries(17);
            } else {
                if (presenter != null) {
                    presenter.showFailView();
                    AppToast.show(WastorApplication.getContext(), R.string.wastor_net_is_invalid_tip);
                }
            }
        }
    }

    @Override
    public void onCountriesUpdated(boolean success, ArrayList<CountryCode> countries, int hashCode) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        LoadingDialog.dismiss();
        if (success) {
            // countries may be null here, and setCountries then keeps the existing list.
            setCountries(countries);
        } else if (!loaded) {
            if (presenter != null) {
                presenter.showFailView();
            }
        }
    }

    public void loadCountries() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Without a network the request is skipped and the fail view and toast are shown instead.
        if (NetworkUtil.isNetworkAvailable()) {
            LoadingDialog.show(this, R.string.wastor_loading);
            CountryManager.getInstance().loadCountries(17);
        } else {
            if (presenter != null) {
                presenter.showFailView();
            }
            AppToast.show(WastorApplication.getContext(), R.string.wastor_net_is_invalid_tip);
        }
    }

    @Override
    public void onClick(View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only the no-data root layout triggers a reload.
        if (v.getId() == R.id.wastor_no_data_root_layout) {
            loadCountries();
        }
    }

    @Override
    public void onDestroy() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onDestroy();
        CountryManager.getInstance().removeListener(this);
    }

    @Override
    public SelectAreaActivity createPresenter() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new SelectAreaActivity();
    }

    public void onItemClick(int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onItemClick(int viewId, int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The position indexes the adapter's items, which come from the filtered list, so it
        // matches what the user sees.
        CountryCode countryCode = (CountryCode) adapter.getItems().get(position);
        if (viewId == R.id.wastor_item_country_total_layout) {
            // Reuses the launching intent, so any extras it already carried go back to the caller
            // along with "country".
            Intent intent = getIntent();
            intent.putExtra("country", countryCode);
            setResult(2, intent);
            finish();
        }
    }
}
