/*
 * Declares what a card-view implementation supplies: the card's background color, radius,
 * elevation, shadow and minimum sizes, one-time static setup, initialization from a context and
 * colors, and padding updates.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

public interface CardViewDelegate {
    ColorStateList getBackgroundColor(CardContext card);

    float getMaxElevation(CardContext card);

    float getMinHeight(CardContext card);

    float getMinWidth(CardContext card);

    float getRadius(CardContext card);

    float getShadowSize(CardContext card);

    void initStatic();

    void initialize(CardContext card, Context context, ColorStateList colorStateList, float radius, float elevation, float maxElevation);

    void updatePadding(CardContext card);
}
