/*
 * Adapts GoldManager.GoldListener callbacks onto one of two static ActivityLauncher handlers,
 * picked by a kind that is fixed when the listener is built.
 */
package unnamed;

public final class EventDispatchListener implements GoldManager.GoldListener {
   public final int kind;
   public final ActivityLauncher owner;

   public EventDispatchListener(ActivityLauncher owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onEvent(int type, long timestamp, long value, int id, String name) {
      // Kind 0 goes to onPrimaryEvent, and every other value, negatives included, goes to
      // onSecondaryEvent.
      switch(this.kind) {
      case 0:
         ActivityLauncher.onPrimaryEvent(this.owner, type, timestamp, value, id, name);
         break;
      default:
         ActivityLauncher.onSecondaryEvent(this.owner, type, timestamp, value, id, name);
      }
   }
}
