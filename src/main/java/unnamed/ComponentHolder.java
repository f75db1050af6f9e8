package unnamed;

import miller.MillerParty;

public abstract class ComponentHolder<TARGET extends LifecycleAware> implements MvpPresenter<TARGET> {
  /**
   * This is null until bind is called, and destroy leaves it as it is.
   */
  public TARGET target;

  @Override
  public void bind(TARGET target) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    this.target = target;
  }

  @Override
  public void destroy() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }
}
