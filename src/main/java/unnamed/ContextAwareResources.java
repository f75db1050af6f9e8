/*
 * A Resources wrapper that loads a drawable through the base wrapper and then reports it, with its
 * ID and context, to DrawableCacheManager. The context is held weakly, so this object does not
 * keep it alive. Once the context is collected, drawables are still returned but no longer
 * reported.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

public final class ContextAwareResources extends ResourcesWrapper {
    public final WeakReference<Context> contextRef;

    public ContextAwareResources(Context context, Resources base) {
        super(base);
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public Drawable getDrawable(int id) throws NotFoundException {
        Drawable drawable = super.loadDrawable(id);
        Context context = this.contextRef.get();
        if (drawable != null && context != null) {
            DrawableCacheManager.get().onDrawableLoaded(context, id, drawable);
        }
        return drawable;
    }
}
