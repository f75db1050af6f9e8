/*
 * Shows the user's owned products of one type in a two-column grid and lets them use, stop using,
 * renew or preview each item. The type comes from the "bundle_type" argument set by newInstance
 * and decides the empty-list text, the preview mode, and whether the type-4 tip line appears.
 * Items are fetched from "mall.getMyProduct" each time the page becomes visible. Each use, unuse
 * or purchase request whose response passes the HTTP 200 and EnvelopeReader.hasMissingCode checks
 * triggers that fetch again to refresh the grid. Renewal passes through the shared confirm dialog,
 * then a payment confirmation, then "mall.buyProduct".
 */
package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wparty.store.ui.fragment.WastorProductPreviewDialogFragment;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorBasisActivity;
import com.torlarex.wpty.widgets.WastorNoDataView2;
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Serves as its own ProductAdapter listener; the view, adapter and dialog fields stay null until
 * onViewCreated fills them.
 */
public class BackpackProductFragment extends BasePageFragment implements ProductAdapter.ProductActionListener {
    public View rootView;
    public RecyclerView recyclerView;
    public ProductAdapter adapter;
    //类型
    public int productType = 0;
    public ConfirmDialog confirmDialog;

    public WastorProductPreviewDialogFragment previewFragment;

    public TextView storeTipView;

    /**
     * onViewCreated reads "bundle_type" from the arguments, so a fragment built without this
     * factory has no arguments and fails there with a NullPointerException.
     */
    public static BasePageFragment newInstance(int productType) {
        BasePageFragment storeFragment = new BackpackProductFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_type", productType);
        storeFragment.setArguments(bundle);
        return storeFragment;

    }


