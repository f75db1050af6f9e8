/*
 * Holds a generated message with a header message and an item list, plus three transient numeric
 * fields. A static block builds one default instance and registers it with GeneratedMessage.
 * dynamicMethod answers the runtime's numbered requests by returning that instance, a fresh
 * instance, a builder or message info. Every public method first updates the shared static
 * MillerParty.millerSign.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SensorSample extends GeneratedMessage implements CursorProvider {
  private static final SensorSample defaultInstance;
  @O20OptimizationData
  public transient long longValue;
  @O20OptimizationData
  public transient int intValue;
  @O20OptimizationData
  public transient float floatValue;
  private int bitField0_;
  private UserSettingsMessage header_;

  private UnaryBooleanExtractor itemList_;
  static {
    // Built once at class load and registered by class, so later lookups share this single
    // instance.
    SensorSample fungusHead = new SensorSample();
    defaultInstance = fungusHead;
    GeneratedMessage.registerDefaultInstance(SensorSample.class, fungusHead);
  }

  private SensorSample() {
    this.itemList_ = GeneratedMessage.emptyList();
  }

  @Override
  public final Object dynamicMethod(int method, Object arg0, Object arg1) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    Object object;
    // The request number is shifted down by one: 1 yields the byte 1, 3 message info, 4 a new
    // empty message, 5 a builder, 6 the default instance, and any other value null.
    switch (method - 1) {
      case 0:
        object = (byte)1;
        break;
      case 5:
        return (Object)defaultInstance;
      case 2:
        Object[] objectArray = new Object[]{"", "", MotionInfo.class, ""};
        object = GeneratedMessage.newMessageInfo(defaultInstance, "", objectArray);
        break;
      case 3:
        object = new SensorSample();
        break;
      case 4:
        object = new SensorSampleBuilder(null);
        break;
      default:
        object = null;
    }

    return object;
  }

  public static SensorSample getDefaultInstance() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return defaultInstance;
  }

  public final UserSettingsMessage getHeader() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    UserSettingsMessage userSettingsMessage = this.header_;
    // An unset header falls back to the shared default rather than null.
    if (userSettingsMessage == null) {
      userSettingsMessage = UserSettingsMessage.getDefaultInstanceAlt();
    }
    return userSettingsMessage;
  }

  public final List getItemList() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return this.itemList_;
  }

  @O20OptimizationData
  public float getRatio() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0f;
  }

  @O20OptimizationData
  public long getValue(int n) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @O20OptimizationData
  public void setOffset(float f, float f2) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

}
