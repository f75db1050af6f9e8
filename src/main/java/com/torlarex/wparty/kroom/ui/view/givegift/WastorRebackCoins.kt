/*
 * Gson mapping of a coin rebate. maxVFX's coins and times feed showRebate. Since every parameter
 * has a default, missing JSON fields stay 0 or null.
 */
package com.torlarex.wparty.kroom.ui.view.givegift

import com.google.gson.annotations.SerializedName

data class WastorRebackCoins(
    @SerializedName("totalCoins")
    val totalCoins: Int = 0,
    @SerializedName("addCoins")
    val addCoins: Int = 0,
    @SerializedName("maxVFX")
    val maxVFX: WastorVFX? = null
) {
    data class WastorVFX(
        @SerializedName("coins")
        var coins: Int = 0,
        @SerializedName("times")
        var times: Float = 0f,
    )
}
