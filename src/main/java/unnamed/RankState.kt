/*
 * Holds mutable counters and timestamps that reset() puts back to their starting values (state 1,
 * the rest zero), and defines RankEntry, whose equality covers only its constructor values.
 */
package unnamed

import android.graphics.Bitmap

class RankState {
    var state: Int = 1
    var step: Int = 0
    var startTime: Long = 0L
    var endTime: Long = 0L
    var retryCount: Int = 0

    /**
     * Must match the field initialisers above, so that a reset instance cannot be told apart from
     * a new one.
     */
    fun reset() {
        state = 1
        step = 0
        startTime = 0
        endTime = 0
        retryCount = 0
    }

    data class RankEntry(
        val firstAvatar: String,
        val level: Int,
        val dvid: Long,
        val surplus: Long,
        val expire_time: Long
    ) {
        /**
         * These are declared in the body, so equals and hashCode leave them out: an entry with a
         * loaded avatar equals the same entry without one.
         */
        var loadedAt: Long = 0L
        var avatar: Bitmap? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RankEntry) return false
            return firstAvatar == other.firstAvatar
                    && level == other.level
                    && dvid == other.dvid
                    && surplus == other.surplus
                    && expire_time == other.expire_time
        }

        /**
         * Folds in the same five fields that equals compares, using multiplier 31, so equal
         * entries always hash alike.
         */
        override fun hashCode(): Int {
            var result = firstAvatar.hashCode()
            result = 31 * result + level
            result = 31 * result + dvid.hashCode()
            result = 31 * result + surplus.hashCode()
            result = 31 * result + expire_time.hashCode()
            return result
        }
    }
}
