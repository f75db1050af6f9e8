/*
 * Creates a child Scope2 from a fixed parent and binds one fixed name in it to the value passed to
 * createChild. Each call asks the parent for a child scope, defines childName there with the given
 * value and returns that child.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/** {@link ChildFactory} that creates a child scope of the parent with the name defined to the given value. */
public final class ChildCreator implements ChildFactory {

  @O20OptimizationData
  public transient float ratio;
  @O20OptimizationData
  public transient char marker;
  @O20OptimizationData
  public transient long stamp;
  public final Scope2 parent;
  public final String childName;

  public ChildCreator(Scope2 parent, String childName) {
    this.parent = parent;
    this.childName = childName;
  }

  @Override
  public final Scope2 createChild(JsValue value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // The definition goes into the child, not the parent, so the parent's own bindings are not
    // touched by this call.
    Scope2 child = parent.createChild();
    child.define(childName, value);
    return child;
  }
  @O20OptimizationData
  public int measure(float boxWidth){
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }
  @O20OptimizationData
  public void mark(char first, char second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }
  @O20OptimizationData
  public int count() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }
}
