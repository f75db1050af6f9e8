/*
 * Routes a click to WastorAdapter: index 0 calls onPrimaryClick, and any other index calls
 * onSecondaryClick. Both receive the adapter, the holder and the clicked view.
 */
package unnamed;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
   public final int index;
   public final WastorAdapter owner;
   public final ItemViewHolder target;

   public ActionClickListener(WastorAdapter owner, ItemViewHolder target, int index) {
      this.index = index;
      this.owner = owner;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      if (this.index != 0) {
         WastorAdapter.onSecondaryClick(this.owner, this.target, view);
      } else {
         WastorAdapter.onPrimaryClick(this.owner, this.target, view);
      }
   }
}
