package unnamed

/**
 * Packs this value with the given unit [type].
 */
public fun Float.withUnitType(type: Long): Long = pack(type, this)

/**
 * Requires that [value] has a unit type.
 *
 * @throws IllegalArgumentException if it has none.
 */
public fun requireSpecified(value: Long) {
    require(!value.isUnspecified) { "Cannot perform operation for Unspecified type." }
}

/**
 * Requires that both values have a unit type and that the types match.
 *
 * @throws IllegalArgumentException if either has no unit type or the types differ.
 */
public fun requireCompatible(a: Long, b: Long) {
    require(!a.isUnspecified && !b.isUnspecified) { "Cannot perform operation for Unspecified type." }
    require(TextUnitKind.isSame(TextUnitValue.unitType(a), TextUnitValue.unitType(b))) {
        "Cannot perform operation for ${TextUnitKind.describe(TextUnitValue.unitType(a))} and " +
            TextUnitKind.describe(TextUnitValue.unitType(b))
    }
}

/**
 * Packs this [Double] with unit type `4294967296L`.
 */
public fun Double.sp(): Long = pack(4294967296L, this.toFloat())

/**
 * Packs this [Int] with unit type `4294967296L`.
 */
public fun Int.sp(): Long = pack(4294967296L, this.toFloat())

/**
 * Returns `true` if this packed value has no unit type.
 */
public val Long.isUnspecified: Boolean get() = TextUnitValue.rawType(this) == 0L

/**
 * Fails unless both values share a specified unit type. e.g. fraction 0.5 between 2 and 6 gives 4.
 */
public fun lerp(start: Long, stop: Long, fraction: Float): Long {
    requireCompatible(start, stop)
    // Takes the type from start; the check above guarantees stop has the same type.
    return pack(TextUnitValue.rawType(start), MathUtils.lerp(TextUnitValue.value(start), TextUnitValue.value(stop), fraction))
}

/**
 * The type fills the bits above the low 32 and the float bits fill the low 32. e.g. 1f (bits
 * 0x3F800000) with type 4294967296L gives 0x13F800000.
 */
public fun pack(type: Long, value: Float): Long =
    TextUnitValue.create(type or (value.toBits().toLong() and 0xFFFFFFFFL))
