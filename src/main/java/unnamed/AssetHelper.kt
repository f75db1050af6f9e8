package unnamed

/**
 * The rocket dialog's animation files for a rocket level, and the check that the rocket may still
 * be shown: it must have time left, counted from when its status was loaded.
 */
class AssetHelper {
    fun giftPath(level: Int): String = "$DIR/wastor_rocket_gift_$level.mp4"

    fun launchPath(level: Int): String = "$DIR/wastor_rocket_launch_$level.mp4"

    fun luckPath(level: Int): String = "$DIR/wastor_rocket_luck_$level.mp4"

    /**
     * Calls back with (valid, luck): valid while the rocket's surplus seconds have not run out
     * since loadedAt and expireTime (ms) has not passed; luck while its luck draw is still open.
     */
    fun load(loadedAt: Long, expireTime: Long, surplusSeconds: Long, callback: (Boolean, Boolean) -> Unit) {
        val now = System.currentTimeMillis()
        val left = loadedAt + surplusSeconds * 1000 - now
        val valid = left > 0 && (expireTime <= 0 || now < expireTime)
        callback(valid, valid && surplusSeconds > 0)
    }

    companion object {
        private const val DIR = "wastor_vap/wastor_rocket"
    }
}
