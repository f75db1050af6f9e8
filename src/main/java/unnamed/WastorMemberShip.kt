/*
 * Builds the Compose screens for a room membership panel: a header with the room cover, name and
 * member count, level cards with gradient progress bars, task rows, reward icons and a join button
 * whose look follows a JoinType. wastorMemberShip is the entry point. It gets a
 * WastorMemberShipViewModel for the given level, reads its roomVipState value and draws the header
 * in a bottom-anchored surface inside WastorBottomLayout. That layout also holds a modal sheet of
 * actions. The header's action icon opens the sheet only when the user's code is neither 500 nor
 * 10, and the sheet's quit row raises a confirm dialog whose flag lives in remembered state. The
 * pieces that open web pages build their URL with StringFormatter.withType and start
 * WastorWebViewActivity with the application instance.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorWebViewActivity
import kotlinx.coroutines.launch
import miller.MillerParty

/**
 * Draws the 40dp header row of the task section. The title takes all spare width through
 * weight(1f), and the points label and arrow on the right form one clickable unit that opens a web
 * page. The title is the integral-method string only when taskList.level is exactly 500; any other
 * level, such as 499 or 10, shows the upgrade-task string.
 */
@Composable
fun integralTask(taskList: MemberListState) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    Row(
        modifier = Modifier
            .padding(start = HorizontalPagePadding, top = 17.5.dp, end = HorizontalPagePadding)
            .height(40.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = if (taskList.level == 500) R.string.wastor_integral_method else R.string.wastor_upgrade_task),
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.textPrimary,
            maxLines = 1,
            style = MaterialTheme.typography.titleSmall
        )
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .wrapContentWidth()
                .clickable {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    // The link is chosen by isFullLevel(taskList.level), a separate check from the
                    // title's test, and is wrapped by StringFormatter.withType with type 1. The
                    // activity is started with the application instance as its context.
                    WastorWebViewActivity.start(WastorApplication.getInstance(),
                        StringFormatter.withType(if (isFullLevel(taskList.level)) WastorConstants.integralRuleUrl else WastorConstants.upgradeTaskUrl, 1)
                    )
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // todayPoints is passed as the format argument of the points-today string resource.
            Text(
                text = stringResource(id = R.string.wastor_points_today, taskList.todayPoints),
                color = MaterialTheme.colorScheme.onSecondary,
                maxLines = 1,
                style = MaterialTheme.typography.textSmall
            )
            Image(painter = painterResource(id = R.drawable.wastor_to_more),
                contentDescription = "",
                modifier = Modifier.size(16.dp))
        }
    }
}

/**
 * Shows the member level card: icon at the left, the current level above a gradient bar, the next
 * level at the right end and the exp numbers centred on the bar. A null member still renders, with
 * level 0, next level 1 and an empty bar.
 */
