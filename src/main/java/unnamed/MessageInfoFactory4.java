/*
 * Singleton MessageInfoFactory2 that supplies MessageInfo only for subclasses of GeneratedMessage,
 * taken from that class's default instance through dynamicMethod. isSupported and getMessageInfo
 * apply the same assignability test, so a caller that checks isSupported first never reaches the
 * IllegalArgumentException thrown for other classes.
 */
package unnamed;

import miller.MillerParty;

public final class MessageInfoFactory4 implements MessageInfoFactory2 {
  public static final MessageInfoFactory4 INSTANCE = new MessageInfoFactory4();

  public static MessageInfoFactory4 getInstance() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return INSTANCE;
  }

  /**
   * The private constructor makes INSTANCE the only instance.
   */
  private MessageInfoFactory4() {}

  @Override
  public boolean isSupported(Class clazz) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return GeneratedMessage.class.isAssignableFrom(clazz);
  }

  @Override
  public MessageInfo getMessageInfo(Class clazz) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return GeneratedMessage.class.isAssignableFrom(clazz) ? messageInfoFor(clazz.asSubclass(GeneratedMessage.class))
        : notGeneratedMessage(clazz);
  }

  private static MessageInfo messageInfoFor(Class<? extends GeneratedMessage> clazz) {
    try {
      // Ask the default instance for its message info
      return (MessageInfo) GeneratedMessage.getDefaultInstance(clazz.asSubclass(GeneratedMessage.class))
          .dynamicMethod(3, null, null);
    } catch (Exception e) {
      // Any failure while fetching the default instance or calling dynamicMethod is rethrown
      // unchecked, with the class name in the message and the original exception as its cause.
      throw new RuntimeException("Unable to get message info for " + clazz.getName(), e);
    }
  }

  private static MessageInfo notGeneratedMessage(Class<?> clazz) {
    throw new IllegalArgumentException("Unsupported message type: " + clazz.getName());
  }
}
