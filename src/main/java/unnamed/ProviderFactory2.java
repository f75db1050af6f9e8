/*
 * Builds ContextBoundProvider objects from a context factory and a dependency factory. get
 * delegates to build, which asks each factory for a value on every call. Both values go to
 * buildWithContext, so each get constructs a new ContextBoundProvider. create is a static
 * shorthand for the constructor.
 */
package unnamed;

import android.content.Context;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ProviderFactory2 implements ValueProvider {
  @O20OptimizationData
  public transient float paddingFloat;
  @O20OptimizationData
  public transient char paddingChar;
  @O20OptimizationData
  public transient long paddingLong;

  public final Factory<Context> contextProvider;
  public final Factory<Dependency> sourceProvider;

  public ProviderFactory2(Factory<Context> contextProvider, Factory<Dependency> sourceProvider) {
    this.contextProvider = contextProvider;
    this.sourceProvider = sourceProvider;
  }

  public static ProviderFactory2 create(Factory<Context> contextProvider,
      Factory<Dependency> sourceProvider) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return new ProviderFactory2(contextProvider, sourceProvider);
  }

  public static ContextBoundProvider buildWithContext(Context context, Object source) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // The source is typed Object and cast to Dependency, so a value of another type fails here
    // with ClassCastException.
    return new ContextBoundProvider(context, (Dependency) source);
  }

  @O20OptimizationData
  public int fixedValue() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @O20OptimizationData
  public void ignore(char value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData
  public void ignorePair(long first, long second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  public ContextBoundProvider build() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // The context is fetched before the dependency, because Java evaluates arguments left to
    // right.
    return buildWithContext(contextProvider.get(), sourceProvider.get());
  }

  @Override
  public Object get() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return build();
  }
}
