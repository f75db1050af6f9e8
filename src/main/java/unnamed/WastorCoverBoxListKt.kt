/*
 * Shows a pull-to-refresh, two-column grid of covers from one CoverBoxViewModel, and opens a
 * full-screen preview dialog for the cover the user taps. The view model's state drives the
 * screen: coverList fills the grid, buyingState drives the refresh indicator, selectedCover
 * decides whether the preview is shown, and coverUsed puts a loading dialog over the preview. The
 * preview's buttons call back into the same view model, either directly through useCover or
 * through buyProject, which runs ActivityLauncher.launch and calls buyRoomCover only when it
 * reports success. Every preview's animation player uses the one top-level animConfig.
 */
@file:JvmName("WastorCoverBoxListKt")

package unnamed

import android.view.ViewGroup
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.miller.parties.R
import com.torlarex.wparty.widget.view.animplay.AnimPlayer
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView
import com.torlarex.wpty.page.activity.WastorBasisActivity
import miller.MillerParty
import unnamed.ShoppingCart.CartProduct

/**
 * Built once, when this file's class is first loaded, so FileStorageUtil.getRootDir() is read a
 * single time. Every preview's WastorAnimPlayView then uses this same instance in both its factory
 * and its update calls.
 */
val animConfig = AnimPlayer.PlayDynamicInfo(
    showInfo = AnimPlayer.ShowInfo(
        options = AnimFileOptions.builder(true).rootPath(FileStorageUtil.getRootDir()).build()
    )
)

