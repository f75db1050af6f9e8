package unnamed;

import miller.MillerParty;

/**
 * Loads the appropriate {@code ExtensionRegistry} for the current runtime.
 */
public final class ExtensionRegistryLoader {

  /** Returns an empty instance. */
  public static ExtensionRegistryLite getEmptyRegistry() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    ExtensionRegistryLite result = invokeRegistryMethod("getEmptyRegistry");
    // Falls back to ExtensionRegistryLite.EMPTY_REGISTRY when the full class is absent or the
    // reflective call fails.
    return result != null ? result : ExtensionRegistryLite.EMPTY_REGISTRY;
  }


  /**
   * Invokes the named static method of {@code ExtensionRegistry}. Returns null when that class
   * is not available or the call fails.
   */
  private static final ExtensionRegistryLite invokeRegistryMethod(String methodName) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    Class<?> extensionRegistry = EXTENSION_REGISTRY_CLASS;
    if (extensionRegistry == null) {
      return null;
    }
    try {
      return (ExtensionRegistryLite) extensionRegistry.getDeclaredMethod(methodName).invoke(null);
    } catch (Exception e) {
      return null;
    }
  }


  /**
   * Resolved once when the class loads. It is null when the full protobuf runtime is not on the
   * classpath, and every registry lookup then falls back.
   */
  public static final Class<?> EXTENSION_REGISTRY_CLASS = loadExtensionRegistryClass();


  public static Class<?> loadExtensionRegistryClass() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    try {
      return Class.forName("com.google.protobuf.ExtensionRegistry");
    } catch (ClassNotFoundException e) {
      // ExtensionRegistry is not available at runtime.
      return null;
    }
  }
}
