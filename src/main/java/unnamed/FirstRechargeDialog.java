/*
 * Full-width dialog that fetches first-recharge offers and shows one tab and one pager page per
 * offer. onViewCreated binds the views, wires the close, tab, page and recharge-button listeners,
 * and then starts a GET request. The response callback rebuilds rechargeItems, tabTitles and
 * tabPages, sets the tab data and installs the pager adapter. A tab pick and a page swipe each
 * keep the other control, the pages' selected flags and the tip text in step. show records
 * directOpen, which decides where the recharge button leads.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.miller.parties.R;
import com.torlarex.wparty.widget.tablayout.WastorSegmentTabLayout;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.widgets.WastorViewPagerFixed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONObject;

/**
 * Dialog that shows the first-recharge offers as tabs, one page per offer.
 */
public class FirstRechargeDialog extends WastorBaseDialogFragment {
    @O20OptimizationData
    public transient char charValue;
    @O20OptimizationData
    public transient long longValue;
    public WastorSegmentTabLayout tabLayout;
    public WastorViewPagerFixed viewPager;
    // Never assigned, so the button always falls through to the recharge pages.
    private View.OnClickListener extraClickListener;
    public TextView firstRechargeButton;
    public TextView firstRechargeTip;
    /**
     * Null until the first successful response, then cleared and refilled by each later one; it
     * holds one FirstRechargePageFragment per offer, in offer order.
     */
    public ArrayList<androidx.fragment.app.Fragment> tabPages;
    /**
     * Holds each offer's coin count as text, in the same order as tabPages, and is read by both
     * selection listeners to fill the tip.
     */
    public ArrayList<String> tabTitles;
    public List<GiftResponse> rechargeItems;
    /**
     * Set only through show(manager, directOpen). When true, the recharge button opens the payment
     * URL; when false, it opens the wallet screen.
     */
    public boolean directOpen;

