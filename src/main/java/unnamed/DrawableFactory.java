package unnamed;

import android.graphics.drawable.GradientDrawable;

/**
 * Builds the plain shape drawables of list items: a 1 px outline in the given colour with the
 * given corner radius.
 */
public final class DrawableFactory {

    private DrawableFactory() {
    }

    public static GradientDrawable create(int strokeColor, float cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(1, strokeColor);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }
}
