/*
 * Writes the wrapped map in writeExternal and rebuilds it in readExternal. readResolve then hands
 * back the plain map in place of the wrapper.
 */
package unnamed

import java.io.Externalizable
import java.io.InvalidObjectException
import java.io.ObjectInput
import java.io.ObjectOutput

/**
 * Serialization helper for [Map] instances. Serialized form
 * is a flags byte, the size and the entries, and it
 * deserializes to a [Map].
 */
class SerializedMap(@JvmField var map: Map<*, *>) : Externalizable {

    /**
     * Externalizable reading needs a public no-argument constructor, and readExternal replaces
     * this empty map.
     */
    constructor() : this(emptyMap<Any?, Any?>())

    companion object {
        private const val serialVersionUID: Long = 0
    }

    /**
     * Because of this, code that reads the stream gets a Map back and never the SerializedMap
     * itself.
     */
    private fun readResolve(): Any = map

    override fun readExternal(input: ObjectInput) {
        val flags = input.readByte()
        // Only flags 0 is accepted, which matches what writeExternal writes. A negative size is
        // rejected before it reaches buildMap.
        if (flags.toInt() != 0) throw InvalidObjectException("Unsupported flags value: $flags")
        val size = input.readInt()
        if (size < 0) throw InvalidObjectException("Illegal size value: $size.")
        map = buildMap<Any?, Any?>(size) {
            repeat(size) {
                val k = input.readObject()
                val v = input.readObject()
                // A repeated key keeps its last value, so the result can hold fewer than size
                // entries.
                put(k, v)
            }
        }
    }

    override fun writeExternal(output: ObjectOutput) {
        output.writeByte(0)
        output.writeInt(map.size)
        for ((k, v) in map) {
            output.writeObject(k)
            output.writeObject(v)
        }
    }
}
