/*
 * Hosts a WebView inside a ratio frame layout and connects it to the app's activity, share,
 * purchase and photo features. initView must be called first: it builds the child views, reads the
 * Bundle extras, expands the placeholders in the URL, then setupWebView installs the settings, the
 * clients and the JS interfaces and loads the page. Results from those features go back to the
 * page as JS calls through runJs, which formats every snippet with dataKey. The lifecycle
 * observer, window attach and detach, and setVisibility all drive onResumePage and onPausePage,
 * which the paused flag pairs up; destroyWebView tears everything down and leaves webView null,
 * which most methods check.
 */
package com.torlarex.wparty.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.miller.parties.R;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.imageselector.utils.WastorPhotoSelectUtils;
import com.torlarex.wpty.imageselector.utils.PhotoPickerDialog;
import com.torlarex.wpty.page.activity.WastorAccountAuthActivity;
import com.torlarex.wpty.page.activity.WastorAppFeedbackActivity;
import com.torlarex.wpty.page.activity.WastorBasisActivity;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wpty.widgets.WastorLoadingDialogView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityHelper;
import unnamed.ActivityNavigator;
import unnamed.ApiRequests;
import unnamed.ApiEnvelope;
import unnamed.RoomCore;
import unnamed.BackgroundTaskUtil;
import unnamed.ClickDispatcher4;
import unnamed.GameResult;
import unnamed.GsonHolder;
import unnamed.HttpClient;
import unnamed.HttpClientHolder;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import unnamed.Base64Util;
import unnamed.FileStorageUtil;
import unnamed.LoadingDialog;
import unnamed.AppLog;
import unnamed.NetworkUtil;
import unnamed.ProductEntry;
import unnamed.ResourceUtils;
import unnamed.ResponseParser;
import unnamed.ShareHelper;
import unnamed.ShareRegistry;
import unnamed.StringFormatter;
import unnamed.SwitchRunnable;
import unnamed.ThreadUtil;
import unnamed.UserSessionHolder;
import unnamed.WastorConstants;
import unnamed.WebViewBridge;
import unnamed.WebViewConvert;

public class WastorSqWebView extends WastorRatioFrameLayout implements ShareHelper.ShareListener, ActivityHelper.ActivityHelperListener{
    /**
     * Null before initView and after destroyWebView or a killed renderer; most methods check it
     * first.
     */
    public WastorLollipopFixedWebView webView;
    public WastorBasisActivity activity;
    /**
     * Base page URL after placeholder expansion; isSameUrl compares against it, and the first-page
     * back behaviour reloads it.
     */
    public String url;
    public WastorLoadingDialogView loadingView;
    public LinearLayout noNetLayout;
    public boolean jumpToFirstPage;
    /**
     * Zero or less means the scale is not known yet; SqWebViewClient.onScaleChanged and scaleTask
     * fill it in.
     */
    public float scale;
    public int retryCount = 0;
    public final ArrayList<MenuItem2> menuItems = new ArrayList<>();
    /**
     * Format string from resources that runJsWithHook passes every JS snippet through before
     * running it.
     */
    public static final String dataKey = ResourceUtils.getString(R.string.wastor_conver_data);
    /**
     * The WebView's own default user agent, captured in setupWebView before it is overridden;
     * setUserAgentForUrl restores it for hosts outside the app set.
     */
    public String userAgent;
    /**
     * Greater than zero marks a custom-type page, which gets extra JS interfaces, the latch script
     * and exit scripts; 7 picks a different coin-refresh script.
     */
    public int otherType;
    public boolean needUpdateCoin;
    public ShareHelper shareHelper;
    public ShareRegistry shareWindow;
    /**
     * Read and cleared in onResumePage, which then sends walletUpdate to the page.
     */
    public boolean needWalletUpdate;
    public ActivityHelper activityHelper;
    //与游戏透传数据
    public String gameToken;

    public boolean transparent = false;

    /** 监听器 */
    public WebViewListener listener;
    /**
     * Lets pause and resume act once per transition, since lifecycle, attach and visibility events
     * can each fire them.
     */
    public boolean paused;

    /**
     * Callbacks to the hosting screen; every call site checks that the listener is not null first.
     */
    public interface WebViewListener {

        void setPageTitle(String pageTitle);

        boolean onBackIntercepted();

        boolean canFinish();

        void onPageStart(String url);

        void onPageEnd(String url);

        void onProgress(int progress);

        void onWebMessage(String data);

        void onShareState(boolean statu, String type);

        int getHeightForScale(float scale);
    }

