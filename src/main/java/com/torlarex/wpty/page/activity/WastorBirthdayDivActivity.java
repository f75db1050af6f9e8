/*
 * Shows the birthday dress items passed in by the caller, their summed price and the live gold
 * balance, and saves them as the current room's activity decoration. The buy button opens a
 * confirm dialog. Confirming starts an ActivityLauncher flow with request code 2 and the total
 * price. Only when that flow reports success is saveDecorate sent to the server; a successful
 * reply sets result code 111 and closes the screen. The gold listener registered in onCreate
 * writes each new balance into priceText and is removed again in onDestroy.
 */
package com.torlarex.wpty.page.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.ActivityLauncher;
import unnamed.ApiRequests;
import unnamed.ApiEnvelope;
import unnamed.DialogButtonListener;
import unnamed.DialogHandle;
import unnamed.DressListAdapter;
import unnamed.FeedbackDialog;
import unnamed.GoldManager;
import unnamed.HttpClient;
import unnamed.LoadingDialog;
import unnamed.RoomCore;
import unnamed.ResourceUtils;
import unnamed.ResponseParser;
import unnamed.ShopData;
import unnamed.ToolbarHelper;

/**
 * 生日服饰购买
 */
public class WastorBirthdayDivActivity extends WastorBasisActivity {

