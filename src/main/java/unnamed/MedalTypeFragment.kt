/*
 * A fragment that shows medals of one type in a two-column grid and collects its data from a view
 * model that may be shared with the host activity. The "key_type" argument picks which of two
 * view-model flows feeds the adapter, and "filter_user" drops medals whose count is zero.
 * Claimable medals play their animation when they attach or when scrolling stops. When a select
 * callback is set, a tap reports the medal and toggles its selection; otherwise it opens a detail
 * dialog.
 */
package unnamed

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wpty.page.activity.medal.WastorMedalActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 勋章类型列表页面
 */
class MedalTypeFragment : BaseFragment<WastorMedalViewModel>() {

  /**
   * The lazy adapter reads this once when it is built, so setOnItemClickCallback must run before
   * the adapter is first used.
   */
  private var selectMode = false
  private var callback: ((MedalInfo) -> Unit)? = null

  private val viewBinding: MedalTypeBinding by lazy { MedalTypeBinding.inflate(layoutInflater) }

  private val adapter: MedalTypeAdapter by lazy {
    MedalTypeAdapter(selectMode).apply {
      setOnItemClickListener(createClickListener())
      initialize()
      // The empty view's link is shown only in filter-user mode, and tapping it calls finish().
      setEmptyView(MedalEmptyBinding.inflate(layoutInflater).apply {
        goMedalText.text = ResourceUtils.getString(R.string.wastor_go_medal)
        goMedalText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        goMedalText.paint.isAntiAlias = true
        goMedalText.setVisibleIf(isFilterUser)
        goMedalText.setOnClickListener { finish() }
      }.root)
    }
  }

  private val isFilterUser: Boolean
    get() = arguments?.getBoolean("filter_user", false) ?: false

  /**
   * If the key is missing this falls back to "achievement". newInstance only stores "achievement"
   * or "behave", and collectData collects nothing for any other value.
   */
  private val type: String?
    get() = arguments?.getString("key_type", "achievement")

  private val uid: Int
    get() = arguments?.getInt("key_uid", 0) ?: 0

  companion object {

    /**
     * Throws for any type other than "achievement" or "behave". Otherwise it stores all three
     * values in the arguments bundle that the getters above read.
     */
    fun newInstance(
      type: String,
      uid: Int,
      filterUser: Boolean = false
    ): MedalTypeFragment {
      if (type != "achievement" && type != "behave") {
        throw Exception("non-support ,type:$type")
      }
      val fragment = MedalTypeFragment()
      fragment.arguments = Bundle().apply {
        putString("key_type", type)
        putInt("key_uid", uid)
        putBoolean("filter_user", filterUser)
      }
      return fragment
    }
  }

  override fun createViewModel(): WastorMedalViewModel {
    // The activity's view model is reused when one exists. Only a freshly created one gets this
    // fragment's uid.
    return WastorMedalActivity.getViewModel() ?: WastorMedalViewModel().also { it.uid = uid }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = viewBinding.root

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupRecyclerView()
    collectData()
  }

  fun setOnItemClickCallback(cb: (MedalInfo) -> Unit) {
    selectMode = true
    this.callback = cb
  }

  private fun setupRecyclerView() {
    viewBinding.apply {
      rvMedal.adapter = adapter
      val layoutManager = GridLayoutManager(requireActivity(), 2)
      rvMedal.layoutManager = layoutManager
      // Existing listeners are cleared first, so calling this again does not stack duplicate
      // scroll or attach listeners on the same RecyclerView.
      rvMedal.clearOnScrollListeners()
      rvMedal.clearOnChildAttachStateChangeListeners()
      rvMedal.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
          super.onScrollStateChanged(recyclerView, newState)
          // Once scrolling stops, plays the animation on each visible claimable item whose animation
          // is not already running.
          if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val manager = viewBinding.rvMedal.layoutManager as? GridLayoutManager ?: return
            val first = manager.findFirstVisibleItemPosition()
            val last = manager.findLastVisibleItemPosition()
            for (i in first..last) {
              val item = adapter.getItem(i)
              item ?: continue
              if (!item.isClaimable()) {
                continue
              }
              val vh = viewBinding.rvMedal.findViewHolderForAdapterPosition(i) as?
                MedalTypeAdapter.ViewHolder
              // Items that are not bound yet, or whose animation is already running, are skipped
              // so that a running animation is not restarted.
              if (vh == null || vh.binding.animView.isRunning) {
                continue
              }
              vh.binding.animView.play()
            }
          }
        }
      })
      rvMedal.addOnChildAttachStateChangeListener(object :
        RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
          // Any exception from the position lookup or the view-holder lookup is swallowed here.
          // The early returns leave the listener method without playing anything.
          runCatching {
            val position = rvMedal.getChildAdapterPosition(view)
            val item = adapter.getItem(position) ?: return
            if (!item.isClaimable()) {
              return
            }
            val vh = rvMedal.getChildViewHolder(view) as? MedalTypeAdapter.ViewHolder
              ?: return
            vh.binding.animView.play()
          }
        }

        override fun onChildViewDetachedFromWindow(view: View) {
        }
      })
    }
  }

  private fun createClickListener(): BaseRecyclerAdapter.OnItemClickListener {
    return BaseRecyclerAdapter.OnItemClickListener(::onItemClickImpl)
  }

  fun onItemClickImpl(baseAdapter: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
    if (baseAdapter !is MedalTypeAdapter) {
      return
    }
    val info = baseAdapter.getItem(position) ?: return
    // In select mode the callback receives the medal before its selection is toggled.
    if (selectMode) {
      callback?.invoke(info)
      baseAdapter.toggleSelection(position)
    } else {
      openDetailDialog(info)
    }
  }

  private fun collectData() {
    // The coroutine is tied to the view lifecycle, so collection stops when the view is destroyed.
    // collectLatest drops an update that is still being handled when a newer one arrives.
    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
      when (type) {
        "achievement" ->
          viewModel.adornMedalsFlow.collectLatest {
            updateList(it.list)
          }
        "behave" ->
          viewModel.typeMedalsFlow.collectLatest {
            updateList(it.list)
          }
      }
    }
  }

  private fun updateList(newList: List<MedalInfo>?) {
    // A null or empty emission is ignored and leaves the current list on screen. A non-empty list
    // whose items all have a count of zero still submits an empty list in filter mode.
    if (newList.isNullOrEmpty()) {
      return
    }
    val list = if (isFilterUser) {
      newList.filter { it.count > 0 }
    } else {
      newList
    }
    list.forEach { it.prepare() }
    // Posting defers submitList to the view's message queue, after each item's prepare() has run.
    viewBinding.rvMedal.post { adapter.submitList(list) }
  }

  private fun openDetailDialog(medal: MedalInfo) {
    val activity = activity
    // No dialog is shown once the activity is gone or is closing.
    if (activity == null || activity.isDestroyed || activity.isFinishing) {
      return
    }
    // 1: achievement detail, 2: behave detail
    medal.displayMode = if (type == "achievement") 1 else 2
    MedalDetailDialog().show(childFragmentManager, medal)
  }

  fun refreshData() {
    // Any exception from refreshing the adapter is discarded.
    kotlin.runCatching {
      adapter.refresh()
    }
  }
}
