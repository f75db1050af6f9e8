package unnamed

/**
 * Creates one value with hk0.a() when loaded and exposes it as a field and a static getter.
 */
object ComposeLocalsHolder {

  @JvmField
  val localProviders: d62<sx<Any>, p33<Any>> = hk0.a()

  val providers: d62<sx<Any>, p33<Any>>
    @JvmStatic get() = localProviders
}
