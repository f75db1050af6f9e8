/*
 * Shows a titled, pull-to-refresh, paged list of membership items for the user toUid. A view model
 * built for toUid supplies the paging flow and a loading flag. Pulling down refreshes the paging
 * items, while the indicator follows that flag. An empty message replaces the list when no items
 * exist and the first load is not running.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.miller.parties.R
import miller.MillerParty

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun KroomMemberShipUser(toUid:Int) {
    // Every entry point shifts the shared sign value
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    TopBarScaffold(
        stringResource(id = R.string.wastor_member_medal)
    ){ paddingValue ->
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The factory lambda runs only when no view model is stored yet for this owner, so a later
        // change to toUid does not rebuild it.
        val vm:WastorKroomMemberShipUserViewModel = viewModel(
            factory = viewModelFactoryOf {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                WastorKroomMemberShipUserViewModel(
                    toUid
                )
            }
        )
        // Collects the paging flow into items that are read lazily by index.
        val datas=vm.datas.collectAsLazyPagingItems()
        val isRefreshing by vm.loadingState.collectAsState()
        // Refresh reloads the paging source; the spinner shows isRefreshing from the view model,
        // not the paging load state.
        val pullRefreshState= rememberPullRefreshState(
            refreshing = isRefreshing,
            onRefresh = {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                datas.refresh()
            }
        )
        Box(
            modifier= Modifier
                .padding(paddingValue)
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(start = HorizontalPagePadding, top = 8.dp, end = HorizontalPagePadding)
                .pullRefresh(pullRefreshState)
        ){
            // Loading is excluded so the empty message does not flash before the first page
            // arrives; a refresh error with zero items also shows it.
            if(datas.itemCount<=0 && datas.loadState.refresh !is LoadState.Loading){
                EmptyContent(text = stringResource(id = R.string.wastor_no_data_membership))
            }else{
                LazyColumn(
                    modifier= Modifier
                        .fillMaxSize()
                ) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    items(count = datas.itemCount){ index ->
                        val memberShipItem = datas[index]
                        // datas[index] can return null for a placeholder, and such rows render
                        // nothing; indexing also reports the visible position to paging, which can
                        // trigger loading the next page.
                        if(memberShipItem!=null){
                            MembershipPanel(
                                item = memberShipItem
                            )
                        }
                    }
                }
            }
            // Placed after the content so it draws above the list, centred at the top of the
            // padded box.
            PullRefreshIndicator(
                refreshing = isRefreshing,
                state = pullRefreshState,
                modifier= Modifier.align(Alignment.TopCenter),
                contentColor = MaterialTheme.colorScheme.primary
            )
        }
    }
}