    /**
     * Types 1, 0, 5, 6, 8 and 4 each get their own empty-list message, and any other value falls
     * back to the generic backpack message; for example type 3 gets wastor_my_backpack_no_data.
     */
    private String getEmptyTipText(){
        String tipText;
        switch (productType){
            case 1:
                tipText = ResourceUtils.getString(R.string.wastor_no_car1);
                break;
            case 0:
                tipText = ResourceUtils.getString(R.string.wastor_no_pager_avatar);
                break;
            case 5:
                tipText = ResourceUtils.getString(R.string.wastor_no_pager_show);
                break;
            case 6:
                tipText = ResourceUtils.getString(R.string.wastor_no_bubble_box);
                break;
            case 8:
                tipText = ResourceUtils.getString(R.string.wastor_no_info_card);
                break;
            case 4:
                tipText = ResourceUtils.getString(R.string.wastor_no_act_title);
                break;
            default:
                tipText = ResourceUtils.getString(R.string.wastor_my_backpack_no_data);
                break;
        }
        return tipText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is not attached here; rootView is kept so onViewCreated can find the
        // recycler inside it.
        rootView = inflater.inflate(R.layout.wastor_fragment_vehicle_store, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The type must be read before the empty view and the tip visibility below, because both
        // depend on it.
        productType = getArguments().getInt("bundle_type");

        recyclerView = rootView.findViewById(R.id.wastor_recycler_view);
        GridLayoutManager gridLayoutManager = new WastorWrapGridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new ProductAdapter(getActivity());
        // The no-data view gets the type-specific message and is put into its no-data state before
        // the adapter receives it.
        WastorNoDataView2 noDataView = new WastorNoDataView2(getContext());
        noDataView.setMessage(getEmptyTipText());
        noDataView.showNoData();
        adapter.setEmptyView(noDataView);
        // The fetch sends no paging parameters and replaces the whole list at once, so there is
        // nothing more to load.
        adapter.setEnableLoadMore(false);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        storeTipView = view.findViewById(R.id.wastor_tv_act_title_store_tip);
        // The tip line is visible only for type 4; loadMyProducts fills in its text later.
        storeTipView.setVisibility(productType == 4 ? View.VISIBLE : View.GONE);
        // Only prepares the message and the cancel button; the confirm button is attached per item
        // in showBuyConfirm.
        showRenewalDialog();

    }


    /**
     * 初始化续费弹窗
     */
    private void showRenewalDialog() {
        confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.setGravity(Gravity.CENTER);
        confirmDialog.setMessage(ResourceUtils.getString(R.string.wastor_store_confirm_renewal_tip));
        confirmDialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_wait), new DialogButtonListener() {
            @Override
            public void onClick(DialogHandle dialog, int which) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 加载我的商品
     */
    private void loadMyProducts() {
        // The action name is sent both as a parameter and as the request tag; the type carries
        // this page's product type.
        HashMap<String, Object> params = MapUtils.of("action", "mall.getMyProduct");
        params.put("type", productType);
        params.put("token", WastorApplication.getInstance().getToken());

        HttpClient.request(WastorConstants.indexPhpUrl, "mall.getMyProduct", HttpClient.HttpMethod.GET, params, new HttpClient.Callback() {
            public void onResponse(int code, String response, int requestCode, Object dataset) {
                // Non-200 responses are ignored and leave the grid as it was.
                if (code == 200) {
                    try {
                        JSONObject responseJson = new JSONObject(response);
                        // Continues only when EnvelopeReader.hasMissingCode returns true; any
                        // other response is dropped without feedback.
                        if (!EnvelopeReader.hasMissingCode(responseJson)) {
                            return;
                        }

                        JSONObject responseObject = EnvelopeReader.getResponseObject(responseJson);
                        ProductUsage productUsage = GsonHolder.fromJson(responseObject.toString(), ProductUsage.class);
                        List<ProductUsage.ProductItem> vehicleItemList = productUsage.getProducts();
                        // A null product list leaves the adapter's current items in place instead
                        // of clearing them.
                        if (vehicleItemList != null) {
                            adapter.setItems(vehicleItemList);
                        }
                        // For type 4 the tip shows the used count and then the used limit; counts
                        // 2 and 5 are passed to the format string in that order.
                        if (productType == 4) {
                            storeTipView.setVisibility(View.VISIBLE);
                            storeTipView.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_act_title_store_tip), productUsage.getUsedCount(), productUsage.getUsedLimit()));
                        }
                    } catch (Exception e) {
                        // Parse and mapping errors are only printed, so the grid and the tip keep
                        // their previous content.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onResult(int code, Object response, int requestCode, Object dataset) {
                // Casts the response to String and forwards it, so the same handling runs
                // whichever callback HttpClient invokes.
                onResponse(code, (String) response, requestCode, dataset);
            }
        }, 0, null);
    }

    /**
     * 购买商品
     *
     * @param id 商品ID
     */
    private void buyProduct(String id) {
        // Called with the item's group id from the renew flow; when the response passes the
        // checks, the list is reloaded so the grid reflects the purchase.
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "mall.buyProduct");
        params.put("id", id);
        params.put("token", WastorApplication.getInstance().getToken());
        params.put("uid", WastorApplication.getInstance().getUid());
        params.put("type",WastorApplication.getInstance().getUid());
        HttpClient.request(WastorConstants.indexPhpUrl, "mall.buyProduct", HttpClient.HttpMethod.GET, params, new HttpClient.Callback() {
            public void onResponse(int code, String response, int requestCode, Object dataset) {
                if (code == 200) {
                    try {
                        JSONObject responseJson = new JSONObject(response);
                        if (EnvelopeReader.hasMissingCode(responseJson)) {
                            loadMyProducts();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onResult(int code, Object response, int requestCode, Object dataset) {
                onResponse(code, (String) response, requestCode, dataset);
            }
        }, 0, null);
    }

    /**
     * Selecting an item has no effect on this page.
     */
    @Override
    public void onSelect(ProductUsage.ProductItem productItem) {

    }

    @Override
    public void onUse(ProductUsage.ProductItem productItem) {
        // On the avatar page (type 0) a successful use also passes the item's resource URL to
        // RoomCore.
        useProduct(productItem.getGroupId(), productItem.getResourceUrl(), (productType == 0));
    }

    @Override
    public void onInUse(ProductUsage.ProductItem productItem) {
        // Stopping use sends the same group id; on the avatar page RoomCore is also notified, with
        // an empty string.
        unuseProduct(productItem.getGroupId(), (productType == 0));
    }

    @Override
    public void onRenew(final ProductUsage.ProductItem productItem) {
        // Renewing an owned item is handled as a fresh purchase of the same group id.
        showBuyConfirm(productItem);
    }

    private void showBuyConfirm(final ProductUsage.ProductItem productItem) {
        // The positive button is replaced on every call so its listener captures the item being
        // renewed; confirmDialog is created once in showRenewalDialog and is null if onViewCreated
        // has not run.
        confirmDialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_good), new DialogButtonListener() {
            @Override
            public void onClick(DialogHandle dialog, int which) {
                // The payment confirmation gets the item's price, and buyProduct runs only when
                // the callback's Boolean is true.
                ActivityLauncher.confirmPayment((WastorBasisActivity) getActivity(), 2, productItem.getPrice(), new Function2<Boolean, Long, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean, Long aLong) {
                        if (aBoolean) {
                            buyProduct(productItem.getGroupId());
                        }
                        return null;
                    }
                });
            }
        });
        confirmDialog.show();
    }

