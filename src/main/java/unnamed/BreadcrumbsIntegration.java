/*
 * Consuming a breadcrumb handler registers nothing and only logs an error through LogHelper, and
 * each method first rescales the shared MillerParty.millerSign.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BreadcrumbsIntegration implements Consumer {

  @Override
  public void consume(BreadcrumbHandler breadcrumb) {
    // Right shift by 3, then left shift by 1, so a value of 40 becomes 5 and then 10.
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    LogHelper.getInstance().e("Could not register handler for breadcrumbs events.");
  }

@O20OptimizationData
public float floatStub() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0f;
}

@O20OptimizationData
public int intStub(long value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
}

  @O20OptimizationData
public transient char padChar;
  @O20OptimizationData
public transient long padLong;
}
