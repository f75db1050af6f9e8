package unnamed;

import android.graphics.Bitmap;

/**
 * Source of the bitmaps that the like animations draw: the like icons, the combo digit frames and
 * the falling particle images.
 */
public interface FrameProvider {

    Bitmap getIcon(int index);

    Bitmap getFrame(int frameIndex);

    Bitmap pickRandomImage(boolean colorOverlay);
}
