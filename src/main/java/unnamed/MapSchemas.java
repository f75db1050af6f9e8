/*
 * Supplies two MapMerger instances that are chosen once, when the class initializes. The
 * full-runtime one is created by reflection if its class can be loaded; the lite one is always
 * constructed directly.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MapSchemas {
  public static final MapMerger fullSchema;
  public static final MapMerger liteSchema;
  @O20OptimizationData
  public transient char unusedChar;
  @O20OptimizationData
  public transient long unusedLong;

  static {
    // The full-runtime schema is optional and stays null when its class cannot be loaded.
    MapMerger schema = null;
    // Every exception is swallowed here and leaves the full schema null: a missing class, no
    // usable no-argument constructor, or a ClassCastException if the loaded class is not a
    // MapMerger.
    try {
      Class<?> clazz = Class.forName("com.google.protobuf.MapFieldSchemaFull");
      schema = (MapMerger) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
    }
    fullSchema = schema;
    liteSchema = new MapMerger();
  }

  /**
   * This can return null, so callers must check the result before using it.
   */
  public static MapMerger getFullSchema() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return fullSchema;
  }

  public static MapMerger getLiteSchema() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return liteSchema;
  }
    
    @O20OptimizationData
    public long weight() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float scale(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
