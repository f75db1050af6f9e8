/*
 * Shows the current user's owned rings in a two-column grid and reloads them from the server each
 * time the page becomes selected. From each item the user can open a preview dialog or buy. Buying
 * either offers to send the ring to the partner already in the user's profile, or opens a confirm
 * or partner-select screen with the ring details as intent extras. loadMyProducts, onBuy and the
 * dialogs read adapter, partnerUid and profile, which onActivityCreated sets, so that setup must
 * have run before the page is shown or tapped. The static accessors give other code access to
 * these fields and to the private reload.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.torlarex.wpty.widgets.WastorNoDataView2;
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CpRingStoreFragment extends BasePageFragment implements RingProductAdapter.OnProductActionListener{

    public View rootView;

    public RecyclerView recyclerView;

    public RingProductAdapter adapter;
    public ConfirmDialog sendDialog;
    public WastorProductPreviewDialogFragment previewDialog;
    /**
     * Comes from the "extra_cp_uid" argument; 0 means no partner was passed in. It picks the
     * empty-message color, allows the automatic page switch after loading, and chooses which
     * screen onBuy opens.
     */
    public int partnerUid;
    public String partnerAvatar;
    /**
     * Snapshot of the current user taken once in onActivityCreated; onBuy and the send dialog read
     * its cpInfo.
     */
    public UserDetail profile;

    public static BasePageFragment newInstance(Bundle bundle) {
        CpRingStoreFragment fragment = new CpRingStoreFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wastor_fragment_vehicle_store, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LinearLayout wastor_ll_ring_store_tip = rootView.findViewById(R.id.wastor_ll_ring_store_tip);
        TextView wastor_tv_ring_store_tip = rootView.findViewById(R.id.wastor_tv_ring_store_tip);


        wastor_tv_ring_store_tip.setText(ResourceUtils.getString(R.string.wastor_ring_store_tip));
        // Without arguments, partnerUid stays 0 and partnerAvatar stays null; with arguments but
        // missing keys, they become 0 and "".
        if(getArguments()!=null) {
            partnerUid = getArguments().getInt("extra_cp_uid", 0);
            partnerAvatar = getArguments().getString("extra_cp_avatar", "");
        }

        recyclerView = rootView.findViewById(R.id.wastor_recycler_view);

        WastorWrapGridLayoutManager layoutManager = new WastorWrapGridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new RingProductAdapter(getActivity());


        WastorNoDataView2 wastorNoDataView = new WastorNoDataView2(getContext());
        // One of two message colors, chosen by whether a partner uid was passed.
        wastorNoDataView.setMessageColor(Color.parseColor(partnerUid!=0?"#ffffff":"#8c8995"));
        wastorNoDataView.setMessageRes(R.string.wastor_no_ring);
        wastorNoDataView.showNoData();

        adapter.setEmptyView(wastorNoDataView);
        // No paging: the whole owned list arrives in one request.
        adapter.setEnableLoadMore(false);
        adapter.setListener(this);
        // Ring mode is on only when the host is WastorRingCPActivity.
        adapter.setRingMode(getActivity() instanceof WastorRingCPActivity);
        recyclerView.setAdapter(adapter);

        profile = UserInfoManager.getInstance().getCurrentUser();
    }

    @Override
    public void onVisibleChanged(boolean selected) {
        // Reloads on every selection; deselection does nothing.
        if(selected) {
            loadMyProducts();
        }
    }

    private void loadMyProducts(){
        HashMap<String, Object> params = MapUtils.hashMapOf("action", "mall.getMyProduct");
        params.put("token", WastorApplication.getInstance().getToken());
        params.put("type", 2);

        // Non-200 statuses are ignored without feedback, and parse errors are only printed, so in
        // both cases the grid keeps its previous items.
        HttpClient.requestUrl(WastorConstants.indexPhpUrl, "mall.getMyProduct", HttpClient.HttpMethod.GET, params, new HttpClient.Callback() {
            public void handleResult(int status, String result, int requestCode, Object extra) {
                if (status == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The response object is deserialized into ProductUsage only when
                        // EnvelopeReader.hasMissingCode returns true; otherwise the list is left
                        // as it was.
                        if (EnvelopeReader.hasMissingCode(jsonObject)) {
                            String object = EnvelopeReader.getResponseObject(jsonObject).toString();
                            ProductUsage products = GsonHolder.fromJson(object, ProductUsage.class);
                            List<ProductUsage.ProductItem> users = products.getProducts();
                            // A null product list leaves the old items in place instead of
                            // clearing them.
                            if (users != null) {
                                adapter.setItems(users);
                            }

                            // Example: with 3 owned rings, partnerUid 42 and a
                            // WastorRingCPActivity host, the host switches to page 1; with
                            // partnerUid 0 it stays on the current page.
                            if((adapter).getItems().size()>0
                                    &&partnerUid !=0
                                    &&getActivity() instanceof WastorRingCPActivity){
                                ((WastorRingCPActivity)getActivity()).selectPage(1);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onResult(int status, Object result, int requestCode, Object extra) {
                // The raw result is cast to String, so the request is expected to deliver the body
                // as text.
                handleResult(status, (String) result, requestCode, extra);
            }
        },0,null);
    }

    @Override
    public void onPreview(ProductUsage.ProductItem item) {
        if (item == null) return;
        // Created once and reused; its content is reset from the item on every preview.
        if (previewDialog == null) {
            previewDialog = new WastorProductPreviewDialogFragment();
        }
        previewDialog.setRingMode(item.getProductName(), item.getIntroduction(), item.getResourceUrl());
        previewDialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void onBuy(final ProductUsage.ProductItem item) {
        // When the profile already has a partner, the user is offered to send the ring directly.
        // The group id is parsed as an int here and in both other branches, so a non-numeric id
        // throws NumberFormatException.
        if (profile != null && profile.cpInfo != null && profile.cpInfo.cpUid != 0) {
            showSendRingDialog(Integer.parseInt(item.getGroupId()), item.getProductName(), item.getFrontImageUrl(), item.getCharm(), item.getSweetValue(),item.getFlash());
        } else {
            // With no partner in the profile but one passed in the arguments, an event is logged
            // and the confirm screen opens for that partner.
            if(partnerUid !=0) {
                new JsonParams.JsonParamsBuilder("app_couple_affection")
                        .put("affection_entrance", "我的")
                        .build()
                        .send();

                int ringId = Integer.parseInt(item.getGroupId());
                Intent intent = new Intent(getActivity(), WastorCPConfirmActivity.class);
                intent.putExtra("extra_courting_uid", partnerUid);
                intent.putExtra("extra_courting_ring_id", ringId);
                intent.putExtra("extra_courting_ring_url", item.getFrontImageUrl());
                intent.putExtra("extra_courting_ring_flash", item.getFlash());
                intent.putExtra("extra_courting_avatar", partnerAvatar);
                intent.putExtra("extra_courting_charm_value", item.getCharm());
                intent.putExtra("extra_courting_love_value", item.getSweetValue());
                startActivity(intent);

                finish();
            } else {
                // With no partner anywhere, the select screen opens with the same ring extras but
                // without a uid or avatar.
                Intent intent = new Intent(getActivity(), WastorUserCPSelectActivity.class);
                intent.putExtra("extra_courting_ring_id", Integer.parseInt(item.getGroupId()));
                intent.putExtra("extra_courting_ring_url", item.getFrontImageUrl());
                intent.putExtra("extra_courting_ring_flash", item.getFlash());
                intent.putExtra("extra_courting_charm_value", item.getCharm());
                intent.putExtra("extra_courting_love_value", item.getSweetValue());
                startActivity(intent);
                finish();
            }

        }
    }

    /**
     * Builds a new ConfirmDialog on each call and replaces sendDialog; the negative button only
     * dismisses it.
     */
    private void showSendRingDialog(final int ringId, final String productName, final String frontImageUrl, final long charm, final long sweetValue, final int flash) {
        sendDialog = new ConfirmDialog(getActivity());
        sendDialog.setContentGravity(Gravity.CENTER);
        // onBuy checks that profile.cpInfo is non-null before calling this, so the nick lookup can
        // rely on it.
        sendDialog.setMessage(StringFormatter.format(ResourceUtils.getString(R.string.wastor_store_send_ring_for_cp), profile.cpInfo.cpNick));
        sendDialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_wait), new DialogButtonListener() {
            @Override
            public void onClick(DialogHandle dialog, int which) {
                dialog.dismiss();
            }
        });
        sendDialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_now_go), new DialogButtonListener() {
            @Override
            public void onClick(DialogHandle dialog, int which) {
                // The partner uid is read from the profile when the button is clicked, not when
                // the dialog was built.
                sendRingRequest(ringId,
                        profile.cpInfo.cpUid,
                        productName,
                        frontImageUrl,
                        charm,
                        sweetValue,
                        flash
                );
            }
        });
        sendDialog.show();
    }

    public void sendRingRequest(final int ringId, final int cpUid, final String productName, final String frontImageUrl, final long charm, final long sweetValue, final int flash) {
        // Both the response path and the failure path dismiss this loading indicator.
        LoadingDialog.showLoading(getActivity());
        HashMap<String, Object> params = CoupleRequests.sendRing2CPByPacket(ringId, cpUid);
        HttpClient.request(params, new ResponseParser() {
            public void handleResponse(int code, ApiEnvelope<ApiResponse> data, int requestCode, Object extra) {
                LoadingDialog.dismissLoading();
                Object result = data.data;
                // The ring message goes to the partner and the list reloads only when the envelope
                // has data and isOk reports success; any other response just closes the loading
                // indicator.
                if (result != null && ((ApiResponse) result).isOk()) {
                    ImManager.getInstance().sendRingMessage(cpUid, ringId,
                            productName,
                            frontImageUrl,
                            charm,
                            sweetValue,
                            flash);

                    refreshProducts(CpRingStoreFragment.this);
                }
            }

            @Override
            public void onFailure(int code, String message, int requestCode, Object extra) {
                LoadingDialog.dismissLoading();
                // The list also reloads after a failure, so the grid shows the server's current
                // state.
                refreshProducts(CpRingStoreFragment.this);
            }

            @Override
            public void onResult(int code, Object data, int requestCode, Object extra) {
                // The data is cast to ApiEnvelope and handed to handleResponse.
                handleResponse(code, (ApiEnvelope) data, requestCode, extra);
            }
        });
    }

    public static RingProductAdapter getAdapter(CpRingStoreFragment fragment) {
        return fragment.adapter;
    }

    public static int getPartnerUid(CpRingStoreFragment fragment) {
        return fragment.partnerUid;
    }

    /**
     * Lets the anonymous callbacks and other code trigger the private loadMyProducts.
     */
    public static void refreshProducts(CpRingStoreFragment fragment) {
        fragment.loadMyProducts();
    }

    public static UserDetail getProfile(CpRingStoreFragment fragment) {
        return fragment.profile;
    }
}
