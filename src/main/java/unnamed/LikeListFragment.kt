package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The likes tab of a moment's details page: the users who liked it, in a [LikeUserAdapter] list.
 */
class LikeListFragment : BaseFragment2() {

    val adapter = LikeUserAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = adapter
        return list
    }

    companion object {
        fun newInstance(): LikeListFragment = LikeListFragment()
    }
}
