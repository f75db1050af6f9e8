package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miller.parties.R;

import java.lang.ref.WeakReference;

/**
 * The invitation entrance that floats over the bottom end of the current activity's content.
 */
public final class FloatingViewManager {
    private static final FloatingViewManager INSTANCE = new FloatingViewManager();

    private WeakReference<Activity> activityRef;
    private View view;

    public static FloatingViewManager getInstance() {
        return INSTANCE;
    }

    /** Points the entrance at activity; null when there is none to show it in. */
    public FloatingViewManager bindActivity(Activity activity) {
        setActivity(activity);
        return activity == null ? null : this;
    }

    /** A new activity takes the entrance away from the one before. */
    public void setActivity(Activity activity) {
        Activity current = activityRef == null ? null : activityRef.get();
        if (current != activity) {
            detach();
            view = null;
            activityRef = activity == null ? null : new WeakReference<>(activity);
        }
    }

    public void show() {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.wastor_floating_invite, content, false);
        }
        if (view.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            params.bottomMargin = DensityUtils.dp(120);
            content.addView(view, params);
        }
        view.setVisibility(View.VISIBLE);
    }

    public View getView() {
        return view;
    }

    /** Takes the entrance off the screen (the user closed it). */
    public void update() {
        detach();
    }

    private void detach() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
