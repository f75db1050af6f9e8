/*
 * Provides two shared MetricsHolder2 instances: a full-runtime one created reflectively, which may
 * be null, and a lite one that is constructed directly. Both are built once during class
 * initialization, in textual order, and the getters return the same instances each time.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SchemaRegistry {

  public static final MetricsHolder2 fullSchema = loadSchemaForFullRuntime();

  @O20OptimizationData
  public transient int paddingInt;
  @O20OptimizationData
  public transient float paddingFloat;

  // The full-runtime schema is optional; it stays null when the class is not present.
  private static MetricsHolder2 loadSchemaForFullRuntime() {
    try {
      // Any failure, including a missing class, a failing constructor or a ClassCastException from
      // the cast, is caught below, so callers of getFullSchema must handle null.
      Class<?> clazz = Class.forName("com.google.protobuf.NewInstanceSchemaFull");
      return (MetricsHolder2) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      return null;
    }
  }

  public static MetricsHolder2 getFullSchema() {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;return fullSchema;
  }

  public static final MetricsHolder2 LITE_SCHEMA = new MetricsHolder2();

  public static MetricsHolder2 getLiteSchema() {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;return LITE_SCHEMA;
  }

  @O20OptimizationData
  public float placeholderFloat(int value) {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    return 1.0F;
  }

  @O20OptimizationData
  public long placeholderLong(float first, float second) {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    return 1L;
  }

}
