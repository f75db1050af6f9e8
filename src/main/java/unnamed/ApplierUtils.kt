package unnamed

fun createComposition(
    applier: Applier<*>,
    parent: CompositionContext
): Composition = CompositionImpl(parent, applier)

/**
 * Adds v to the set under k, creating the set when k is absent.
 */
fun <K, V> IdentityArrayMap<K, IdentityArraySet<V>>.addToMultiMap(k: K, v: V) =
    addValueToList(k, v)

/**
 * A unique object instance.
 */
internal val placeholder = Any()

/**
 * Adds [value] to the set stored under [key]; a new set is created when [key] is absent.
 */
private fun <K, V> IdentityArrayMap<K, IdentityArraySet<V>>.addValueToList(
    key: K,
    value: V
) {
    // An existing set is grown in place. A new set holding just this value is stored only when the
    // key is absent.
    if (contains(key)) {
        get(key)?.add(value)
    } else {
        val newList = IdentityArraySet<V>()
        newList.add(value)
        this[key] = newList
    }
}