    @O20OptimizationData
    public long oneAsLong(char c1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int oneAsInt(long l, long l1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public void show(androidx.fragment.app.FragmentManager manager, boolean directOpen) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.directOpen = directOpen;
        // Uses an empty fragment tag, so the tag cannot tell two shown instances apart.
        super.show(manager, "");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Only the width is forced to the screen width; the height keeps whatever the base dialog
        // set.
        lp.width = DensityUtils.getScreenWidth();
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return inflater.inflate(R.layout.wastor_fragment_first_recharge, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // bindViews runs before the dismiss check, so the offers request is sent even when the
        // dialog is dismissed straight away.
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        if (WastorApplication.shouldDismissDialogs()) {
            dismissAllowingStateLoss();
        }
    }

    private void bindViews(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        viewPager = view.findViewById(R.id.wastor_vp_recharge_list);
        // The 18.67 dp gap between pages is converted to pixels for the current screen density.
        viewPager.setPageMargin(DensityUtils.dp2px(18.67f));
        // Passing false keeps the normal drawing order of pages while the scale transformer runs.
        viewPager.setPageTransformer(false, new ScalePageTransformer(false));
        tabLayout = view.findViewById(R.id.wastor_tabLayout);
        ImageView closeView = view.findViewById(R.id.wastor_iv_recharge_dialog_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient long longValue;
            @O20OptimizationData
            public transient int intValue;
            @O20OptimizationData
            public transient float floatValue;

            @O20OptimizationData
            public int oneAsInt() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public long oneAsLong(int i) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public long oneAsLongForPair(float f, float f1) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Closes the dialog without opening any recharge screen.
                dismiss();
            }
        });
        firstRechargeTip = view.findViewById(R.id.wastor_tv_first_recharge_tip);
        tabLayout.setOnTabSelectListener(new SelectionListener() {
            @O20OptimizationData
            public transient int intValue;
            @O20OptimizationData
            public transient float floatValue;

            @O20OptimizationData
            public void ignoreInt(int i) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public void ignoreFloats(float f, float f1) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onSelectionChanged(int index) {
                // Only the shared shift happens here; tab picks are handled in onSelectionCleared
                // below.
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onSelectionCleared(int index) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Turns the tab index into a position against the current tab count before it
                // drives the pager, the pages and the tip.
                int currentTabPosition = PkSvgaPaths.resolveIndex(index, tabLayout.getTabCount());
                if (viewPager != null) {
                    // Scrolls smoothly to the page. The pager then reports the new page through
                    // onPageSelected below, which sets the same tab and repeats the selection
                    // update.
                    viewPager.setCurrentItem(currentTabPosition, true);
                }
                updateTabSelection(currentTabPosition);
                if (firstRechargeTip != null) {
                    // Fills the tip format with the chosen tab's coin title, so tabTitles must
                    // already hold an entry at that position.
                    firstRechargeTip.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_first_recharge_tip), tabTitles.get(currentTabPosition)));
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @O20OptimizationData
            public transient float floatValue;
            @O20OptimizationData
            public transient char charValue;
            @O20OptimizationData
            public transient long longValue;

            @O20OptimizationData
            public long oneAsLong(float f, float f1) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public void noOp() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public int oneAsInt(long l) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onPageSelected(int position) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Maps the swiped page back to a tab position, so a swipe and a tab pick end in
                // the same state.
                int currentTabPosition = PkSvgaPaths.resolveIndex(position, tabLayout.getTabCount());
                if (tabLayout != null) {
                    // Keeps the tab strip in step with the page the user swiped to.
                    tabLayout.setCurrentTab(currentTabPosition);
                }
                updateTabSelection(currentTabPosition);
                if (firstRechargeTip != null) {
                    firstRechargeTip.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_first_recharge_tip), tabTitles.get(currentTabPosition)));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }
        });
        firstRechargeButton = view.findViewById(R.id.wastor_tv_first_recharge);
        firstRechargeButton.setText(ResourceUtils.getString(R.string.wastor_first_recharge));
        firstRechargeButton.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient char charValue;
            @O20OptimizationData
            public transient long longValue;

            @O20OptimizationData
            public long oneAsLong() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public int oneAsInt(long l) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // extraClickListener is checked first and, when set, replaces both navigation
                // targets.
                if (extraClickListener != null) {
                    extraClickListener.onClick(v);
                } else {
                    if (directOpen) {
                        ActivityNavigator.openUrl(getActivity(), WastorConstants.payUrl);
                    } else {
                        ActivityNavigator.openWallet(getActivity());
                    }
                }
                // The dialog closes after every click, whichever branch ran.
                dismiss();
            }
        });
        // Runs last, so every listener and view field is in place before the response can fill the
        // tabs and pager.
        loadFirstChargeConfig();
    }

    /**
     * Fetches the offers with GET. Only a 200 reply whose response_status code is 0 fills the
     * tabs. Any other status, an error code or a parse failure leaves the tabs unchanged, and
     * nothing is retried.
     */
    private void loadFirstChargeConfig() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The same method name, wallet.getFirstChargeCfg, builds the parameters and is also passed
        // to the request call.
        HashMap<String, Object> params = ApiRequests.buildRequestParams("wallet.getFirstChargeCfg");
        HttpClient.request(WastorConstants.indexPhpUrl, "wallet.getFirstChargeCfg", HttpClient.HttpMethod.GET, params, new HttpClient.ResponseCallback() {
            @O20OptimizationData
            public transient long longValue;
            @O20OptimizationData
            public transient int intValue;
            @O20OptimizationData
            public transient float floatValue;

            @O20OptimizationData
            public long oneAsLong(long l) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public void ignoreInts(int i, int i1) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public int oneAsInt() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            public void handleResponse(int i, String s, int i1, Object o) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                if (i == 200) {
                    try {
                        JSONObject jsonResult = new JSONObject(s);
                        JSONObject response_status = jsonResult.getJSONObject("response_status");
                        // A non-zero code ends handling before a list is touched.
                        if (response_status.optInt("code") != 0) {
                            return;
                        }
                        // Gson parses the response_data array into GiftResponse objects. The
                        // anonymous TypeToken subclass keeps the generic List type at runtime, and
                        // a missing array throws JSONException, which is caught below.
                        rechargeItems = (List<GiftResponse>) GsonHolder.fromJson(jsonResult.getJSONArray("response_data").toString(), new TypeToken<List<GiftResponse>>() {
                            @O20OptimizationData
                            public transient int intValue;
                            @O20OptimizationData
                            public transient float floatValue;

                            @O20OptimizationData
                            public void ignoreInts(int i, int i1) {
                                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            }

                            @O20OptimizationData
                            public int oneAsInt() {
                                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                                return 1;
                            }
                        }.getType());
                        if (tabTitles == null) {
                            tabTitles = new ArrayList<>();
                        }
                        // Clearing before refilling means a repeated response replaces the titles
                        // instead of appending duplicates. Each title is the coin count as text,
                        // for example 600 coins gives "600".
                        tabTitles.clear();
                        for (int index = 0; index < rechargeItems.size(); index++) {
                            tabTitles.add("" + rechargeItems.get(index).getCoins());
                        }
                        // refreshTitles reads the first title. With an empty response_data array
                        // this throws IndexOutOfBoundsException, which is caught below, so no
                        // adapter is set.
                        refreshTitles(tabTitles);
                        if (tabPages == null) {
                            tabPages = new ArrayList<>();
                        }
                        tabPages.clear();
                        for (int index = 0; index < rechargeItems.size(); index++) {
                            FirstRechargePageFragment fragment;
                            // Only the first page is created with true, matching the pager's
                            // initial item 0 set below.
                            if (index == 0) {
                                fragment = FirstRechargePageFragment.newInstance(true);
                            } else {
                                fragment = FirstRechargePageFragment.newInstance(false);
                            }
                            fragment.setRechargeItem(rechargeItems.get(index));
                            tabPages.add(fragment);
                        }
                        // The lists are already rebuilt at this point, so a finishing activity or
                        // a detached fragment keeps the new data but skips the adapter and tab
                        // updates.
                        Activity activity = getActivity();
                        if (null == activity || activity.isDestroyed() || activity.isFinishing()) {
                            return;
                        }
                        if (null == getView() || isDetached()) {
                            return;
                        }
                        // A limit equal to the page count keeps every page created; with 3 offers
                        // the pager keeps up to 3 pages on each side.
                        viewPager.setOffscreenPageLimit(tabPages.size());
                        viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), tabPages));
                        viewPager.setCurrentItem(0);
                        // Aligns the tab strip with the pager's current item, which is 0 here.
                        tabLayout.setCurrentTab(viewPager.getCurrentItem());
                    } catch (Exception exception) {
                        // Exceptions from parsing, an empty list or the view updates are printed
                        // and dropped; the dialog stays as it was.
                        exception.printStackTrace();
                    }
                }
            }

            @Override
            public void onResponse(int i, Object o, int i1, Object o1) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The response body must be a String, since it is cast before being handed on for
                // parsing.
                handleResponse(i, (String) o, i1, o1);
            }
        }, 0, null);
    }

    /**
     * Marks only the page at position as selected and clears the flag on every other page; it does
     * nothing before the first response creates the pages.
     */
    private void updateTabSelection(int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (tabPages == null) {
            return;
        }
        for (int index = 0; index < tabPages.size(); index++) {
            FirstRechargePageFragment fragment = (FirstRechargePageFragment) tabPages.get(index);
            fragment.setPageSelected(index == position);
        }
    }

    /**
     * The tip shows the first offer's title. Every tab gets the same selected drawable, so the
     * title array and the drawable id array always have equal length.
     */
    private void refreshTitles(ArrayList<String> titles) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (firstRechargeTip != null) {
            firstRechargeTip.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_first_recharge_tip), titles.get(0)));
        }
        if (tabLayout != null) {
            int[] resIds = new int[titles.size()];
            for (int i = 0; i < resIds.length; i++) {
                resIds[i] = R.drawable.wastor_selected_first_recharge;
            }
            tabLayout.setTabData(titles.toArray(new String[titles.size()]), resIds);
        }
    }
}
