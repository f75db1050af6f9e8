/*
 * Shows an effects dialog whose controls read and write state held in SingPlaybackController.
 * onViewCreated binds the views, sets labels, builds round seek-bar thumbs and attaches listeners,
 * then syncs the tone stepper and effect marks from the controller. Clicks go through onClick,
 * either to selectEffect for the four effect rows or to adjustTone for the minus and plus buttons.
 * The two seek-bar listeners push each progress change straight to the controller. The fragment
 * keeps no copy of these values, so reopening it redraws from whatever the controller holds.
 */
package unnamed

import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication

class EffectsFragment : BaseDialogFragment(), View.OnClickListener {

    /**
     * Tone stepper: the value label and its reduce button; the add button, tvAdd, is declared
     * further down with the seek-bar views.
     */
    lateinit var tvTone: TextView
    lateinit var tvReduce: TextView
    lateinit var tvUpAndDown: TextView

    /**
     * Each effect row has a clickable layout, a label, an icon and a select mark; selectEffect
     * shows only the mark for the controller's stored code.
     */
    lateinit var layoutFar: RelativeLayout
    lateinit var tvFar: TextView
    lateinit var ivFar: ImageView
    lateinit var ivFarSelect: ImageView

    lateinit var layoutTheatre: RelativeLayout
    lateinit var tvTheatre: TextView
    lateinit var ivTheatre: ImageView
    lateinit var ivTheatreSelect: ImageView

    lateinit var layoutKTV: RelativeLayout
    lateinit var tvKTV: TextView
    lateinit var ivKTV: ImageView
    lateinit var ivKTVSelect: ImageView

    lateinit var layoutNormal: RelativeLayout
    lateinit var tvNormal: TextView
    lateinit var ivNormal: ImageView
    lateinit var ivNormalSelect: ImageView

    /**
     * Each seek bar has a label beside it; its range is set in onViewCreated, not in the layout.
     */
    lateinit var seekBarAccompany: SeekBar
    lateinit var tvAccompany: TextView
    lateinit var seekBarVocals: SeekBar
    lateinit var tvVocals: TextView
    lateinit var tvAdd: TextView

    companion object FACTORY {
        /**
         * Attaches an empty arguments Bundle, so the fragment takes no input values.
         */
        fun newInstance(): EffectsFragment {
            val args = Bundle()
            val fragment = EffectsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.wastor_kroom_fragment_ktv_effects, container, false)
    }

