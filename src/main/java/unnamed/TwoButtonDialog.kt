package unnamed

import android.widget.TextView

/**
 * The hooks of the two-button dialog, as the files that fill them name them (HoldStartTextSetter,
 * GiftAnimationCallback): the texts of its two buttons, and the start and end of its animation.
 * The dialog that calls them is in no file.
 */
class TwoButtonDialog {

    interface TextSetter {
        fun applyTexts(startView: TextView, endView: TextView)
    }

    interface AnimCallback {
        fun onStart()
        fun onEnd()
    }
}
