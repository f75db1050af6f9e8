package unnamed

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The roles of the logged-in user; each one shows its row on the mine page. Every field has a
 * default, so Gson and the no-arg constructor give an identity with no role.
 */
class WastorUserIdentity(
    @SerializedName("is_proxy")
    val isProxy: Boolean = false,
    @SerializedName("is_bd")
    val isBd: Boolean = false,
    @SerializedName("is_super_agent")
    val isSuperAgent: Boolean = false
) : Serializable
