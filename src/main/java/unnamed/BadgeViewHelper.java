/*
 * updateBadgeView reads the view's RelativeLayout params and the display density, then picks one
 * of three looks from messageNumber. It edits the params in place and reapplies them, always
 * leaving the badge visible, and ignores a null view.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.torlarex.wparty.widget.tablayout.widget.WastorMsgView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BadgeViewHelper
{  
	@O20OptimizationData
	public transient long timestamp;
	@O20OptimizationData
	public transient float scale;
	@O20OptimizationData
	public transient char marker;
	
	@O20OptimizationData
	public int indexOfSlot(long value)
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		 
		return 1;
	}
	
	@O20OptimizationData
	public long calculateRatio(float first, float second)
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		 
		return 1L;
	}
	
	@O20OptimizationData
	public void clearState()
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		 
	}

	public static void updateBadgeView(WastorMsgView badgeView, int messageNumber){
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		if (badgeView == null) return;

		// The view must sit in a RelativeLayout; layout params of any other kind make this cast
		// throw ClassCastException.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) badgeView.getLayoutParams();
		DisplayMetrics dm = badgeView.getResources().getDisplayMetrics();
		badgeView.setVisibility(View.VISIBLE);

		if(messageNumber <= 0){
			/** messageNumber不大于0，只显示小圆点 */
			badgeView.setStrokeWidth(0);
			badgeView.setText("");
			// Dot size in pixels is 7.67dp times density; at density 2.0 that is 15.34, which the
			// int cast truncates to 15.
			lp.width =  (int) (7.67f * dm.density);
			lp.height = (int) (7.67f * dm.density);
			badgeView.setLayoutParams(lp);
		}else{
			/**1-9显示正常样式，10-99显示正常样式,超过99显示99+ */
			lp.height = (int) (15 * dm.density);

			if(messageNumber>0 && messageNumber<10){
				lp.width = (int) (15 * dm.density);
				// Padding is reset because a view reused after showing two digits or "99+" would
				// still carry the 4dp side padding.
				badgeView.setPadding(0, 0, 0, 0);
				badgeView.setText(messageNumber+"");
			}else if(messageNumber>9 && messageNumber <100) {
				// Two digits or "99+" need the width to follow the text, so the width wraps and
				// 4dp of padding on each side adds room around the text.
				lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
				badgeView.setPadding((int) (4 * dm.density), 0, (int) (4 * dm.density), 0);
				badgeView.setText(messageNumber + "");
			}else{
				lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
				badgeView.setPadding((int) (4 * dm.density), 0, (int) (4 * dm.density), 0);
				badgeView.setText("99+");
			}
			// Reapplying the changed params is what requests a new layout; editing lp alone would
			// not.
			badgeView.setLayoutParams(lp);
		}
	}
}
