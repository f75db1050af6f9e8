/*
 * Styles a shimmer layout by user level. The two upper tiers start an animation with their own
 * colour pair, and every other level hides it.
 */
package unnamed;

import com.miller.parties.R;
import com.torlarex.wparty.widget.shimmer.ShimmerConfig;
import com.torlarex.wparty.widget.shimmer.WastorShimmerFrameLayout;
import com.torlarex.wpty.WastorApplication;

public final class ShimmerStyler {

	/**
	 * 按等级设置闪光特效样式：7 级及以上与 6 级各用一组配色，其余等级隐藏特效。
	 */
	public static void applyShimmerStyle(int level, WastorShimmerFrameLayout shimmerFrameLayout) {
		// A null layout is ignored, so callers can pass views that may not exist.
		if (null == shimmerFrameLayout) {
			return;
		}

		if (level >= 7) {
			shimmerFrameLayout.showShimmer(true);
			ShimmerConfig.ColorBuilder shimmerBuilder = new ShimmerConfig.ColorBuilder();
			// Copying the current configuration keeps its other settings, so only the two colours
			// change.
			shimmerBuilder.copyFrom(shimmerFrameLayout.getShimmer()); // 保留原来的配置
			shimmerBuilder.setBaseColor(ResourceUtils
					.getColor(WastorApplication.getContext(), R.color.wastor_color_eb196f));
			shimmerBuilder.setHighlightColor(ResourceUtils
					.getColor(WastorApplication.getContext(), R.color.wastor_color_ffef10));
			shimmerFrameLayout.setShimmer(shimmerBuilder.build());
			// The shimmer is restarted after setShimmer, so the new colours take effect.
			shimmerFrameLayout.startShimmer();
		} else if (level == 6) {
			shimmerFrameLayout.showShimmer(true);
			ShimmerConfig.ColorBuilder shimmerBuilder = new ShimmerConfig.ColorBuilder();
			shimmerBuilder.copyFrom(shimmerFrameLayout.getShimmer()); // 保留原来的配置
			shimmerBuilder.setBaseColor(ResourceUtils
					.getColor(WastorApplication.getContext(), R.color.wastor_color_e23e00_90));
			shimmerBuilder.setHighlightColor(ResourceUtils
					.getColor(WastorApplication.getContext(), R.color.wastor_color_ffc047));
			shimmerFrameLayout.setShimmer(shimmerBuilder.build());
			shimmerFrameLayout.startShimmer();
		} else {
			shimmerFrameLayout.hideShimmer();
		}
	}

}