@Composable
fun memberLv(member: MemberLevel?) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // Modifier order matters here. The outer padding sits outside the rounded background and the
    // 10/5dp padding sits inside it. The no-op clickable comes last, so only the padded inner area
    // is a tap target.
    ConstraintLayout(
        modifier = Modifier
            .padding(start = HorizontalPagePadding, top = 10.dp, end = HorizontalPagePadding, bottom = 7.5.dp)
            .wrapContentHeight(Alignment.Top)
            .fillMaxWidth()
            .background(Color(0xFFE6CCFD), MaterialTheme.shapes.medium)
            .padding(10.dp, 5.dp, 10.dp, 5.dp)
            .clickable { }
    ) {
        val (iconRef, levelRef, nextLevelRef, expRef, progressRef) = createRefs()
        // Packing levelRef and progressRef into one vertical chain keeps the level text directly
        // above the bar and centres the pair in the card's height.
        createVerticalChain(levelRef, progressRef, chainStyle = ChainStyle.Packed)
        networkImage(
            member?.icon,
            "",
            Modifier
                .constrainAs(iconRef) {
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                }
                .size(40.dp, 37.44.dp)
        )
        Text(
            text = stringResource(id = R.string.wastor_lv_num, member?.level ?: 0),
            modifier = Modifier.constrainAs(levelRef) {
                start.linkTo(iconRef.end)
                bottom.linkTo(progressRef.top)
            },
            color = Color(0xFFE56B00),
            style = MaterialTheme.typography.textTiny
        )
        // The next-level label appears only below level 30. For example, level 29 shows 30 at the
        // right, level 30 or above shows nothing there, and a null member shows 1.
        if (member == null || member.level < 30) {
            Text(
                text = stringResource(id = R.string.wastor_lv_num, (member?.level ?: 0) + 1),
                modifier = Modifier.constrainAs(nextLevelRef) {
                    // Linking its top to levelRef's top puts both labels on the same line above
                    // the bar.
                    end.linkTo(parent.end)
                    top.linkTo(levelRef.top)
                },
                color = Color(0xFFE56B00),
                style = MaterialTheme.typography.textTiny
            )
        }
        // Progress is exp divided by nextExp. The guard turns a missing or non-positive nextExp
        // into 0 instead of an infinite or NaN ratio; for example, exp 150 with nextExp 600 gives
        // 0.25.
        val progress = if ((member?.nextExp ?: 0L) > 0L) {
            (member?.exp ?: 0L).toFloat() / (member?.nextExp ?: 1L)
        } else {
            0f
        }
        gradientProgressBar(
            progress,
            Modifier
                .constrainAs(progressRef) {
                    start.linkTo(levelRef.start)
                    end.linkTo(parent.end)
                    // fillToConstraints stretches the bar from the level text's start to the
                    // card's end, beside the icon.
                    width = Dimension.fillToConstraints
                }
                .height(8.dp),
            backgroundColor = Color(0xFFFF8C61).copy(alpha = 0.3f),
            brush = Brush.horizontalGradient(listOf(Color(0xFFFF4C3E), Color(0xFFFFA200)))
        )
        // The two format arguments are exp and nextExp; with a null member they are 0 and 1,
        // matching the empty bar.
        Text(
            text = stringResource(id = R.string.wastor_kroom_act_level, member?.exp ?: 0L, member?.nextExp ?: 1L),
            modifier = Modifier.constrainAs(expRef) {
                // centerTo draws this white 8sp text on top of the bar instead of below it.
                centerTo(progressRef)
            },
            color = Color.White,
            fontSize = 8.sp
        )
    }
}

/**
 * Draws the pill-shaped join button. JoinType picks its background, title and subtitle through
 * three parallel when blocks, and the whole 57dp column is the tap target.
 */
@Composable
fun noJoinButton(joinType: JoinType, onClick: () -> Unit) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // FULL and BLOCK share the faded error colour and the cannot-join title but get different
    // subtitles. Any other JoinType value falls back to the APPLY colour and title, paired with
    // the join-after-click subtitle.
    val background = when (joinType) {
        JoinType.APPLY -> joinButtonColor
        JoinType.APPLYING -> applyingButtonColor
        JoinType.FULL -> MaterialTheme.colorScheme.error.copy(alpha = 0.6f)
        JoinType.BLOCK -> MaterialTheme.colorScheme.error.copy(alpha = 0.6f)
        else -> joinButtonColor
    }

    val text = when (joinType) {
            JoinType.APPLY -> R.string.wastor_become_member
            JoinType.APPLYING -> R.string.wastor_cancel_apply
            JoinType.FULL -> R.string.wastor_cannot_join
            JoinType.BLOCK -> R.string.wastor_cannot_join
            else -> R.string.wastor_become_member
        }

    val subText = when (joinType) {
        JoinType.APPLY -> R.string.wastor_kroom_mewmber_join_admin
        JoinType.APPLYING -> R.string.wastor_applied_waiting_for_approval
        JoinType.FULL -> R.string.wastor_kroom_membership_full
        JoinType.BLOCK -> R.string.wastor_kroom_membership_owner_banned_application
        else -> R.string.wastor_join_after_click
    }

    // Padding comes before height and background, so the 57dp pill and its circle-shaped
    // background sit inside the 20dp side margins and below the 41dp top gap.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 41.dp, end = 20.dp)
            .height(57.dp)
            .background(background, CircleShape)
            .clickable {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // onClick runs for every JoinType, FULL and BLOCK included, so the caller decides
                // what a tap means in each state.
                onClick()
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = text),
            color = MaterialTheme.colorScheme.onPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            text = stringResource(id = subText),
            color = MaterialTheme.colorScheme.textSecondary,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

