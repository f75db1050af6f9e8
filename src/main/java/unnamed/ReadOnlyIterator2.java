package unnamed;

import java.util.Iterator;

import miller.MillerParty;

/** An {@code Iterator} that does not support {@code remove}. */
public abstract class ReadOnlyIterator2 extends Object implements Iterator {

  @Override
  @Deprecated
  public final void remove() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Always throws. The method is final, so subclasses cannot turn removal back on.
    throw new UnsupportedOperationException();
  }
}