    public DressListAdapter adapter;
    public TextView priceText;
    public RecyclerView recyclerView;
    public TextView buyButton;
    public TextView totalPriceText;
    /**
     * Sum of getPrice over selectedItems, computed once in onCreate; the confirm flow passes it to
     * ActivityLauncher as the amount.
     */
    public long totalPrice;
    /**
     * Goods to buy, read from the extra_buy_list intent extra; the same list backs the adapter and
     * supplies the first ids in the string that saveDecorate sends.
     */
    public ArrayList<ShopData.GoodsItem> selectedItems;
    /**
     * Activity id from the extra_actid extra, 0 when the extra is absent; sent as actId when
     * saving.
     */
    public int actId;
    /**
     * Built on the first buy click in showSaveDialog and reused for every later click.
     */
    public FeedbackDialog confirmDialog;
    /**
     * Kept in a field so onDestroy can pass the same instance to removeListener.
     */
    public GoldManager.GoldListener goldListener;
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Shifts millerSign right by 3 and then left by 1, so 40 becomes 5 and then 10; each
        // method in this file begins with the same update.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_birthday_div);
        // initViews has to run before adapter.setItems below, because it creates the adapter and
        // looks up the text views this method fills.
        initViews();
        ToolbarHelper.setBackButton(getToolbar(), this, R.string.wastor_party_dress_list, navClickListener);
        // The intent must carry extra_buy_list as a serializable ArrayList of GoodsItem, because
        // the list is dereferenced right away.
        selectedItems = (ArrayList<ShopData.GoodsItem>) getIntent().getSerializableExtra("extra_buy_list");
        adapter.setItems(selectedItems);
        // totalPrice starts at 0, so two items priced 30 and 50 give 80, and the next line shows
        // this as the text "80".
        for (int i = 0; i < selectedItems.size(); i++) {
            totalPrice += selectedItems.get(i).getPrice();
        }
        totalPriceText.setText(totalPrice + "");
        actId = getIntent().getIntExtra("extra_actid", 0);
        // 金币数量变化
        GoldManager.getInstance().addListener(goldListener = new GoldManager.GoldListener() {
            @O20OptimizationData
            public transient char spareChar;
            @O20OptimizationData
            public transient long spareLong;

            @O20OptimizationData
            public int spareIntValue() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public int spareIntFor(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void onGoldChanged(int type, long balance, long pendingAmount, int changeAmount, String message) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // 更新钱包余额
                getPriceView(WastorBirthdayDivActivity.this).setText("" + balance);
            }
        });
    }

    /**
     * Shows a loading dialog and sends Action/RoomAct.saveActDecorate for the current room, with
     * actId and a comma-joined string of goods ids. It is reached only through the confirm dialog,
     * after the ActivityLauncher flow reports success.
     */
    private void saveDecorate() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        LoadingDialog.show(this);
        HashMap<String, Object> requestOptions = ApiRequests.buildRequestParams("Action/RoomAct.saveActDecorate");
        requestOptions.put("rid", RoomCore.getInstance().getRoomId());
        requestOptions.put("actId", actId);
        // The ids list the bought goods first and then the goods from extra_save_list. The i == 0
        // branch below adds the separator between the two runs, so buy ids 3 and 7 with save id 9
        // give "3,7,9".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectedItems.size(); i++) {
            sb.append(selectedItems.get(i).getGoodsId());
            if (i != selectedItems.size() - 1) {
                sb.append(",");
            }
        }
        // extra_save_list must also be present as an ArrayList of GoodsItem. An empty list adds
        // nothing after the bought ids.
        ArrayList<ShopData.GoodsItem> saveList = (ArrayList<ShopData.GoodsItem>) getIntent().getSerializableExtra("extra_save_list");
        for (int i = 0; i < saveList.size(); i++) {
            if (i == 0) {
                sb.append(",");
            }
            sb.append(saveList.get(i).getGoodsId());
            if (i != saveList.size() - 1) {
                sb.append(",");
            }
        }
        // The StringBuilder object itself is put into the request map as the ids value.
        requestOptions.put("ids", sb);
        HttpClient.request(requestOptions, new ResponseParser() {
            @O20OptimizationData
            public transient char spareChar;
            @O20OptimizationData
            public transient long spareLong;

            @O20OptimizationData
            public long spareLongForChars(char first, char second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public int spareIntValue() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            // The loading dialog is dismissed in every case. Only a successful envelope sets
            // result code 111 and finishes, which hands that code back to the launching screen. An
            // unsuccessful one leaves this screen open without any message.
            public void handleSuccess(int responseCode, ApiEnvelope<List> apiResponse, int requestCode, Object tag) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                LoadingDialog.dismiss();
                if (apiResponse.isSuccess()) {
                    setResult(111);
                    finish();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, int requestCode, Object tag) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(int responseCode, Object response, int requestCode, Object tag) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The response is cast to ApiEnvelope<List>, so a response of another type throws
                // here.
                handleSuccess(responseCode, (ApiEnvelope<List>) response, requestCode, tag);
            }
        });
    }

    private void initViews() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        recyclerView = findViewById(R.id.wastor_rv_list);
        // Shows the selected goods in a grid two columns wide.
        recyclerView.setLayoutManager(new WastorWrapGridLayoutManager(this, 2));
        adapter = new DressListAdapter();
        recyclerView.setAdapter(adapter);
        ((TextView) findViewById(R.id.wastor_tv_price_text)).setText(ResourceUtils.getString(R.string.wastor_balance));
        priceText = findViewById(R.id.wastor_tv_price);

        ((TextView) findViewById(R.id.wastor_tv_total_price_text)).setText(ResourceUtils.getString(R.string.wastor_total));
        totalPriceText = findViewById(R.id.wastor_tv_total_price);
        buyButton = findViewById(R.id.wastor_tv_buy);
        buyButton.setText(ResourceUtils.getString(R.string.wastor_buy));
        buyButton.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient float spareFloat;
            @O20OptimizationData
            public transient char spareChar;
            @O20OptimizationData
            public transient long spareLong;

            @O20OptimizationData
            public void spareFloatPair(float first, float second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public float spareFloatValue() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public long spareLongFor(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                requestSaveDialog(WastorBirthdayDivActivity.this);
            }
        });
    }

    /**
     * These static helpers forward to the given activity's fields and private methods. The
     * anonymous listeners call them with WastorBirthdayDivActivity.this.
     */
    public static TextView getPriceView(WastorBirthdayDivActivity activity) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return activity.priceText;
    }

    public static void requestSaveDialog(WastorBirthdayDivActivity activity) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        activity.showSaveDialog();
    }

    public static long getTotalPrice(WastorBirthdayDivActivity activity) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return activity.totalPrice;
    }

    public static void requestSaveDecorate(WastorBirthdayDivActivity activity) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        activity.saveDecorate();
    }

    /**
     * Creates the dialog and its two buttons once, then shows the same instance on every buy
     * click. setCancelable(false) keeps back presses and outside touches from closing it, so one
     * of the buttons has to be pressed.
     */
    private void showSaveDialog() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (confirmDialog == null) {
            confirmDialog = new FeedbackDialog(this);
            confirmDialog.setCancelable(false);
            confirmDialog.setMessage(ResourceUtils.getString(R.string.wastor_save_party_dress_up_text));
            confirmDialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel), new DialogButtonListener() {
                @O20OptimizationData
                public transient int spareInt;
                @O20OptimizationData
                public transient float spareFloat;

                @O20OptimizationData
                public float spareFloatFor(int value) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1.0F;
                }

                @O20OptimizationData
                public void spareFloatPair(float first, float second) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                @Override
                public void onClick(DialogHandle dialog, int which) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    dialog.dismiss();
                }
            });
            confirmDialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_confirm), new DialogButtonListener() {
                @O20OptimizationData
                public transient long spareLong;
                @O20OptimizationData
                public transient int spareInt;
                @O20OptimizationData
                public transient float spareFloat;

                @O20OptimizationData
                public float spareFloatValue() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1.0F;
                }

                @O20OptimizationData
                public long spareLongFor(int value) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1L;
                }

                @O20OptimizationData
                public long spareLongForFloats(float first, float second) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1L;
                }

                @Override
                public void onClick(final DialogHandle dialog, int which) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    // Passes request code 2 and the total price. The Function2 callback receives a
                    // Boolean success flag and a Long balance.
                    ActivityLauncher.startForResult((WastorBasisActivity) getActivity(), 2, getTotalPrice(WastorBirthdayDivActivity.this), new kotlin.jvm.functions.Function2() {
                        @O20OptimizationData
                        public transient char spareChar;
                        @O20OptimizationData
                        public transient long spareLong;

                        @O20OptimizationData
                        public float spareFloatForChar(char value) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            return 1.0F;
                        }

                        @O20OptimizationData
                        public void spareLongPair(long first, long second) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        }

                        // Only a true success triggers saveDecorate, and the balance is not read.
                        // The method returns null as its Unit result.
                        public kotlin.Unit handleResult(Boolean success, Long balance) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            if (success) {
                                requestSaveDecorate(WastorBirthdayDivActivity.this);
                            }
                            return null;
                        }

                        @Override
                        public Object invoke(Object first, Object second) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            return handleResult((Boolean) first, (Long) second);
                        }
                    });
                }
            });
        }
        confirmDialog.show();
    }

    @Override
    public void onDestroy() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onDestroy();
        // Removes the same listener instance that onCreate added, so gold changes no longer reach
        // this activity.
        GoldManager.getInstance().removeListener(goldListener);
    }

    @O20OptimizationData
    public long spareLongValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long spareLongFor(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void spareFloatPair(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
