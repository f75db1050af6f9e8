/*
 * Dialog fragment that lets the user pick a quantity of one goods item and pass it to a caller's
 * buy callback. The caller first stores the listener, goods id and image URL, and optionally the
 * gift flag, through showDialog or showGiftDialog. These fields are read later, when the view is
 * created. At that point bindViews wires the views and click handling, and initGoods resets the
 * count to 1 and loads the image. onClick then changes the count, dismisses on cancel, or hands
 * count and goodsId to OnBuyListener.onBuy. Each method also rewrites the shared static
 * MillerParty.millerSign.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 类的描述：购买商品
 */
public class BuyGoodsDialog extends WastorBaseDialogFragment implements View.OnClickListener{

    public TextView cancelButton;
    public ImageView topBackground;
    public View countLayout;
    public ImageView giftImage;
    public TextView buyCountText;
    public TextView countText;
    public TextView buyButton;

    public int goodsId;
    public String goodsImageUrl;

    /**
     * Quantity the user has chosen. It starts at 1 and initGoods puts it back to 1 each time the
     * view is built.
     */
    public int count = 1;

    //回调监听
    public OnBuyListener listener;

    @O20OptimizationData
    public transient char reservedFlag;
    @O20OptimizationData
    public transient long reservedStamp;

    private void bindViews(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        topBackground = view.findViewById(R.id.wastor_ivTopBg);
        countLayout = view.findViewById(R.id.wastor_ll_num);
        giftImage = view.findViewById(R.id.wastor_ivGift);
        buyCountText = view.findViewById(R.id.wastor_tv_buy_count);
        // TextUtils.isEmpty treats null as empty, so this test takes the single-purchase branch,
        // which shows the header image and the quantity row.
        if (TextUtils.isEmpty(null)) {
            //单次购买
            topBackground.setVisibility(View.VISIBLE);
            countLayout.setVisibility(View.VISIBLE);
            buyCountText.setText(ResourceUtils.getString(R.string.wastor_buy_count));
        }else{
            //套装的购买
            topBackground.setVisibility(View.GONE);
            countLayout.setVisibility(View.GONE);
            buyCountText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_are_you_sure_to_purchase_the_combo), new Object[]{null}));
        }

        //减少购买数量
        ImageView removeGoods = view.findViewById(R.id.wastor_iv_remove_goods);
        removeGoods.setOnClickListener(this);
        //购买数量
        countText = view.findViewById(R.id.wastor_tv_count);
        //添加购买数量
        ImageView addGoods = view.findViewById(R.id.wastor_iv_add_goods);
        addGoods.setOnClickListener(this);

        //取消
        cancelButton = view.findViewById(R.id.wastor_tv_cancel_buy);
        cancelButton.setText(ResourceUtils.getString(R.string.wastor_cancel));
        cancelButton.setOnClickListener(this);
        //购买
        buyButton = view.findViewById(R.id.wastor_tv_buy_goods);
        // isGift is read here, so showGiftDialog must set it before the view is created for the
        // button to show the give label.
        buyButton.setText(ResourceUtils.getString(isGift ? R.string.wastor_give : R.string.wastor_buy));
        buyButton.setOnClickListener(this);
    }

    private void initGoods(int goodsId, String giftImageUrl) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Each view creation starts again at a quantity of 1 and drops any count from an earlier
        // showing.
        this.count = 1;
        countText.setText(""+count);
        this.goodsId = goodsId;
        this.goodsImageUrl = giftImageUrl;
        ImageLoader.getInstance().load(giftImageUrl, giftImage);
    }
    @Override
    public void onClick(View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        switch (v.getId()) {
            case R.id.wastor_iv_remove_goods://减少购买数量
                count--;
                // Keeps the count at 1 or more: pressing minus at 1 gives 0, which is raised back
                // to 1.
                if (count < 1) {
                    count = 1;
                }
                countText.setText(""+count);
                break;
            case R.id.wastor_iv_add_goods://添加购买数量
                // No upper limit is applied to the count here.
                count++;
                countText.setText(""+count);
                break;
            case R.id.wastor_tv_cancel_buy://取消
                dismiss();
                break;
            case R.id.wastor_tv_buy_goods://购买
                // Buying does not dismiss the dialog. For example, three add taps from 1 lead to
                // onBuy(4, goodsId).
                if (listener != null) {
                    listener.onBuy(count, goodsId);
                }
                break;
        }
    }

    /**
     * Chooses between the give and buy labels on the buy button. It stays false unless
     * showGiftDialog sets it.
     */
    public boolean isGift = false;

    public int showDialog(FragmentTransaction fm, BuyGoodsDialog.OnBuyListener listener,int goodsId, String goodsImageUrl) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The arguments are stored before show so that onViewCreated, which runs later, can read
        // goodsId and goodsImageUrl.
        this.listener = listener;
        this.goodsId = goodsId;
        this.goodsImageUrl = goodsImageUrl;
        return super.show(fm, "");
    }

    public int showGiftDialog(FragmentTransaction fm, BuyGoodsDialog.OnBuyListener listener, boolean isGift,int goodsId, String goodsImageUrl) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.listener = listener;
        this.isGift = isGift;
        this.goodsId = goodsId;
        this.goodsImageUrl = goodsImageUrl;
        return super.show(fm, "");
    }

    @O20OptimizationData
    public void resetCount(char limit, char count) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void releaseResources() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Receives the chosen quantity and the goods id when the buy button is pressed.
     */
    public interface OnBuyListener {
        void onBuy(int count, int goodsId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return inflater.inflate(R.layout.wastor_dialog_fragment_buy_goods, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run first, because initGoods writes to countText and giftImage, which are
        // only assigned there.
        bindViews(view);
        initGoods(this.goodsId,this.goodsImageUrl);
    }
}
