/*
 * Supplies a ProviderModule's value through the Factory interface. get forwards to provide, which
 * passes the held module to the static provideNonNull, and that method checks the module's value
 * for null before returning it. create is a static shortcut for the constructor. getProvided is
 * called again on every get, so the value is never cached here.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/** {@link Factory} that supplies the value of a @Provides method of the module. */
public final class ModuleProvider implements Factory {
  @O20OptimizationData
  public transient float ratio;
  @O20OptimizationData
  public transient char marker;
  @O20OptimizationData
  public transient long stamp;
  public final ProviderModule module;

  public ModuleProvider(ProviderModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return provide();
  }

  public ProvidedValue provide() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return provideNonNull(module);
  }

  @O20OptimizationData
  public long getLong(){
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }
  @O20OptimizationData
  public long getLongFromChar(char value){
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }
  public static ModuleProvider create(ProviderModule module) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return new ModuleProvider(module);
  }

  @O20OptimizationData
  public int compareLongs(long first, long second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  public static ProvidedValue provideNonNull(ProviderModule module) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // The check covers only the value returned by getProvided. A null module fails earlier, with
    // NullPointerException on the call itself.
    return NullChecks.checkNotNull(module.getProvided(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
