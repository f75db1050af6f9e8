/*
 * Shows one SignInInfo as a fragment page: a title, a line with the number of days signed in a
 * row, a horizontal row of daily rewards and the sign-in button. newInstance hands over the info
 * and two callbacks in plain fields. The page calls onSign from the button and onClose from a tap
 * on the root layout, and does nothing else with them.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R

/**
 * The sign-in page of the daily pop-up: the week's rewards, the days signed in a row and the
 * sign-in button. A tap outside the content closes it.
 */
class SignInDialog : Fragment() {
    private var info: SignInInfo? = null
    private var onSign: (() -> Unit)? = null
    private var onClose: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SignInDialogBinding.inflate(inflater, container, false)
        // With no info, the bare layout comes back without text, list or click handlers.
        val data = info ?: return binding.root
        binding.titleView.text = ResourceUtils.getString(R.string.wastor_sign_reward_title)
        // signDays fills the placeholder of the format string, for example 3 after three days in a
        // row.
        binding.titleDescView.text = StringFormatter.format(ResourceUtils.getString(R.string.wastor_start_sign_in_days), data.signDays)
        binding.readyView.layoutManager = LinearLayoutManager(inflater.context, RecyclerView.HORIZONTAL, false)
        // The adapter gets signDays to mark the signed days; a null days list shows an empty row.
        val adapter = DayAdapter(data.signDays)
        binding.readyView.adapter = adapter
        adapter.setItems(data.days ?: emptyList())
        // Signed already: the button stays but does nothing.
        binding.confirmView.isEnabled = !data.signed
        binding.confirmView.setText(if (data.signed) R.string.wastor_ranks_signed_today else R.string.wastor_ranks_sign_in)
        binding.confirmView.setOnClickListener { onSign?.invoke() }
        // This empty listener takes taps on the content so they don't reach the root layout's
        // close handler below.
        binding.contentLayout.setOnClickListener { }
        binding.rootLayout.setOnClickListener { onClose?.invoke() }
        return binding.root
    }

    /** One column per day; the days already signed are shown selected. */
    private class DayAdapter(private val signDays: Int) : BaseRecyclerAdapter<TaskPrize, RecyclerView.ViewHolder>() {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: TaskPrize?) {
            val itemHolder = holder as ItemViewHolder
            // Day numbers start at 1 from the holder's position: the third column is day 3, and
            // with signDays 3 the columns for days 1 to 3 are selected.
            val day = holder.bindingAdapterPosition + 1
            itemHolder.setText2(R.id.wastor_tvDay, StringFormatter.format(ResourceUtils.getString(R.string.wastor_start_sign_in_day), day))
            // Only the first prize of a day is shown; with none, the image gets a null URL and the
            // count stays empty, while a count of 5 shows as "x5".
            val prize = item?.prizes?.firstOrNull()
            ImageLoader.getInstance().displayImage(prize?.image, itemHolder.findView<ImageView>(R.id.wastor_image))
            itemHolder.setText2(R.id.wastor_tvCount, if (prize != null) "x" + prize.count else "")
            holder.itemView.isSelected = day <= signDays
        }

        override fun createHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ItemViewHolder(parent, R.layout.wastor_item_sign_in_day)
        }
    }

    companion object {
        /**
         * Lets Java callers write SignInDialog.newInstance without going through Companion.
         */
        @JvmStatic
        fun newInstance(info: SignInInfo, onSign: () -> Unit, onClose: () -> Unit): SignInDialog {
            val dialog = SignInDialog()
            dialog.info = info
            dialog.onSign = onSign
            dialog.onClose = onClose
            return dialog
        }
    }
}
