/*
 * Composes the membership panel from room VIP info: a gradient backdrop, a column with the member
 * header, a level section, the member list, and a rank pill that opens the rank web page. The
 * user's code drives every branch: the header level, which level section appears, and whether the
 * pill shows; the list depends only on whether user data exists. The scope and sheet state go only
 * to the header's more-click action, while the view model and select callback go to the list.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miller.parties.R
import kotlinx.coroutines.CoroutineScope

class MemberPanelContent(
    private val roomVipInfo: WastorRoomVipInfo,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val viewModel: WastorMemberShipViewModel,
    private val onSelect: (pId: String) -> Unit,
) : @Composable() () -> Unit {

    @Composable
    override fun invoke() {
        composeMemberPanel()
    }

    @Composable
    fun composeMemberPanel() {
        // A fixed 157.5 dp gradient band from the theme surface colour to gray; it, the column and
        // the row are emitted as siblings, so the calling layout decides how they stack.
        Box(
            modifier = Modifier
                .height(157.5.dp)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            MaterialTheme.colorScheme.surfaceColor,
                            Color.Gray
                        )
                    )
                )
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(Alignment.Top)
                .padding(bottom = 25.dp),
        ) {
            wastorMemberInfo(
                roomVipInfo = roomVipInfo,
                level = roomVipInfo.userData?.code ?: 10,
                onMoreClick = MemberLevelAction(scope, sheetState),
            )
            // Code 500 shows the room level; 200 and 100 show the user's level with the nickname;
            // any other code, including null, shows neither.
            when (roomVipInfo.userData?.code) {
                500 -> memberLv(roomVipInfo.roomData?.levelInfo)
                200, 100 -> userLv(
                    info = roomVipInfo.roomData?.userInfo,
                    name = roomVipInfo.roomData?.userInfo?.nickname
                )
            }
            // The list appears whenever user data exists, even with a null code; in that case
            // MemberListContent shows the join item.
            if (roomVipInfo.userData != null) {
                LazyColumn(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(top = 10.dp),
                    content = MemberListContent(roomVipInfo, viewModel, onSelect),
                )
            }
        }
        // The rank pill is hidden only for code 500, so it also appears when user data is null.
        if (roomVipInfo.userData?.code != 500) {
            // Modifier order matters: the 50 dp top padding comes before height, background and
            // clickable, so the tinted, clickable area is a 25 dp pill below an empty 50 dp gap;
            // only the start corners are rounded.
            Row(
                modifier = Modifier
                    .wrapContentHeight(Alignment.Top)
                    .wrapContentWidth(Alignment.End)
                    .padding(top = 50.dp)
                    .height(25.dp)
                    .background(
                        LocalBrandAccent.value.copy(alpha = 0.6f),
                        RoundedCornerShape(topStartPercent = 50, bottomStartPercent = 50)
                    )
                    .clickable(onClick = OpenWebViewAction),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.wastor_kroom_member_rank),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 9.5.dp, end = 3.5.dp)
                        .size(16.dp)
                )
                // Missing room data or level info shows level 0, which is formatted through the
                // wastor_lv_num string resource.
                val roomLv = roomVipInfo.roomData?.levelInfo?.level ?: 0
                val roomRank = stringResource(R.string.wastor_lv_num, roomLv)
                Text(
                    text = roomRank,
                    color = SecondaryColor,
                    maxLines = 1,
                    style = MaterialTheme.typography.textSmall,
                )
                Image(
                    painter = painterResource(id = R.drawable.wastor_icon_go_to_black),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 12.5.dp)
                        .size(14.dp)
                        .mirror(),
                )
            }
        }
    }
}