    /**
     * Does nothing when webView is null, for example after destroyWebView.
     */
    public void shareFromButton(String bannerId, String shareUrl, final String shareTitle, final String shareConent, final String shareImageUrl, final String shareCallback){
        if (webView!=null){
           showShareWindow(webView,bannerId,shareUrl,shareTitle,shareConent,shareImageUrl,shareCallback);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WastorSqWebView(@NonNull Context context) {
        this(context, null);
    }

    public WastorSqWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WastorSqWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called lazily from showShareWindow; the helper is bound to this window, and releaseDialogs
     * clears both together.
     */
    private void createShareWindow() {
        shareWindow = new ShareRegistry(activity,null, ResourceUtils.getString(R.string.wastor_share_to_platform), 1);
        shareHelper = ShareHelper.create(activity, shareWindow);
    }

    /**
     * Copies the WebView's scale into scale only while it is still unknown.
     */
    public final Runnable scaleTask = new Runnable() {
        @Override
        public void run() {
            if (scale <= 0f && webView != null) {
                scale = webView.getScale();
            }
        }
    };

    /**
     * Cancels any pending scaleTask and posts it again up to ten times while scale is unknown, the
     * first time with a 100 ms delay, then resets retryCount for the next call; it returns scale
     * as it stands when the loop ends.
     */
    public float waitForScale() {
        this.removeCallbacks(scaleTask);
        while (scale <= 0f && retryCount < 10) {
            this.postDelayed(scaleTask, retryCount == 0 ? 100 : 0);
            retryCount++;
        }
        retryCount = 0;
        return scale;
    }

    //页面是否可见生命周期的回调
    public final LifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {

        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            // Resumes only a visible view, so a hidden one stays paused until
            // setVisibility(VISIBLE).
            if (WastorSqWebView.this.getVisibility()==View.VISIBLE){
                onResumePage();
            }
        }

        @Override
        public void onPause(@NonNull LifecycleOwner owner) {
            onPausePage();
        }

        @Override
        public void onStop(@NonNull LifecycleOwner owner) {
            // Destroys on stop only when the activity reports it is no longer active.
            if (activity != null && !activity.isActive()) {
                destroyWebView();
            }
        }

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            destroyWebView();
        }
    };