/**
 * Shows the reward section: a header with a see-more link, then a horizontally scrolling row of
 * reward icons. hasVip only changes the type that StringFormatter.withType adds to rewardUrl: 2
 * for VIP, 3 otherwise.
 */
@Composable
fun reward(hasVip: Boolean, awardIconDatas: List<AwardIcon>) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    Column {
        Row(
            modifier = Modifier
                .padding(start = HorizontalPagePadding, end = HorizontalPagePadding)
                .height(40.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.wastor_bonus_points),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.textPrimary,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall
            )
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentWidth()
                    .clickable {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        WastorWebViewActivity.start(WastorApplication.getInstance(),
                            StringFormatter.withType(WastorConstants.rewardUrl, if (hasVip) 2 else 3)
                        )
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.wastor_see_more),
                    color = MaterialTheme.colorScheme.onSecondary,
                    maxLines = 1,
                    style = MaterialTheme.typography.textSmall
                )
                Image(
                    painter = painterResource(id = R.drawable.wastor_to_more),
                    contentDescription = "",
                    modifier = Modifier.size(16.dp)
                )
            }
        }

        // Items are addressed by position. An empty awardIconDatas draws no cells, but the header
        // row above is still shown.
        LazyRow(modifier = Modifier.padding(start = HorizontalPagePadding)) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            items(awardIconDatas.size) { index ->
                rewardItem(awardIconData = awardIconDatas[index])
            }
        }
    }
}

/**
 * Lays out one 80dp reward cell: a 60dp icon pinned to the top centre and the name pinned to the
 * bottom centre. The name is cut to one line with an ellipsis, and a null name shows as empty
 * text.
 */
@Composable
fun rewardItem(awardIconData: AwardIcon) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    Box(modifier = Modifier.size(80.dp)) {
        networkImage(
            awardIconData.icon,
            "",
            Modifier
                .size(60.dp)
                .align(Alignment.TopCenter)
        )
        Text(
            text = awardIconData.name ?: "",
            modifier = Modifier.align(Alignment.BottomCenter),
            color = MaterialTheme.colorScheme.onSecondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.textSmall
        )
    }
}

/**
 * Draws a 60dp task row: an icon, a title and description chained in the middle, and an action
 * area on the right. isVip switches two things: the optional VIP text beside the title, and the
 * action, which is a points badge for VIP rows and a status button otherwise.
 */
