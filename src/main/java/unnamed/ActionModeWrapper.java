/*
 * Adapts an action-mode callback to a context bar view: it owns a menu builder whose item
 * selections and mode changes go back to the callback, while title, subtitle and custom-view calls
 * pass to the bar view. Calling finish reports destruction to the callback at most once. Calling
 * invalidate asks the callback to prepare the same menu again.
 */
package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ActionModeWrapper extends ActionModeBase implements MenuBuilder.Callback {
    public final ActionModeBase.ActionModeCallback callback;
    public final Context context;
    public final ActionBarContextView contextView;
    /**
     * Set by finish and never cleared, so a second finish call does not notify the callback again.
     */
    public boolean finished;
    public final MenuBuilder menu;
    /**
     * The custom view is held weakly, so getCustomView can return null once the view has been
     * collected.
     */
    public WeakReference<View> viewRef;

    public ActionModeWrapper(Context context, ActionBarContextView actionBarContextView, ActionModeBase.ActionModeCallback actionModeCallback, boolean z) {
        this.context = context;
        this.contextView = actionBarContextView;
        this.callback = actionModeCallback;
        // The menu is built on the bar view's context, and the default show-as-action value 1 is
        // MenuItem.SHOW_AS_ACTION_IF_ROOM.
        this.menu = new MenuBuilder(actionBarContextView.getContext()).setDefaultShowAsAction(1);
        // Registering this wrapper is what routes item selections into onMenuItemSelected and mode
        // changes into onMenuModeChange.
        this.menu.setCallback(this);
    }


    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        return this.callback.onActionItemClicked(this, menuItem);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menuBuilder) {
        // The callback re-prepares the menu before the bar view is refreshed, so the refresh sees
        // the updated items.
        invalidate();
        this.contextView.s();
    }

    @Override
    public void finish() {
        if (!this.finished) {
            this.finished = true;
            this.callback.onDestroyActionMode(this);
        }
    }

    @Override
    public View getCustomView() {
        WeakReference<View> weakReference = this.viewRef;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    @Override
    public Menu getMenu() {
        return this.menu;
    }

    @Override
    public MenuInflater getMenuInflater() {
        return new SupportMenuInflater(this.contextView.getContext());
    }

    @Override
    public CharSequence getTitle() {
        return this.contextView.i();
    }

    @Override
    public CharSequence getSubtitle() {
        return this.contextView.j();
    }

    @Override
    public void invalidate() {
        this.callback.onPrepareActionMode(this, this.menu);
    }

    @Override
    public boolean isWorking() {
        return this.contextView.m();
    }

    @Override
    public void setCustomView(View view) {
        this.contextView.o(view);
        // Passing null clears the weak reference as well as the bar view's custom view.
        this.viewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        this.contextView.p(charSequence);
    }

    @Override
    public void setTitle(int i) {
        // Resource ids are resolved through the stored context, not the bar view's context.
        setTitle(this.context.getString(i));
    }

    @Override
    public void setSubtitle(CharSequence charSequence) {
        this.contextView.q(charSequence);
    }

    @Override
    public void setSubtitle(int i) {
        setSubtitle(this.context.getString(i));
    }

    @Override
    public void setTitleOptional(boolean z) {
        super.setTitleOptional(z);
        this.contextView.r(z);
    }
}
