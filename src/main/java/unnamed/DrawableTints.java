/*
 * Provides one shared object that routes drawable lookups and tinting through a
 * DrawableCacheManager, after installing an InflateHook that decides how a fixed set of resource
 * ids are tinted. ensureInitialized creates the instance, fetches the manager with
 * DrawableCacheManager.get() and installs the hook, and getInstance calls it lazily. For each id
 * the hook can supply a whole composed drawable, a ColorStateList for stateful tinting, a tint
 * mode override, or a PorterDuff color filter taken from theme attributes. The instance methods
 * forward to delegate, and the static helpers forward to static DrawableCacheManager methods.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public final class DrawableTints {

    /**
     * This is the default mode when none is given. SRC_IN keeps the drawable's own alpha and
     * replaces its color with the tint, so a shape keeps its outline.
     */
    public static final PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    /**
     * This stays null until ensureInitialized runs, and it is set only once after that.
     */
    public static DrawableTints instance;
    /**
     * This is assigned in ensureInitialized before the hook is installed. The instance methods
     * dereference it, so they rely on that method having run.
     */
    public DrawableCacheManager delegate;

    public static PorterDuff.Mode getTintMode() {
        return tintMode;
    }

    /**
     * This locks the class, as ensureInitialized does. Two threads racing here therefore create
     * one instance, and the lock is reentrant, so the nested call does not deadlock.
     */
    public static synchronized DrawableTints getInstance() {
        if (instance == null) {
            ensureInitialized();
        }
        return instance;
    }

    /**
     * Returns the color filter for the given color and mode.
     */
    public static synchronized PorterDuffColorFilter getColorFilter(int color, PorterDuff.Mode mode) {
        // Being static and synchronized, concurrent callers are serialized on the class lock
        // around the manager's filter lookup.
        return DrawableCacheManager.getPorterDuffColorFilter(color, mode);
    }


    /**
     * The instance is assigned before delegate and the hook are set. Callers going through
     * getInstance hold the same class lock, so they only see the instance once both are set.
     */
    public static synchronized void ensureInitialized() {
        if (instance == null) {
            instance = new DrawableTints();
            instance.delegate = DrawableCacheManager.get();
            // The anonymous hook holds the id tables below and answers the manager's per-resource
            // questions. It reads no fields of the DrawableTints instance.
            instance.delegate.setHooks(new DrawableCacheManager.InflateHook() {
                // tintDrawableUsingColorFilter tints these ids with a colorControlNormal filter in
                // the default mode.
                public final int[] normalIds = {
                        DrawableIds.abc_textfield_search_default_mtrl_alpha,
                        DrawableIds.abc_textfield_default_mtrl_alpha,
                        DrawableIds.abc_ab_share_pack_mtrl_alpha
                };
                // getTintListForResource gives these ids the theme's colorControlNormal list as
                // their tint list.
                public final int[] iconTintIds = {
                        DrawableIds.abc_ic_commit_search_api_mtrl_alpha,
                        DrawableIds.abc_seekbar_tick_mark_material,
                        DrawableIds.abc_ic_menu_share_mtrl_alpha,
                        DrawableIds.abc_ic_menu_copy_mtrl_am_alpha,
                        DrawableIds.abc_ic_menu_cut_mtrl_alpha,
                        DrawableIds.abc_ic_menu_selectall_mtrl_alpha,
                        DrawableIds.abc_ic_menu_paste_mtrl_am_alpha
                };
                // These ids get a colorControlActivated filter in the default mode.
                public final int[] activatedIds = {
                        DrawableIds.abc_textfield_activated_mtrl_alpha,
                        DrawableIds.abc_textfield_search_activated_mtrl_alpha,
                        DrawableIds.abc_cab_background_top_mtrl_alpha,
                        DrawableIds.abc_text_cursor_material,
                        DrawableIds.abc_text_select_handle_left_mtrl,
                        DrawableIds.abc_text_select_handle_middle_mtrl,
                        DrawableIds.abc_text_select_handle_right_mtrl
                };
                // These ids get the theme's colorBackground in MULTIPLY mode, so the color scales
                // the drawable's own shading instead of replacing it.
                public final int[] multiplyIds = {
                        DrawableIds.abc_popup_background_mtrl_mult,
                        DrawableIds.abc_cab_background_internal_bg,
                        DrawableIds.abc_menu_hardkey_panel_mtrl_mult
                };
                // These ids get the abc_tint_default list.
                public final int[] tabIds = {
                        DrawableIds.abc_tab_indicator_material,
                        DrawableIds.abc_textfield_search_material
                };
                // These ids get the abc_tint_btn_checkable list.
                public final int[] buttonCheckIds = {
                        DrawableIds.abc_btn_check_material,
                        DrawableIds.abc_btn_radio_material,
                        DrawableIds.abc_btn_check_material_anim,
                        DrawableIds.abc_btn_radio_material_anim
                };

                // This is a linear scan. The tables hold at most seven entries, and an empty array
                // returns false.
                private boolean containsId(int[] ids, int id) {
                    for (int i : ids) {
                        if (i == id) return true;
                    }
                    return false;
                }

                // The base color is transparent, so the default entry of the resulting list is
                // fully transparent.
                private ColorStateList getBorderlessTint(Context context) {
                    return createButtonTint(context, Color.TRANSPARENT);
                }

                // The base color is the theme's colorAccent.
                private ColorStateList getAccentTint(Context context) {
                    return createButtonTint(context,
                            ThemeUtils.getThemeAttrColor(context, AppAttrs.colorAccent));
                }

                // The base color is the theme's colorButtonNormal.
                private ColorStateList getDefaultButtonTint(Context context) {
                    return createButtonTint(context,
                            ThemeUtils.getThemeAttrColor(context, AppAttrs.colorButtonNormal));
                }

                // ColorStateList uses the first entry whose state spec matches, so the order here
                // decides precedence: disabled is checked before pressed and focused, and the
                // empty set comes last. The disabled color ignores baseColor and always comes from
                // colorButtonNormal, even for the accent and borderless variants. Pressed and
                // focused share one color derived from colorControlHighlight and baseColor.
                private ColorStateList createButtonTint(Context context, int baseColor) {

                    int[][] states = new int[4][];
                    int[] colors = new int[4];
                    int colorControlHighlight = ThemeUtils.getThemeAttrColor(context, AppAttrs.colorControlHighlight);
                    int disabledButtonColor = ThemeUtils.getDisabledThemeAttrColor(context, AppAttrs.colorButtonNormal);

                    states[0] = ThemeUtils.DISABLED_STATE_SET;
                    colors[0] = disabledButtonColor;

                    states[1] = ThemeUtils.PRESSED_STATE_SET;
                    colors[1] = ColorUtils2.compositeColors(colorControlHighlight, baseColor);

                    states[2] = ThemeUtils.FOCUSED_STATE_SET;
                    colors[2] = ColorUtils2.compositeColors(colorControlHighlight, baseColor);

                    states[3] = ThemeUtils.EMPTY_STATE_SET;
                    colors[3] = baseColor;

                    return new ColorStateList(states, colors);
                }

                // Both branches build the same three entries in the same order: disabled, checked,
                // default. They differ only in where the disabled and default colors come from.
                // Checked is colorControlActivated either way.
                private ColorStateList getSwitchThumbTint(Context context) {
                    int[][] states = new int[3][];
                    int[] colors = new int[3];

                    ColorStateList thumbColor;
                    final int colorSwitchThumbNormal = AppAttrs.colorSwitchThumbNormal;
                    // A list that is non-null but not stateful also falls to the else branch,
                    // which reads the attribute as single colors.
                    if ((thumbColor = ThemeUtils.getThemeAttrColorStateList(context, colorSwitchThumbNormal)) != null
                            && thumbColor.isStateful()) {
                        // If colorSwitchThumbNormal is themed and a valid ColorStateList, tint with this

                        // A non-transparent checked thumb color is derived from colorControlActivated

                        // Disabled
                        states[0] = ThemeUtils.DISABLED_STATE_SET;
                        // If the list has no entry matching the disabled set, getColorForState
                        // returns the transparent fallback.
                        colors[0] = thumbColor.getColorForState(states[0], Color.TRANSPARENT);

                        // Checked
                        states[1] = ThemeUtils.CHECKED_STATE_SET;
                        colors[1] = ThemeUtils.getThemeAttrColor(context, AppAttrs.colorControlActivated);

                        // Default enabled
                        states[2] = ThemeUtils.EMPTY_STATE_SET;
                        colors[2] = thumbColor.getDefaultColor();
                    } else {
                        // Disabled
                        states[0] = ThemeUtils.DISABLED_STATE_SET;
                        colors[0] = ThemeUtils.getDisabledThemeAttrColor(context, colorSwitchThumbNormal);

                        // Checked
                        states[1] = ThemeUtils.CHECKED_STATE_SET;
                        colors[1] = ThemeUtils.getThemeAttrColor(context, AppAttrs.colorControlActivated);

                        // Default enabled
                        states[2] = ThemeUtils.EMPTY_STATE_SET;
                        colors[2] = ThemeUtils.getThemeAttrColor(context, colorSwitchThumbNormal);
                    }
                    return new ColorStateList(states, colors);
                }

                // Builds a three-layer rating drawable at a square size read from sizeRes. Layer 0
                // is the empty star, layer 1 the half star, and layer 2 a horizontally repeating
                // copy of the empty-star bitmap. The ids set at the end are the ones tintDrawable
                // looks up to color each layer.
                private LayerDrawable createRatingDrawable(DrawableCacheManager cache, Context context, int sizeRes) {
                    int rawSize = context.getResources().getDimensionPixelSize(sizeRes);
                    Drawable emptyStar = cache.getDrawable(context, DrawableIds.abc_star_black_48dp);
                    Drawable halfStar = cache.getDrawable(context, DrawableIds.abc_star_half_black_48dp);

                    BitmapDrawable emptyStarBitmap;
                    BitmapDrawable filledStarBitmap;
                    // The cached bitmap is reused only when it is exactly rawSize square. For
                    // example, a 96-pixel star with rawSize 48 goes to the else branch and is
                    // redrawn at 48x48.
                    if (emptyStar instanceof BitmapDrawable
                            && emptyStar.getIntrinsicWidth() == rawSize
                            && emptyStar.getIntrinsicHeight() == rawSize) {
                        emptyStarBitmap = (BitmapDrawable) emptyStar;
                        // The filled layer wraps the same Bitmap but is a separate BitmapDrawable,
                        // so the tile mode set below does not change the cached empty-star
                        // drawable.
                        filledStarBitmap = new BitmapDrawable(emptyStarBitmap.getBitmap());
                    } else {
                        // If the drawable isn't a BitmapDrawable, or isn't the right size, we
                        // create one
                        Bitmap bitmap = Bitmap.createBitmap(rawSize, rawSize, Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(bitmap);
                        // A drawable paints into its bounds, so these bounds scale the star to
                        // fill the whole bitmap. This also changes the bounds of the drawable the
                        // cache returned.
                        emptyStar.setBounds(0, 0, rawSize, rawSize);
                        emptyStar.draw(c);
                        emptyStarBitmap = new BitmapDrawable(bitmap);
                        // Both layers wrap one bitmap, as in the branch above, but each is its own
                        // drawable.
                        filledStarBitmap = new BitmapDrawable(bitmap);
                    }
                    // REPEAT on the X axis tiles the star horizontally when this layer's bounds
                    // are wider than one star, instead of stretching it.
                    filledStarBitmap.setTileModeX(Shader.TileMode.REPEAT);

                    BitmapDrawable halfStarBitmap;
                    if (halfStar instanceof BitmapDrawable
                            && halfStar.getIntrinsicWidth() == rawSize
                            && halfStar.getIntrinsicHeight() == rawSize) {
                        halfStarBitmap = (BitmapDrawable) halfStar;
                    } else {
                        // If the drawable isn't a BitmapDrawable, or isn't the right size, we
                        // create one
                        Bitmap bitmap = Bitmap.createBitmap(rawSize, rawSize, Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(bitmap);
                        halfStar.setBounds(0, 0, rawSize, rawSize);
                        halfStar.draw(c);
                        halfStarBitmap = new BitmapDrawable(bitmap);
                    }

                    // LayerDrawable draws in array order, so the filled layer paints over the half
                    // and empty stars. Indices 0 to 2 here must match the setId calls below.
                    LayerDrawable drawable = new LayerDrawable(new Drawable[]{
                            emptyStarBitmap, halfStarBitmap, filledStarBitmap
                    });
                    drawable.setId(0, android.R.id.background);
                    drawable.setId(1, android.R.id.secondaryProgress);
                    drawable.setId(2, android.R.id.progress);
                    return drawable;
                }

                // When DrawableUtils allows it, the drawable is mutated first, so the filter
                // changes this drawable's own state rather than state shared with other drawables
                // from the same resource. A null mode falls back to SRC_IN.
                private void applyColorFilter(Drawable drawable, int color, PorterDuff.Mode mode) {
                    if (DrawableUtils.canSafelyMutate(drawable)) {
                        drawable = drawable.mutate();
                    }
                    if (mode == null) {
                        mode = DrawableTints.getTintMode();
                    }
                    drawable.setColorFilter(DrawableTints.getColorFilter(color, mode));
                }

                @Override
                public Drawable createDrawableFor(DrawableCacheManager plugin, Context context, int resId) {
                    // Composes drawables for four ids and returns null for every other id. The cab
                    // background stacks its internal layer under the top layer. Those two ids are
                    // also listed in multiplyIds and activatedIds. The three rating ids map to the
                    // big, medium and small star sizes.
                    if (resId == DrawableIds.abc_cab_background_top_material) {
                        return new LayerDrawable(new Drawable[]{
                                plugin.getDrawable(context, DrawableIds.abc_cab_background_internal_bg),
                                plugin.getDrawable(context, DrawableIds.abc_cab_background_top_mtrl_alpha)
                        });
                    } else if (resId == DrawableIds.abc_ratingbar_material) {
                        return createRatingDrawable(plugin, context, DimenIds.abc_star_big);
                    } else if (resId == DrawableIds.abc_ratingbar_indicator_material) {
                        return createRatingDrawable(plugin, context, DimenIds.abc_star_medium);
                    } else if (resId == DrawableIds.abc_ratingbar_small_material) {
                        return createRatingDrawable(plugin, context, DimenIds.abc_star_small);
                    }
                    return null;
                }

                @Override
                public ColorStateList getTintListForResource(Context context, int resId) {
                    // The ids are tested in order and the first match wins; null is returned when
                    // nothing matches. The switch thumb's list is built in code and pairs with the
                    // MULTIPLY mode from getTintModeForResource.
                    if (resId == DrawableIds.abc_edit_text_material) {
                        return ResourceCompat.loadColorStateList(context, TintListIds.abc_tint_edittext);
                    } else if (resId == DrawableIds.abc_switch_track_mtrl_alpha) {
                        return ResourceCompat.loadColorStateList(context, TintListIds.abc_tint_switch_track);
                    } else if (resId == DrawableIds.abc_switch_thumb_material) {
                        return getSwitchThumbTint(context);
                    } else if (resId == DrawableIds.abc_btn_default_mtrl_shape) {
                        return getDefaultButtonTint(context);
                    } else if (resId == DrawableIds.abc_btn_borderless_material) {
                        return getBorderlessTint(context);
                    } else if (resId == DrawableIds.abc_btn_colored_material) {
                        return getAccentTint(context);
                    } else if (resId == DrawableIds.abc_spinner_mtrl_am_alpha
                            || resId == DrawableIds.abc_spinner_textfield_background_material) {
                        return ResourceCompat.loadColorStateList(context, TintListIds.abc_tint_spinner);
                    } else if (containsId(iconTintIds, resId)) {
                        return ThemeUtils.getThemeAttrColorStateList(context, AppAttrs.colorControlNormal);
                    } else if (containsId(tabIds, resId)) {
                        return ResourceCompat.loadColorStateList(context, TintListIds.abc_tint_default);
                    } else if (containsId(buttonCheckIds, resId)) {
                        return ResourceCompat.loadColorStateList(context, TintListIds.abc_tint_btn_checkable);
                    } else if (resId == DrawableIds.abc_seekbar_thumb_material) {
                        return ResourceCompat.loadColorStateList(context, TintListIds.abc_tint_seek_thumb);
                    }
                    return null;
                }

                @Override
                public PorterDuff.Mode getTintModeForResource(int resId) {
                    // Only the switch thumb overrides the mode, to MULTIPLY. Every other id gets
                    // null.
                    if (resId == DrawableIds.abc_switch_thumb_material) {
                        return PorterDuff.Mode.MULTIPLY;
                    }
                    return null;
                }

                @Override
                public boolean tintDrawable(Context context, int resId, Drawable drawable) {
                    // Casts without a check, so these ids must yield LayerDrawables carrying the
                    // three standard layer ids; any other drawable type throws ClassCastException.
                    // It returns true only for ids it handled. On the seek bar track, background
                    // and secondary share colorControlNormal and progress takes
                    // colorControlActivated.
                    if (resId == DrawableIds.abc_seekbar_track_material) {
                        LayerDrawable ld = (LayerDrawable) drawable;
                        Drawable background = ld.findDrawableByLayerId(android.R.id.background);
                        int colorControlNormal = AppAttrs.colorControlNormal;
                        applyColorFilter(background, ThemeUtils.getThemeAttrColor(context, colorControlNormal),
                                getTintMode());

                        Drawable secondary = ld.findDrawableByLayerId(android.R.id.secondaryProgress);
                        applyColorFilter(secondary, ThemeUtils.getThemeAttrColor(context, colorControlNormal),
                                getTintMode());

                        Drawable progress = ld.findDrawableByLayerId(android.R.id.progress);
                        applyColorFilter(progress,
                                ThemeUtils.getThemeAttrColor(context, AppAttrs.colorControlActivated),
                                getTintMode());

                        return true;
                    } else if (resId == DrawableIds.abc_ratingbar_material
                            || resId == DrawableIds.abc_ratingbar_indicator_material
                            || resId == DrawableIds.abc_ratingbar_small_material) {
                        // These ids are the ones createRatingDrawable builds, so the layer ids it
                        // sets are present here. The background takes the disabled variant of
                        // colorControlNormal, and both progress layers take colorControlActivated.
                        LayerDrawable ld = (LayerDrawable) drawable;
                        Drawable background = ld.findDrawableByLayerId(android.R.id.background);
                        applyColorFilter(background,
                                ThemeUtils.getDisabledThemeAttrColor(context, AppAttrs.colorControlNormal),
                                DrawableTints.getTintMode());

                        Drawable secondary = ld.findDrawableByLayerId(android.R.id.secondaryProgress);
                        applyColorFilter(secondary,
                                ThemeUtils.getThemeAttrColor(context, AppAttrs.colorControlActivated),
                                DrawableTints.getTintMode());

                        Drawable progress = ld.findDrawableByLayerId(android.R.id.progress);
                        applyColorFilter(progress,
                                ThemeUtils.getThemeAttrColor(context, AppAttrs.colorControlActivated),
                                DrawableTints.getTintMode());

                        return true;
                    }
                    return false;
                }

                @Override
                public boolean tintDrawableUsingColorFilter(Context context, int resId, Drawable drawable) {
                    // Picks one theme color attribute from the id tables, plus an optional
                    // MULTIPLY mode or a fixed alpha, then applies it as a color filter.
                    // colorAttrSet records whether an id matched, because colorAttr has no
                    // sentinel value. Unmatched ids return false and leave the drawable untouched.
                    PorterDuff.Mode tintMode = DrawableTints.getTintMode();
                    boolean colorAttrSet = false;
                    int colorAttr;
                    // -1 means leave alpha alone, and only the list divider branch replaces it.
                    int alpha = -1;
                    if (containsId(normalIds, resId)) {
                        colorAttr = AppAttrs.colorControlNormal;
                        colorAttrSet = true;
                    } else if (containsId(activatedIds, resId)) {
                        colorAttr = AppAttrs.colorControlActivated;
                        colorAttrSet = true;
                    } else if (containsId(multiplyIds, resId)) {
                        colorAttr = android.R.attr.colorBackground;
                        colorAttrSet = true;
                        tintMode = PorterDuff.Mode.MULTIPLY;
                    } else if (resId == DrawableIds.abc_list_divider_mtrl_alpha) {
                        colorAttr = android.R.attr.colorForeground;
                        colorAttrSet = true;
                        // Math.round(0.16f * 255) is Math.round(40.8), which is 41, so the divider
                        // draws at 41 of 255.
                        alpha = Math.round(0.16f * 255);
                    } else if (resId == DrawableIds.abc_dialog_material_background) {
                        colorAttr = android.R.attr.colorBackground;
                        colorAttrSet = true;
                    } else {
                        // The 0 is never read: colorAttrSet stays false, so the block below is
                        // skipped.
                        colorAttr = 0;
                    }

                    if (colorAttrSet) {
                        // Mutating before the filter is set keeps the tint off the constant state
                        // shared with other drawables from this resource.
                        if (DrawableUtils.canSafelyMutate(drawable)) {
                            drawable = drawable.mutate();
                        }

                        int color = ThemeUtils.getThemeAttrColor(context, colorAttr);
                        drawable.setColorFilter(DrawableTints.getColorFilter(color, tintMode));

                        if (alpha != -1) {
                            drawable.setAlpha(alpha);
                        }

                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Applies the given tint info to a drawable for the given state.
     *
     * @param drawable Drawable to tint
     * @param info     the tint info
     * @param state    the drawable state
     */
    public static void applyTint(Drawable drawable, DrawableTintInfo info, int[] state) {
        // Unlike the other helpers, this one takes no lock before forwarding.
        DrawableCacheManager.applyTintInfo(drawable, info, state);
    }

    /**
     * Returns a drawable for the given {@code resId}.
     *
     * @param context the context
     * @param resId   the resource id
     * @return the drawable
     */
    public synchronized Drawable getDrawable(Context context, int resId) {
        // The instance methods lock the instance, while the static ones lock the class. A static
        // call and an instance call can therefore run at the same time.
        return delegate.getDrawable(context, resId);
    }

    /**
     * Returns a drawable for the given {@code resId}, passing the flag on to the manager.
     *
     * @param context the context
     * @param resId   the resource id
     * @return the drawable
     */
    public synchronized Drawable getDrawableWithState(Context context, int resId, boolean stateful) {
        return delegate.getDrawableWithState(context, resId, stateful);
    }

    /**
     * Returns a ColorStateList for the given resource id.
     *
     * @param context the context
     * @param resId   the resource id
     * @return the ColorStateList
     */
    public synchronized ColorStateList getColorStateList(Context context, int resId) {
        // This forwards to the manager's getTintList, which returns the tint list for resId.
        return delegate.getTintList(context, resId);
    }

    /**
     * Hands the context to the drawable manager for preloading.
     *
     * @param context the context
     */
    public synchronized void preload(Context context) {
        delegate.preload(context);
    }

}