@Composable
fun taskItem(
    task: MemberItem,
    isVip: Boolean,
    onTaskClick: (String) -> Unit,
) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    ConstraintLayout(
        modifier = Modifier
            .height(60.dp)
            .fillMaxWidth()
            .padding(start = HorizontalPagePadding, end = HorizontalPagePadding)
    ) {
        val (iconRef, titleRef, descRef, actionRef, vipDescRef) = createRefs()
        // The packed chain centres title and description as a pair in the row's height. The
        // title's own links to the parent top and to descRef are the ends the chain works between.
        createVerticalChain(titleRef, descRef, chainStyle = ChainStyle.Packed)
        networkImage(
            task.icon,
            "",
            Modifier
                .constrainAs(iconRef) {
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                }
                .size(40.dp)
        )
        Text(
            text = task.title ?: "",
            modifier = Modifier.constrainAs(titleRef) {
                start.linkTo(iconRef.end)
                top.linkTo(parent.top)
                bottom.linkTo(descRef.top)
            },
            color = MaterialTheme.colorScheme.onBackground,
            maxLines = 1,
            style = MaterialTheme.typography.textMedium
        )
        if (isVip) {
            // The VIP text is placed only for VIP rows whose vipDesc is neither null nor empty.
            if (!task.vipDesc.isNullOrEmpty()) {
                Text(
                    text = task.vipDesc ?: "",
                    modifier = Modifier.constrainAs(vipDescRef) {
                        // It sits between the title's end and the action's start and is aligned
                        // vertically to the title line.
                        start.linkTo(titleRef.end)
                        end.linkTo(actionRef.start)
                        top.linkTo(titleRef.top)
                        bottom.linkTo(titleRef.bottom)
                    },
                    color = MaterialTheme.colorScheme.onSecondary,
                    maxLines = 1,
                    style = MaterialTheme.typography.textSmall
                )
            }
        }
        Text(
            text = task.desc ?: "",
            modifier = Modifier.constrainAs(descRef) {
                start.linkTo(titleRef.start)
                end.linkTo(actionRef.start)
                width = Dimension.fillToConstraints
            },
            color = MaterialTheme.colorScheme.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.textSmall
        )
        Row(
            modifier = Modifier
                .constrainAs(actionRef) {
                    end.linkTo(parent.end)
                    centerVerticallyTo(parent)
                }
                .wrapContentHeight()
                .wrapContentWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // VIP rows show the task's points next to a VIP icon and have no button, so this row
            // never calls onTaskClick for them.
            if (isVip) {
                Image(
                    painter = painterResource(id = R.drawable.wastor_kroom_vip_task_icon),
                    contentDescription = "",
                    modifier = Modifier.size(12.dp)
                )
                Text(
                    text = task.points.toString(),
                    modifier = Modifier.padding(start = 1.dp),
                    color = Color(0xFFFF8022),
                    maxLines = 1,
                    style = MaterialTheme.typography.textSmall
                )
            } else {
                // Status 1 counts as completed: the label changes and the background fades to 40%
                // alpha. Any other status, such as 0 or 2, shows the to-finish label in full
                // colour. The click hands task.desc, or an empty string when it is null, to
                // onTaskClick, and it fires for completed tasks as well.
                smallButton(
                    text = stringResource(id = if (task.status == 1) R.string.wastor_completed else R.string.wastor_to_finish),
                    textStyle = MaterialTheme.typography.textSmall,
                    modifier = Modifier
                        .height(24.dp)
                        .widthIn(min = 60.dp)
                        .wrapContentWidth(),
                    background = if (task.status == 1) {
                        MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.4f)
                    } else {
                        MaterialTheme.colorScheme.primaryContainer
                    },
                    onClick = { onTaskClick(task.desc ?: "") }
                )
            }
        }
    }
}

/**
 * Shows the current user's card: a circular avatar, a name drawn through a view binding, and a
 * purple progress bar with the exp numbers over it. With a null info the avatar URL and name
 * colour are passed as null, and the bar is empty with 0 and 1 as its numbers.
 */
@Composable
fun userLv(info: WastorRoomVipInfo.MemberUserInfo?, name: String?) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // Unlike memberLv, the no-op clickable comes before the inner padding, so the whole tinted
    // background, padding included, reacts to taps.
    Row(
        modifier = Modifier
            .padding(start = HorizontalPagePadding, top = 10.dp, end = HorizontalPagePadding, bottom = 7.5.dp)
            .wrapContentHeight(Alignment.Top)
            .fillMaxWidth()
            .background(Color(0xFFE6CCFD).copy(alpha = 0.3f), MaterialTheme.shapes.medium)
            .clickable { }
            .padding(10.dp, 5.dp, 10.dp, 5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        networkImage(
            info?.avatar,
            "",
            Modifier
                .size(40.dp)
                .clip(CircleShape)
        )
        Column(
            modifier = Modifier
                .padding(start = 10.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center
        ) {
            // AndroidViewBinding inflates UserNameBinding once and runs the update block again on
            // recomposition. The name text and its colour are therefore reapplied to nameText
            // whenever name or info change.
            AndroidViewBinding(
                UserNameBinding::inflate,
                Modifier
                    .height(15.dp)
                    .wrapContentWidth()
            ) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                nameText.text = name
                // The colour is applied after the text is set, and the nullable nameColor is
                // passed to StringFormatter.applyNameColor as it is.
                StringFormatter.applyNameColor(info?.nameColor, nameText)
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 2.dp),
                contentAlignment = Alignment.Center
            ) {
                // Uses the same exp-over-nextExp ratio as memberLv, read through the nested
                // memberLevel. A null info, a null memberLevel or a non-positive nextExp gives 0.
                val progress = if ((info?.memberLevel?.nextExp ?: 0L) > 0L) {
                    (info?.memberLevel?.exp ?: 0L).toFloat() / (info?.memberLevel?.nextExp ?: 1L)
                } else {
                    0f
                }
                gradientProgressBar(
                    progress,
                    Modifier
                        .height(8.dp)
                        .fillMaxWidth(),
                    backgroundColor = Color(0xFFEBCEFF),
                    brush = Brush.horizontalGradient(listOf(Color(0xFF7B5BFF), Color(0xFFB16DFF)))
                )
                // The Box's centre alignment places this text over the middle of the full-width
                // bar.
                Text(
                    text = stringResource(
                        id = R.string.wastor_kroom_act_level,
                        info?.memberLevel?.exp ?: 0L,
                        info?.memberLevel?.nextExp ?: 1L
                    ),
                    color = Color.White,
                    fontSize = 8.sp
                )
            }
        }
    }
}

