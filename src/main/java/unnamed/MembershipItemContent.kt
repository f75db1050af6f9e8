/*
 * Wraps one WastorRoomVipInfo and renders it through the composable reward, passing it a hasVip
 * flag derived from userData and the award icon data unchanged.
 */
package unnamed

import androidx.compose.runtime.Composable
import miller.MillerParty

/**
 * 会籍项内容类
 */
class MembershipItemContent(private val roomVipInfo: WastorRoomVipInfo) {
    
    /**
     * 绘制项内容
     */
    @Composable
    fun drawItemContent() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // 仅当用户数据存在且其状态码为500时为true
        val shouldShowVipIcon = roomVipInfo.userData?.let { userData ->
            userData.code == 500
        } ?: false
        
        reward(hasVip = shouldShowVipIcon, awardIconDatas = roomVipInfo.awardIconData)
    }
}