    /**
     * All lateinit fields are assigned here, so adjustTone and selectEffect must not run before
     * this method.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivNormal = view.findViewById(R.id.wastor_ivNormal) as ImageView
        ivNormalSelect = view.findViewById(R.id.wastor_ivNormalSelect) as ImageView
        tvNormal = view.findViewById(R.id.wastor_tvNormal) as TextView
        layoutNormal = view.findViewById(R.id.wastor_layoutNormal) as RelativeLayout
        ivKTV = view.findViewById(R.id.wastor_ivKTV) as ImageView
        ivKTVSelect = view.findViewById(R.id.wastor_ivKTVSelect) as ImageView
        tvKTV = view.findViewById(R.id.wastor_tvKTV) as TextView
        layoutKTV = view.findViewById(R.id.wastor_layoutKTV) as RelativeLayout
        ivTheatre = view.findViewById(R.id.wastor_ivTheatre) as ImageView
        ivTheatreSelect = view.findViewById(R.id.wastor_ivTheatreSelect) as ImageView
        tvTheatre = view.findViewById(R.id.wastor_tvTheatre) as TextView
        layoutTheatre = view.findViewById(R.id.wastor_layoutTheatre) as RelativeLayout
        ivFar = view.findViewById(R.id.wastor_ivFar) as ImageView
        ivFarSelect = view.findViewById(R.id.wastor_ivFarSelect) as ImageView
        tvFar = view.findViewById(R.id.wastor_tvFar) as TextView
        layoutFar = view.findViewById(R.id.wastor_layoutFar) as RelativeLayout
        tvUpAndDown = view.findViewById(R.id.wastor_tvUpAndDown) as TextView
        tvReduce = view.findViewById(R.id.wastor_tvReduce) as TextView
        tvTone = view.findViewById(R.id.wastor_tvTone) as TextView
        tvAdd = view.findViewById(R.id.wastor_tvAdd) as TextView
        tvVocals = view.findViewById(R.id.wastor_tvVocals) as TextView
        seekBarVocals = view.findViewById(R.id.wastor_seekBarVocals) as SeekBar
        tvAccompany = view.findViewById(R.id.wastor_tvAccompany) as TextView
        seekBarAccompany = view.findViewById(R.id.wastor_seekBarAccompany) as SeekBar
        tvNormal.text = ResourceUtils.getString(R.string.wastor_soundtrack)
        layoutNormal.setOnClickListener(this)

        tvKTV.text = ResourceUtils.getString(R.string.wastor_ktv)
        layoutKTV.setOnClickListener(this)

        tvTheatre.text = ResourceUtils.getString(R.string.wastor_theatre)
        layoutTheatre.setOnClickListener(this)

        tvFar.text = ResourceUtils.getString(R.string.wastor_far)
        layoutFar.setOnClickListener(this)
        tvUpAndDown.text = ResourceUtils.getString(R.string.wastor_ktv_up_and_down)
        tvVocals.text = ResourceUtils.getString(R.string.wastor_vocals)
        tvAccompany.text = ResourceUtils.getString(R.string.wastor_accompany)
        // In right-to-left layouts the two buttons swap sides, so their left- and right-rounded
        // backgrounds are swapped to keep the rounded ends on the outer edges.
        if (StringFormatter.isRtl()) {
            tvReduce.setBackgroundResource(R.drawable.wastor_shape_bg_white_p10_right_r24)
            tvAdd.setBackgroundResource(R.drawable.wastor_shape_bg_white_p10_left_r24)
        } else {
            tvReduce.setBackgroundResource(R.drawable.wastor_shape_bg_white_p10_left_r24)
            tvAdd.setBackgroundResource(R.drawable.wastor_shape_bg_white_p10_right_r24)
        }

        // Round thumbs for both seek bars
        val thumbSize = DensityUtils.dp(15f)
        // Each bar gets its own GradientDrawable instance rather than a shared one, because a
        // drawable's bounds are set by the view that draws it. Integer division sets the radius:
        // with a thumbSize of 45 px the radius is 22.
        val drawable1 = GradientDrawable()
        drawable1.setColor(ResourceUtils.getColor(WastorApplication.context(),R.color.wastor_a3))
        drawable1.setSize(thumbSize, thumbSize)
        drawable1.cornerRadius = (thumbSize / 2).toFloat()
        seekBarAccompany.thumb = drawable1
        val drawable2 = GradientDrawable()
        drawable2.setColor(ResourceUtils.getColor(WastorApplication.context(),R.color.wastor_a3))
        drawable2.setSize(thumbSize, thumbSize)
        drawable2.cornerRadius = (thumbSize / 2).toFloat()
        seekBarVocals.thumb = drawable2


        tvTone.text = "0"
        tvReduce.setOnClickListener(this)
        tvAdd.setOnClickListener(this)

        // Vocals range is 0..200 but accompaniment only 0..100. Progress is set before the
        // listener is attached, so this initial value is not written back to SingPlaybackController.
        seekBarVocals.max = 200
        // max is set before progress because SeekBar clamps progress to the current max, which
        // defaults to 100; a stored value of 150 would otherwise be cut to 100.
        seekBarVocals.progress = (SingPlaybackController.maxVolume)
        seekBarVocals.setOnSeekBarChangeListener(VocalsSeekListener())
        seekBarAccompany.max = 100
        seekBarAccompany.progress = (SingPlaybackController.defaultVolume)
        seekBarAccompany.setOnSeekBarChangeListener(AccompanySeekListener())

        // A zero step fills the label and the enabled state of both buttons from the controller's
        // current offset.
        adjustTone(0)
        // Passing the stored code back in leaves the selection unchanged and only makes its mark
        // visible.
        selectEffect(SingPlaybackController.selectedIndex)
    }

    // The tone buttons are disabled at the -6 / 6 limits
    fun adjustTone(offset: Int) {
        SingPlaybackController.adjustVolumeOffset(offset)
        tvTone.text = SingPlaybackController.volumeOffset.toString() + ""
        // Examples: an offset of 6 disables add and keeps reduce; -6 does the reverse; 0 enables
        // both.
        if (SingPlaybackController.volumeOffset <= -6) {
            tvReduce.isEnabled = false
            tvAdd.isEnabled = true
        } else if (SingPlaybackController.volumeOffset >= 6) {
            tvAdd.isEnabled = false
            tvReduce.isEnabled = true
        } else {
            tvAdd.isEnabled = true
            tvReduce.isEnabled = true
        }
    }

    // Hides the mark of the current effect, applies the new one and shows its mark
    fun selectEffect(effectParam: Int) {
        // Only the four known codes have marks, so any other stored value hides nothing.
        when (SingPlaybackController.selectedIndex) {
            -1 -> ivNormalSelect.visibility = View.GONE
            42 -> ivKTVSelect.visibility = View.GONE
            46 -> ivTheatreSelect.visibility = View.GONE
            90 -> ivFarSelect.visibility = View.GONE
        }
        SingPlaybackController.setSelectedIndex(effectParam)
        // The controller is read again, rather than using effectParam, so the visible mark follows
        // whatever value setSelectedIndex actually stored.
        when (SingPlaybackController.selectedIndex) {
            -1 -> ivNormalSelect.visibility = View.VISIBLE
            42 -> ivKTVSelect.visibility = View.VISIBLE
            46 -> ivTheatreSelect.visibility = View.VISIBLE
            90 -> ivFarSelect.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View) {
        // Each effect row maps to a fixed code that must match the codes checked in selectEffect;
        // the stepper buttons move the offset by one. Other views are ignored.
        when (v.id) {
            R.id.wastor_layoutNormal -> selectEffect(-1)
            R.id.wastor_layoutKTV -> selectEffect(42)
            R.id.wastor_layoutTheatre -> selectEffect(46)
            R.id.wastor_layoutFar -> selectEffect(90)
            R.id.wastor_tvReduce -> adjustTone(-1)
            R.id.wastor_tvAdd -> adjustTone(1)
            else -> {
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * A nested class, not an inner one, so it holds no reference to the fragment and writes only
     * to SingPlaybackController.
     */
    class VocalsSeekListener : SeekBar.OnSeekBarChangeListener {

        /**
         * Writes every change, whether or not fromUser is set, so a programmatic progress change
         * also updates SingPlaybackController.
         */
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            SingPlaybackController.setMaxVolume(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {

        }
    }

    /**
     * Passes each progress value, 0 to 100 under the max set in onViewCreated, to
     * SingPlaybackController.setDefaultVolume, including changes made in code.
     */
    class AccompanySeekListener : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            SingPlaybackController.setDefaultVolume(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {

        }
    }

}