    /**
     * Reads the extras "extra_other_type", "extra_other_token", "web_isTransparent",
     * "extra_is_show_share", "web_right_menuinfos", "base_webview_url", "extra_uid", "extra_sid",
     * "actionbar_title" and "isJump2FirstPage".
     */
    public void initView(WastorBasisActivity activity, Bundle intent, WebViewListener l) {
        this.activity = activity;
        observeLifecycle(activity);
        setPadding(0, 0, 0, 0);
        setBackgroundColor(ResourceUtils.getColor(WastorApplication.getInstance(), R.color.wastor_pure_white));
        webView = new WastorLollipopFixedWebView(activity);
        // The WebView is added before the layout is inflated, so the loading and no-network views
        // inflated below lie above it; -1 is MATCH_PARENT for both sides.
        addView(webView, -1, -1);

        View.inflate(getContext(), R.layout.wastor_layout_sq_webwiew, this);
        // If the tip view is missing, the exception is ignored and the layout's own text stays.
        try {
            TextView text = findViewById(R.id.wastor_tvNetIsInvalidTip);
            text.setText(ResourceUtils.getString(R.string.wastor_load_fail));
        } catch (Exception ignored) {
        }
        //是否自定义web
        otherType = intent.getInt("extra_other_type",0);
        gameToken = intent.getString("extra_other_token");

        //进度条
        loadingView = (WastorLoadingDialogView)findViewById(R.id.wastor_loadingText);
        loadingView.show();

        // 网络问题
        noNetLayout = findViewById(R.id.wastor_noNetLayout);
        if (NetworkUtil.isNetworkAvailable()) {
            noNetLayout.setVisibility(View.GONE);
        } else {
            noNetLayout.setVisibility(View.VISIBLE);
        }
        webView.setScrollListener(new WastorLollipopFixedWebView.ScrollListener() {
            @Override
            public void onScrollYChanged(int progress) {
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
        });
        transparent = intent.getBoolean("web_isTransparent", false);
        if (transparent) {
            webView.setBackgroundColor(ResourceUtils.getColor(WastorApplication.getInstance(), R.color.wastor_transparent));
            if (webView.getBackground()!=null) {
                webView.getBackground().setAlpha(0);
            }
        }
        listener = l;
        boolean isShare = intent.getBoolean("extra_is_show_share", false);

        if (isShare) {
            // The share item keeps the whole extras Bundle in extraData and reads the share fields
            // back from it on click.
            MenuItem2 share2 = new MenuItem2(ResourceUtils.getString(R.string.wastor_share), R.drawable.wastor_web_share, new MenuItemAction() {
                @Override
                public void onMenuClick(MenuItem2 item) {
                    //share
                    final Bundle bn = (Bundle) item.extraData;
                    if (bn != null) {
                        showShareWindow(webView, bn.getString("extra_banner_id"), bn.getString("extra_share_url"), bn.getString("extra_share_title"), bn.getString("extra_share_conent"), bn.getString("extra_share_image_url"), "");
                    }
                }
            });
            share2.extraData = intent;
            menuItems.add(share2);
        }
        // Parceled items carry no action, so each one gets an action here that opens its jumpTo
        // target.
        final ArrayList<MenuItem2> menuItems = intent.getParcelableArrayList("web_right_menuinfos");
        if (menuItems != null) {
            for (MenuItem2 mi : menuItems) {
                this.menuItems.add(mi);
                mi.action = new MenuItemAction() {
                    @Override
                    public void onMenuClick(MenuItem2 item) {
                        //other
                        ActivityNavigator.openUrl(activity, item.jumpTo);
                    }
                };
            }
        }
        url = intent.getString("base_webview_url");

        // With no URL the activity finishes and setupWebView is never reached, so the WebView gets
        // no settings or clients.
        if (TextUtils.isEmpty(url)) {
            activity.finish();
            return;
        }
        int uid = intent.getInt("extra_uid", 0);
        int sid = intent.getInt("extra_sid", 0);
        if (url.contains("#ID#")) {
            String tempUid = String.valueOf(WastorApplication.getInstance().getUserId());
            url = url.replaceAll("#ID#", tempUid);
        }
        if (url.contains("#TOKEN#")) {
            final String gputs = WastorApplication.getInstance().getToken();
            url = url.replaceAll("#TOKEN#", gputs);
        }
        if (url.contains("#SID#")) {
            url = url.replaceAll("#SID#", String.valueOf(sid));
        }
        if (url.contains("#UID#")) {
            url = url.replaceAll("#UID#", String.valueOf(uid));
        }
        if (url.contains("#lang#")) {
            url = url.replaceAll("#lang#", WastorConstants.currentLocaleTag());
        }
        if (url.contains("#RID#")) {
            url = url.replaceAll("#RID#", String.valueOf(RoomCore.getInstance().getRoomId()));
        }

        Uri webUri = Uri.parse(url);
        Uri.Builder builder = webUri.buildUpon();
        Set<String> partList = webUri.getQueryParameterNames();
        if (!partList.contains("lang")) {
            builder.appendQueryParameter("lang", WastorConstants.currentLocaleTag());
        }
        if (!partList.contains("t")) {
            builder.appendQueryParameter("t", String.valueOf(System.currentTimeMillis()));
        }
        url = builder.toString();

        if (listener != null ) {
            final Object title = intent.get("actionbar_title");
            if (title != null) {
                // An Integer title is taken as a string resource id; anything else uses its
                // toString.
                if (title instanceof Integer) {
                    listener.setPageTitle(ResourceUtils.getString((int) title));
                } else {
                    listener.setPageTitle(title.toString());
                }
            }
        }

        jumpToFirstPage = intent.getBoolean("isJump2FirstPage", false);
        intent.getBoolean("is_show_top_toolbar", true);
        setupWebView();
    }

    //判断是否自定义游戏
    public boolean isCustomType() {
        return otherType>0;
    }

    public boolean isTransparent() {
        return transparent;
    }

    /**
     * Does nothing while the activity is inactive; the product list comes back through
     * onProductsLoaded.
     */
    public void refreshHelper(){
        if (activity.isActive()) {
            ensureActivityHelper();
            activityHelper.loadProductList();
        }
    }

    //产品回调
    @Override
    public void onProductsLoaded(ArrayList<ProductEntry> list) {
        // A null list still calls finishProductList('[]'). A JSONException on one product leaves a
        // partial object in the array; for example, one product gives
        // finishProductList('[{"productId":…,"productName":…,"price":…}]').
        hideLoading();
        final JSONArray ary = new JSONArray();
        if (list != null) {
            for (int n = 0; n < list.size(); n++) {
                final JSONObject product = new JSONObject();
                final ProductEntry item = list.get(n);
                try {
                    product.put("productId", item.productId);
                    product.put("productName", item.productName);
                    product.put("price", item.price);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ary.put(product);
            }
        }
        runJs("finishProductList('" + ary + "')");
    }

    //分享结果回调
    @Override
    public void onShareFinished(int type, int status, int targetId, final String token) {
        // For example, type 1, status 0, target 5 and token "x" give
        // finishShare('{"type":1,"status":0,"uid":5,"from":"x"}').
        final JSONObject result = new JSONObject();
        try {
            result.put("type", type);
            result.put("status", status);
            result.put("uid",targetId);
            result.put("from", token);
            String js = "finishShare('"+result+"')";
            runJs(js);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPurchaseSucceeded(final String directOrder) {
        runJs("refreshBean('"+directOrder+"')");
    }

    //处理jscall
    public void runJs(final String data){
        runJsWithHook(data,false);
    }

    /**
     * On the main thread the snippet runs at once; otherwise it is posted to this view's queue,
     * and webView is checked again when it runs because it may be destroyed by then. isHook picks
     * the loadUrl path over the evaluateJs bridge; runJs always passes false.
     */
    public void runJsWithHook(final String data,boolean isHook){
        final String formatData = StringFormatter.format(dataKey, data);
        if (StringFormatter.isMainThread()){
            if (webView!=null){
                if (isHook) {
                    JSHookAop.loadUrl(webView,formatData);
                    webView.loadUrl(formatData);
                }else {
                    WebViewBridge.INSTANCE.evaluateJs(webView, formatData, null);
                }
            }
        }else {
            post(new Runnable() {
                @Override
                public void run() {
                    if (webView!=null){
                        if (isHook){
                            JSHookAop.loadUrl(webView,formatData);
                            webView.loadUrl(formatData);
                        }else {
                            WebViewBridge.INSTANCE.evaluateJs(webView, formatData, null);
                        }
                    }
                }
            });
        }
    }

    //点击直接url直接跳转
    public void loadUrl(final String url){
        // The user agent is switched before loading, so the request goes out with the agent chosen
        // for that host.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        setUserAgentForUrl(webView, url);
        if (webView!=null){
            JSHookAop.loadUrl(webView,url);
            webView.loadUrl(url);
        }
    }

    public void clearWebCache(){
        if (webView!=null){
            // Runs on the WebView's queue and checks webView again there. The CookieManager and
            // WebStorage instances are process-wide, so this clears cookies and web storage for
            // every WebView in the app.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (webView!=null){
                            webView.clearCache(true);
                            webView.clearFormData();
                            webView.clearSslPreferences();
                            CookieManager.getInstance().removeAllCookies(null);
                            CookieManager.getInstance().flush();
                            WebStorage.getInstance().deleteAllData();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /** 按url的host切换ua */
    private void setUserAgentForUrl(WebView webView, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (webView != null) {
            boolean newUA = false;
            String host = Uri.parse(url).getHost();
            // The check is a substring match on the host against a copy of WastorConstants.usedSet
            // plus "forms.gle": "docs.forms.gle" matches and gets the app agent from
            // HttpClientHolder, while a host with no match gets back the default saved in
            // userAgent.
            Set<String> set = new HashSet<>(WastorConstants.usedSet);
            set.add("forms.gle");
            if (!TextUtils.isEmpty(host)) {
                for (String s : set) {
                    if (host.indexOf(s) >= 0) {
                        newUA = true;
                        break;
                    }
                }
            }
            if (StringFormatter.isMainThread()) {
                if (newUA) {
                    webView.getSettings().setUserAgentString(HttpClientHolder.getUserAgent());
                } else {
                    webView.getSettings().setUserAgentString(userAgent);
                }
            } else {
                final boolean finalNewUA = newUA;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalNewUA) {
                            webView.getSettings().setUserAgentString(HttpClientHolder.getUserAgent());
                        } else {
                            webView.getSettings().setUserAgentString(userAgent);
                        }
                    }
                });
            }
        }
    }

    // 设置websettings的各项参数
    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView() {
        final WebSettings webSettings = webView.getSettings();
        // The default agent must be read before the next line overrides it, or setUserAgentForUrl
        // could never restore it.
        userAgent = webSettings.getUserAgentString();
        webSettings.setUserAgentString(HttpClientHolder.getUserAgent());
        WebViewBridge.INSTANCE.setFlag(webSettings, true);
        WebViewBridge.INSTANCE.setOption(webSettings, true);
        // 开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Placed after the defaults so that it overrides them; for custom types, addJsInterfaces
        // later turns the database back on.
        if (WastorApplication.isCacheDisabled()) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDomStorageEnabled(false);
            webSettings.setDatabaseEnabled(false);
        }

        // The client is installed before any load, so the first main-frame request already arms
        // the resource latch.
        webView.setWebViewClient(new SqWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // Progress is ignored once the activity is inactive; at 100 the loading view is
                // hidden on its own queue.
                if (!activity.isActive()) {
                    return;
                }
                if (newProgress == 100) {
                    if (loadingView != null) {
                        loadingView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingView != null) {
                                    loadingView.hide();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                // Empty titles are dropped entirely, so the last good title stays shown.
                if (!TextUtils.isEmpty(title)) {
                    super.onReceivedTitle(webView, title);
                    if (listener != null ) {
                        listener.setPageTitle(title);
                    }
                }
            }

            // js上传文件
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                boolean captureEnabled = fileChooserParams.isCaptureEnabled();
                // Capture requests go to the camera flow and image types to the album picker; both
                // deliver through onPhotoFile. Any other case opens the system chooser with
                // request code 900 and is answered in handleActivityResult.
                if (captureEnabled) {
                    selectPhotos(filePathCallback, 0, 0);
                } else {
                    if (acceptTypes.length > 0) {
                        if (acceptTypes[0].startsWith("image/")) {
                            selectPicture(filePathCallback, 0, 0);
                        } else {
                            WastorSqWebView.this.filePathCallback = filePathCallback;
                            Intent intent = fileChooserParams.createIntent();
                            activity.startActivityForResult(intent, FILE_CHOOSER_RESULT_CODE);
                        }
                    }
                    else {
                        WastorSqWebView.this.filePathCallback = filePathCallback;
                        Intent intent = fileChooserParams.createIntent();
                        activity.startActivityForResult(intent, FILE_CHOOSER_RESULT_CODE);
                    }
                }
                // Cleared so that onPhotoFile delivers to filePathCallback instead of a JS
                // callback; returning true keeps ownership of the callback.
                uploadCallbackName = null;
                return true;
            }
        });

        webView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key-down is consumed; its key-up falls through with false.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    handleBack();
                    return true;
                }
                return false;
            }
        });
        // The same bridge object is registered under a resource-defined name for every page, and
        // under more names for custom types.
        WebViewConvert convert = new WebViewConvert(this);
        WebViewBridge.INSTANCE.addInterface(webView, convert, ResourceUtils.getString(R.string.wastor_conver_app));

        if (isCustomType()){
           addJsInterfaces(convert);
        }
        webView.setDrawingCacheEnabled(true);
        // scale is read before the first load so that waitForScale has a starting value.
        scale = webView.getScale();
        loadUrl(url);
        AppLog.logInfo("sqWebView", "web : " + (null == url ? "null" : url));
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    //自定义url跳转
    public void handleUrlScheme(String url) {
        //uid:
        if (url.startsWith("uid:")) {
            // "uid: 123" gives 123; text that is not a number, or zero, opens nothing.
            String uid = url.substring(4).trim();
            int uidInt = 0;
            try {
                uidInt = Integer.parseInt(uid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (uidInt != 0) {
                WastorUserInfoDetailsActivity.launchUserInfo(activity, uidInt);
            }
        } else if (url.startsWith("bind://")) {
            ActivityNavigator.startActivitySafely(activity, new Intent(activity, WastorAccountAuthActivity.class));
        } else if (url.startsWith("kcismyson://")) {
            ActivityNavigator.startActivitySafely(activity, new Intent(activity, WastorAppFeedbackActivity.class));
        } else if (url.startsWith("goto:")) {
            String jumpTo = url.substring(5).trim();
            ActivityNavigator.openUrl(activity, jumpTo);
        } else if (url.contains("/task/")) {
            loadUrl(url);
        } else {
            if (url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("https")) {
                loadUrl(url);
            } else {
                //scheme
                try {
                    // Clearing the component and selector and adding BROWSABLE means only
                    // activities that accept browsable intents resolve. If none do, the raw URL is
                    // tried as ACTION_VIEW, and parse or start failures are only printed.
                    final Intent intentTo = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intentTo.addCategory("android.intent.category.BROWSABLE");
                    intentTo.setComponent(null);
                    intentTo.setSelector(null);
                    List<ResolveInfo> resolves = activity.getPackageManager().queryIntentActivities(intentTo, 0);
                    if (resolves.size() > 0) {
                        activity.startActivityIfNeeded(intentTo, -1);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        ActivityNavigator.startActivitySafely(activity, intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //支付接口
    public void dispatchAction(final String actionId){
        // Ignored while the activity is inactive; the purchase runs on the UI thread and reports
        // through onPurchaseSucceeded.
        if (activity.isActive()){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ensureActivityHelper();
                    activityHelper.startPurchase(activity, actionId);
                }
            });
        }
    }

    public void finishPage(){
        // The activity finishes unless a listener exists and its canFinish returns true.
        if (listener == null || !listener.canFinish()) {
             activity.finish();
        }
    }

    public void destroyWebView(){
        // Custom-type pages get the exit script and a token-destroy request before the WebView is
        // removed.
        if (null != webView) {
            if (isCustomType()){
                runJs(ResourceUtils.getString(R.string.wastor_conver_jp_exit));
                //停止游戏
                destroyGameToken();
            }
            final ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            // clearCache(true) also removes disk files and runs only when caching is disabled;
            // otherwise only the in-memory cache is dropped.
            if (WastorApplication.isCacheDisabled()) {
                webView.clearCache(true);
                webView.clearFormData();
            } else {
                webView.clearCache(false);
            }
            webView.destroy();
        }
        // These steps run even when webView is already null, so repeated calls still release the
        // helper and the dialogs.
        unobserveLifecycle();
        if (null != activityHelper) {
            activityHelper.removeListener(this);
            activityHelper.release();
            activityHelper = null;
        }
        releaseDialogs();
        webView = null;
    }

    public void reloadPage() {
        if (webView != null) {
            webView.reload();
        }
    }

    public void hideLoading() {
        post(new Runnable() {
            @Override
            public void run() {
                if (loadingView != null) {
                    loadingView.hide();
                }
            }
        });
    }

    public void refreshHomePage2() {
        if (webView!=null){
            runJs("refreshHomePage()");
        }
    }

    public void notifyLoadState(String type) {
        if (listener != null) {
            listener.onWebMessage(type);
        }
    }

    public void notifyRefreshState(boolean state, String type) {
        if (listener != null) {
            listener.onShareState(state, type);
        }
    }

    public void onPausePage() {
        // A custom-type page gets the exit script only when the activity is no longer active.
        // paused becomes true even without a WebView.
        if (webView != null && !paused) {
            if (isCustomType() &&  !activity.isActive()){
                this.runJs(ResourceUtils.getString(R.string.wastor_conver_jp_exit));
            }
            webView.onPause();
        }
        paused = true;
    }

    public void onResumePage() {
        // Nothing happens unless a pause came first, so the first attach or visibility change
        // before any pause does not resume.
        if (webView != null && paused) {
            webView.onResume();
            // needUpdateCoin is not cleared here, so the coin scripts run on every resume while it
            // stays set.
            if (needUpdateCoin) {
                if (otherType == 7) {
                    runJs(ResourceUtils.getString(R.string.wastor_conver_xiaoyou_up));
                } else {
                    runJs("XGUpdateCoin()");
                    //通知小游戏余额变化
                    runJs(ResourceUtils.getString(R.string.wastor_conver_jp_rh));
                }
            }
            //通知钱包变化
            if (needWalletUpdate) {
                this.needWalletUpdate = false;
                // Without a current user this sends walletUpdate({}).
                final HashMap<String, Object> qq = new HashMap<>();
                final GameResult user = UserSessionHolder.INSTANCE.getCurrentUser();
                if (user != null) {
                    qq.put("userId", user.getUserId());
                }
                runJs("walletUpdate(" + GsonHolder.toJson(qq) + ")");
            }
            if (paused) {
                runJs("reLoad()");
                refreshHomePage2();
            }
        }
        paused = false;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent extra) {
        // The callback is nulled after its one delivery, so a later result cannot reach the same
        // WebView request again.
        if (requestCode == FILE_CHOOSER_RESULT_CODE) { // webview上传图片的回调
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, extra));
                filePathCallback = null; // 上传完要置空
            }
        }
        // Every result is also forwarded to the share and activity helpers, whatever its request
        // code.
        if(shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, extra);
        }
        if (null != activityHelper) {
            activityHelper.onActivityResult(requestCode, resultCode, extra, activity);
        }
    }

    public void handlePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is forwarded, and only to an existing activity helper.
        if (requestCode == 1) {
            if (activityHelper != null) {
                activityHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, activity);
            }
        }
    }

    public void handleBack() {
        // In first-page mode, back from any other page reloads the base url instead of stepping
        // through history; on the base page, the listener may intercept, or else the activity
        // finishes.
        if (jumpToFirstPage) {
            if (!isCurrentUrl() && webView != null && webView.canGoBack()) {
                loadUrl(url);
            } else if (listener != null && listener.onBackIntercepted()) {
                // do nothing;
            } else {
                activity.finish();
            }
        } else {
            if(webView != null && webView.canGoBack()) {
                try {
                    // goBack does not go through loadUrl, so the previous entry's agent is set
                    // here first; canGoBack means currentIndex - 1 is at least 0, and a failure is
                    // only logged before going back.
                    WebBackForwardList history = webView.copyBackForwardList();
                    if(history.getSize() > 0) {
                        int currentIndex = history.getCurrentIndex();
                        WebHistoryItem backItem = history.getItemAtIndex(currentIndex - 1);
                        setUserAgentForUrl(webView, backItem.getUrl());
                    }
                } catch (Exception e) {
                    AppLog.logError("WebView", e);
                }
                webView.goBack();
                
            } else if (listener != null && listener.onBackIntercepted()) {                     
                // do nothing;
            }else {
                activity.finish();
            }
        }
    }


    public boolean isCurrentUrl() {
        String currentUrl = webView.getUrl();
        return isSameUrl(currentUrl);
    }

    public boolean isSameUrl(String currrentUrl) {
        if (currrentUrl==null){
            return true;
        }
        try {
            Uri currentUri = Uri.parse(URLDecoder.decode(url, "utf-8"));
            currentUri = currentUri.buildUpon().clearQuery().build();
            Uri toUri = Uri.parse(URLDecoder.decode(currrentUrl, "utf-8"));
            toUri = toUri.buildUpon().clearQuery().build();
            String currentFragment = currentUri.getFragment();
            if (!StringFormatter.isEmpty(currentFragment) && currentFragment.trim().equals("/")) {
                currentUri = currentUri.buildUpon().fragment("").build();
            }
            String toFragment = toUri.getFragment();
            if (!StringFormatter.isEmpty(toFragment) && toFragment.trim().equals("/")) {
                toUri = toUri.buildUpon().fragment("").build();
            }
            return (currentUri.toString()).equalsIgnoreCase(toUri.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Creates the helper at most once and registers this view as its listener; destroyWebView
     * releases it and sets it back to null.
     */
    public void ensureActivityHelper() {
        if (activityHelper == null) {
            activityHelper = new ActivityHelper();
            activityHelper.addListener(this);
        }
    }

    /**
     * With a callback name set, the picked image goes back to the page as onUploadPhoto instead of
     * to a file-chooser callback.
     */
    public void selectPictureFor(String callbackName, float aspectRatio, boolean needCrop, int sizeLimitKb) {
        uploadCallbackName = callbackName;
        selectPicture(null, aspectRatio, sizeLimitKb);
    }

    public String uploadCallbackName;
    public ValueCallback<Uri[]> filePathCallback;

    private void selectPhotos(ValueCallback<Uri[]> callback, float aspectRatio, int sizeLimitKb) {
        filePathCallback = callback;
        WastorPhotoSelectUtils.checkCameraPermissionAndStart(activity, aspectRatio, sizeLimitKb, getPhotoCallback());
    }

    private void selectPicture(ValueCallback<Uri[]> callback, float aspectRatio, int sizeLimitKb) {
        filePathCallback = callback;
        PhotoPickerDialog.pickFromAlbum(activity, ResourceUtils.getString(R.string.wastor_select_pic), aspectRatio, sizeLimitKb, getPhotoCallback());
    }

    /**
     * Created once by getPhotoCallback and reused for both camera and album selection.
     */
    public ClickDispatcher4 photoSelectCallback;

    public static void forwardPhotoFile(WastorSqWebView view, List<String> files) {
        view.handlePhotoFile(files);
    }

    /**
     * Only the first path is used. If compression returns null, nothing is delivered and any
     * pending callback stays set.
     */
    private void handlePhotoFile(List<String> files) {
        File ret = WastorPhotoSelectUtils.compressImageFile(files.get(0));
        if (ret != null) {
            onPhotoFile(ret);
        }
    }

    public void postPhotoList(final List<String> list) {
        // Null or empty lists are ignored.
        if (list != null && !list.isEmpty()) {
            ThreadUtil.post(new SwitchRunnable(this, list, 26));
        }
    }

    private WastorPhotoSelectUtils.PhotoSelectCallback getPhotoCallback() {
        if (photoSelectCallback == null) {
            photoSelectCallback = new ClickDispatcher4(this, 0);
        }
        return photoSelectCallback;
    }

    /**
     * Request code of the system chooser started from onShowFileChooser and matched in
     * handleActivityResult.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 900;

    public void onPhotoFile(File file) {
        LoadingDialog.dismiss();
       // JS route: the file is read on a background thread into a JSON object with code (1 for a
       // file, 0 for none), callback and a "data:image/jpeg;base64,…" string, then
       // onUploadPhoto('…') is called. The callback name is read when the task runs and cleared
       // afterwards even on failure.
       if(!TextUtils.isEmpty(uploadCallbackName)) {
           BackgroundTaskUtil.execute(new Runnable() {
               @Override
               public void run() {
                   String imageJson = null;
                   File src = file;
                   try {
                       HashMap<String, Object> imageInfo = new HashMap<String, Object>();
                       imageInfo.put("code", (src == null) ? 0 : 1);
                       imageInfo.put("callback", uploadCallbackName);
                       if(src != null) {
                           ByteArrayOutputStream output = new ByteArrayOutputStream();
                           FileInputStream fis = new FileInputStream(src);
                           try {
                               byte[] buf = new byte[1024];
                               int n;
                               while((n = fis.read(buf)) != -1) {
                                   output.write(buf, 0, n);
                               }

                               byte[] fb = output.toByteArray();
                               String base64Str = "data:image/jpeg;base64," + Base64Util.encode(fb);
                               imageInfo.put("base64", base64Str);
                           } finally {
                               FileStorageUtil.closeQuietly(fis, output);
                           }
                       }
                       imageJson = GsonHolder.toJson(imageInfo);
                       runJs("onUploadPhoto('"+imageJson+"')");
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
                   uploadCallbackName = null;
               }
           });
           return;
       }

        // File-chooser route: a null file gives an empty array and a file gives one Uri; the
        // callback is then dropped so it is answered once.
        if(filePathCallback != null) {
            if (file == null) {
                filePathCallback.onReceiveValue(new Uri[0]);
            } else {
                Uri uri = Uri.fromFile(file);
                filePathCallback.onReceiveValue(new Uri[]{uri});
            }
            filePathCallback = null; // 上传完要置空
        }
    }

    public void showShareWindow(View parent, String bannerId, String shareUrl, final String shareTitle, final String shareConent, final String shareImageUrl, final String shareCallback) {
        // shareHelper is created and released together with shareWindow, so it is set whenever the
        // window is.
        if (shareWindow == null) {
            createShareWindow();
        }
        shareHelper.share(bannerId, shareUrl, shareTitle, shareConent, shareImageUrl, shareCallback, this);
        shareWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void observeLifecycle(WastorBasisActivity activity) {
        if (activity == null) return;
        activity.getLifecycle().addObserver(lifecycleObserver);
    }

    private void unobserveLifecycle() {
        if (activity != null) {
            activity.getLifecycle().removeObserver(lifecycleObserver);
        }
    }

    private void releaseDialogs() {
        if (shareWindow != null) {
            shareWindow.dismiss();
            shareWindow = null;
        }
        if (shareHelper != null) {
            shareHelper.release();
            shareHelper = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach resumes only when visible, and detach always pauses; the paused flag turns
        // repeated calls into no-ops.
        if (getVisibility() == View.VISIBLE) {
            onResumePage();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onPausePage();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            onResumePage();
        } else {
            onPausePage();
        }
    }

    public int getWebTopInset() {
        // Without a listener the inset is 0; otherwise the listener maps the current scale to a
        // height.
        return listener != null ? listener.getHeightForScale(waitForScale()) : 0;
    }

    /**
     * Returns the live list, so callers see and change the same items.
     */
    public List<MenuItem2> getMenuItems() {
        return menuItems;
    }

    public void addJsInterfaces(WebViewConvert convert) {
        // Runs after the cache settings in setupWebView, so custom types always get a database at
        // the app's files directory; the same bridge object is registered under four more
        // resource-defined names.
        if (isCustomType()) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setDatabaseEnabled(true);
            String dir = WastorApplication.getInstance().getFilesDir().getAbsolutePath();
            webSettings.setDatabasePath(dir);
            webSettings.setMediaPlaybackRequiresUserGesture(true);
            WebViewBridge.INSTANCE.addInterface(webView, convert, ResourceUtils.getString(R.string.wastor_conver_lx));
            WebViewBridge.INSTANCE.addInterface(webView, convert, ResourceUtils.getString(R.string.wastor_conver_other));
            WebViewBridge.INSTANCE.addInterface(webView, convert, ResourceUtils.getString(R.string.wastor_conver_nb));
            WebViewBridge.INSTANCE.addInterface(webView, convert, ResourceUtils.getString(R.string.wastor_conver_xiaoyou));
        }
    }

    public void destroyGameToken() {
        // gameToken is null when the extra was absent; the reply is ignored by
        // BooleanResponseParser.
        HashMap<String, Object> params = ApiRequests.buildRequestParams("Action/MiniGame.tokenDestroy");
        params.put("gameToken", gameToken);
        HttpClient.post(params, new BooleanResponseParser());
    }

    private static class BooleanResponseParser extends ResponseParser<ApiEnvelope<Boolean>> {

        @Override
        public void handleResponse(int code, @NonNull ApiEnvelope<Boolean> response, int requestCode, Object extra) {

        }

        @Override
        public void onFailure(int code, String message, int requestCode, Object extra) {

        }

    }
    /**
     * Parceling carries only title, iconRes and jumpTo, written and read in the same order; action
     * and extraData never cross, so initView assigns the action.
     */
    public static final class MenuItem2 implements Parcelable {
        @SerializedName("title")
        public String title;
        @SerializedName("iconRes")
        public int iconRes;
        @SerializedName("action")
        public MenuItemAction action;
        @SerializedName("jumpTo")
        public String jumpTo;
        @SerializedName("data")
        public Object extraData;

        public MenuItem2(String title, int iconRes, MenuItemAction action) {
            this.title = title;
            this.iconRes = iconRes;
            this.action = action;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeInt(iconRes);
            dest.writeString(jumpTo);
        }

        public static final Creator<MenuItem2> CREATOR = new Creator<MenuItem2>() {
            @Override
            public MenuItem2 createFromParcel(Parcel source) {
                return new MenuItem2(source);
            }

            @Override
            public MenuItem2[] newArray(int size) {
                return new MenuItem2[size];
            }
        };

        public MenuItem2() {
        }

        public MenuItem2(Parcel in) {
            title = in.readString();
            iconRes = in.readInt();
            jumpTo = in.readString();
        }
    }
    public interface MenuItemAction {
        void onMenuClick(MenuItem2 item);
    }
}
