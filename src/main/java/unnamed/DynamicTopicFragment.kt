/*
 * A moment list fragment backed by LatestDynamicLoader that listens on EventBus for event code
 * 3301 while its view exists. A cancelled 3301 event triggers a 500 ms delayed cancelLoadMore, but
 * only if the fragment is still active then. Its adapter is a SoundListAdapter with a blank 8dp
 * header.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import miller.MillerParty

class DynamicTopicFragment : MomentBaseFragment<LatestDynamicLoader>(), EventBus.EventListener {

   /**
    * Delegates to obtainViewModel, which shifts millerSign again, so one call applies the shift
    * twice.
    */
   override fun createViewModel(): LatestDynamicLoader {
      // Shifting right by 3 then left by 1 drops low bits; for example, 64 becomes 8 and then 16.
      MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
      return obtainViewModel()
   }

   fun obtainViewModel(): LatestDynamicLoader {
      MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
      return ViewModelFactoryUtils.getViewModel(this, LatestDynamicLoader::class.java)
   }


   override fun onEvent(event: EventBus.Event) {
      MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
      // Events arriving while inactive are dropped entirely.
      if (!isActive) return
      when (event.code) {
         3301 -> {
            if (event.cancelled) {
                  // Only a cancelled 3301 event schedules work. The 500 ms task is skipped when
                  // there is no view, and doReload checks isActive again when it runs.
                  view?.postDelayed({ reloadIfActive(this) }, 500L)

            }
         }
      }
   }


   override fun createAdapter(): BaseRecyclerAdapter<MomentPost, ItemViewHolder> {
      MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
       val momentAdapter = SoundListAdapter(requireActivity(), 5)
      // 先頭の余白用ヘッダー
      val headerView = View(this.activity!!)
      // A full-width blank row 8dp tall.
      headerView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  DensityUtils.dp(8f))
      momentAdapter.addHeaderView(headerView)
      // The cast is unchecked, so a mismatch shows up only later, when items or holders are used.
      @Suppress("UNCHECKED_CAST")
      return momentAdapter as BaseRecyclerAdapter<MomentPost, ItemViewHolder>
   }

   override fun onDestroyView() {
      MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
      // Unregistering here pairs with the registration in onViewCreated, so events stop reaching a
      // fragment without a view.
      EventBus.getInstance().unregister(this)
      super.onDestroyView()
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
      super.onViewCreated(view, savedInstanceState)

      emptyView?.setMessage(getString(R.string.wastor_no_data_vynamic_topic_new))
      // Only code 3301 is subscribed, matching the single branch in onEvent.
      EventBus.getInstance().register(this, 3301)
   }


   companion object {

      /**
       * The arguments are an empty Bundle.
       */
      fun newInstance(): DynamicTopicFragment {
         MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
         val bundle = Bundle()
         val instance = DynamicTopicFragment()
         instance.arguments = bundle
         return instance
      }

      @JvmStatic
      fun reloadIfActive(instance: DynamicTopicFragment) {
         // Public entry point used by the delayed task, forwarding to the private doReload.
         doReload(instance)
      }

      @JvmStatic
      private fun doReload(instance: DynamicTopicFragment) {
         MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
         // Checked again because the fragment may have become inactive during the 500 ms delay.
         if (instance.isActive) {
            instance.cancelLoadMore()

         }
      }
   }
}
