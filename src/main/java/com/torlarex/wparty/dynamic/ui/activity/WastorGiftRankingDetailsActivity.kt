/*
 * Shows gift-ranking details for one user. start passes param_usid and param_uid as extras.
 * onCreate binds the views, gives those values to a PlayerRankStore as list type and current page,
 * fills in placeholder texts and embeds a RankingFragment. A detail observer then rewrites the
 * gift summary and, when the pair's first value is 0, the owner's rank row. The avatar opens the
 * signed-in user's info page, and the action button sets the store's loading LiveData. Views sit
 * in lateinit fields, so initViews must run before any of them is read.
 */
package com.torlarex.wparty.dynamic.ui.activity

import androidx.core.util.Pair as Pair2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wparty.base.ui.WastorBasisViewModelActivity
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity
import de.hdodenhof.circleimageview.CircleImageView
import miller.MillerParty
import unnamed.ActivityNavigator
import unnamed.BaseViewModel
import unnamed.GiftDialog
import unnamed.GiftRankDetails
import unnamed.ImageLoader
import unnamed.PlayerRankStore
import unnamed.RankItem
import unnamed.GiftRecord
import unnamed.RankingFragment
import unnamed.ResourceUtils
import unnamed.StringFormatter
import unnamed.ViewModelFactoryUtils

/**
 * Description: 排行榜详情
 */

