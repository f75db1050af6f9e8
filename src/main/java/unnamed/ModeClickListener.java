package unnamed;

import android.view.View;

/**
 * One listener class serves both dialog buttons. The mode fixed at construction decides which
 * handler runs.
 */
public final class ModeClickListener implements View.OnClickListener {
   public final int mode;
   public final StreamerPopupDialog dialog;

   // Mode 0 dispatches to the confirm handler, any other mode to the cancel handler.
   @Override
   public final void onClick(View view) {
      switch (mode) {
      case 0:
         dialog.confirm();
         return;
      default:
         dialog.cancel();
         return;
      }
   }

   public ModeClickListener(StreamerPopupDialog dialog, int mode) {
      this.mode = mode;
      this.dialog = dialog;
   }
}
