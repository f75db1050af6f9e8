/*
 * Shows a three-column grid of gift entries, each with its image, name and formatted count. The
 * fragment's own WastorGiftModel loads the entries. The uid published by the activity-scoped
 * ReceivedGiftViewModel decides whose gifts are shown: each uid becomes the model's page and
 * triggers a reload. The adapter takes the model's level data each time it changes.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R

/**
 * The gifts that the page's user has received, each with how many: the second tab of the
 * received-gifts screen.
 */
class AccumulatedGiftsFragment : Fragment() {
    /**
     * Held by the fragment rather than the view, so the same adapter and its items are reattached
     * when the view is rebuilt.
     */
    private val adapter = EntryAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.wastor_fragment_accumulated_gifts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.wastor_rv_accumulated_gifts)
        list.layoutManager = GridLayoutManager(context, 3)
        list.adapter = adapter
        // Scoped to this fragment, while the uid model comes from the activity and is shared with
        // it.
        val model = ViewModelProvider(this)[WastorGiftModel::class.java]
        model.levelsLiveData.observe(viewLifecycleOwner) { adapter.setItems(it) }
        ViewModelFactoryUtils.getViewModel(requireActivity(), ReceivedGiftViewModel::class.java)
            .uid.observe(viewLifecycleOwner) {
                model.page = it
                model.loadLevels()
            }
    }

    class EntryAdapter : BaseRecyclerAdapter<ReceiveGiftData.Entry, ItemViewHolder>() {
        /**
         * Read once per adapter; each row fills this template with its entry's count.
         */
        private val numText = ResourceUtils.getString(R.string.wastor_x_num)

        override fun createHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
            ItemViewHolder(parent, R.layout.wastor_gift_box_reward_recy_item)

        override fun bindItem(holder: ItemViewHolder, item: ReceiveGiftData.Entry) {
            ImageLoader.getInstance().load(item.image, holder.findView<ImageView>(R.id.wastor_ivSignGift))
            holder.setText2(R.id.wastor_tvGiftName, item.name)
            holder.setText2(R.id.wastor_tvGiftNum, StringFormatter.format(numText, item.count))
        }
    }
}
