/*
 * Message type that holds a list of items and has a single default instance, registered with
 * LiteMessage when the class loads. dynamicMethod answers the runtime's numbered requests: it can
 * return a flag, schema info, a new empty message, a FloatMetricsHolder or the default instance.
 * getItemCount and getItemList read the items list.
 */
package unnamed;

import java.util.List;

public final class UserSettingsMessage extends LiteMessage implements
    CursorProvider {
  private static final UserSettingsMessage DEFAULT_INSTANCE
      = new UserSettingsMessage();
  /**
   * Starts as LiteMessage's empty list, so a new message reports zero items.
   */
  private ComponentSource items_ = LiteMessage.emptyList();

  static {
    LiteMessage.registerDefaultInstance(UserSettingsMessage.class, DEFAULT_INSTANCE);
  }

  private UserSettingsMessage() {
  }

  public static UserSettingsMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static UserSettingsMessage getDefaultInstanceAlt() {
    return DEFAULT_INSTANCE;
  }

  // Answers the message runtime's requests, selected by method index.
  @Override
  public final Object dynamicMethod(
      int method,
      Object arg0, Object arg1) {
    // The index is shifted by one: method 1 returns 1, method 3 returns the message info, method 4
    // a new empty message, method 5 a FloatMetricsHolder and method 6 the default instance; method
    // 2 and any other value return null.
    switch (method - 1) {
      case 0: {
        return (byte) 1;
      }
      case 2: {
        Object[] objects = {
            "",
            ProtoMessage3.class,
          };
        return LiteMessage.newMessageInfo(
            DEFAULT_INSTANCE,
            "",
            objects);
      }
      case 3: {
        return new UserSettingsMessage();
      }
      case 4: {
        return new FloatMetricsHolder(null);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      default: {
        return null;
      }
    }
  }
 public final int getItemCount() {
    return items_.size();
  }
  public final List
      getItemList() {
    return items_;
  }
}
