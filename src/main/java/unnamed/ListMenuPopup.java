/*
 * Base for menus shown in a popup list: concrete subclasses supply the anchor, offsets, width,
 * modality and dismissal, while this class handles row clicks and sizing. A click on a row looks
 * up the MenuItem and passes it, this popup and a flag chosen by hasIconSpace to a.M on the menu
 * adapter. Static helpers measure the widest item up to a cap, check for visible icons and unwrap
 * a header-wrapped adapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public abstract class ListMenuPopup implements ListPopup, androidx.appcompat.view.menu.i, AdapterView.OnItemClickListener {
    /**
     * Only set and read through setBounds and getBounds here; null until a caller sets it.
     */
    public Rect bounds;

    public abstract void setForceShowIcon(boolean forceShowIcon);

    public abstract void setAnchorView(View view);

    public abstract void setHorizontalOffset(int offset);

    public abstract void setMenu(androidx.appcompat.view.menu.e menu);

    public abstract void setModal(boolean modal);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener);

    public abstract void setVerticalOffset(int offset);

    public abstract void setWidth(int width);

    /**
     * Does nothing with the given context and menu; subclasses may override it.
     */
    @Override
    public void i(Context context, androidx.appcompat.view.menu.e menu) {
    }

    /**
     * Returning true makes onItemClick pass 0 rather than 4 as the last argument to a.M;
     * subclasses override to change this.
     */
    public boolean hasIconSpace() {
        return true;
    }

    public Rect getBounds() {
        return this.bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    /**
     * Returns false unconditionally; subclasses override for other results.
     */
    @Override
    public boolean e(androidx.appcompat.view.menu.e menu, androidx.appcompat.view.menu.g item) {
        return false;
    }

    @Override
    public boolean f(androidx.appcompat.view.menu.e menu, androidx.appcompat.view.menu.g item) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list may wrap the menu adapter in a HeaderViewListAdapter; asMenuAdapter unwraps it,
        // while getItem stays on the outer adapter so position accounts for any header rows.
        ListAdapter adapter = (ListAdapter) parent.getAdapter();
        asMenuAdapter(adapter).a.M((MenuItem) adapter.getItem(position), this, hasIconSpace() ? 0 : 4);
    }

    // Widest measured item, capped at maxWidth.
    public static int measureContentWidth(ListAdapter adapter, ViewGroup parent, Context context, int maxWidth) {
        // Each item reports its natural width.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // itemView is recycled as the convertView only while consecutive items share a view type;
        // a type change resets it to null so getView builds a view of the right type.
        int count = adapter.getCount();
        View itemView = null;
        int itemType = 0;
        int maxWidth2 = 0;
        for (int i = 0; i < count; i++) {
            int positionType = adapter.getItemViewType(i);
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }
            // A FrameLayout is created once, on the first item, so getView always gets a non-null
            // parent to measure against.
            if (parent == null) {
                parent = new FrameLayout(context);
            }
            itemView = adapter.getView(i, itemView, parent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            // positionType is reused here to hold the measured width, not a view type.
            positionType = itemView.getMeasuredWidth();
            // Stops at the first item reaching the cap: with maxWidth 300 and widths 120 then 310
            // it returns 300 without measuring further items; an empty adapter returns 0.
            if (positionType >= maxWidth) {
                return maxWidth;
            }
            if (positionType > maxWidth2) {
                maxWidth2 = positionType;
            }
        }
        return maxWidth2;
    }

    /**
     * True at the first item that is both visible and has an icon; hidden items' icons are
     * ignored, and an empty menu gives false.
     */
    public static boolean hasVisibleIcons(androidx.appcompat.view.menu.e menu) {
        int count = menu.size();
        for (int i = 0; i < count; i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.getIcon() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Throws ClassCastException if the unwrapped adapter is not of type d.
     */
    public static androidx.appcompat.view.menu.d asMenuAdapter(ListAdapter adapter) {
        if (adapter instanceof HeaderViewListAdapter) {
            return (androidx.appcompat.view.menu.d) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return (androidx.appcompat.view.menu.d) adapter;
    }
}
