package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.torlarex.wpty.widgets.WastorNoDataView2;

/**
 * Holds the views of one screen's layout for its activity: getLayoutId() names the layout, and
 * initView() runs once the activity has shown it, to look the views up with findView().
 */
public abstract class BaseLayoutView {
    public Activity activity;

    public abstract int getLayoutId();

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void initView() {
    }

    public Context getContext() {
        return activity;
    }

    public View findView(int id) {
        return activity.findViewById(id);
    }

    /** Taps on the no-data view's content go to listener, which retries the load. */
    public void bindFailView(View.OnClickListener listener, int failViewId) {
        View view = findView(failViewId);
        if (view instanceof WastorNoDataView2 && ((WastorNoDataView2) view).rootLayout != null) {
            ((WastorNoDataView2) view).rootLayout.setOnClickListener(listener);
        }
    }
}
