/*
 * Routes a click to one of two NewUserPackDialog handlers, chosen by the action code fixed at
 * construction.
 */
package unnamed;

import android.view.View;

public final class ClickForwarder implements android.view.View.OnClickListener {
	public final int action;
	public final NewUserPackDialog dialog;

	public ClickForwarder(NewUserPackDialog newuserpackdialog, int action) {
		this.action = action;
		dialog = newuserpackdialog;
	}

	@Override
	public final void onClick(View view) {
		// Only 0 means close; every other value, including negatives, goes to play.
		switch (action) {
		case 0:
			dialog.onCloseClick(view);
			break;

		default:
			dialog.onPlayClick(view);
			break;
		}
	}
}
