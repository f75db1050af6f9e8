/*
 * Gson-mapped holder for an online user list: two counts and an optional list of users. Equality,
 * hashing and the text form all cover these three fields.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class WastorUserOnlineListInfo {

    @SerializedName("nobleNum")
    var nobleNum:Int = 0
    @SerializedName("userNum")
    var userNum:Int = 0
    @SerializedName("users")
    var users:kotlin.collections.List<RoomOnlineUser>? = null

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
    ;return this === other || (other is WastorUserOnlineListInfo) && (this.nobleNum == other.nobleNum) && (this.userNum == other.userNum) && (this.users == other.users)
    }
    override fun hashCode(): kotlin.Int {
    // Computes (nobleNum * 31 + userNum) * 31 + the users hash, where a null list counts as 0.
    ;return (this.nobleNum.hashCode()*31+this.userNum.hashCode())*31+(this.users?.hashCode()?:0)
    }
    override fun toString(): kotlin.String {return "WastorUserOnlineListInfo(nobleNum=${this.nobleNum}, userNum=${this.userNum}, users=${this.users})"
    }
}
