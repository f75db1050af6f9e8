/*
 * Routes a click to one of six static handlers on WastorUserInfoDetailsActivity, passing the
 * stored activity and the clicked view. The handler is chosen by the index fixed at construction:
 * 0 to 4 pick their named handler, and any other index, negatives included, falls to
 * onPhotoClickEntry.
 */
package unnamed;

import android.view.View;

import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;

public final class UserInfoClickListener implements View.OnClickListener
{  
	public final int index;
	/**
	 * Held for the listener's lifetime, so the activity stays reachable for as long as a view
	 * keeps this listener.
	 */
	public final WastorUserInfoDetailsActivity activity;

	public UserInfoClickListener(WastorUserInfoDetailsActivity component, int id)
	{
		this.index = id;
		this.activity = component;
	}

	@Override
	public final void onClick(View view)
	{
        switch (this.index)
		{
			case 0:
				WastorUserInfoDetailsActivity.onCpHomepageClickEntry(this.activity, view);
				return;
			case 1:
				WastorUserInfoDetailsActivity.onAvatarClickEntry(this.activity, view);
				return;
			case 2:
				WastorUserInfoDetailsActivity.onPublishDynamicClickEntry(this.activity, view);
				return;
			case 3:
				WastorUserInfoDetailsActivity.onMoreButtonClick(this.activity, view);
				return;
			case 4:
				WastorUserInfoDetailsActivity.onBlackButtonClick(this.activity, view);
				return;
			default:
				WastorUserInfoDetailsActivity.onPhotoClickEntry(this.activity, view);
        }
    }
}
