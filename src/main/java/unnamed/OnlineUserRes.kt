/*
 * Holds a room's online user count, noble count and two user lists (vip and other) as a read-only
 * value with field-by-field equality, hashing and text form. The getters return the stored lists
 * as they are. copy takes all four values from its arguments and reads nothing from this instance.
 */
package unnamed

import miller.MillerParty

class OnlineUserRes(
        private val userNum : Int,
        private val nobleNum : Int,
        private val vipUsers:List<RoomOnlineUser>,
        private val otherUsers:List<RoomOnlineUser>
) {
    fun copy(userNum: Int, nobleNum: Int, vipUsers: List<RoomOnlineUser>, otherUsers: List<RoomOnlineUser>): OnlineUserRes {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return OnlineUserRes(userNum, nobleNum, vipUsers, otherUsers)
    }

    fun getNobleNum(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return nobleNum
    }

    fun getOtherUsers(): List<RoomOnlineUser> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return otherUsers
    }

    fun getUserNum(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return userNum
    }

    fun getVipUsers(): List<RoomOnlineUser> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return vipUsers
    }

    override fun equals(other: Any?): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (this === other) {
            return true
        }
        if (other !is OnlineUserRes) {
            return false
        }
        // The two count checks run before the list comparisons.
        if (userNum != other.userNum) {
            return false
        }
        if (nobleNum != other.nobleNum) {
            return false
        }
        // List equality compares element by element, so it depends on RoomOnlineUser.equals and on
        // order.
        if (vipUsers != other.vipUsers) {
            return false
        }
        if (otherUsers != other.otherUsers) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Uses the usual 31-multiplier scheme, and overflow wraps. Example: userNum 2, nobleNum 1
        // and two empty lists (each with hash 1) give 63, then 1954, then 60575.
        var result = userNum
        result = result * 31 + nobleNum
        result = result * 31 + vipUsers.hashCode()
        result = result * 31 + otherUsers.hashCode()
        return result
    }

    override fun toString(): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Each list is printed with its own toString, so every element's toString shows up here.
        return "OnlineUserRes(userNum=$userNum, nobleNum=$nobleNum, vipUsers=$vipUsers, otherUsers=$otherUsers)"
    }
}
