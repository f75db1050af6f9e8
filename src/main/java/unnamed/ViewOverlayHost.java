/*
 * Adapts a view's ViewOverlay to PlaceholderListener, so placeholders are drawn over the view's
 * content without changing its layout or background.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

public final class ViewOverlayHost implements PlaceholderListener {
	public final ViewOverlay overlay;
	public ViewOverlayHost(View view) {
		// The overlay is fetched once and kept, so both set and clear act on the same overlay.
		overlay = view.getOverlay();
	}

	@Override
	public void setPlaceholder(Drawable drawable) {
		overlay.add(drawable);
	}

	@Override
	public void clearPlaceholder(Drawable drawable) {
		overlay.remove(drawable);
	}
}