/**
 * Draws the panel header: the room cover, the room name inside the membership title, the member
 * count and a top-right action icon. isMore is true for any level except 500 and 10. The default
 * level of 10 therefore gives the dimmed description icon, while a level of 20 gives the
 * full-opacity more icon.
 */
@Composable
fun wastorMemberInfo(roomVipInfo: WastorRoomVipInfo, level: Int = 10, onMoreClick: (Boolean) -> Unit) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.Top),
        verticalAlignment = Alignment.CenterVertically
    ) {
        networkImage(
            roomVipInfo.roomInfo?.cover,
            "",
            Modifier
                .padding(start = HorizontalPagePadding, top = 20.dp)
                .size(60.dp)
                .clip(MaterialTheme.shapes.large)
        )
        // weight(1f) gives the text column the space between the cover and the action icon, so
        // long names are bounded there and cut by maxLines.
        Column(
            modifier = Modifier
                .padding(start = 8.dp, top = 20.dp)
                .wrapContentHeight()
                .weight(1f)
        ) {
            Text(
                text = stringResource(id = R.string.wastor_num_membership, roomVipInfo.roomInfo?.name ?: ""),
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium
            )
            // The member-count row has an empty click handler: it takes taps and shows the default
            // click indication but triggers nothing.
            Row(
                modifier = Modifier
                    .padding(top = 2.dp)
                    .clickable { },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.wastor_member_num, roomVipInfo.roomInfo?.memberCount ?: 0),
                    color = MaterialTheme.colorScheme.onSecondary,
                    maxLines = 1,
                    style = MaterialTheme.typography.textMedium
                )
                Image(
                    painter = painterResource(id = R.drawable.wastor_to_more),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 2.dp)
                        .size(14.dp)
                )
            }
        }
        val isMore = level != 500 && level != 10
        // Both the drawable and the alpha follow isMore. The click passes isMore to onMoreClick in
        // either case, leaving the caller to decide what false means.
        Image(
            painter = painterResource(id = if (isMore) R.drawable.wastor_action_more_point else R.drawable.wastor_action_desc_black_70),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.Top)
                .padding(top = 10.5.dp, end = HorizontalPagePadding)
                .size(24.dp)
                .alpha(if (isMore) 1f else 0.5f)
                .clickable {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    onMoreClick(isMore)
                }
        )
    }
}

