/*
 * Shows the store's ring products in a two-column grid, tracks the selected one and runs its
 * purchase flow. The bottom button either opens the product's activity page or shows a
 * BuyGoodsDialog. That dialog's RingPurchaseListener asks for gold confirmation and calls back
 * into buyProduct. After a successful buy the gold balance is refreshed, and the next step depends
 * on the current-user snapshot in ringInfo and the cpUid argument: pick a partner, open the
 * confirm screen, or offer to send the ring to the existing partner. The public static accessors
 * let those listener classes reach the fragment's state.
 */
package unnamed;

import unnamed.ShoppingCart.CartProduct;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wparty.store.ui.fragment.WastorProductPreviewDialogFragment;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorCPConfirmActivity;
import com.torlarex.wpty.page.activity.WastorRingCPActivity;
import com.torlarex.wpty.page.activity.WastorUserCPSelectActivity;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;
import com.torlarex.wpty.widgets.WastorNoDataView2;
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 填充商城戒指列表
 */
public class RingStoreFragment extends BasePageFragment implements RingStoreAdapter.OnItemActionListener {

    public View rootView;
    public RecyclerView recyclerView;
    public RingStoreAdapter adapter;

    public FeedbackDialog buyDialog;
    public ConfirmDialog buyFailDialog;
    public ConfirmDialog buyConfirmDialog;

    public WastorProductPreviewDialogFragment previewDialog;

    public TextView tipView;

    /**
     * Snapshot of the current user, taken once in onViewCreated. The purchase branching and
     * buyRing's recipient both read cpInfo from it.
     */
    public UserDetail ringInfo;
    /**
     * Target uid from the extra_cp_uid argument, 0 when absent. When the user has no partner yet,
     * a non-zero value sends buyProduct straight to the confirm screen instead of the partner
     * picker.
     */
    public int cpUid;
    public String cpAvatar;

    public LinearLayout bottomLayout;
    public TextView discountPriceView;
    public TextView buyButton;
    /**
     * Set only by onItemClick. It stays null until a list with at least one item loads, and while
     * null both courtRing and openProductWeb do nothing.
     */
    public CartProduct selectedProduct;

    /**
     * Created in initDialogs. The listener classes dismiss it through getCourtingHelper after a
     * declined or a completed purchase.
     */
    public BuyGoodsDialog courtingHelper;

    /**
     * True when hosted by WastorRingCPActivity. It switches the adapter to ring mode and picks the
     * bottom bar background and the balance text color.
     */
    public boolean inRingCpPage;