/**
 * @Desc 封面 框
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalGlideComposeApi::class)
@Composable
fun WastorCoverBoxList(first: Int, second: Int) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // viewModel() returns the instance already held by the current ViewModelStoreOwner and runs
    // this factory only when none exists. So first and second are used only at creation, and later
    // recompositions with other values reuse the old view model.
    val coverViewModel: CoverBoxViewModel = viewModel(factory = viewModelFactoryOf {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        CoverBoxViewModel(first, second)
    })
    // Read as a plain value rather than a delegate, so this composable recomposes whenever
    // buyingState emits. While it is true the pull indicator keeps spinning.
    val refreshing = coverViewModel.buyingState.collectAsState().value
    // Each pull gesture past the threshold calls refresh on the view model. The indicator keeps
    // spinning until buyingState turns false again.
    val pullRefreshState = rememberPullRefreshState(refreshing, onRefresh = {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        coverViewModel.refresh()
    })
    // Delegated state. A new coverList emission recomposes the body and rebuilds the grid from the
    // new list.
    val products by coverViewModel.coverList.collectAsState()
    Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
        // The preview is shown only while the selected cover has a positive productIdCode.
        // Dismissing it passes null to selectCover, and a tapped card passes its product.
        if (coverViewModel.selectedCover.productIdCode > 0) {
            showPreview(
                coverViewModel.selectedCover,
                coverViewModel,
                dismissPreview = {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    coverViewModel.selectCover(null)
                }
            )
        }
        // An empty list replaces the whole grid with the no-data message. Only the refresh
        // indicator stays over it.
        if (products.isEmpty()) {
            EmptyView(
                Modifier,
                stringResource(R.string.wastor_no_data_room_cover)
            )
        } else {
            // Exactly two fixed columns. The page padding is applied to both sides of the grid,
            // not to each card.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = pageHorizontalPadding, end = pageHorizontalPadding)
            ) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                items(products.size) { index ->
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    // Indexes into the list read in this composition, so index stays in range for
                    // that list's size.
                    val product = products[index]
                    // Only odd indexes, which are the right-hand column, get a 9dp start gap. For
                    // example, index 2 sits on the left with 0dp and index 3 on the right with
                    // 9dp, so the two columns are 9dp apart.
                    val startPadding = if (index % 2 == 1) 9.dp else 0.dp
                    // Every card has the same fixed 193dp height and a 9dp bottom gap. Tapping a
                    // card selects that product, which opens the preview when its productIdCode is
                    // positive.
                    Surface(
                        modifier = Modifier
                            .padding(start = startPadding, bottom = 9.dp)
                            .fillMaxWidth()
                            .height(193.dp)
                            .clickable {
                                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                                // Captures this item's product, so the tap selects the cover that
                                // was drawn in this cell.
                                coverViewModel.selectCover(product)
                            },
                        shape = MaterialTheme.shapes.large,
                        color = MaterialTheme.colorScheme.primary.copy(alpha = 0.04f)
                    ) {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        // The front image is a 100dp square, centred horizontally and held 35dp
                        // below the card's top.
                        GlideImage(
                            product.frontUrl,
                            "",
                            Modifier
                                .wrapContentWidth(Alignment.CenterHorizontally)
                                .wrapContentHeight(Alignment.Top)
                                .padding(top = 35.dp)
                                .size(100.dp)
                        )
                        // price tag pinned to the top start corner of the card
                        Row(
                            modifier = Modifier
                                .wrapContentWidth(Alignment.Start)
                                .wrapContentHeight(Alignment.Top)
                                .align(Alignment.TopStart)
                                .height(23.5.dp)
                                .background(
                                    MaterialTheme.colorScheme.primary,
                                    MaterialTheme.shapes.large.copy(
                                        topEnd = CornerSize(0.dp),
                                        bottomStart = CornerSize(0.dp)
                                    )
                                )
                                .padding(start = 10.dp, end = 10.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The tag text uses the first match in this order: remaining days,
                            // then remaining hours, then cost type 1 (activity unlock), then price. For example,
                            // leftDays 0 and leftHours 5 gives the hours label even for an
                            // unlock-only cover.
                            val label = if (product.leftDays > 0) {
                                // leftDays is passed as the format argument, so a value of 3 fills
                                // the days string with 3.
                                stringResource(R.string.wastor_room_theme_renewal_days, product.leftDays)
                            } else if (product.leftHours > 0) {
                                stringResource(R.string.wastor_room_theme_renewal_hour, product.leftHours)
                            } else if (product.costType == 1) {
                                stringResource(R.string.wastor_activity_unlock)
                            } else {
                                // The gold icon is emitted inside the if expression, only in the
                                // price branch, and before the Text below. It therefore shows to
                                // the left of the price and is absent for the time and unlock
                                // labels.
                                Image(
                                    painterResource(R.drawable.wastor_gold),
                                    "",
                                    Modifier
                                        .padding(end = 2.5.dp)
                                        .size(13.dp)
                                )
                                // A null price or activeDays is replaced with an empty string, so
                                // the formatted label never shows the word "null".
                                stringResource(
                                    R.string.wastor_room_theme_price,
                                    product.price ?: "",
                                    product.activeDays ?: ""
                                )
                            }
                            // Kept to one line so a long label cannot grow the 23.5dp tag.
                            Text(
                                label,
                                color = MaterialTheme.colorScheme.onPrimary,
                                maxLines = 1,
                                style = MaterialTheme.typography.labelText
                            )
                        }
                        // The checkmark marks the cover currently worn (usedCount above 0) in the top
                        // end corner.
                        if (product.usedCount > 0) {
                            // 23dp icon, inset 9dp from the card's top and end edges.
                            Image(
                                painterResource(R.drawable.wastor_select_check),
                                "",
                                Modifier
                                    .wrapContentWidth(Alignment.End)
                                    .wrapContentHeight(Alignment.Top)
                                    .padding(top = 9.dp, end = 9.dp)
                                    .size(23.dp)
                            )
                        }
                        // A null name is shown as an empty line, so the bottom text row stays in
                        // place.
                        val name = product.name ?: ""
                        // Pinned 20dp above the card's bottom and inset 9dp on both sides, trimmed
                        // to one line.
                        Text(
                            name,
                            Modifier
                                .wrapContentWidth(Alignment.CenterHorizontally)
                                .wrapContentHeight(Alignment.Bottom)
                                .padding(start = 9.dp, end = 9.dp, bottom = 20.dp),
                            color = MaterialTheme.colorScheme.onBackground,
                            maxLines = 1,
                            style = MaterialTheme.typography.nameText
                        )
                    }
                }
            }
        }
        // Emitted after the grid or the empty view, so it is drawn above them at the top centre of
        // the Box.
        PullRefreshIndicator(
            refreshing,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colorScheme.secondary
        )
    }
}

/**
 * Checks the gold balance against the parsed price. Only a balance that covers it buys the cover
 * (which then refreshes the list); the balance is not used, and a short balance leaves the data as
 * it is.
 */
private fun buyProject(product: CartProduct, activity: FragmentActivity, viewModel: CoverBoxViewModel) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // The activity must be a WastorBasisActivity, or this cast throws ClassCastException. The
    // amount passed is product.price after StringUtils.parsePrice, and the callback gets a success
    // flag and a payInfo value.
    ActivityLauncher.launch(activity as WastorBasisActivity, 2, StringUtils.parsePrice(product.price)) { isPaySuc: Boolean, payInfo: Long? ->
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Only a reported success calls buyRoomCover. A failed launch returns without touching the
        // view model.
        if (isPaySuc) {
            viewModel.buyRoomCover()
        }
    }
}

