package unnamed

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.miller.parties.R

/** The small bubble over the gift panel's custom-gift item that points the user at it; a tap outside closes it. */
class GiftCustomPopup(context: Context) : PopupWindow(
    LayoutInflater.from(context).inflate(R.layout.wastor_gift_custom_bubble_info, null),
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT,
    false
) {
    init {
        contentView.findViewById<TextView>(R.id.wastor_gift_custom_txt)?.text =
            ResourceUtils.getString(R.string.wastor_txt_gift_custom2)
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable())
    }
}
