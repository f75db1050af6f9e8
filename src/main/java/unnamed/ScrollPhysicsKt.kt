/*
 * Scroll physics helpers: a fixed deceleration exponent (about 2.358) and a force that scales
 * velocity by friction.
 */
package unnamed

private val DECEL_RATE = (Math.log(0.78) / Math.log(0.9)).toFloat()

fun computeForce(velocity: Float, friction: Float): Float = scaleForce(velocity, friction)

/**
 * Example: friction 0.015 and velocity 1 give 0.015 × 61774.05, about 926.6.
 */
private fun scaleForce(velocity: Float, friction: Float): Float = friction * 386.0878f * 160.0f * velocity

fun getDecelRate(): Float = DECEL_RATE
