/*
 * A protobuf-style message whose static setters write fields straight into a message and mark
 * presence in bitField0: 1 for kind, 2 for config and 4 for version. payload_ holds one of two
 * types, chosen by payloadCase_ (6 or 7). dynamicMethod answers the GeneratedMessage3 runtime,
 * building empty messages, builders and the schema. These all start from DEFAULT_INSTANCE, which
 * the static block creates and registers when the class loads. parseFrom and newBuilder also begin
 * from that default instance.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EventMessage extends
    GeneratedMessage3
    implements DataSource {
  /**
   * Presence bits are only ORed in: setKind sets 1, setConfig sets 2 and setVersion sets 4.
   * Nothing here clears them.
   */
  private int bitField0;
  private int kindValue_;
  private EventConfig config_;
  private int versionValue_;
  /**
   * Records which type payload_ holds: 0 for none, 6 for SettingsMessage and 7 for ProtoMessage7.
   */
  private int payloadCase_ = 0;
  private Object payload_;
  private static final EventMessage DEFAULT_INSTANCE;

  @O20OptimizationData
public transient int padInt;
@O20OptimizationData
public transient float padFloat;

  private EventMessage() {}

public static void setVersion(EventMessage message, Reader2 version) {
    // Right shift by 3, then left shift by 1, done first in each method here, so 24 becomes 3 and
    // then 6.
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    message.versionValue_ = version.getValue();
    message.bitField0 |= 4;
  }

  public static void setConfig(EventMessage message, EventConfig config) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // getClass() throws NullPointerException on a null config before any field is written, and
    // setPayload and setAlternatePayload do the same for their payloads.
    config.getClass();
    message.config_ = config;
    message.bitField0 |= 2;
  }

  public static EventBuilder newBuilder() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return (EventBuilder)DEFAULT_INSTANCE.createBuilder();
  }

  public static void setPayload(EventMessage message, ProtoMessage7 payload) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    payload.getClass();
    message.payload_ = payload;
    // Setting case 7 replaces any SettingsMessage that setAlternatePayload stored earlier, because
    // both payloads share payload_.
    message.payloadCase_ = 7;
  }

  public static EventMessage parseFrom(byte[] bytes, SessionConfig2 config) throws InvalidProtocolException {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return (EventMessage)GeneratedMessage3.parseMessage(DEFAULT_INSTANCE, bytes, config);
  }

  public static void setAlternatePayload(EventMessage message, SettingsMessage payload) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    payload.getClass();
    message.payload_ = payload;
    message.payloadCase_ = 6;
  }

  public final ProtoMessage7 getPayload() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // When the case is not 7, for example after setAlternatePayload, this returns the
    // ProtoMessage7 default instance rather than null.
    return this.payloadCase_ == 7 ? (ProtoMessage7)this.payload_ : ProtoMessage7.getInstance();
  }

  @Override
  public final Object dynamicMethod(int method, Object arg0, Object arg1) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // The code is shifted down by one. Code 1 returns byte 1, 3 the schema info, 4 a new empty
    // message, 5 a new builder and 6 the default instance. Any other code, including 2, throws.
    switch(method - 1) {
    case 0:
      return (byte) 1;
    case 2:
      Object[] objects = new Object[]{"", "", "", "", Flags.VERIFIER, "", FieldType4.class, "", BroadcastActionMatcher.INSTANCE, SettingsMessage.class, ProtoMessage7.class};
      return GeneratedMessage3.buildMessageInfo(DEFAULT_INSTANCE, "", objects);
    case 3:
      return new EventMessage();
    case 4:
      return new EventBuilder(null);
    case 5:
      return DEFAULT_INSTANCE;
    default:
      throw null;
    }
  }

  public static void setKind(EventMessage message, int kind) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // The value is stored one below the argument, so setKind(m, 1) keeps 0.
    message.kindValue_ = kind - 1;
    message.bitField0 |= 1;
  }

  public static EventMessage getDefaultInstance() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return DEFAULT_INSTANCE;
  }

  @O20OptimizationData
public void voidStub() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
}

@O20OptimizationData
public long longStub(int first, int second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
}

static {
  // Created when the class loads, so DEFAULT_INSTANCE is set before any static method reads it.
  EventMessage defaultInstance = new EventMessage();
  DEFAULT_INSTANCE = defaultInstance;
  GeneratedMessage3.registerDefaultInstance(EventMessage.class, defaultInstance);
}
}
