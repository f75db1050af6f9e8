package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.miller.parties.R

/**
 * Compose route kroom_member_label: the current room's member label, and for its owner an editor
 * that keeps only the allowed characters and saves the new name.
 */
@Composable
fun KroomMemberLabelScreen() {
    val vm: WastorMemberShipLabelViewModel = viewModel(factory = viewModelFactoryOf { WastorMemberShipLabelViewModel() })
    TopBarScaffold(stringResource(id = R.string.wastor_room_member_label)) { paddingValue ->
        Column(
            modifier = Modifier
                .padding(paddingValue)
                .padding(horizontal = HorizontalPagePadding, vertical = 12.dp)
        ) {
            if (vm.editing) {
                OutlinedTextField(
                    value = vm.inputName,
                    onValueChange = { vm.filterVipName(it) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                Button(onClick = { vm.editVipName() }, modifier = Modifier.padding(top = 12.dp)) {
                    Text(text = stringResource(id = R.string.wastor_save))
                }
            } else {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(text = vm.medalInfo.vipName, color = SecondaryColor, modifier = Modifier.weight(1f))
                    Button(onClick = {
                        vm.inputName = vm.medalInfo.vipName
                        vm.editing = true
                    }) {
                        Text(text = stringResource(id = R.string.wastor_compose_edit))
                    }
                }
            }
        }
    }
}
