/*
 * Holds the status code of a coin purchase reply, read by Gson from the "status" key. Equality and
 * hashing use only that status.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BuyCoinResponse(
    @SerializedName("status")
    val status: Int? = null
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BuyCoinResponse) return false
        if (status != other.status) return false
        return true
    }

    override fun hashCode(): Int {
        // A null status hashes to 0.
        return status.hashCode()
    }

    override fun toString(): String {
        return "WastorBuyCoinRes(status=${status})"
    }
}
