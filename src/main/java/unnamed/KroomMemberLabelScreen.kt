package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.miller.parties.R

/**
 * Compose route kroom_member_label: the current room's member label page (MembershipLabelContent)
 * under the top bar.
 */
@Composable
fun KroomMemberLabelScreen() {
    TopBarScaffold(stringResource(id = R.string.wastor_room_member_label), MembershipLabelSingletons.getLabelContent())
}
