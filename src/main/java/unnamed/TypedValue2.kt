/*
 * Declares a closed set of singleton keys, each fixing the value type it stands for through the
 * covariant T: thirteen Float keys, two gl keys and one List<PropertyNode> key.
 */
package unnamed

/**
 * Because the class is sealed, a when over these objects can be exhaustive without an else branch.
 */
sealed class TypedValue2<out T> {

    object GlValue : TypedValue2<gl>()

    object FloatValueOne : TypedValue2<Float>()

    object FloatListValue : TypedValue2<List<PropertyNode>>()

    object FloatValueTwo : TypedValue2<Float>()

    object FloatValueThree : TypedValue2<Float>()

    object FloatValueFour : TypedValue2<Float>()

    object FloatValueFive : TypedValue2<Float>()

    object FloatValueSix : TypedValue2<Float>()

    object GlValueTwo : TypedValue2<gl>()

    object FloatValueSeven : TypedValue2<Float>()

    object FloatValueEight : TypedValue2<Float>()

    object FloatValueNine : TypedValue2<Float>()

    object FloatValueTen : TypedValue2<Float>()

    object FloatValueEleven : TypedValue2<Float>()

    object FloatValueTwelve : TypedValue2<Float>()

    object FloatValueThirteen : TypedValue2<Float>()
}