class WastorGiftRankingDetailsActivity : WastorBasisViewModelActivity<BaseViewModel>() {
    companion object {
        fun start(context: Context, usid: Int, uid: Int) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            ActivityNavigator.startActivitySafely(
                context,
                Intent(context, WastorGiftRankingDetailsActivity::class.java)
                    .putExtra("param_usid", usid)
                    .putExtra("param_uid", uid)
            )
        }
    }

    /**
     * Built only on first access, with the activity as its host.
     */
    private val giftDialog by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        GiftDialog(activity)
    }

    /* 排行榜详情数据监听器 */
    object RankingDataListener : Observer<Pair2<RankItem?, List<GiftRecord>?>?> {
        /**
         * A single shared object, so every activity instance observes with the same listener. It
         * acts only when both the pair and its RankItem are non-null.
         */
        override fun onChanged(rankingAndDetail: Pair2<RankItem?, List<GiftRecord>?>?) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            rankingAndDetail?.let {
                it.first?.let {
                    WastorApplication.instance().currentUserId()
                }
            }
        }
    }

    // 排行榜详情相关
    lateinit var tvRank: TextView
    lateinit var ivUserAvatar: CircleImageView
    lateinit var tvUserName: TextView
    lateinit var tvCharmValue: TextView
    lateinit var tvAction: TextView
    lateinit var mySelfRank: View
    lateinit var tvGiftInfoDesc: TextView

    /**
     * Delegates to createViewModel, so the casts to PlayerRankStore throughout onCreate hold.
     */
    override fun getViewModel(): BaseViewModel {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return createViewModel()
    }

    fun createViewModel(): PlayerRankStore {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return ViewModelFactoryUtils.getViewModel(this, PlayerRankStore::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wastor_activity_gift_ranking_details)
        // Must come before any lateinit view is touched, or reading it throws
        // UninitializedPropertyAccessException.
        initViews()
        // 拿到进来传的参数，查找详情，更新UI
        (viewModel as PlayerRankStore).setListType(
            intent.getIntExtra("param_usid", 0))
        // A missing extra defaults to 0, like param_usid above.
        val currentUid =
            intent.getIntExtra("param_uid", 0)
        (viewModel as PlayerRankStore).setCurrentPage(currentUid)
        applyStatusBarStyle(R.string.wastor_gift_rank, true)
        // check user info
        if (currentUid == WastorApplication.instance().currentUserId()) {
            mySelfRank.visibility = View.GONE
        }

        // Placeholder summary with 0 gifts and 0 senders, shown until the detail LiveData delivers
        // real counts.
        tvGiftInfoDesc.text = Html.fromHtml(
            StringFormatter.format(
                ResourceUtils.getString(R.string.wastor_dynamic_gift_rank_desc),
                0,
                0
            )
        )

        // Defaults for the owner row. They stay until a detail update with first == 0 carries an
        // owner_rank.
        tvCharmValue.text = ResourceUtils.getString(R.string.wastor_not_sent_gift)
        tvAction.text = ResourceUtils.getString(R.string.wastor_send_gift)
        tvAction.setTextColor(ResourceUtils.getColor(WastorApplication.instance(), R.color.wastor_pure_white))
        tvAction.setBackgroundResource(R.drawable.wastor_shape_bg_blue_r30)

        tvRank.text = "- -"
        // The "rank" tag lets the fragment be looked up later. commitAllowingStateLoss commits
        // even after state is saved, at the risk of the transaction being lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.wastor_subLayout, RankingFragment.newInstance(), "rank")
            .commitAllowingStateLoss()

        ivUserAvatar.setOnClickListener {
            openUserInfo(it)
        }

        tvAction.setOnClickListener {
            requestRefresh(it)
        }

        (viewModel as PlayerRankStore).getPlayersLiveData().observe(this, RankingDataListener)

        (viewModel as PlayerRankStore).getDetailLiveData()
            .observe(this, object : Observer<Pair2<Int?, GiftRankDetails?>?> {
                override fun onChanged(t: Pair2<Int?, GiftRankDetails?>?) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    t?.let {
                        // The summary is refreshed whenever details are present, whatever the
                        // first value is.
                        it.second?.let { details ->
                            tvGiftInfoDesc.text = Html.fromHtml(
                                StringFormatter.format(
                                    ResourceUtils.getString(R.string.wastor_dynamic_gift_rank_desc),
                                    details.giftCount,
                                    details.senderCount
                                )
                            )
                        }
                        // Only a first value of 0 updates the owner row. Example: rank 3 shows "3"
                        // and the formatted charm value, while rank 0 or below shows "- -" and the
                        // not-sent text.
                        if (it.first == 0) {
                            it.second?.owner_rank?.let { rankInfo ->
                                tvRank.text =
                                    if (rankInfo.rank > 0) rankInfo.rank.toString() else "- -"
                                tvUserName.text = rankInfo.nickname
                                tvCharmValue.text =
                                    if (rankInfo.rank > 0) StringFormatter.format(
                                        ResourceUtils.getString(R.string.wastor_charm_value_num),
                                        rankInfo.charmValue
                                    ) else ResourceUtils.getString(R.string.wastor_not_sent_gift)

                                // Replaces the avatar image with the owner's avatar URL from the
                                // same rank info.
                                ImageLoader.instance().load(rankInfo.avatar, ivUserAvatar)
                            }
                        }
                    }
                }
            })
    }

    /**
     * 打开用户信息详情
     * @param v
     */
    private fun openUserInfo(v: View) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Passes the signed-in user's id, not the param_uid this screen was started with.
        WastorUserInfoDetailsActivity.start(
            activity,
            WastorApplication.instance().currentUserId()
        )
    }

    private fun initViews() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Views passed to the set… methods are not stored; only the fields assigned here are used
        // later in onCreate.
        setAction(findViewById(R.id.wastor_action))
        mySelfRank = findViewById(R.id.wastor_mySelfRank)
        tvGiftInfoDesc = findViewById(R.id.wastor_tvGiftInfoDesc)
        setSubLayout(findViewById(R.id.wastor_subLayout))
        tvRank = findViewById(R.id.wastor_tvRank)
        ivUserAvatar = findViewById(R.id.wastor_ivUserAvatar)
        setIvRank(findViewById(R.id.wastor_ivRank))
        tvUserName = findViewById(R.id.wastor_tvUserName)
        tvCharmValue = findViewById(R.id.wastor_tvCharmValue)
        tvAction = findViewById(R.id.wastor_tvAction)
        setIvArrow(findViewById(R.id.wastor_ivArrow))
        setRecyGift(findViewById(R.id.wastor_recyGift))
    }

    fun setRecyGift(wastor_recyGift: RecyclerView) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    fun setIvArrow(wastor_ivArrow: ImageView) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    fun setIvRank(wastor_ivRank: ImageView) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    fun setSubLayout(wastor_subLayout: FrameLayout) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    fun setAction(wastor_action: ActionMenuView) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    /**
     * Runs from a click listener on the main thread, which is what assigning LiveData.value
     * directly needs. The clicked view is not read.
     */
    private fun requestRefresh(v: View) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        (viewModel as PlayerRankStore).getLoadingLiveData().value = true
    }
}
