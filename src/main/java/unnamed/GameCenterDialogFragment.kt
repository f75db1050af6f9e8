/*
 * Shows a game-center dialog with a four-column grid of room games and a ranking banner, above a
 * horizontal footer strip of pinned games plus a magic chest entry. onViewCreated wires both lists
 * and their click handlers, then requests room info. The callback passes the result to applyData,
 * which builds the grid rows, fills the footer and resizes the dialog window kept by
 * onCreateDialog. A click opens a game, the ranking screen or a web page, then dismisses the
 * dialog. In room mode 10 an extra activity section is shown, with optional turntable and lucky
 * views.
 */
package unnamed

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.miller.parties.R
import com.torlarex.wparty.rank.ui.activity.WastorRankIngMainActivity
import com.torlarex.wparty.widget.view.WastorQLinearLayout
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager

class GameCenterDialogFragment : BaseDialogFragment() {

    /**
     * These lookups call requireView, so they are valid only once onCreateView has returned a
     * view; the first access in onViewCreated caches each result.
     */
    private val titleView: TextView by lazy { requireView().findViewById<TextView>(R.id.wastor_tvTitle) }
    private val recyclerView: RecyclerView by lazy { requireView().findViewById<RecyclerView>(R.id.wastor_recyclerView) }
    private val footerLayout: View by lazy { requireView().findViewById<View>(R.id.wastor_ll_footer_game) }
    private val footerRecyclerView: RecyclerView by lazy { requireView().findViewById<RecyclerView>(R.id.wastor_rvFooterGame) }

    /**
     * Fixed footer entry that applyData adds to the pinned games every time, so the footer always
     * has at least this item.
     */
    private val magicChestItem = GameItem(
        1.24f,
        ResourceUtils.getString(R.string.wastor_magic_chest),
        WastorConstants.magicBoxUrl,
        R.drawable.wastor_kroom_imag_magic_box,
        5
    )

    private val adapter: GameAdapter by lazy { GameAdapter() }
    private val footerAdapter: FooterAdapter by lazy { FooterAdapter() }

    /**
     * Kept so that applyData can change the dialog height after room info arrives.
     */
    var window: Window? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val dialogWindow = dialog.window
        window = dialogWindow
        if (dialogWindow != null) {
            dialogWindow.attributes = dialogWindow.attributes.apply {
                // Height follows the screen width, e.g. a 1080 px wide screen gives (1080 ×
                // 1.456).toInt() = 1572 px; applyData sets the same value again whenever the grid
                // is non-empty.
                height = (DensityUtils.screenWidth() * 1.456).toInt()
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.wastor_kroom_fragment_activity_game, container, false).apply {
            setBackgroundResource(R.drawable.wastor_bg_game_center)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity title and layout are shown only in mode type 10; each ViewStub below is
        // inflated at most once per created view.
        if (RoomCore.getInstance().getMode().getModeType() == 10) {
            view.findViewById<TextView?>(R.id.wastor_tvActTitle)?.run {
                visibility = View.VISIBLE
                text = ResourceUtils.getString(R.string.wastor_activity_award)
            }
            view.findViewById<WastorQLinearLayout?>(R.id.wastor_llActLayout)?.apply {
                visibility = View.VISIBLE
                val turntableInfo = RoomCore.getInstance().lotteryState
                // The turntable view is inflated and bound only when lottery state exists and its
                // count is 1 or 2.
                turntableInfo?.takeIf { it.count == 1 || it.count == 2 }?.also {
                    TurntableView(findViewById<ViewStub>(R.id.wastor_vsTurntable).inflate()).bind(it)
                }
                val luckyInfo = RoomCore.getInstance().bingoState
                // The lucky view is inflated only when bingo state exists with type 1.
                if (luckyInfo != null && luckyInfo.type == 1) {
                    LuckyView(findViewById<ViewStub>(R.id.wastor_vsLucky777).inflate()).bind(luckyInfo)
                }
            }
        }
        titleView.text = getString(R.string.wastor_activity_play)

        // Four spans per row: type 0 rows take all four, the type 2 banner takes two, every other
        // type takes one.
        val gridLayoutManager = WastorWrapGridLayoutManager(requireContext(), 4)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                when (adapter.getItemViewType(position)) {
                    0 -> gridLayoutManager.spanCount
                    2 -> 2
                    else -> 1
                }
        }
        recyclerView.apply {
            layoutManager = gridLayoutManager
            adapter = this@GameCenterDialogFragment.adapter
        }
        // Grid clicks: the banner opens the ranking screen, any other item opens its game if it
        // has one and the fragment still has a context.
        adapter.setOnItemClickListener { _, _, position ->
            val listItem = adapter.getItem(position)
            // Type 2 is the ranking banner
            if (listItem != null && listItem.type == 2) {
                // Argument 5 is passed to the ranking screen; this branch returns early, so no
                // game is opened.
                WastorRankIngMainActivity.start(requireContext(), 5)
                dismiss()
                return@setOnItemClickListener
            }
            // Items without a game, or clicks after the fragment loses its context, open nothing
            // but still dismiss below.
            listItem?.game?.let { item ->
                context?.let { WastorGameCenter.openGame(it, item.gameType, 0, "房间-游戏中心") }
            }
            dismiss()
        }

        // Footer clicks: a positive gameType opens the game directly; otherwise a non-empty url is
        // opened as a web page.
        footerAdapter.setOnItemClickListener { _, _, position ->
            footerAdapter.getItem(position)?.let { item ->
                context?.let { ctx ->
                    if (item.gameType > 0) {
                        WastorGameCenter.openGame(ctx, item.gameType, 0, "房间-游戏中心")
                    } else {
                        // With no game type and an empty or null url, nothing opens and the dialog
                        // is simply dismissed.
                        val url = item.url
                        if (!url.isNullOrEmpty()) {
                            val bundle = Bundle()
                            bundle.putInt("extra_other_type", item.thirdGameFlag)
                            bundle.putString("extra_other_token", item.token)
                            bundle.putString("base_webview_url", item.url)
                            // A positive ratio opens the page inside the room web view, sized by
                            // that height/width ratio and titled with the item name; otherwise the
                            // url goes to the general navigator using the application context.
                            if (item.ratio > 0) {
                                bundle.putFloat("height_width_ration", item.ratio)
                                bundle.putString("actionbar_title", item.name)
                                KRoomPresenter.getInstance().openWebView(bundle)
                            } else {
                                ActivityNavigator.openUrlFromBundle(WastorApplication.instance(), bundle)
                            }
                        }
                    }
                }
            }
            // Dismisses on every footer click, whether or not something was opened.
            dismiss()
        }
        // Orientation 0 makes the footer a horizontal, non-reversed list.
        footerRecyclerView.layoutManager = WastorWrapLinearLayoutManager(requireContext(), 0, false)
        footerRecyclerView.adapter = footerAdapter

        // The result arrives later through this callback, and applyData returns early unless the
        // fragment is still active and attached.
        RoomManager.getInstance().fetchRoomInfo { applyData(it) }
    }