    /**
     * 删除使用
     */
    private void unuseProduct(String itemId, final boolean voiceRoomShowAvarar) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "mall.useProduct");
        params.put("id", itemId);
        params.put("token", WastorApplication.getInstance().getToken());
        // The same mall.useProduct action serves both directions; used is 0 here and 1 in
        // useProduct.
        params.put("used", 0);

        HttpClient.request(WastorConstants.indexPhpUrl, "mall.useProduct", HttpClient.HttpMethod.GET, params, new HttpClient.Callback() {
            public void onResponse(int code, String response, int requestCode, Object dataset) {
                if (code == 200) {
                    try {
                        JSONObject responseJson = new JSONObject(response);
                        if (EnvelopeReader.hasMissingCode(responseJson)) {
                            // Here RoomCore.onLock receives an empty string before the toast and
                            // reload, whereas useProduct passes the resource URL after them.
                            if (voiceRoomShowAvarar) {
                                RoomCore.getInstance().onLock("");
                            }
                            AppToast.show(getActivity(),ResourceUtils.getString(R.string.wastor_un_use_product_success));
                            loadMyProducts();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onResult(int code, Object response, int requestCode, Object dataset) {
                onResponse(code, (String) response, requestCode, dataset);
            }
        }, 0, null);
    }

    /**
     * 使用商品
     */
    private void useProduct(String groupId, final String resourceUrl, final boolean voiceRoomShowAvarar) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "mall.useProduct");
        params.put("id", groupId);
        params.put("token", WastorApplication.getInstance().getToken());
        // Marks the item as in use; the success toast and reload come before the avatar
        // notification below.
        params.put("used", 1);

        HttpClient.request(WastorConstants.indexPhpUrl, "mall.useProduct", HttpClient.HttpMethod.GET, params, new HttpClient.Callback() {
            public void onResponse(int code, String response, int requestCode, Object dataset) {
                if (code == 200) {
                    try {
                        JSONObject responseJson = new JSONObject(response);
                        if (EnvelopeReader.hasMissingCode(responseJson)) {

                            AppToast.show(getActivity(),ResourceUtils.getString(R.string.wastor_use_product_success));
                            loadMyProducts();
                            if (voiceRoomShowAvarar){
                                // Only the avatar page forwards the resource URL captured when the
                                // use was requested.
                                RoomCore.getInstance().onLock(resourceUrl);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onResult(int code, Object response, int requestCode, Object dataset) {
                onResponse(code, (String) response, requestCode, dataset);
            }
        }, 0, null);
    }

    @Override
    public void onDetails(ProductUsage.ProductItem productItem) {
        if (productItem != null) {
            // The preview dialog is created on the first call and reused afterwards, so the switch
            // below sets its mode again on each call.
            if (previewFragment == null) {
                previewFragment = new WastorProductPreviewDialogFragment();
            }
            // Type 4 previews getFrontImageUrl while the other listed types use getResourceUrl;
            // for a type without a case here, no mode setter runs before show.
            switch (productType) {
                case 1:
                    previewFragment.setProductMode(productItem.getProductName(), productItem.getDetails(), productItem.getResourceUrl());
                    break;
                case 5:
                    previewFragment.setAnimMode(productItem.getProductName(), productItem.getDetails(), productItem.getResourceUrl());
                    break;
                case 6:
                    previewFragment.setBubbleMode(productItem.getProductName(), productItem.getDetails(), productItem.getResourceUrl());
                    break;
                case 8:
                    previewFragment.setInfoCardMode(productItem.getProductName(), productItem.getDetails(), productItem.getResourceUrl());
                    break;
                case 4:
                    previewFragment.setActTitleMode(productItem.getProductName(), productItem.getDetails(), productItem.getFrontImageUrl());
                    break;
                case 0:
                    previewFragment.setAvatarMode(productItem.getProductName(), productItem.getDetails(), productItem.getResourceUrl());
                    break;
            }

            // The preview is shown through the child fragment manager with an empty tag.
            previewFragment.show(getChildFragmentManager(), "");
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Loading happens here, not in onViewCreated, so the list is fetched again every time the
        // page becomes visible, and becoming hidden does nothing.
        if (visible) {
            loadMyProducts();
        }
    }
}
