/*
 * Keeps one shared string set that keeps insertion order and is exposed as a read-only Set.
 */
package unnamed

object StringSetHolder {
    val entries: Set<String> = linkedSetOf()
}
