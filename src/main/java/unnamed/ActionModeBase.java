/*
 * Abstract contextual action mode: subclasses supply the title, subtitle, menu, custom view and
 * the finish and invalidate calls, while this class stores only a free-form tag and the
 * title-optional flag. Title and subtitle can each be set from text or from a resource id.
 * ActionModeCallback is handed the mode itself on create, prepare, item click and destroy, with
 * the menu on create and prepare.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class ActionModeBase {
    public Object tag;
    public boolean titleOptional;

    public Object getTag() {
        return tag;
    }

    public boolean isTitleOptional() {
        return titleOptional;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setTitleOptional(boolean titleOptional) {
        this.titleOptional = titleOptional;
    }

    public abstract boolean isWorking();

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract Menu getMenu();

    public abstract void finish();

    public abstract void invalidate();

    public abstract MenuInflater getMenuInflater();

    public abstract void setTitle(CharSequence title);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setTitle(int resId);

    public abstract void setSubtitle(int resId);


    public abstract View getCustomView();

    public abstract void setCustomView(View view);

    public interface ActionModeCallback {

        boolean onCreateActionMode(ActionModeBase mode, Menu menu);

        boolean onPrepareActionMode(ActionModeBase mode, Menu menu);

        boolean onActionItemClicked(ActionModeBase mode, MenuItem item);

        void onDestroyActionMode(ActionModeBase mode);
    }
}
