/*
 * A RecyclerView holder whose row view comes from a ready View, from a ViewBinding's root, or from
 * a layout inflated into the parent without attaching it. The setters look up a child by id
 * through findView, which caches lookups in a per-holder SparseArray. They apply their change only
 * when the view exists and, for the text and image setters, has the matching widget type;
 * otherwise they do nothing.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    @O20OptimizationData
    public transient float fillerFloat;
    @O20OptimizationData
    public transient char fillerChar;
    @O20OptimizationData
    public transient long fillerLong;
    /**
     * Maps each view id to the child found under itemView. Entries stay valid because itemView is
     * fixed when the holder is built.
     */
    public final SparseArray<View> viewCache = new SparseArray<>();
    /**
     * Set only by the ViewBinding constructor; it is null for the other two constructors.
     */
    public ViewBinding binding;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public ItemViewHolder(ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public ItemViewHolder(ViewGroup parent, int layoutId) {
        // attachToRoot is false so that RecyclerView, not the inflater, adds the row to the
        // parent; the parent still supplies the layout parameters.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public <T extends View> T findView(int viewId) {
        final View view = this.itemView;
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        SparseArray<View> viewsCache = this.viewCache;
        try {
            View childView = viewsCache.get(viewId);
            // A null lookup result is stored too. Because null reads as a miss, an id that is
            // absent from the row is searched again on every call.
            if (childView == null) {
                childView = view.findViewById(viewId);
                viewsCache.put(viewId, childView);
            }
            // The cast to T is unchecked and erased, so a view of the wrong type is not caught
            // here. The ClassCastException appears where the caller assigns the result.
            return (T) childView;
        } catch (Exception e) {
            // Any exception on the cache path falls back to a plain lookup that skips the cache.
            return view.findViewById(viewId);
        }
    }

    public <T extends ViewBinding> T getBinding() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns null for holders built from a View or a layout id. The cast is unchecked, as in
        // findView.
        return (T) binding;
    }

    public void setBackground(int viewId, Drawable background) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        View view = findView(viewId);
        if (view != null) {
            view.setBackground(background);
        }
    }

    public void setBackgroundResource2(int viewId, int resId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        View view = findView(viewId);
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    public void setImageBitmap2(int viewId, Bitmap bitmap) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        View view = findView(viewId);
        if (view == null) {
            return;
        }
        // A view of any other type is left unchanged without an error.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        }
    }

    public void setImageDrawable2(int viewId, Drawable drawable) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        View view = findView(viewId);
        if (view == null) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        }
    }

    public void setImageResource2(int viewId, int resId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        View view = findView(viewId);
        if (view == null) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
    }

    public void setOnClickListener2(int viewId, View.OnClickListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        View view = findView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setSelected2(int viewId, boolean selected) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        View view = findView(viewId);
        if (view != null) {
            view.setSelected(selected);
        }
    }


    public void setText2(int viewId, CharSequence text) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        View view = findView(viewId);
        if (view == null) {
            return;
        }
        if (view instanceof TextView) {
            // The text goes through TextViewUtils.setText rather than straight to
            // TextView.setText.
            TextViewUtils.setText((TextView) view, text);
        }
    }

    public void setTextColor2(int viewId, int color) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        View view = findView(viewId);
        if (view == null) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    public void setTextColorFromResource(int viewId, int colorResId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The color resource is resolved against the row's context before it is applied.
        setTextColor2(viewId, ResourceUtils.getColor(itemView.getContext(), colorResId));
    }

    public void setTextFromResource(int viewId, int resId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The string comes from ResourceUtils.getString, which is given no context here.
        setText2(viewId, ResourceUtils.getString(resId));
    }

    public void setTextSize2(int viewId, float size) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        View view = findView(viewId);
        if (view == null) {
            return;
        }
        // The size is read in dp, so 14 gives 14 dp. This scales with screen density but, unlike
        // sp, not with the user's font-size setting.
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
    }

    public void setVisibility2(int viewId, int visibility) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        View view = findView(viewId);
        if (view != null) {
            // Takes the View constants VISIBLE, INVISIBLE or GONE.
            view.setVisibility(visibility);
        }
    }

    @O20OptimizationData
    public int fillerForFloat(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int fillerForChars(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void fillerNoop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

}
