/*
 * Declares how a message field at a given offset is cleared or copied between two messages. It
 * also keeps two shared static instances, one PrimaryFieldAccessor and one FallbackFieldAccessor,
 * which the getters return.
 */
package unnamed;

import miller.MillerParty;

public abstract class FieldAccessor {
  public abstract void clearField(Object message, long offset);
  public abstract void copyField(Object sourceMessage, Object destMessage, long offset);

  /**
   * The token is accepted and ignored; both static instances pass null.
   */
  public FieldAccessor(FieldAccessorToken token) {}

  public static final PrimaryFieldAccessor PRIMARY_ACCESSOR = new PrimaryFieldAccessor(null);
  public static FieldAccessor getPrimaryAccessor() {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;return PRIMARY_ACCESSOR;
  }

  public static final FallbackFieldAccessor FALLBACK_ACCESSOR = new FallbackFieldAccessor(null);
  public static FieldAccessor getFallbackAccessor() {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;return FALLBACK_ACCESSOR;
  }
  
}
