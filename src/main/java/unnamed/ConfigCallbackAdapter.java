/*
 * Forwards config events by type: type 0 goes to ConfigHandlers.onConfigEvent, and any other type
 * takes the default branch.
 */
package unnamed;

public final class ConfigCallbackAdapter implements ConfigSource.Callback {
   public final int type;

   public ConfigCallbackAdapter(int imposerType) {
      this.type = imposerType;
   }

   @Override
   public final void onEvent(ConfigEvent event) {
      switch(this.type) {
         case 0:
            ConfigHandlers.onConfigEvent(event);
            return;
         default:
            ((ConfigRouter.Callback) null).onConfigEvent(event);
            return;
      }
   }
}
