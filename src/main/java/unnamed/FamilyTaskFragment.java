/*
 * Shows a family's growth-task list together with a wallet balance and a finish-all indicator.
 * createViewModel builds a presenter and attaches observers for its gift count and wallet balance
 * with this fragment as owner. Those observers write into view fields that are assigned only in
 * onViewCreated. onViewCreated also registers with the EventBus for code 6802, and onDestroyView
 * unregisters. A click on the wallet row opens a web view whose URL is built from familyId and
 * familyRole, so both setters should be called before the user can click.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.miller.parties.R;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class FamilyTaskFragment extends BaseListFragment<GrowthTask, FamilyWalletPresenter>
        implements View.OnClickListener, EventBus.EventListener {

    @O20OptimizationData
    public transient char reservedChar;
    @O20OptimizationData
    public transient long reservedLong;

    /**
     * Appended to the wallet web-view URL in onClick. The value is 0 until setFamilyId is called.
     */
    public int familyId;
    public int familyRole;

    /**
     * Assigned in onViewCreated and updated by the presenter observers, so both fields are null
     * before the view exists.
     */
    public TextView finishAllView;
    public TextView balanceView;

    /**
     * The fragment starts with familyId and familyRole at 0, and callers fill them in through the
     * setters.
     */
    public static FamilyTaskFragment newInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new FamilyTaskFragment();
    }

    @O20OptimizationData
    public int oneInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long oneLong(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public FamilyWalletPresenter createViewModel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // onEvent reads viewModel as the FamilyWalletPresenter made here, so this method must keep returning
        // that type.
        return createFamilyWalletPresenter();
    }

    /**
     * Each call makes a new presenter and attaches both observers before it starts loadWalletInfo
     * and returns the presenter.
     */
    public FamilyWalletPresenter createFamilyWalletPresenter() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        FamilyWalletPresenter presenter = new FamilyWalletPresenter();
        presenter.giftCount.observe(this, new Observer() {
            @O20OptimizationData
            public transient int reservedInt;
            @O20OptimizationData
            public transient float reservedFloat;

            @O20OptimizationData
            public void noOp(int first, int second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public int oneInt() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            public void onCountChanged(Integer count) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Only a count of exactly 1 shows the view. A count of 0, 2 or anything else hides
                // it. The comparison unboxes count, so a null value throws.
                FamilyTaskFragment.getFinishAllView(FamilyTaskFragment.this).setVisibility(count == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onChanged(Object o) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The cast assumes giftCount only delivers Integer values, and any other type
                // throws ClassCastException.
                onCountChanged((Integer) o);
            }
        });
        presenter.walletBalance.observe(this, new Observer() {
            @O20OptimizationData
            public transient long reservedLong;
            @O20OptimizationData
            public transient int reservedInt;
            @O20OptimizationData
            public transient float reservedFloat;

            @O20OptimizationData
            public void noOp(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public long oneLong(int first, int second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public int oneInt() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            public void onBalanceChanged(Long balance) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // A balance of 1500 shows as "1500", and a null balance shows as "null".
                FamilyTaskFragment.getBalanceView(FamilyTaskFragment.this).setText(balance + "");
            }

            @Override
            public void onChanged(Object o) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The cast assumes walletBalance only delivers Long values.
                onBalanceChanged((Long) o);
            }
        });
        presenter.loadWalletInfo();
        return presenter;
    }

    @Override
    public BaseRecyclerAdapter<GrowthTask, ItemViewHolder> createAdapter() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The anonymous subclass overrides only onInit and takes all other behaviour from
        // BaseItemAdapter.
        return new BaseItemAdapter() {
            @O20OptimizationData
            public transient float reservedFloat;
            @O20OptimizationData
            public transient char reservedChar;
            @O20OptimizationData
            public transient long reservedLong;

            @Override
            public void onInit() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The ready state is set on initialization, without waiting for any task data.
                setReady(true);
            }

            @O20OptimizationData
            public float oneFloat() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public int oneInt(char value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public long oneLong(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }
        };
    }

    @Override
    public void onEvent(EventBus.Event event) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only code 6802 is handled, which matches the registration in onViewCreated. It turns off
        // the presenter's loading state.
        if (event.code == 6802) {
            viewModel.setLoading(false);
        }
    }

    @Override
    public void onClick(View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Clicks on any other view id are ignored.
        if (v.getId() == R.id.wastor_rl_family_wallet) {
            new JsonParams.JsonParamsBuilder("app_family_wallet").build().send();
            Intent intent = new Intent(getActivity(), WastorWebViewActivity.class);
            // The id and role are appended after familyTreasuryUrl. For example, familyId 42 and
            // familyRole 1 add "42&familyRole=1", so the base URL must end where the id value
            // belongs.
            intent.putExtra("base_webview_url", WastorConstants.familyTreasuryUrl + familyId + "&familyRole=" + familyRole);
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.wastor_fragment_family_task, container, false);
    }

    @Override
    public void onDestroyView() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so each created view holds its own
        // registration only while it exists.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(view, savedInstanceState);
        finishAllView = view.findViewById(R.id.wastor_tv_finish_all);
        // walletView is used only as input to the next bindText call.
        TextView walletView = (TextView) CommonUtils.bindText(R.string.wastor_family_finish_all, finishAllView, view, R.id.wastor_tv_family_wallet);
        balanceView = (TextView) CommonUtils.bindText(R.string.wastor_family_wallet, walletView, view, R.id.wastor_tv_family_balance);
        TextView currentBalance = view.findViewById(R.id.wastor_tvBalanceLabel);
        // Appends a full-width colon after the localized label text.
        currentBalance.setText(ResourceUtils.getString(R.string.wastor_current_balance) + "：");
        view.findViewById(R.id.wastor_rl_family_wallet).setOnClickListener(this);
        ImageView imageView = view.findViewById(R.id.wastor_iv_family_progress);

        // Registration happens after the views are bound, so an event handled here finds the view
        // already set up.
        EventBus.getInstance().register(this, 6802);
    }

    /**
     * Used by the observers in createFamilyWalletPresenter to reach the fragment's view field. It
     * returns null until onViewCreated has run.
     */
    public static TextView getFinishAllView(FamilyTaskFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.finishAllView;
    }

    public static TextView getBalanceView(FamilyTaskFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.balanceView;
    }

    /**
     * Read only when the wallet row is clicked.
     */
    public void setFamilyId(int familyId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.familyId = familyId;
    }

    /**
     * Sent as the familyRole query value in the wallet URL, and 0 when it has not been set.
     */
    public void setFamilyRole(int familyRole) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.familyRole = familyRole;
    }

}