    companion object Companion {
        /**
         * Shown with an empty tag.
         */
        fun show(manager: FragmentManager) {
            GameCenterDialogFragment().show(manager, "")
        }

        /**
         * Defined inside the companion as an extension, so it can reach the fragment's private
         * views, adapters and window. A null detail changes nothing.
         */
        private fun GameCenterDialogFragment.applyData(bt: RoomDetail?): Unit {
            if (!isActive) {
                return
            }
            if (!isDetached) {
                val listItems = ArrayList<ListItem>()
                if (bt != null) {
                    val items = bt.items
                    if (!items.isNullOrEmpty()) {
                        // Type 0 spans the whole row, type 1 is a single cell, type 2 is the ranking banner
                        val firstIsWide = items[0].sortOrder == 1
                        // Tracks whether the banner was inserted mid-list, so it is appended only
                        // once.
                        var bannerAdded = false
                        // The banner completes the second partial row. Wide first item: item 0
                        // fills row 1, items 1–4 fill row 2, items 5–6 take two cells of row 3,
                        // and the two-span banner goes before item 7. Narrow first item: items 0–3
                        // fill row 1, items 4–5 take two cells of row 2, and the banner goes
                        // before item 6.
                        items.forEachIndexed { index, item ->
                            when (index) {
                                0 -> listItems.add(ListItem(if (firstIsWide) 0 else 1, item, null))
                                6 -> {
                                    if (!firstIsWide) {
                                        listItems.add(ListItem(2, null, bt.footer))
                                        bannerAdded = true
                                    }
                                    listItems.add(ListItem(1, item, null))
                                }
                                7 -> {
                                    if (firstIsWide) {
                                        listItems.add(ListItem(2, null, bt.footer))
                                        bannerAdded = true
                                    }
                                    listItems.add(ListItem(1, item, null))
                                }
                                else -> listItems.add(ListItem(1, item, null))
                            }
                        }
                        // Lists too short to reach index 6 or 7 get the banner at the end instead;
                        // an empty items list gets no banner.
                        if (!bannerAdded) {
                            listItems.add(ListItem(2, null, bt.footer))
                        }
                    }
                    // Runs even when items is empty, clearing the grid.
                    adapter.setItems(listItems)
                    val list = ArrayList<GameItem>()
                    val pinned = bt.pinned
                    if (pinned != null) {
                        list.addAll(pinned)
                    }
                    // Pinned games may be null; the magic chest is added in any case.
                    list.add(magicChestItem)
                    // Ascending by sortOrder; sortWith is stable, so equal orders keep
                    // pinned-first insertion order.
                    list.sortWith(Comparator { first, second -> first.sortOrder.compareTo(second.sortOrder) })
                    footerAdapter.setItems(list)
                    // With no grid rows, the dialog shrinks to 150 dp and the footer backgrounds
                    // become transparent, so only the footer strip shows.
                    if (listItems.isEmpty()) {
                        window = window?.apply {
                            attributes = attributes.apply {
                                height = DensityUtils.dp(150.0f)
                            }
                        }
                        footerLayout.setBackgroundColor(
                            ResourceUtils.getColor(context, R.color.wastor_transparent)
                        )
                        footerRecyclerView.setBackgroundColor(
                            ResourceUtils.getColor(context, R.color.wastor_transparent)
                        )
                    } else {
                        // Restores the full screen-width-based height set in onCreateDialog.
                        window = window?.apply {
                            attributes = attributes.apply {
                                height = (DensityUtils.screenWidth() * 1.456).toInt()
                            }
                        }
                        // Gives the footer a top-to-bottom gradient from clear to nearly opaque to
                        // opaque black, so it fades over the grid above it.
                        ViewStyler.of(footerLayout).buildDrawable(
                            intArrayOf(
                                Color.parseColor("#00000000"),
                                Color.parseColor("#F7000000"),
                                Color.parseColor("#FF000000")
                            ), GradientDrawable.Orientation.TOP_BOTTOM,
                            0,
                            1.0f,
                            0,
                            0
                        )
                        // The footer list gets its tab background only when grid rows exist.
                        footerRecyclerView.setBackgroundResource(
                            R.drawable.wastor_bg_activity_game_tab
                        )
                    }
                }
            }
        }
    }
}
