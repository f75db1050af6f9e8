/*
 * Reads action-bar layout values from a Context's resources, theme and application info: a
 * screen-size bucket, the embed-tabs flag, stacked-tab width, bar height, half the screen width
 * and whether the target SDK is below 14. Nothing is cached, so each getter reflects the
 * configuration at call time.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;

public final class ActionBarConfig {
    public final Context context;

    private ActionBarConfig(Context context) {
        this.context = context;
    }

    public static ActionBarConfig from(Context context) {
        return new ActionBarConfig(context);
    }

    /**
     * Returns 5 when the smallest width or the width exceeds 600 dp. Below 500 dp wide, a width of
     * at most 480 or a height of at most 640 gives 3 from 360 dp up and 2 under it. Every other
     * case, widths 500 to 600 included, gives 4. Examples: 320x480 gives 2, 411x731 gives 3 and
     * 490x700 gives 4.
     */
    public int getScreenSizeBucket() {
        Configuration configuration = this.context.getResources().getConfiguration();
        int i = configuration.screenWidthDp;
        int i2 = configuration.screenHeightDp;
        int i3 = configuration.smallestScreenWidthDp;
        if (i3 > 600) {
            return 5;
        }
        if (i > 600) {
            return 5;
        }
        if (i > 960 && i2 > 720) {
            return 5;
        }
        if (i > 720 && i2 > 960) {
            return 5;
        }
        if (i < 500) {
            return (i <= 640 || i2 <= 480) ? (i <= 480 || i2 <= 640) ? i >= 360 ? 3 : 2 : 4 : 4;
        }
        return 4;
    }

    public boolean getBoolean() {
        return this.context.getResources().getBoolean(AppCompatBools.abc_action_bar_embed_tabs);
    }

    public boolean supportsSplitTabs() {
        return true;
    }

    public int getStackedTabMaxWidth() {
        return this.context.getResources().getDimensionPixelSize(AppCompatDimens.abc_action_bar_stacked_tab_max_width);
    }

    /**
     * Height comes from the ActionBar style resolved through the actionBarStyle attribute, or 0
     * when unset. When the embed-tabs flag is false, it is capped at the stacked max height. The
     * TypedArray is recycled only after both reads.
     */
    public int getActionBarHeight() {
        Context context = this.context;
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(null, AppCompatStyleables.ActionBar, AppCompatAttrs.actionBarStyle, 0);
        int layoutDimension = typedArrayObtainStyledAttributes.getLayoutDimension(AppCompatStyleables.ActionBar_height, 0);
        Resources resources = context.getResources();
        int i = layoutDimension;
        if (!getBoolean()) {
            i = Math.min(layoutDimension, resources.getDimensionPixelSize(AppCompatDimens.abc_action_bar_stacked_max_height));
        }
        typedArrayObtainStyledAttributes.recycle();
        return i;
    }

    /**
     * Integer division drops the odd pixel, so 1081 px gives 540.
     */
    public int getHalfScreenWidth() {
        return this.context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    public boolean isPreIcs() {
        return this.context.getApplicationInfo().targetSdkVersion < 14;
    }
}
