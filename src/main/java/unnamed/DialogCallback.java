package unnamed;

/**
 * This combines dialog lifecycle events with ApiCore.Listener callbacks.
 */
public interface DialogCallback extends ApiCore.Listener {
   void onResult(DialogResult result);

   void onStatus(AccountAccessor accessor, boolean success);

   void onShow();

   void onDismiss();
}
