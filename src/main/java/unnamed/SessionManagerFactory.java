/*
 * Supplies the Firebase Performance SessionManager from a ProviderModule. get delegates to
 * getSessionManager, which calls the static provideSessionManager; that asks the module again on
 * every call and passes the result through NullChecks.checkNotNull with a message for the null
 * case, so nothing is cached here.
 */
package unnamed;

import com.google.firebase.perf.session.SessionManager;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SessionManagerFactory implements Factory {
  public final ProviderModule component;

  public SessionManagerFactory(ProviderModule component) {
    this.component = component;
  }

  @Override
  public Object get() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return getSessionManager();
  }

  public SessionManager getSessionManager() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return provideSessionManager(component);
  }

  /**
   * Static factory equal to the constructor; the module is stored as given and is only consulted
   * when get runs.
   */
  public static SessionManagerFactory create(ProviderModule component) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return new SessionManagerFactory(component);
  }

  public static SessionManager provideSessionManager(ProviderModule instance) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return NullChecks.checkNotNull(instance.sessionManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @O20OptimizationData
  public float probeFloat(int arg) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0f;
  }

  @O20OptimizationData
  public void probeFloats(float x, float y) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData
  public transient int scratchInt;

  @O20OptimizationData
  public transient float scratchFloat;

}