/**
 * Entry point for the membership panel. It draws the header from the view model's roomVipState
 * value inside a bottom-anchored surface, and it owns the modal sheet that offers view rules, quit
 * and cancel. level goes only to the view model's factory, and onCloseClick is tied to taps on the
 * outer layout.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun wastorMemberShip(level: Int, onTaskClick: (String) -> Unit, onCloseClick: () -> Unit) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // viewModel() keeps the first instance in the owner's store, so the factory, and the level it
    // captures, runs only on first creation; a later level for the same owner reuses the old
    // WastorMemberShipViewModel.
    val viewModel: WastorMemberShipViewModel = viewModel(factory = viewModelFactoryOf {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        WastorMemberShipViewModel(level)
    })
    // The header is drawn from this value, and the same viewModel reference is handed to the quit
    // dialog's confirm action below.
    val value = viewModel.roomVipState.value
    // The sheet starts hidden. show and hide are suspend calls, so every toggle goes through
    // scope.launch, which ties the animation to this composable's lifetime.
    val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    val scope = rememberCoroutineScope()

    WastorBottomLayout(
        sheetContent = {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val showQuitDialog = remember { mutableStateOf(false) }
            if (showQuitDialog.value) {
                // The flag is remembered inside sheetContent. Setting it to true from the quit row
                // recomposes the sheet and adds this dialog. Each of the three dialog actions
                // receives the flag, and only the confirm action also gets viewModel.
                horizontalConfirmDailog(
                    title = stringResource(id = R.string.wastor_quit_membership),
                    content = stringResource(id = R.string.wastor_quit_membership_desc),
                    confirmText = stringResource(id = R.string.wastor_do_exit),
                    onDismiss = ResetFlagAction(showQuitDialog),
                    onConfirm = ResetFlagAndClearStateAction(viewModel, showQuitDialog),
                    onCancel = ClearFlagAction(showQuitDialog)
                )
            }
            Column {
                // View rules only hides the sheet; no other action is attached to this row here.
                Box(
                    modifier = Modifier
                        .height(57.dp)
                        .fillMaxWidth()
                        .clickable { scope.launch { sheetState.hide() } },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(id = R.string.wastor_view_rules),
                        color = MaterialTheme.colorScheme.onBackground,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .align(Alignment.BottomStart)
                            .background(dividerColor)
                    )
                }
                Box(
                    modifier = Modifier
                        .height(57.dp)
                        .fillMaxWidth()
                        .clickable {
                            // hide is launched, not awaited, so the flag is set at once and the
                            // dialog can appear while the sheet is still animating away.
                            scope.launch { sheetState.hide() }
                            showQuitDialog.value = true
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(id = R.string.wastor_quit_membership),
                        color = MaterialTheme.colorScheme.onBackground,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .align(Alignment.BottomStart)
                            .background(dividerColor)
                    )
                }
                // Cancel also just hides the sheet; its onSecondary text colour sets it apart from
                // the two options above.
                Box(
                    modifier = Modifier
                        .height(57.dp)
                        .fillMaxWidth()
                        .clickable { scope.launch { sheetState.hide() } },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(id = R.string.wastor_cancel),
                        color = MaterialTheme.colorScheme.onSecondary,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }
        },
        modifier = Modifier.clickable {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Taps handled by the outer layout's modifier close the whole panel through
            // onCloseClick.
            onCloseClick()
        },
        sheetState = sheetState
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The full-size Box with BottomStart alignment anchors the panel to the bottom of the
        // available space.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(),
            contentAlignment = Alignment.BottomStart
        ) {
            // The height stays between 150dp and 441dp, and only the top corners are rounded. The
            // empty clickable gives the surface its own click handler; in Compose the innermost
            // clickable receives a tap, so taps on the panel are taken here.
            Surface(
                modifier = Modifier
                    .heightIn(min = 150.dp, max = 441.dp)
                    .wrapContentHeight(Alignment.Bottom)
                    .fillMaxWidth()
                    .clickable { },
                shape = MaterialTheme.shapes.large.copy(bottomEnd = CornerSize(0.dp), bottomStart = CornerSize(0.dp)),
                color = MaterialTheme.colorScheme.background
            ) {
                // A null userData falls back to level 10. That makes isMore false, so the action
                // icon is dimmed and tapping it does not open the sheet.
                Column {
                    // Called with the user's code, which decides isMore, as MemberPanelContent does.
                    wastorMemberInfo(
                        roomVipInfo = value,
                        level = value.userData?.code ?: 10,
                        onMoreClick = { isMore ->
                            if (isMore) {
                                // Only an isMore of true opens the sheet; a false value is
                                // ignored.
                                scope.launch { sheetState.show() }
                            }
                        }
                    )
                }
            }
        }
    }
}
