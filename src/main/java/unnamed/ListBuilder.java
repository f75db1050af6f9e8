/*
 * Instances come only from the static create factory, since the constructor is private; add defers
 * to AbstractCollection2.
 */
package unnamed;

public final class ListBuilder<V> extends AbstractCollection2<V> {
  private ListBuilder() {}

  public static <V> ListBuilder<V> create() {
    return new ListBuilder<V>();
  }

  @Override
  public boolean add(V element) {
    return super.add(element);
  }

}
