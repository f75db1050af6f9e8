/*
 * Shows a task's prizes in a horizontal list under a title, with two buttons. Each button logs a
 * click event and then passes true or false to the close callback set by newInstance. Views are
 * looked up lazily through requireView, so they are used only from onViewCreated onward. The prize
 * and the callback are held in plain fields, and the prize is read once when the view is created.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wparty.widget.view.WastorQRelativeLayout
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager
import miller.MillerParty

class TaskRewardDialog : BaseLoadingFragment(), View.OnClickListener {
    /**
     * Resolved on the first access through requireView, which throws if no view exists yet; after
     * that the found view is kept.
     */
    private val recyclerViewLazy: Lazy<RecyclerView> = lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_recyclerView)
    }
    val recyclerView: RecyclerView
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return recyclerViewLazy.value
        }

    private val submitViewLazy: Lazy<TextView> = lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_tvSubmit)
    }
    val submitView: TextView
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return submitViewLazy.value
        }

    private val moreViewLazy: Lazy<TextView> = lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_tvMore)
    }
    val moreView: TextView
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return moreViewLazy.value
        }

    private val titleViewLazy: Lazy<TextView> = lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_tvTitle)
    }
    val titleView: TextView
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return titleViewLazy.value
        }

    private val bottomLayoutLazy: Lazy<WastorQRelativeLayout> = lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_rl_dialog)
    }

    // 关闭回调：true 表示点击了提交按钮，false 表示点击了查看更多
    private var onCloseCallback: ((Boolean) -> Unit)? = null

    // 任务奖励
    private var taskPrize: TaskPrize? = null

    // 奖励列表适配器
    private val rewardAdapter = RewardAdapter()

    /**
     * Must be called before onViewCreated for the prizes to appear; later calls do not refresh the
     * list.
     */
    fun setTaskPrize(taskPrize: TaskPrize?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        this.taskPrize = taskPrize
    }

    /**
     * Only the two button ids act; clicks on other views are ignored.
     */
    override fun onClick(v: View) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        when (v.id) {
            R.id.wastor_tvSubmit -> {
                // The event is logged before the callback runs, and it is still logged when no
                // callback is set.
                EventTracker.track(
                    "app_signinPopup_click",
                    "signinPopup_event",
                    "奖励弹窗-狠心放弃"
                )
                // True marks the submit button; a null callback makes this a no-op.
                onCloseCallback?.invoke(true)
            }

            R.id.wastor_tvMore -> {
                EventTracker.track(
                    "app_signinPopup_click",
                    "signinPopup_event",
                    "奖励弹窗-查看更多"
                )
                // False marks the more button.
                onCloseCallback?.invoke(false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The layout is inflated without attaching to container, because the fragment machinery
        // adds the returned view.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // 加载布局
        return inflater.inflate(R.layout.wastor_dialog_task_reward, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewCreated(view, savedInstanceState)

        // 设置监听器
        submitView.setOnClickListener(this)
        // Both buttons share this fragment as their listener, and onClick tells them apart by id.
        moreView.setOnClickListener(this)

        // 设置按钮文字
        submitView.text = getResString(R.string.wastor_ok)
        // The more button shows a separate resource string, not the submit text.
        moreView.text =
            getResString(R.string.wastor_pay_more_rewards)

        titleView.text = ResourceUtils.getString(R.string.wastor_sign_reward_title)
        // 设置内容布局

        recyclerView.layoutManager = WastorWrapLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // A missing prize or a null prize list gives the adapter an empty list instead of null.
        val taskPrizes = taskPrize?.prizes ?: mutableListOf()
        val adapter = rewardAdapter
        // The items are set before the adapter is attached, so the first layout already has the
        // data.
        adapter.setItems(taskPrizes)
        recyclerView.adapter = adapter
    }

    // 内部类：RewardAdapter
    internal class RewardAdapter : BaseRecyclerAdapter<Any?, RecyclerView.ViewHolder>() {
        /**
         * The format string is read once, when the adapter is created with the fragment.
         */
        private val xNumFormat: String = ResourceUtils.getString(R.string.wastor_x_num)

        override fun onBindItem(holder: RecyclerView.ViewHolder?, data: Any?) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Throws ClassCastException unless holder is an ItemViewHolder and data is a Prize or
            // null.
            this.bindItem(holder as ItemViewHolder, data as TaskPrize.Prize?)
        }

        public override fun onCreateItemHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return this.createItem(parent, viewType)
        }

        /**
         * A null prize leaves the holder's views as they are.
         */
        fun bindItem(holder: ItemViewHolder, prize: TaskPrize.Prize?) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // 绑定数据逻辑
            if (prize != null) {
                ImageLoader.getInstance()
                    .load(prize.image, holder.findView(R.id.wastor_ivSignGift) as ImageView?)
                holder.setText2(
                    R.id.wastor_tv_vip,
                    ResourceUtils.getString(R.string.wastor_vip_rewards)
                )
                // A count of 0 is written back to the prize as 1, so both the display and the
                // shared object show 1.
                if (prize.count == 0) {
                    prize.count = 1
                }
                holder.setText2(
                    R.id.wastor_tvGiftNum,
                    StringFormatter.format(xNumFormat, prize.count)
                )
                // The VIP label always gets its text, but it is shown only for VIP prizes.
                holder.setVisibility2(
                    R.id.wastor_tv_vip,
                    if (prize.isVip) View.VISIBLE else View.GONE
                )
            }
        }

        fun createItem(parent: ViewGroup?, viewType: Int): ItemViewHolder {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // 创建 ViewHolder 逻辑
            val itemView = ItemViewHolder(parent, R.layout.wastor_task_reward_recy_item)
            // Marks the gift number view as selected once at creation, so it stays selected across
            // every bind.
            itemView.setSelected2(R.id.wastor_tvGiftNum, true)
            return itemView
        }
    }

    companion object {
        // 工厂方法
        fun newInstance(taskPrize: TaskPrize, onClose: (Boolean) -> Unit): TaskRewardDialog {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val args = Bundle()
            val fragment = TaskRewardDialog()
            fragment.arguments = args
            fragment.onCloseCallback = onClose
            fragment.setTaskPrize(taskPrize)
            return fragment
        }
    }
}
