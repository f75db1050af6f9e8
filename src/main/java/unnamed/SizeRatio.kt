/*
 * Computes scale factors from one packed size to a target. Each ratio divides the target's
 * sizeWidth or sizeHeight by the source's, and max and min pick the larger or smaller of the
 * height and width ratios.
 */
package unnamed

import kotlin.math.max
import kotlin.math.min

fun widthRatio(size: Long, target: Long) = widthRatioOf(size, target)

fun maxRatio(size: Long, target: Long) = maxRatioOf(size, target)

fun minRatio(size: Long, target: Long) = minRatioOf(size, target)

fun heightRatio(size: Long, target: Long) = heightRatioOf(size, target)

private fun widthRatioOf(size: Long, target: Long) = sizeWidth(target) / sizeWidth(size)

private fun maxRatioOf(size: Long, target: Long) =
    max(heightRatioOf(size, target), widthRatioOf(size, target))

private fun minRatioOf(size: Long, target: Long) =
    min(heightRatioOf(size, target), widthRatioOf(size, target))

private fun heightRatioOf(size: Long, target: Long) = sizeHeight(target) / sizeHeight(size)
