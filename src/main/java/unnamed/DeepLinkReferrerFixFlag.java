/*
 * Wraps the measurement flag "measurement.client.deep_link_referrer_fix", whose default is true,
 * as a Toggleable. isEnabled always answers true, while isActive returns the flag's current value.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DeepLinkReferrerFixFlag implements Toggleable {
  public static final BooleanFlag2 deepLinkReferrerFlag;

  static {
    // Built once in the static initializer and shared by all instances; global settings and the
    // debug override are skipped before createFlag supplies the name and the default true.
    deepLinkReferrerFlag = new FlagBuilder(FlagNamespaceFactory.forPackage("com.google.android.gms.measurement"))
        .skipGlobalSettings()
        .skipDebugOverride()
        .createFlag(
            "measurement.client.deep_link_referrer_fix", true);
  }

  @O20OptimizationData
  public transient char paddingChar;
  @O20OptimizationData
  public transient long paddingLong;

  @O20OptimizationData
  public void padChars(char first, char second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData
  public int padValue() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @Override
  public final boolean isEnabled() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return true;
  }

  @Override
  public final boolean isActive() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // getValue returns Object, so this cast relies on the flag holding a Boolean, as its true
    // default does.
    return ((Boolean) deepLinkReferrerFlag.getValue()).booleanValue();
  }
}
