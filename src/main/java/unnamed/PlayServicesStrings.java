/*
 * Exposes one string resource id, copied from R.string.common_google_play_services_unknown_issue
 * when the class is initialized.
 */
package unnamed;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PlayServicesStrings {

  public static final int common_google_play_services_unknown_issue;
  @O20OptimizationData
  public transient int padInt;
  @O20OptimizationData
  public transient float padFloat;

  static {
    // Runs once at class load, so the value never changes afterwards.
    common_google_play_services_unknown_issue = R.string.common_google_play_services_unknown_issue;
  }

  @O20OptimizationData
  public int signInt() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @O20OptimizationData
  public float signFloat(float value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }
}
