/*
 * Full-screen dialog that shows one room theme and offers the actions that fit its state: use,
 * buy, renew, open an activity page, buy a custom theme or upload it again. showWithTheme stores
 * the owner id, room id, theme and listener and then shows the dialog. onViewCreated binds the
 * views and sets the buttons from the theme through updateButtons. Catalog themes are bought
 * through confirmPurchase and buyTheme. Custom themes go through showPurchaseDialog and the
 * BuyCountCallback, ConfirmCallback and SaveFileTask chain, which reads this fragment's fields
 * through the static accessors.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorBasisActivity;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;

import java.util.HashMap;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONObject;

public class ThemeRoomFragment extends WastorBaseDialogFragment implements View.OnClickListener {

    @O20OptimizationData public transient int scratchCount;
    @O20OptimizationData public transient float scratchRatio;
    public CardView cardView;
    public TextView tvThemeName;
    public TextView tvThemeInfo;
    public TextView tvUse;

    public View llAction;
    public TextView tvGoToActivity;
    public WastorAnimPlayView animPlayView;
    public TextView tvBuy;
    public LinearLayout llRenew;
    public TextView tvRenewTheme;
    public TextView tvNotUnlock;
    public TextView tvUseTheme;
    public TextView tvPurchases;
    public View llCustomize;
    public TextView tvUploadAgain;

    /**
     * ownerId and roomId are set only by showWithTheme and sent as owner and rid with every
     * request; SaveFileTask reads them through getOwnerId and getRoomId.
     */
    public int ownerId;
    public int roomId;
    /**
     * The theme on show. updateButtons, onClick and the request callbacks use it without a null
     * check, so it has to be set through showWithTheme before the view is created. Only initViews
     * checks it for null.
     */
    public ShoppingCart.CartProduct themeData;
    /**
     * The open purchase-days dialog, kept so that showPurchaseDialog can close it before opening
     * another.
     */
    public BuyDaysDialog buyDialog;
    /**
     * Set through setOnDismissListener and called by SaveFileCallback after a successful custom
     * purchase, with this fragment's dialog.
     */
    public DialogInterface.OnDismissListener dismissListener3;

    /**
     * Called by the upload-again button before this dialog closes; it may be null.
     */
    public OnUploadAgainListener uploadAgainListener;

    /**
     * Static accessors that let the purchase callback classes read this fragment's fields; each
     * takes the fragment as an explicit argument.
     */
    public static ShoppingCart.CartProduct getThemeData(ThemeRoomFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.themeData;
    }

    public static int getOwnerId(ThemeRoomFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.ownerId;
    }

    public static int getRoomId(ThemeRoomFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.roomId;
    }

    public static DialogInterface.OnDismissListener getDismissListener(ThemeRoomFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.dismissListener3;
    }

    public static void refreshButtons(ThemeRoomFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        fragment.updateButtons();
    }

    /**
     * Called from the confirmPurchase payment callback to start buyTheme for the confirmed
     * product.
     */
    public static void startBuyTheme(ThemeRoomFragment fragment, ShoppingCart.CartProduct product) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        fragment.buyTheme(product);
    }

    public interface OnUploadAgainListener {
        void onUploadAgain();
    }

    /**
     * Recomputes which action controls are visible. It first shows llAction, hides the use,
     * not-unlock, renew and buy controls, and shows the activity link only when the theme has an
     * activity URL. The first matching branch then chooses what to reveal, tested in order:
     * product id 0, customized theme, cost type 2, cost type 1 and finally the timed paid case. A
     * branch may also reveal nothing.
     */
    private void updateButtons() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        tvGoToActivity.setVisibility(TextUtils.isEmpty(themeData.getActUrl()) ? View.GONE : View.VISIBLE);
        llAction.setVisibility(View.VISIBLE);
        tvUse.setVisibility(View.GONE);
        tvNotUnlock.setVisibility(View.GONE);
        llRenew.setVisibility(View.GONE);
        tvBuy.setVisibility(View.GONE);
        // Product id 0 with no local image gets the use button. With a local image it gets the
        // customize panel, which holds the upload-again and purchase buttons.
        if (themeData.getProductIdCode() == 0) {
            if (StringFormatter.isEmpty(themeData.getLocalImageUrl())) {
                tvUse.setVisibility(View.VISIBLE);
            } else {
                llCustomize.setVisibility(View.VISIBLE);
            }
        }
        else if (themeData.getCustomize() == 1) {
            // Time remains when either leftDays or leftHours is positive, so 0 days and 5 hours
            // still counts. Once expired, the buy button's label follows customizeStatus: "0"
            // under review, "1" buy, "2" approval failed. Any other status leaves all four action
            // controls hidden.
            if (!(themeData.getLeftDays() <= 0 && themeData.getLeftHours() <= 0)) {
                tvUse.setVisibility(View.VISIBLE);
                // A positive day count goes into the info text; otherwise the hour count is shown.
                if (themeData.getLeftDays() > 0) {
                    tvThemeInfo.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_kroom_theme_last_day), themeData.getLeftDays()));
                } else {
                    tvThemeInfo.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_kroom_theme_last_hour), themeData.getLeftHours() > 0 ? themeData.getLeftHours() : 1));
                }
            } else if ("0".equalsIgnoreCase(themeData.getCustomizeStatus())) {
                tvBuy.setVisibility(View.VISIBLE);
                tvBuy.setText(ResourceUtils.getString(R.string.wastor_under_review));
            } else if ("1".equalsIgnoreCase(themeData.getCustomizeStatus())) {
                tvBuy.setVisibility(View.VISIBLE);
                tvBuy.setText(ResourceUtils.getString(R.string.wastor_buy));
            } else if ("2".equalsIgnoreCase(themeData.getCustomizeStatus())) {
                tvBuy.setVisibility(View.VISIBLE);
                tvBuy.setText(ResourceUtils.getString(R.string.wastor_approval_fail));
            }
        } else if (themeData.getCostType() == 2) {
            // Cost type 2 is usable with no check of the remaining time.
            tvUse.setVisibility(View.VISIBLE);
        } else if (themeData.getCostType() == 1) {
            // Cost type 1 is usable while time remains and is otherwise marked not unlocked; it is
            // never offered for sale here.
            if (!(themeData.getLeftDays() <= 0 && themeData.getLeftHours() <= 0)) {
                tvUse.setVisibility(View.VISIBLE);
            } else {
                tvNotUnlock.setVisibility(View.VISIBLE);
            }
        } else if (themeData.getLeftDays() <= 0 && themeData.getLeftHours() <= 0) {
            // Any other theme is a timed purchase: once both counts are zero or below it shows
            // buy, and while time remains it shows renew.
            tvBuy.setVisibility(View.VISIBLE);
            tvBuy.setText(ResourceUtils.getString(R.string.wastor_buy));
        } else {
            llRenew.setVisibility(View.VISIBLE);
        }
        // This runs after the branches because they may have replaced the info text; an empty text
        // hides the info line.
        tvThemeInfo.setVisibility(TextUtils.isEmpty(tvThemeInfo.getText()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Binds the views, sizes the card and fills in the theme. Each ViewUtils.setTextAndFind call
     * receives a string resource together with the view found just before it and returns the view
     * for the next id. The calls therefore depend on one another and have to keep this order.
     */
    private void initViews(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ImageLoader.getInstance().loadResource(R.drawable.wastor_theme_ui, (ImageView) view.findViewById(R.id.wastor_ivThemeBg));
        llAction = view.findViewById(R.id.wastor_llAction);
        cardView = view.findViewById(R.id.wastor_cardview);
        // The card is the screen width less 142.67dp, and 1.75 times as tall. Example: at 1080px
        // and density 3 the margin is about 428px, giving a width of 652 and a height of 1141.
        cardView.getLayoutParams().width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(142.67f);
        cardView.getLayoutParams().height = (int) (cardView.getLayoutParams().width * 1.75f);
        tvThemeName = view.findViewById(R.id.wastor_tv_theme_name);
        tvThemeInfo = view.findViewById(R.id.wastor_tv_theme_info);
        animPlayView = view.findViewById(R.id.wastor_svga_theme);
        tvGoToActivity = view.findViewById(R.id.wastor_tv_go_to_activity);
        tvGoToActivity.setOnClickListener(this);
        tvBuy = (TextView) ViewUtils.setTextAndFind(R.string.wastor_go_to_activity, tvGoToActivity, view, R.id.wastor_tv_buy);
        tvBuy.setOnClickListener(this);
        tvUse = (TextView) ViewUtils.setTextAndFind(R.string.wastor_buy, tvBuy, view, R.id.wastor_tv_use);
        tvUse.setOnClickListener(this);
        tvNotUnlock = (TextView) ViewUtils.setTextAndFind(R.string.wastor_use_theme, tvUse, view, R.id.wastor_tv_not_unlock);
        llRenew = (LinearLayout) ViewUtils.setTextAndFind(R.string.wastor_not_unlock, tvNotUnlock, view, R.id.wastor_ll_renew);
        tvRenewTheme = view.findViewById(R.id.wastor_tv_renew_theme);
        tvRenewTheme.setOnClickListener(this);
        tvUseTheme = (TextView) ViewUtils.setTextAndFind(R.string.wastor_renewal, tvRenewTheme, view, R.id.wastor_tv_use_theme);
        tvUseTheme.setOnClickListener(this);
        ((ImageView) ViewUtils.setTextAndFind(R.string.wastor_use_theme, tvUseTheme, view, R.id.wastor_iv_close)).setOnClickListener(this);
        llCustomize = view.findViewById(R.id.wastor_llCustomize);
        tvUploadAgain = view.findViewById(R.id.wastor_tvUploadAgain);
        tvUploadAgain.setOnClickListener(this);
        tvPurchases = (TextView) ViewUtils.setTextAndFind(R.string.wastor_upload_again, tvUploadAgain, view, R.id.wastor_tvPurchases);
        tvPurchases.setOnClickListener(this);
        tvPurchases.setText(ResourceUtils.getString(R.string.wastor_confirm));
        // Without a theme the views stay as inflated and updateButtons is not called.
        if (null != themeData) {
            tvThemeName.setText(themeData.getName());
            tvThemeInfo.setText(themeData.getInfo());
            // Product id 0 previews the room's current background, or the local image as a PNG for
            // a custom theme, whose info text is then replaced. Other themes load their resource
            // URL.
            if (themeData.getProductIdCode() == 0) {
                if (StringFormatter.isEmpty(themeData.getLocalImageUrl())) {
                    animPlayView.loadSource(RoomCore.getInstance().getRoomBackground());
                } else {
                    animPlayView.playWithOptions(themeData.getLocalImageUrl(), SvgaDefaults.ImageFormat.PNG, null);
                    tvThemeInfo.setText(ResourceUtils.getString(R.string.wastor_kroom_theme_displeasure));
                }
            } else {
                animPlayView.loadSource(themeData.getResourceUrl());
            }
            updateButtons();
        }
    }

    /**
     * Opens the payment dialog for a catalog theme at its regular price. Only a confirmed answer
     * goes on to buyTheme; a refusal does nothing, and no loading indicator is shown before
     * buyTheme starts.
     */
    private void confirmPurchase(final ShoppingCart.CartProduct product) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ActivityLauncher.showPayDialog((WastorBasisActivity) getActivity(), 2, StringFormatter.toInt(product.getPrice()), new kotlin.jvm.functions.Function2() {
            @O20OptimizationData public transient long junkStamp;
            @O20OptimizationData public transient int junkCount;
            @O20OptimizationData public transient float junkRatio;

            @O20OptimizationData
            public void getDelay(int delay) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public int getStep() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public int getTimeout(float x1, float y1) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            public kotlin.Unit onConfirmed(Boolean ok, Long userId) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                if (ok) {
                    startBuyTheme(ThemeRoomFragment.this, product);
                }
                return null;
            }

            @Override
            public Object invoke(Object ok, Object userId) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return onConfirmed((Boolean) ok, (Long) userId);
            }
        });
    }

    /**
     * Sends mall.useTheme as a GET request with the theme id, owner, room, token and uid. used is
     * 0 for theme id 0 and 1 for any other id. The loading dialog is dismissed on every response,
     * but only stage 200 is parsed.
     */
    private void useTheme(int themeId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        LoadingDialog.show(this.getActivity());
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "mall.useTheme");
        params.put("id", themeId);
        params.put("owner", this.ownerId);
        params.put("rid", this.roomId);
        params.put("token", WastorApplication.getInstance().getToken());
        params.put("uid", WastorApplication.getInstance().getUid());
        if (0 == themeId) {
            params.put("used", (Object) 0);
        } else {
            params.put("used", (Object) 1);
        }
        HttpClient.request(WastorConstants.indexPhpUrl, "mall.useTheme", HttpClient.HttpMethod.GET, params, new HttpClient.Callback() {
            @O20OptimizationData public transient int junkCount;
            @O20OptimizationData public transient float junkRatio;

            public void onResponse(int stage, String rawResponse, int error, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                LoadingDialog.dismiss();
                if (200 == stage) {
                    try {
                        JSONObject json = new JSONObject(rawResponse);
                        // When EnvelopeReader.hasMissingCode is true for the parsed body, event
                        // -627 is posted and the host activity is finished; a parse error is only
                        // printed.
                        if (EnvelopeReader.hasMissingCode(json)) {
                            EventBus.getInstance().post3(new EventBus.Event(-627));
                            ThemeRoomFragment.this.getActivity().finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onComplete(int stage, Object rawResponse, int error, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The raw response is cast to String before parsing.
                onResponse(stage, (String) rawResponse, error, extra);
            }

            @O20OptimizationData
            public int getDelay(int requestCode) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public float getScale(float x1, float y1) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0f;
            }
        }, 0, null);
    }

    /**
     * Sends mall.buyTheme with the product id and the same owner, room, token and uid fields as
     * useTheme, after logging the purchase event with theme_type "0".
     */
    private void buyTheme(final ShoppingCart.CartProduct product) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        LoadingDialog.show(this.getActivity());
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "mall.buyTheme");
        params.put("id", product.getProductIdCode());
        params.put("owner", this.ownerId);
        params.put("rid", this.roomId);
        params.put("token", WastorApplication.getInstance().getToken());
        params.put("uid", WastorApplication.getInstance().getUid());
        new EventTracker.EventTrackerBuilder("app_theme_purchase").put("theme_type", 0 + "").build().send();
        HttpClient.request(WastorConstants.indexPhpUrl, "mall.buyTheme", HttpClient.HttpMethod.GET, params, new HttpClient.Callback() {
            @O20OptimizationData public transient float junkRatio;
            @O20OptimizationData public transient char junkChar;
            @O20OptimizationData public transient long junkStamp;

            @O20OptimizationData
            public void applyDelay(float x, float y) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public float getRatio() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0f;
            }

            @O20OptimizationData
            public float getScale(long t) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0f;
            }

            public void onResponse(int stage, String rawResponse, int error, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                LoadingDialog.dismiss();
                if (200 == stage) {
                    try {
                        JSONObject json = new JSONObject(rawResponse);
                        if (EnvelopeReader.hasMissingCode(json)) {
                            // On success the bought days are added locally rather than reloaded:
                            // leftDays 3 with activeDays "7" becomes 10, and then the buttons are
                            // recomputed. A non-numeric activeDays throws NumberFormatException
                            // before anything changes, and it is only logged, with no toast.
                            themeData.setLeftDays(themeData.getLeftDays() + Integer.parseInt(themeData.getActiveDays()));
                            updateButtons();
                            AppToast.showText(getContext(), ResourceUtils.getString(R.string.wastor_buy_in_success));
                        }
                    } catch (Exception e) {
                        AppLog.error("WastorRoomThemeFragment", e);
                    }
                }
            }

            @Override
            public void onComplete(int stage, Object rawResponse, int error, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                onResponse(stage, (String) rawResponse, error, extra);
            }
        }, 0, null);
    }

    /**
     * Opens the purchase-days dialog for a custom theme, closing any earlier one first so
     * buyDialog holds at most one. An approved theme (status "1") shows its front URL and any
     * other shows its local image. With an empty path the whole theme dialog closes instead. The
     * quantity chosen there reaches BuyCountCallback.
     */
    public void showPurchaseDialog(ShoppingCart.CartProduct item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (this.buyDialog != null) {
            this.buyDialog.dismissAllowingStateLoss();
            this.buyDialog = null;
        }
        String path = "1".equals(item.getCustomizeStatus()) ? item.getFrontUrl() : item.getLocalImageUrl();
        if (StringFormatter.isEmpty(path)) {
            dismissAllowingStateLoss();
            return;
        }
        this.buyDialog = BuyDaysDialog.newInstance(path, new BuyCountCallback(this, item));
        this.buyDialog.show(getChildFragmentManager(), "ThemBuy");
    }

    @O20OptimizationData
    public float getRatio(int step) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.dismissListener3 = listener;
    }

    @O20OptimizationData
    public int getLevel(float x1, float y1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * Stores everything the views need and then shows the dialog with an empty tag. The fields are
     * assigned before show because initViews and updateButtons read them once the view is created.
     */
    public void showWithTheme(int ownerId, int roomId, ShoppingCart.CartProduct product,
                               FragmentManager fm, OnUploadAgainListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.ownerId = ownerId;
        this.roomId = roomId;
        this.themeData = product;
        this.uploadAgainListener = listener;
        this.show(fm, "");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The dialog window is full screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    /**
     * Buy and renew share one action: a customized theme opens the purchase dialog only when its
     * status is "1", and any other theme goes to the payment dialog. Use and use-theme both apply
     * the theme's product id.
     */
    @Override
    public void onClick(View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        switch (v.getId()) {
            case R.id.wastor_iv_close:
                this.dismiss();
                break;
            case R.id.wastor_tv_buy:
            case R.id.wastor_tv_renew_theme:
                if (themeData.getCustomize() == 1) {
                    if ("1".equalsIgnoreCase(themeData.getCustomizeStatus())) {
                        showPurchaseDialog(themeData);
                    }
                } else {
                    confirmPurchase(themeData);
                }
                break;
            case R.id.wastor_tv_use:
            case R.id.wastor_tv_use_theme:
                useTheme(themeData.getProductIdCode());
                break;
            case R.id.wastor_tv_go_to_activity:
                // Opens the theme's activity URL in the web view activity with request code 99.
                Intent intent = new Intent(getContext(), WastorWebViewActivity.class);
                intent.putExtra("base_webview_url", themeData.getActUrl());
                startActivityForResult(intent, 99);
                break;
            case R.id.wastor_tvPurchases:
                showPurchaseDialog(themeData);
                break;
            case R.id.wastor_tvUploadAgain:
                // The upload-again listener, if any, is called before this dialog is dismissed.
                if (uploadAgainListener != null) {
                    uploadAgainListener.onUploadAgain();
                }
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        View view = inflater.inflate(R.layout.wastor_fragment_room_theme, container, false);
        // A tap on the root layout that no child control handles closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData public transient long junkStamp;
            @O20OptimizationData public transient int junkCount;
            @O20OptimizationData public transient float junkRatio;

            @O20OptimizationData
            public long getDelta(long t) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public float getScale(int x, int y) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0f;
            }

            @O20OptimizationData
            public float getRatio() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0f;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(view, savedInstanceState);
        // Views are bound only after super.onViewCreated, using the view returned by onCreateView.
        initViews(view);
    }
}
