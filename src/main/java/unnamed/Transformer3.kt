/*
 * Extends TypedCallback2 with a map that converts values into a VectorizedSpec.
 */
package unnamed

interface Transformer3<T> : TypedCallback2<T> {
    fun <V : VectorValue> map(func: ValueConverter<T, V>): VectorizedSpec<V>
}
