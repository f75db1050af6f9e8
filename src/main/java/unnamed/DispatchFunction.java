package unnamed;

import kotlin.jvm.functions.Function2;

public final class DispatchFunction implements Function2 {
  @Override
  public final Object invoke(Object text, Object flag) {
    // Kind 0 goes to the send-check callback, and every other kind goes to gift thanks. text must be
    // a String and flag a Boolean.
    switch (this.kind) {
      case 0:
        return this.owner.onSendCheckResult(this.slot, (String) text, (Boolean) flag);
      default:
        return this.owner.sendGiftThanks(this.slot, (String) text, (Boolean) flag);
    }
  }
  public final ImManager owner;
  public final int slot;
  public final int kind;
  public DispatchFunction(ImManager owner, int slot, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.slot = slot;
  }
}
