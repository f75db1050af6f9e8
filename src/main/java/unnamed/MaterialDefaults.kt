/*
 * Exposes five text styles, each read once from a different jx2 function when the object
 * initializes.
 */
package unnamed

/**
 * Default values read from [jx2].
 */

object MaterialDefaults {
    val textStyleLarge: i20 = jx2.b()
    val textStyleMedium: i20 = jx2.e()
    val textStyleSmall: i20 = jx2.d()
    val textStyleBody: i20 = jx2.c()
    val textStyleCaption: i20 = jx2.a()

}