/**
 * Full-screen preview for one cover. It shows the name, the price or unlock label, and the
 * animated cover over the view model's background image. The action buttons depend on costType,
 * remaining time and wear status.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun showPreview(
    product: CartProduct,
    viewModel: CoverBoxViewModel,
    dismissPreview: () -> Unit = { MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1 }
) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // usePlatformDefaultWidth = false lets the content use the full window width instead of the
    // platform's dialog width. A back press or outside tap calls dismissPreview.
    Dialog(
        onDismissRequest = dismissPreview,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Inside a Compose Dialog, the composed view's parent provides the dialog window. This
        // cast throws when the function is used outside a Dialog.
        val window = (LocalView.current.parent as DialogWindowProvider).window
        // A 0.9 dim amount darkens the screen behind the preview almost completely.
        window?.setDimAmount(0.9f)
        Box(contentAlignment = Alignment.Center) {
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(start = pageHorizontalPadding, end = pageHorizontalPadding, bottom = 30.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title row is one line, and a null name shows as empty.
                Text(
                    product.name ?: "",
                    Modifier.padding(start = pageHorizontalPadding, end = pageHorizontalPadding),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium
                )
                Row(
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .wrapContentWidth(Alignment.Start)
                        .wrapContentHeight(Alignment.Top),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Unlike the grid tag, this label looks only at costType and ignores remaining
                    // time. So a bought cover with days left still shows its price here.
                    val price = if (product.costType == 1) {
                        stringResource(R.string.wastor_activity_unlock)
                    } else {
                        // Emitted before the price Text, so the gold icon sits to its left, and
                        // only for covers that are not costType 1.
                        Image(
                            painterResource(R.drawable.wastor_gold),
                            "",
                            Modifier
                                .padding(end = 2.5.dp)
                                .size(13.dp)
                        )
                        stringResource(
                            R.string.wastor_room_theme_price,
                            product.price ?: "",
                            product.activeDays ?: ""
                        )
                    }
                    // The price text is drawn at 60% opacity, under the full-opacity title.
                    Text(
                        price,
                        color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.6f),
                        maxLines = 1,
                        style = MaterialTheme.typography.labelText
                    )
                }
                // A 180dp square that stacks the background image under the animation player. Both
                // fill the square.
                Box(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .size(180.dp)
                ) {
                    // coverUrl comes from the view model, not the product, so every cover is
                    // previewed over the same background. It is inset 5dp and clipped to the small
                    // shape.
                    GlideImage(
                        viewModel.coverUrl,
                        "",
                        Modifier
                            .padding(5.dp)
                            .fillMaxSize()
                            .clip(MaterialTheme.shapes.small)
                    )
                    // the animation stays dimmed until the player reports it is ready
                    var cover by remember { mutableStateOf(true) }
                    // The animation is drawn at half opacity until the player's onPathReady sets cover
                    // to false, and then it fades to full opacity. The Glide background underneath
                    // shows through meanwhile.
                    val alpha by animateFloatAsState(if (cover) 0.5f else 1f)
                    // The factory starts playback once when the view is created, and update calls
                    // applySource again with the same url and config. The view fills the 180dp box
                    // through MATCH_PARENT.
                    AndroidView(
                        factory = {
                            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                            WastorAnimPlayView(it).apply {
                                applySource(product.resourceUrl, animConfig)
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )

                                // The UI reacts only to onPathReady. onPlay changes nothing shown
                                // here.
                                delegate = object : AnimPlayCallback {
                                    override fun onPlay() {
                                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                                    }

                                    override fun onPathReady(path: String?) {
                                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                                        // Writing the remembered state recomposes the preview, and
                                        // the alpha animation moves from 0.5 to 1. Because cover
                                        // is remembered inside this dialog, a newly opened preview
                                        // starts dimmed again.
                                        cover = false
                                    }

                                }

                            }
                        },
                        modifier = Modifier
                            .alpha(alpha)
                            .fillMaxSize(),
                        update = {
                            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                            it.applySource(product.resourceUrl, animConfig)
                        })
                }
                // For costType 1 the cover cannot be bought. With no days and no hours left it
                // is locked, and the button only shows a disabled-colour label that does nothing.
                // Otherwise it can be worn or taken off.
                if (product.costType == 1) {
                    // Locked means no positive days and no positive hours. For example, leftDays 0
                    // with leftHours 2 counts as unlocked.
                    if (product.leftDays <= 0 && product.leftHours <= 0) {
                        // The disabledText colour is the only visual sign of the locked state. The
                        // box is still clickable.
                        NegativeButton(
                            stringResource(R.string.wastor_not_unlock),
                            modifier = Modifier
                                .padding(top = 30.dp)
                                .size(180.dp, 44.dp),
                            color = MaterialTheme.colorScheme.disabledText,
                            onClick = { MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1 }
                        )
                    } else {
                        // usedCount above 0 picks the take-off label, otherwise the wear label.
                        // Both buttons make the same useCover() call with no argument; only the
                        // text and the button style differ.
                        if (product.usedCount > 0) {
                            NegativeButton(
                                stringResource(R.string.wastor_cancel_wearing),
                                modifier = Modifier
                                    .padding(top = 30.dp)
                                    .size(180.dp, 44.dp),
                                onClick = {
                                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                                    viewModel.useCover()
                                })
                        } else {
                            PrimaryButton(
                                stringResource(R.string.wastor_use_immediately),
                                modifier = Modifier
                                    .padding(top = 30.dp)
                                    .size(180.dp, 44.dp),
                                onClick = {
                                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                                    viewModel.useCover()
                                })
                        }
                    }
                } else {
                    // For any other costType the cover is bought. An expired cover (no days and
                    // no hours) shows only Buy. A cover with time left shows Renewal beside the
                    // wear toggle.
                    val context = LocalView.current.context
                    // The safe cast yields null when the helper does not return a
                    // FragmentActivity. Buy and Renewal taps then do nothing.
                    val activity = ContextActivityHelper.findActivity(context) as? FragmentActivity
                    // Uses the same test as the locked check above. A bought cover with no
                    // positive days and no positive hours shows only the Buy button.
                    if (product.leftDays <= 0 && product.leftHours <= 0) {
                        PrimaryButton(
                            stringResource(R.string.wastor_buy),
                            modifier = Modifier
                                .padding(top = 30.dp)
                                .size(180.dp, 44.dp),
                            onClick = {
                                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                                if (activity != null) {
                                    // Buy and Renewal both go through buyProject, so both charge
                                    // the same price and end in buyRoomCover.
                                    buyProject(product, activity, viewModel)
                                }
                            })
                    } else {
                        // Holds two 165dp buttons side by side in a centred row.
                        Row(
                            modifier = Modifier
                                .wrapContentHeight()
                                .wrapContentWidth()
                                .padding(top = 30.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The 12dp end padding comes after size, so it sits inside the 165dp.
                            // The button itself is 153dp wide, followed by a 12dp gap.
                            PrimaryButton(
                                stringResource(R.string.wastor_renewal),
                                modifier = Modifier
                                    .size(165.dp, 44.dp)
                                    .padding(end = 12.dp),
                                onClick = {
                                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                                    if (activity != null) {
                                        // Renewal starts exactly the same launch as Buy for this
                                        // product.
                                        buyProject(product, activity, viewModel)
                                    }
                                })
                            // Same wear or take-off choice as in the costType 1 branch, but at the
                            // narrower 165dp width.
                            if (product.usedCount > 0) {
                                NegativeButton(
                                    stringResource(R.string.wastor_cancel_wearing),
                                    modifier = Modifier.size(165.dp, 44.dp),
                                    onClick = {
                                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                                        viewModel.useCover()
                                    })
                            } else {
                                PrimaryButton(
                                    stringResource(R.string.wastor_use_immediately),
                                    modifier = Modifier.size(165.dp, 44.dp),
                                    onClick = {
                                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                                        viewModel.useCover()
                                    })
                            }
                        }
                    }
                }
            }
            // Drawn after the column inside the centred Box, so the loading dialog sits over the
            // preview while coverUsed is true.
            if (viewModel.coverUsed) {
                LoadingDialog()
            }
        }
    }
}


/**
 * A pill-shaped text button. The caller's modifier sets its size, and the text is centred in it.
 * color defaults to onPrimary, and the locked state passes disabledText instead.
 */
@Composable
private fun NegativeButton(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onPrimary,
    onClick: () -> Unit = { MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1 }
) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // Modifier order matters here. The background fills the full size, but clickable comes after
    // the 10dp horizontal padding, so only the inner area reacts to taps. For example, a
    // 180dp-wide button accepts taps across the middle 160dp.
    Box(
        modifier = modifier
            .background(negativeButtonColor, CircleShape)
            .padding(start = 10.dp, end = 10.dp)
            .clickable {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                onClick.invoke()
            }
    ) {
        // Centred in the Box, so a short label stays in the middle of the fixed-size button.
        Text(
            text,
            Modifier.align(Alignment.Center),
            color = color,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
