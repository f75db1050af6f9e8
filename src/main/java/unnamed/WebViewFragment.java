/*
 * Fragment that hosts a WastorSqWebView created in code and forwards each of the web view's
 * listener callbacks to an optional outer listener. It also reloads the page when EventBus event
 * -632 arrives. newInstance stores a copy of the arguments and the listener, and onViewCreated
 * later passes those arguments and this fragment to initView. The webView field exists from
 * onCreateView to onDestroyView, while the EventBus registration spans onAttach to onDetach.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlarex.wparty.widget.view.WastorSqWebView;
import com.torlarex.wpty.page.activity.WastorBasisActivity;

import java.util.List;

public class WebViewFragment extends BaseFragment implements WastorSqWebView.WebViewListener, EventBus.EventListener {

    public WastorSqWebView webView;
    public WastorSqWebView.WebViewListener callback;

    public static WebViewFragment newInstance(Bundle data, WastorSqWebView.WebViewListener listener) {
        // Copying the bundle keeps the caller's later changes to its own bundle out of the
        // fragment's arguments.
        Bundle bundle = new Bundle(data);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        // The listener is kept only in this field, not in the arguments, so just this instance
        // holds it.
        fragment.callback = listener;
        return fragment;
    }

    @Override
    public int getHeightForScale(float scale) {
        if (callback != null) {
            return callback.getHeightForScale(scale);
        }
        // Without a listener the height is 0 for any scale.
        return 0;
    }

    @Override
    public void onProgress(int progress) {
        if (callback != null) {
            callback.onProgress(progress);
        }
    }

    @Override
    public void onPageStart(String url) {
        if (callback != null) {
            callback.onPageStart(url);
        }
    }

    @Override
    public void onShareState(boolean show, String url) {
        if (callback != null) {
            callback.onShareState(show, url);
        }
    }

    @Override
    public void onWebMessage(String data) {
        if (callback != null) {
            callback.onWebMessage(data);
        }
    }

    @Override
    public void onPageEnd(String url) {
        if (callback != null) {
            callback.onPageEnd(url);
        }
    }

    @Override
    public boolean onBackIntercepted() {
        if (callback != null) {
            return callback.onBackIntercepted();
        }
        // With no listener, back is handled here by calling finish and returning true; canFinish
        // below falls back the same way.
        finish();
        return true;
    }

    @Override
    public void setPageTitle(String title) {
        if (callback != null) {
            callback.setPageTitle(title);
        }
    }

    @Override
    public boolean canFinish() {
        if (callback != null) {
            return callback.canFinish();
        }
        finish();
        return true;
    }

    @Override
    public void onVisibleChanged(boolean isForeground) {
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    /**
     * Returns null when no view exists, so callers must accept null as well as the web view's
     * list.
     */
    public List<WastorSqWebView.MenuItem2> getPages() {
        if (webView != null) {
            return webView.getMenuItems();
        }
        return null;
    }

    @Override
    public void onEvent(EventBus.Event event) {
        // Only event -632 reloads the page, and it is ignored while no view exists.
        if (event.code == -632 && webView != null) {
            webView.reloadPage();
        }
    }

    public void refreshWebView() {
        if (webView != null) {
            webView.refreshHomePage2();
        }
    }

    public void clearWebView() {
        if (webView != null) {
            webView.handleBack();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(webView != null) {
            webView.handleActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers for code -632 only; the unregister in onDetach pairs with this call.
        EventBus.getInstance().register(this, -632);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WastorSqWebView(getContext());
        // The web view fills its container in both directions.
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return webView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        webView.destroyWebView();
        // Once the field is null, getPages returns null, and refresh, clear, event and
        // activity-result calls do nothing until a new view is created.
        webView = null;
        super.onDestroyView();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPausePage();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResumePage();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle data = getArguments();
        // Missing arguments close the page before initView can run.
        if (data == null) {
            finish();
            return;
        }
        try {
            webView.initView((WastorBasisActivity) getActivity(), data, this);
        } catch (Exception e) {
        }
    }

}
