/*
 * Converts dp and sp to pixels with Android's TypedValue, reads screen and system bar sizes, and
 * offers small view helpers for hit testing, measuring, hiding the keyboard, insets and one-shot
 * layout callbacks. The context-free conversions and every constant go through dpf, which uses the
 * system display metrics rather than any context's, and the constants are fixed when the class is
 * first loaded. Many public methods are aliases that forward to dp, dp2px(Context, float) or
 * addOnGlobalLayoutListener and return the same result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.torlarex.wpty.WastorApplication;

/**
 * Density conversions, screen and bar sizes, and the app's fixed dimensions in pixels (each
 * constant is a dp value converted once with the display density).
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * Resources.getSystem() carries only framework resources and the default display's metrics, so
     * these values ignore any context-specific configuration.
     */
    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * For dp units, applyDimension multiplies by the density: 16 dp at density 2.75 gives 44.0.
     */
    private static float dpf(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics());
    }

    /**
     * These static finals are computed once, in declaration order, while the class initializes;
     * dpf and dp are static methods, so using them here needs no earlier field, but a later
     * density change does not update the stored pixels.
     */
    public static final float BANNER_RADIUS = dpf(8);
    public static final int BITMAP_SPAN_SIZE = dp(16);
    public static final int BOTTOM_SPACER_HEIGHT = dp(10);
    public static final float CORNER_RADIUS = dpf(8);
    public static final int DEFAULT_SIZE = dp(24);
    public static final int EMOJI_SIZE = dp(20);
    public static final int ICON_SIZE = dp(24);
    public static final int MARGIN_LARGE = dp(16);
    public static final int MATCH_TEXT_HEIGHT = dp(24);
    public static final int MATCH_TEXT_WIDTH = dp(80);
    public static final int MEDAL_SIZE = dp(16);
    public static final int PADDING_BOTTOM = dp(16);
    public static final float ROUND_RADIUS = dpf(8);
    public static final int TAB_BOTTOM_MARGIN = dp(8);
    public static final int TAB_INDICATOR_SIZE = dp(16);
    public static final int TAB_PADDING = dp(12);
    public static final int TAB_SELECTED_WIDTH = dp(24);
    public static final int TITLE_ITEM_HEIGHT = dp(40);
    public static final int TITLE_ITEM_TOP_MARGIN = dp(10);
    public static final int TOP_SPACER_HEIGHT = dp(10);
    public static final int arrowHeight = dp(6);
    public static final int arrowWidth = dp(12);
    public static final int avatarSize = dp(40);
    public static final int badgeOffset = dp(4);
    public static final float buttonCornerRadius = dpf(20);
    public static final float buttonRadius = dpf(20);
    public static final int coinTextHeight = dp(20);
    public static final int contentTopPadding = dp(16);
    public static final float cornerRadius = dpf(8);
    public static final int countHeight = dp(16);
    public static final int countIconWidth = dp(24);
    public static final int countTextWidth = dp(24);
    public static final int defaultCallThumbWidth = dp(120);
    public static final float defaultCorner = dpf(8);
    public static final int defaultOffset = dp(8);
    public static final int defaultPadding = dp(12);
    public static final int dp15 = dp(15);
    public static final int edgeMargin = dp(16);
    public static final int emptyMargin = dp(80);
    public static final int fadingEdgeLength = dp(20);
    public static final float familyEntryRadius = dpf(8);
    /**
     * -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT, not a pixel size, and is not
     * converted.
     */
    public static final int fullHeight = -1;
    public static final int fullWidth = -1;
    public static final int giftImageSize = dp(30);
    public static final int giftItemHeight = dp(69);
    public static final int giftSpacing = dp(8);
    public static final int goldIconHeight = dp(14);
    public static final int guildTagHeight = dp(16);
    public static final int guildTagPaddingHorizontal = dp(4);
    public static final int guildTagPaddingVertical = dp(4);
    public static final int guildTagWidth = dp(48);
    public static final int highlightBorder = dp(1);
    public static final int horizontalPadding = dp(16);
    public static final int horizontalSpacing = dp(8);
    public static final int iconSize = dp(24);
    public static final int indicatorHeight = dp(3);
    public static final int indicatorSize = dp(16);
    public static final int indicatorWidth = dp(16);
    public static final float inputCornerRadius = dpf(8);
    public static final int itemHeight = dp(44);
    public static final float itemRadius = dpf(8);
    public static final float labelCornerRadius = dpf(4);
    public static final float largeCornerRadius = dpf(16);
    public static final int margin = dp(10);
    public static final int marginEnd = dp(10);
    public static final int marginHorizontal = dp(16);
    public static final int marginTop = dp(10);
    public static final int msgListPaddingTop = dp(8);
    public static final int noticePaddingStart = dp(12);
    public static final int noticePaddingTop = dp(8);
    public static final int paddingEnd = dp(12);
    public static final int paddingLarge = dp(16);
    public static final int paddingStart = dp(12);
    public static final float panelCornerRadius = dpf(16);
    public static final float panelRadius = dpf(16);
    public static final float popupCornerRadius = dpf(8);
    public static final int popupSideMargin = dp(12);
    public static final int popupTopOffset = dp(4);
    public static final float radius = dpf(8);
    public static final float radiusLarge = dpf(16);
    public static final int screenHeight = dp(24);
    public static final int screenWidth = dp(24);
    public static final int seatAvatarTopMargin = dp(40);
    public static final int seatBgTopMargin = dp(8);
    public static final int seatCountHeight = dp(8);
    public static final int seatSize = dp(56);
    public static final int selectedTabWidth = dp(24);
    public static final int sideMargin = dp(16);
    public static final int size = dp(24);
    public static final int slideOffset = dp(100);
    public static final int smallMargin = dp(4);
    public static final int smallSize = dp(4);
    public static final int smallSpacing = dp(4);
    public static final int spacingForMany = dp(8);
    public static final int spacingForPair = dp(24);
    public static final int strokeWidth = dp(1);
    public static final int templateImageSize = dp(50);
    public static final float tipCornerRadius = dpf(4);
    public static final int tipHeight = dp(4);
    public static final int titleSpacing = dp(8);
    public static final int titleTextSize = dp(16);
    public static final int verticalSpacing = dp(8);

    /**
     * Rounds to the nearest pixel: 15 dp at density 2.75 is 41.25 and becomes 41, while 0.5 rounds
     * up to 1.
     */
    public static int dp(float dp) {
        return Math.round(dpf(dp));
    }

    /**
     * The int overloads widen to float and give the same result as dp(float); every context-free
     * dp alias below ends here.
     */
    public static int dp(int dp) {
        return dp((float) dp);
    }

    public static int dp2px(float dp) {
        return dp(dp);
    }

    public static int dp2px(int dp) {
        return dp((float) dp);
    }

    /**
     * Uses the given context's display metrics, which can differ from the system metrics behind
     * dp, so the two may return different pixels for one dp value.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int dpToPx(float dp) {
        return dp(dp);
    }

    public static int dpToPx(int dp) {
        return dp((float) dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int toPixels(float dp) {
        return dp(dp);
    }

    public static int getDp(float dp) {
        return dp(dp);
    }

    /**
     * For sp units, applyDimension uses the scaled density, so the result follows the user's font
     * scale as well as the density.
     */
    public static int spToPx(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Read on each call from the application's resources, unlike the constants, so it reflects the
     * current configuration of those resources.
     */
    public static int getScreenWidth() {
        return WastorApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int getScreenHeight() {
        return WastorApplication.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int screenHeight() {
        return getScreenHeight();
    }

    /**
     * getIdentifier looks the dimension up by name in the framework package and returns 0 when
     * there is none; that case gives 0 pixels rather than an exception.
     */
    private static int systemDimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // getDimensionPixelSize rounds the dimension to whole pixels, and a non-zero size gives at
        // least 1.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int navigationBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    public static int getNavBarHeight(Context context) {
        return navigationBarHeight(context);
    }

    /**
     * These plain forwards go to the View methods, which resolve start and end against the layout
     * direction.
     */
    public static int getPaddingStartCompat(View view) {
        return view.getPaddingStart();
    }

    public static int getPaddingEndCompat(View view) {
        return view.getPaddingEnd();
    }

    /** Whether the point (in the view's parent coordinates, as a touch event gives) lies in the view. */
    public static boolean isPointInView(View view, int x, int y) {
        // An invisible or gone view never counts as hit, whatever the point.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        // getHitRect gives the view's bounds in its parent's coordinates; contains includes the
        // left and top edges but not the right and bottom, so a view at left 10, top 20, sized 100
        // by 50, holds (10, 20) but not (110, 70).
        view.getHitRect(rect);
        return rect.contains(x, y);
    }

    /** Measures the view unconstrained, so that its measured size can be read before layout. */
    public static void measure(View view) {
        // UNSPECIFIED with size 0 lets the view take whatever size it wants, so the measured size
        // ignores any parent limit.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing service or a null view makes this a no-op.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Receives the system bar insets of a content view. */
    public interface InsetsCallback {
        void onInsetsApplied(View contentView, InsetsSnapshot insets);
    }

    /** Hands the view's system bar insets to the callback each time they are applied. */
    public static void setInsetsListener(View view, final InsetsCallback callback) {
        // Setting this listener replaces any earlier one set on the view.
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            // systemBars() joins the status bar, navigation bar and caption bar insets into one
            // set of edges.
            androidx.core.graphics.Insets bars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars());
            callback.onInsetsApplied(v, new InsetsSnapshot(bars.left, bars.top, bars.right, bars.bottom));
            // The insets are returned unchanged, not consumed.
            return insets;
        });
    }

    /** Calls the listener once, at the view's next layout pass. */
    public static void addOnGlobalLayoutListener(final View view, final ViewTreeObserver.OnGlobalLayoutListener listener) {
        // An anonymous class is used rather than a lambda so that the wrapper can pass itself to
        // removeOnGlobalLayoutListener.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the wrapper before calling the listener keeps it one-shot, even when
                // the listener itself causes another layout pass.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listener.onGlobalLayout();
            }
        });
    }

    /**
     * These aliases have the same one-shot behaviour.
     */
    public static void addGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        addOnGlobalLayoutListener(view, listener);
    }

    public static void observeGlobalLayout(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        addOnGlobalLayoutListener(view, listener);
    }

    public static void afterLayout(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        addOnGlobalLayoutListener(view, listener);
    }
}
