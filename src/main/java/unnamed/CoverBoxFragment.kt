package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView

/**
 * Cover box page of the room theme screen: the cover frames of one owner and room
 * (WastorCoverBoxList), to preview, buy and use.
 */
class CoverBoxFragment : VisibilityFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val owner = arguments?.getInt("extra_owner") ?: 0
        val rid = arguments?.getInt("extra_rid") ?: 0
        return ComposeView(inflater.context).apply {
            setContent {
                ComposeAppTheme {
                    WastorCoverBoxList(owner, rid)
                }
            }
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
    }

    companion object {
        @JvmStatic
        fun newInstance(owner: Int, rid: Int): CoverBoxFragment {
            return CoverBoxFragment().apply {
                arguments = Bundle().apply {
                    putInt("extra_owner", owner)
                    putInt("extra_rid", rid)
                }
            }
        }
    }
}
