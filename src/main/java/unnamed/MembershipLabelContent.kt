/*
 * Renders the membership label screen from a view model found through LocalViewModelStoreOwner,
 * reading its medalInfo, editing flag and inputName on each render. When editing is true, an edit
 * dialog is shown whose callbacks send the confirm action to editVipName, the third callback's
 * argument to filterVipName, and the two closing callbacks clear editing. Below it come a revising
 * notice, three 52 dp rows (medal label, medal name, remaining editable times) and a rules box.
 * The edit icon and the revising notice depend on the same revisingName value, so only one of them
 * appears at a time. Every render and every callback also rewrites the shared
 * MillerParty.millerSign.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

// Membership label screen: medal name editing dialog, medal and medal name rows,
// remaining editable times and the modification rules.
object MembershipLabelContent {
    /**
     * Rewrites the shared millerSign once before render, which rewrites it again, so one invoke
     * turns 64 into 16 and then 4.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        render(padding)
    }

    /**
     * Builds the whole screen inside one full-size column, padded by the caller's padding and then
     * 8 dp more on top. Entered through invoke, it applies the second millerSign rewrite, for
     * example 16 shr 3 is 2 and shl 1 gives 4.
     */
    @Composable
    fun render(padding: PaddingValues) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        Column(modifier = Modifier.padding(padding).fillMaxWidth().fillMaxHeight().padding(top = 8.dp)) {
            // The view model is scoped to whichever owner the composition provides, so screens
            // under the same owner share one WastorMemberShipLabelViewModel.
            val viewModelStoreOwnerRow = LocalViewModelStoreOwner.current
            // With no owner in scope, rendering stops with an IllegalStateException instead of
            // building the view model elsewhere.
            if (viewModelStoreOwnerRow == null) error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString())
            // The safe cast gives null for owners without a default factory, which selects the
            // empty extras below.
            val creationExtras = viewModelStoreOwnerRow as? HasDefaultViewModelProviderFactory
            // Uses the owner's defaultViewModelCreationExtras when it has a default factory,
            // otherwise CreationExtras.Empty.
            val medalViewModel: WastorMemberShipLabelViewModel = viewModel(viewModelStoreOwner = viewModelStoreOwnerRow, extras = if (creationExtras != null) creationExtras.defaultViewModelCreationExtras else CreationExtras.Empty)
            // medalState is read once here, and every row below uses this same snapshot.
            val medalState = medalViewModel.medalInfo
            val isEditing = medalViewModel.editing
            // The lambdas below capture this holder. It starts as inputName read during this
            // render, and resetting it to "" leaves the view model's inputName unchanged.
            var editingMedalName: String? = medalViewModel.inputName
            // The dialog is shown only while editing is true. Each closing lambda sets it back
            // to false, while the confirm lambda leaves it unchanged.
            if (isEditing) {
                val medalNameTitle = stringResource(R.string.wastor_medal_name)
                val placeholder = stringResource(R.string.wastor_kroom_medal_name_input)
                val value = editingMedalName ?: ""
                val confirmButtonLabel = stringResource(R.string.wastor_submit)
                // The dialog gets the limit from medalState, the same value that is shown in the
                // rules text at the bottom.
                val maxNameLength = medalState.maxNameLength
                EditDailog(
                    medalNameTitle,
                    value,
                    placeholder,
                    confirmButtonLabel,
                    maxNameLength,
                    {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        // This reads the captured holder, so the check sees the value it had at
                        // this render, or "" once a closing callback has reset it.
                        val medalName = editingMedalName
                        // A null or empty name shows the empty-word toast and skips editVipName.
                        // The dialog stays open because editing is not touched.
                        if (medalName != null && medalName.length != 0) {
                            // editVipName is called with no argument, so the name to submit must
                            // already be held in the view model, for example through
                            // filterVipName.
                            medalViewModel.editVipName()
                        } else {
                            AppToast.show(WastorApplication.getContext(), R.string.wastor_word_empty)
                        }
                    },
                    {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        medalViewModel.editing = false
                        editingMedalName = ""
                    },
                    {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        // Each value the dialog reports goes to the view model's filter, which is
                        // how its inputName can change between renders.
                        medalViewModel.filterVipName(it)
                    },
                    {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        medalViewModel.editing = false
                        editingMedalName = ""
                    }
                )
            }

            // The notice appears only for a non-empty revisingName. For example "Gold" shows it,
            // while null or "" hide it.
            val medalNameValue = medalState.revisingName
            if (!(medalNameValue == null || medalNameValue.length == 0)) {
                val startPadding = HorizontalPagePadding
                val endPadding = HorizontalPagePadding
                val verticalPadding = 5f
                Row(
                    modifier = Modifier.wrapContentHeight().heightIn(min = 30.dp)
                        .background(MaterialTheme.colorScheme.error.copy(alpha = 0.1f))
                        .padding(start = startPadding, top = verticalPadding.dp, end = endPadding, bottom = verticalPadding.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The name is read again from medalState. Because the check above already
                    // passed, the fallback to "" only keeps the argument type non-null.
                    val medalNotice = stringResource(R.string.wastor_membership_revising, medalState.revisingName ?: "")
                    Text(
                        text = medalNotice,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }

            // One height value is shared by the medal, name and remaining-times rows so the three
            // rows stay the same size.
            val rowHeight = 52f
            val themeRef = MaterialTheme
            // avatarBinder is the same medalInfo snapshot under a second name. It is not a new
            // object.
            val avatarBinder = medalState
            Row(
                modifier = Modifier.height(rowHeight.dp).padding(start = HorizontalPagePadding, end = HorizontalPagePadding),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.wastor_kroom_membership_medal),
                    color = themeRef.colorScheme.onSecondary,
                    style = themeRef.typography.bodyMedium,
                )
                // The factory inflates UserItemBinding into the compose-provided parent. The
                // update block then runs with that binding as its receiver, so medalLabel refers
                // to a view inside the binding.
                AndroidViewBinding(
                    { layoutInflater, parent, attachToParent ->
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        UserItemBinding.inflate(layoutInflater, parent, attachToParent)
                    },
                    Modifier.height(15.dp).wrapContentSize(),
                ) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    // A null medal passes null for both the label text and its background.
                    medalLabel.setText(avatarBinder.medal?.vipName)
                    // The background image comes from the same medal as the label text, so the two
                    // always show the same medal.
                    ImageLoader.getInstance().loadBackground(avatarBinder.medal?.bgImg, medalLabel, null)
                }
            }
            Row(
                modifier = Modifier.height(rowHeight.dp).padding(start = HorizontalPagePadding, end = HorizontalPagePadding),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.wastor_kroom_membership_medal_name),
                    color = themeRef.colorScheme.onSecondary,
                    style = themeRef.typography.bodyMedium,
                )
                // Long names are cut to one line with an ellipsis within 200 dp, and a null medal
                // shows an empty string.
                Text(
                    text = avatarBinder.medal?.vipName ?: "",
                    modifier = Modifier.widthIn(max = 200.dp),
                    color = themeRef.colorScheme.onBackground,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = themeRef.typography.bodyMedium,
                )
                // While a rename is under review (non-empty revisingName), the edit icon is not
                // drawn at all, so a second edit cannot be started from here.
                val medalNameOrEmpty = avatarBinder.revisingName
                if (medalNameOrEmpty == null || medalNameOrEmpty.length == 0) {
                    Image(
                        painter = painterResource(R.drawable.wastor_icon_edit),
                        contentDescription = "",
                        modifier = Modifier.padding(start = 10.dp).size(16.dp).clickable {
                            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                            // Only a positive count opens the dialog. At 0 or below, a toast is
                            // shown and editing stays false.
                            if (avatarBinder.remainingTimes > 0) {
                                medalViewModel.editing = true
                            } else {
                                AppToast.show(WastorApplication.getContext(), R.string.wastor_no_editable_times)
                            }
                        },
                    )
                }
            }
            Row(
                modifier = Modifier.height(rowHeight.dp).padding(start = HorizontalPagePadding, end = HorizontalPagePadding),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.wastor_remaining_editable_times),
                    color = themeRef.colorScheme.onSecondary,
                    style = themeRef.typography.bodyMedium,
                )
                // The raw count is shown as a number, with no cap or formatting applied.
                Text(
                    text = avatarBinder.remainingTimes.toString(),
                    color = themeRef.colorScheme.onBackground,
                    style = themeRef.typography.bodyMedium,
                )
            }
            // The same 10 dp is used for the box's top margin and for its inner padding on all
            // sides.
            val rulesPadding = 10f
            Column(
                modifier = Modifier
                    .padding(start = HorizontalPagePadding, top = rulesPadding.dp, end = HorizontalPagePadding)
                    .background(themeRef.colorScheme.onSecondary.copy(alpha = 0.1f), themeRef.shapes.medium)
                    .wrapContentHeight()
                    .padding(rulesPadding.dp),
            ) {
                Text(
                    text = stringResource(R.string.wastor_medal_name_modification_rules),
                    color = themeRef.colorScheme.onSecondary,
                    style = themeRef.typography.bodyMedium,
                )
                // The rules text is formatted with maxNameLength, the same limit that is given to
                // the edit dialog.
                Text(
                    text = stringResource(R.string.wastor_medal_name_modification_rules_desc, avatarBinder.maxNameLength),
                    modifier = Modifier.padding(top = 5.dp),
                    color = themeRef.colorScheme.onBackground,
                    style = themeRef.typography.bodyMedium,
                )
            }
        }
    }
}