    /**
     * The bundle may carry extra_cp_uid and extra_cp_avatar, which onViewCreated reads.
     */
    public static BasePageFragment newInstance(Bundle b) {
        RingStoreFragment fragment = new RingStoreFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onItemClick(int position) {
        // Walks every loaded item so that exactly one ends up selected, then redraws the whole
        // list. If the chosen item has cost type 1, the button gets the activity label, gray text
        // on a transparent background and wrap-content height (-2). Any other type gets the buy
        // label, dark text and a 28dp drawable background.
        for (int i = 0; i < adapter.getDataCount(); i++) {
            CartProduct product = (CartProduct) adapter.getItemAt(i);
            if (i == position) {
                selectedProduct = product;
                buyButton.setText(ResourceUtils.getString(product.getCostType() == 1 ? R.string.wastor_get_by_activity : R.string.wastor_buy));
                buyButton.setTextColor(Color.parseColor(product.getCostType() == 1 ? "#FFBCBBC7" : "#40300D"));
                buyButton.setBackgroundResource(product.getCostType() == 1 ? R.color.wastor_transparent : R.drawable.wastor_shape_bg_store_buy_new);
                product.setSelected(true);
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) buyButton.getLayoutParams();
                linearLayoutParams.height = product.getCostType() == 1 ? -2 : DensityUtils.dp2px(28.0F);
            } else {
                product.setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPreviewClick(int position) {
        CartProduct product = (CartProduct) adapter.getItemAt(position);
        // Skips the preview when getItemAt returns null for the position.
        if (product != null) {
            showPreviewDialog(product);
        }
    }

    @Override
    public void onVisibleChanged(boolean isLoggedIn) {
        // Products are fetched again each time the page becomes visible with a logged-in user, and
        // the new data replaces the adapter's contents.
        if (isLoggedIn){
            loadProducts();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater
                .inflate(R.layout.wastor_fragment_ring_store, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tipView = rootView.findViewById(R.id.wastor_tv_ring_store_tip);
        SpannableStringBuilder tipBuilder = new SpannableStringBuilder();
        // A single space carries the DrawableSpan, so the tip icon shows inline before the tip
        // text.
        SpannableString imgTip = new SpannableString(" ");
        imgTip.setSpan(new DrawableSpan(WastorApplication.getInstance(), R.drawable.wastor_ring_store_tip, 4), 0, imgTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipBuilder.append(imgTip);
        tipBuilder.append(ResourceUtils.getString(R.string.wastor_ring_store_tip));
        tipView.setText(tipBuilder);
        if (getArguments() != null) {
            cpUid = getArguments().getInt("extra_cp_uid", 0);
            cpAvatar = getArguments().getString("extra_cp_avatar", "");
        }
        ringInfo = UserInfoManager.getInstance().getCurrentUser();
        // The tip shows only when the current user already has a partner with a non-zero uid.
        tipView.setVisibility((ringInfo != null && ringInfo.cpInfo != null && ringInfo.cpInfo.cpUid != 0) ? View.VISIBLE : View.GONE);
        inRingCpPage = getActivity() instanceof WastorRingCPActivity;
        recyclerView = rootView.findViewById(R.id.wastor_recycler_view);
        // Two-column grid. An empty view with the no-ring message and a hidden subtext covers an
        // empty list, and load-more is off because loadProducts fetches one unpaged list.
        recyclerView.setLayoutManager(new WastorWrapGridLayoutManager(getActivity(), 2));
        adapter = new RingStoreAdapter(getActivity());
        WastorNoDataView2 noDataView = new WastorNoDataView2(getContext());
        noDataView.setMessageRes(R.string.wastor_no_ring);
        noDataView.getSubTextView().setVisibility(View.GONE);
        adapter.setEmptyView(noDataView);
        adapter.setListener(this);
        adapter.setEnableLoadMore(false);
        adapter.setRingMode(inRingCpPage);
        recyclerView.setAdapter(adapter);

        bottomLayout = rootView.findViewById(R.id.wastor_ll_bottom);
        bottomLayout.setBackgroundResource(inRingCpPage ? R.drawable.wastor_ring_store_list_bottom_bg : R.drawable.wastor_store_list_bottom_bg);
        bottomLayout.setVisibility(View.VISIBLE);
        discountPriceView = rootView.findViewById(R.id.wastor_tv_commodity_discount_price);
        discountPriceView.setTextColor(ResourceUtils.getColor(getContext(), inRingCpPage ? R.color.wastor_pure_black : R.color.wastor_pure_white));
        buyButton = rootView.findViewById(R.id.wastor_tv_buy);
        buyButton.setText(ResourceUtils.getString(R.string.wastor_buy));
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cost type 1 products are not bought with gold here; they open the product's
                // activity web page instead.
                if (getSelectedProduct(RingStoreFragment.this) != null
                        && getSelectedProduct(RingStoreFragment.this).getCostType() == 1) {
                    openProductWeb();
                    return;
                }
                courtRing();
            }
        });
        // The dialogs must exist before any purchase, because requestCourting uses courtingHelper.
        // The balance request then fills discountPriceView.
        initDialogs();
        observeBalance();
    }

    /**
     * Sends mall.buyProduct as a GET with the product id code, token, uid and quantity, and shows
     * a loading dialog until the response arrives. Only an HTTP 200 whose envelope passes
     * EnvelopeReader.hasMissingCode counts as success. Any other outcome just closes the loading
     * dialog, and JSON errors are printed.
     */
    private void buyProduct(final int buyNum, final CartProduct product) {

        LoadingDialog.show(getActivity());
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "mall.buyProduct");
        params.put("id", product.getProductIdCode());
        params.put("token", WastorApplication.getInstance().getToken());
        params.put("uid", WastorApplication.getInstance().getUid());
        params.put("num", buyNum);
        HttpClient.request(WastorConstants.indexPhpUrl, "mall.buyProduct", HttpClient.HttpMethod.GET,
                params, new HttpClient.Callback<String>() {

                    @Override
                    public void onResponse(int what, String rawResult, int payload, Object extras) {

                        LoadingDialog.dismiss();
                        if (what == 200) {
                            try {
                                JSONObject resObject = new JSONObject(rawResult);
                                if (EnvelopeReader.hasMissingCode(resObject)) {
                                    //refresh gold
                                    refreshBalance(RingStoreFragment.this);
                                    getCourtingHelper(RingStoreFragment.this).dismiss();
                                    UserDetail cpInfo = getCpInfo(RingStoreFragment.this);
                                    // No partner on the ringInfo snapshot. With no cpUid argument
                                    // the user picks a partner through the send-ring dialog.
                                    // Otherwise the confirm screen opens for that uid with the
                                    // ring's id, image, flash, charm and sweet values, and
                                    // finish() is called.
                                    if (cpInfo == null
                                            || (cpInfo.cpInfo == null || cpInfo.cpInfo.cpUid == 0)) {
                                        if (getCourtingUid(RingStoreFragment.this) == 0) {
                                            showSendRingDialog(product);
                                        } else {
                                            int courtingRingId = product.getProductIdCode();
                                            int courtingRingFlash = product.getFlash();
                                            long charmValue = product.getCharm();
                                            long loveValue = product.getSweetValue();
                                            String url = product.getFrontUrl();
                                            final int courtingUid = getCourtingUid(RingStoreFragment.this);
                                            final String courtingAvatar = getCourtingAvatar(RingStoreFragment.this);
                                            // Reports an affection event, tagged with a fixed
                                            // entrance label, before leaving.
                                            new JsonParams.JsonParamsBuilder("app_couple_affection")
                                                    .put("affection_entrance", "商城戒指弹窗").build().send();
                                            Intent intent = new Intent(getActivity(), WastorCPConfirmActivity.class);
                                            int LABEL_CUPID = WastorCPConfirmActivity.DEFAULT_INT;
                                            intent.putExtra("extra_courting_uid", courtingUid);
                                            intent.putExtra("extra_courting_ring_id", courtingRingId);
                                            intent.putExtra("extra_courting_ring_url", url);
                                            intent.putExtra("extra_courting_ring_flash", courtingRingFlash);
                                            intent.putExtra("extra_courting_avatar", courtingAvatar);
                                            intent.putExtra("extra_courting_charm_value", charmValue);
                                            intent.putExtra("extra_courting_love_value", loveValue);
                                            startActivity(intent);
                                            finish();
                                        }


                                    } else {
                                        // The user already has a partner, so the dialog offers to
                                        // send the bought ring to them.
                                        showRingBoughtDialog(product.getProductIdCode(),
                                                product.getName(), product.getFrontUrl()
                                                , product.getCharm(), product.getSweetValue(), product.getFlash());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, 0, null);
    }

    /**
     * Fetches store products of type 2 using the token. On a passing envelope the response object
     * is parsed into a ShoppingCart. A null product list leaves the adapter untouched; any other
     * list, even an empty one, is handed to setNewData.
     */
    private void loadProducts() {
        HashMap<String, Object> params = MapUtils.of("action", "mall.getMallProductV2");
        params.put("type", 2);
        params.put("token", WastorApplication.getInstance().getToken());
        HttpClient.request(WastorConstants.indexPhpUrl, "mall.getMallProductV2", HttpClient.HttpMethod.GET,
                params, new HttpClient.Callback<String>() {
                    @Override
                    public void onResponse(int what, String rawResult, int payload, Object extras) {
                        if (what == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(rawResult);
                                if (EnvelopeReader.hasMissingCode(jsonObject)) {
                                    String res = EnvelopeReader.getResponseObject(jsonObject).toString();
                                    ShoppingCart shoppingCart = GsonHolder.fromJson(res, ShoppingCart.class);
                                    List<CartProduct> list = shoppingCart.getProducts();
                                    if (list != null) {
                                        if (list.size() > 0) {
                                            // The first item is marked before setNewData.
                                            // onItemClick(0) then applies the same selection to
                                            // selectedProduct and the buy button. For example,
                                            // three rings leave ring 0 selected and rings 1 and 2
                                            // cleared.
                                            list.get(0).setSelected(true);
                                        }
                                        getAdapter(RingStoreFragment.this).setNewData(list);
                                        if (list.size() > 0) {
                                            onItemClick(0);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, 0, null);
    }

    /**
     * Sends an already bought ring to partner cpUid through CoupleRequests.sendRing2CPByPacket,
     * behind a loading dialog. On failure the product list reloads. On a response whose data isOk,
     * ImManager sends a ring message carrying the same ring id, name, image, charm, sweet and
     * flash values.
     */
    public void buyRing(final int ringId, final int cpUid, final String ringName
            , final String ringUrl, final long charmValue, final long loveValue, final int flash) {
        LoadingDialog.show(getActivity());
        HttpClient.execute(CoupleRequests.sendRing2CPByPacket(ringId, cpUid),
                new ResponseParser<ApiEnvelope<ApiResponse>>() {
                    @Override
                    public void onFailure(int statusCode, String rawResponse, int code, Object extra) {
                        LoadingDialog.dismiss();
                        reloadProducts(RingStoreFragment.this);
                    }

                    @Override
                    public void onResponse(int statusCode, ApiEnvelope<ApiResponse> apiResponse, int code, Object extra) {
                        LoadingDialog.dismiss();
                        if (apiResponse.data != null && apiResponse.data.isOk()) {
                            ImManager.getInstance().sendRingMessage(cpUid, ringId, ringName, ringUrl, charmValue, loveValue, flash);
                        }
                    }
                });
    }

    public void courtRing() {
        // Reads the field once, so the null check and the call see the same product.
        CartProduct product = selectedProduct;
        if (product != null) {
            requestCourting(product);
        }
    }

    public void openProductWeb() {
        if (selectedProduct != null) {
            Intent intent = new Intent(getContext(), WastorWebViewActivity.class);
            // The page URL comes from the selected product's activity URL; the buy button takes
            // this path for cost type 1.
            intent.putExtra("base_webview_url", selectedProduct.getActUrl());
            startActivity(intent);
        }
    }

    /**
     * Asks GoldManager for the gold balance and writes the returned gold amount as text into
     * discountPriceView. Only the gold value from the result is used. It runs at view creation and
     * again after each successful purchase.
     */
    private void observeBalance() {
        GoldManager.getInstance().requestGold(new GoldManager.GoldListener() {

            @Override
            public void onGoldResult(int code, long gold, long extra, int type, String message) {
                getDiscountPriceView(RingStoreFragment.this).setText("" + gold);
            }
        });
    }

    /**
     * Opens BuyGoodsDialog in a child fragment transaction with the product id and image. The
     * quantity and location chosen there reach RingPurchaseListener.onBuy for this product.
     */
    private void requestCourting(final CartProduct product) {
        courtingHelper.showDialog(getChildFragmentManager().beginTransaction(),
                new RingPurchaseListener(this, product), product.getProductIdCode(), product.getFrontUrl());
    }

    private void initDialogs() {

        // At this point each dialog gets only its message and its negative button. buyDialog gets
        // its positive button later, in showSendRingDialog.
        courtingHelper = new BuyGoodsDialog();

        buyDialog = new FeedbackDialog(getActivity());
        buyDialog.setGravity(Gravity.CENTER);
        buyDialog.setMessage(ResourceUtils.getString(R.string.wastor_store_buy_ring_success_and_courting));
        buyDialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_think), new DialogButtonListener() {
            @Override
            public void onClick(DialogHandle dialogHandle, int buttonId) {
                dialogHandle.dismiss();
            }
        });

        buyFailDialog = new ConfirmDialog(getActivity());
        buyFailDialog.setGravity(Gravity.CENTER);
        buyFailDialog.setMessage(ResourceUtils.getString(R.string.wastor_store_confirm_buy_fail_tip));
        buyFailDialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_wait), new DialogButtonListener() {
            @Override
            public void onClick(DialogHandle dialogHandle, int buttonId) {
                dialogHandle.dismiss();
            }
        });
    }

    /**
     * buyDialog is shared, so its positive button is set on each call to act on the product just
     * bought. That button opens the partner picker with the ring's id, image, flash, charm and
     * sweet values but no target uid, then calls finish().
     */
    private void showSendRingDialog(final CartProduct product) {
        buyDialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_send_ring), new DialogButtonListener() {
            @Override
            public void onClick(DialogHandle dialogHandle, int buttonId) {
                Intent intent = new Intent(getActivity(), WastorUserCPSelectActivity.class);
                int courtingRingId = product.getProductIdCode();
                int courtingRingFlash = product.getFlash();
                long charmValue = product.getCharm();
                long loveValue = product.getSweetValue();
                String url = product.getFrontUrl();
                int LABEL_CUPID = WastorCPConfirmActivity.DEFAULT_INT;
                intent.putExtra("extra_courting_ring_id", courtingRingId);
                intent.putExtra("extra_courting_ring_url", url);
                intent.putExtra("extra_courting_ring_flash", courtingRingFlash);
                intent.putExtra("extra_courting_charm_value", charmValue);
                intent.putExtra("extra_courting_love_value", loveValue);
                startActivity(intent);
                finish();
            }
        });
        buyDialog.show();
    }

    private void showRingBoughtDialog(final int ringId, final String ringName, final String ringUrl, final long charmValue
            , final long loveValue, final int flash) {
        // A new ConfirmDialog is built on each call. buyProduct shows it only when ringInfo's
        // cpInfo has a non-zero uid, and the positive button sends the ring to that uid.
        buyConfirmDialog = new ConfirmDialog(getActivity());
        buyConfirmDialog.setGravity(Gravity.CENTER);
        buyConfirmDialog.setMessage(ResourceUtils.getString(R.string.wastor_store_confirm_buy_ring_success_tip));
        buyConfirmDialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_wait), new DialogButtonListener() {
            @Override
            public void onClick(DialogHandle dialogHandle, int buttonId) {
                dialogHandle.dismiss();
            }
        });
        buyConfirmDialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_send_ring), new DialogButtonListener() {
            @Override
            public void onClick(DialogHandle dialogHandle, int buttonId) {
                buyRing(ringId, getCpInfo(RingStoreFragment.this).cpInfo.cpUid, ringName, ringUrl, charmValue, loveValue, flash);
            }
        });
        buyConfirmDialog.show();
    }

    /**
     * One preview fragment is created lazily and reused. Before each show it is filled with the
     * product's name, intro and resource URL.
     */
    private void showPreviewDialog(CartProduct product) {
        if (product != null) {
            if (previewDialog == null) {
                previewDialog = new WastorProductPreviewDialogFragment();
            }
            previewDialog.setRingMode(product.getName(), product.getIntro(), product.getResourceUrl());
            previewDialog.show(getChildFragmentManager(), "");
        }
    }

    /**
     * These static accessors and forwarders let RingPurchaseListener, RingPurchaseConfirmCallback
     * and this class's anonymous callbacks reach the fragment's fields and private methods.
     */
    public static CartProduct getSelectedProduct(RingStoreFragment fragment) {
        return fragment.selectedProduct;
    }

    public static TextView getDiscountPriceView(RingStoreFragment fragment) {
        return fragment.discountPriceView;
    }

    public static RingStoreAdapter getAdapter(RingStoreFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Entry point for RingPurchaseConfirmCallback once the gold purchase is confirmed.
     */
    public static void buyProductFrom(RingStoreFragment fragment, int buyNum, CartProduct product) {
        fragment.buyProduct(buyNum, product);
    }

    /**
     * Called from buyRing's failure path to fetch the product list again.
     */
    public static void reloadProducts(RingStoreFragment fragment) {
        fragment.loadProducts();
    }

    /**
     * Called by buyProduct after a successful purchase to request the gold balance again.
     */
    public static void refreshBalance(RingStoreFragment fragment) {
        fragment.observeBalance();
    }

    public static BuyGoodsDialog getCourtingHelper(RingStoreFragment fragment) {
        return fragment.courtingHelper;
    }

    /**
     * Returns the current-user snapshot, not a partner uid; callers read cpInfo from it.
     */
    public static UserDetail getCpInfo(RingStoreFragment fragment) {
        return fragment.ringInfo;
    }

    public static void showRingBoughtDialogFrom(RingStoreFragment fragment, int ringId, String ringName, String ringUrl,
                                                long charmValue, long loveValue, int flash) {
        fragment.showRingBoughtDialog(ringId, ringName, ringUrl, charmValue, loveValue, flash);
    }

    /**
     * Returns the uid passed in the arguments, or 0 when none was given.
     */
    public static int getCourtingUid(RingStoreFragment fragment) {
        return fragment.cpUid;
    }

    /**
     * Returns the avatar argument, or an empty string when it was absent but arguments existed.
     */
    public static String getCourtingAvatar(RingStoreFragment fragment) {
        return fragment.cpAvatar;
    }

    public static void showSendRingDialogFrom(RingStoreFragment fragment, CartProduct product) {
        fragment.showSendRingDialog(product);
    }
}
