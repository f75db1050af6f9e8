/*
 * Shows a heartbeat result as a dialog whose SVGA animation is filled with images taken from one
 * shared RenderCache. A result and optional listeners are stored in fields by newInstance.
 * onViewCreated renders the names, value and level text into bitmaps under string keys and starts
 * the avatar loads into the same cache. It then parses the level's SVGA asset and builds the
 * drawable from whatever the cache holds at that moment. The save button snapshots the info frame
 * and writes it to a PNG on a worker thread, with a toast on the main thread afterwards.
 */
package unnamed

import androidx.core.util.Pair as Pair2
import androidx.core.util.component1
import androidx.core.util.component2

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.miller.parties.R
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.torlarex.wparty.kroom.entity.WastorKConfessionResult
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView
import com.torlarex.wpty.WastorApplication

class HeartbeatResultDialog : WastorBaseDialogFragment() {
    /**
     * Each view lookup runs on first access through requireView, so these properties only work
     * after onCreateView has returned the inflated layout.
     */
    val ffInfoLazy = lazy { requireView().findViewById<FrameLayout>(R.id.wastor_ffInfo) }
    val tvInfoLazy = lazy { requireView().findViewById<TextView>(R.id.wastor_tvInfo) }
    val tvSaveLazy = lazy { requireView().findViewById<TextView>(R.id.wastor_tvSave) }
    val tvInfo1Lazy = lazy { requireView().findViewById<TextView>(R.id.wastor_tvInfo1) }
    val svgaImageLazy = lazy { requireView().findViewById<WastorSqSvgaImageView>(R.id.wastor_svgaImae) }
    val ivCloseLazy = lazy { requireView().findViewById<ImageView>(R.id.wastor_ivClose) }
    val tvValueLazy = lazy { requireView().findViewById<TextView>(R.id.wastor_tvValue) }
    /**
     * Set only through setResult or newInstance, never from the arguments Bundle; a null here
     * makes onViewCreated dismiss the dialog.
     */
    private var result: WastorKConfessionResult? = null
    /** Told when the dialog is cancelled or dismissed; a queue uses them to show the next result. */
    private var cancelListener: DialogInterface.OnCancelListener? = null
    /**
     * Forwarded after the base onDismiss runs, like cancelListener in onCancel.
     */
    private var dismissListener2: DialogInterface.OnDismissListener? = null
    /**
     * Avatar requests ask for a square image 65dp on each side.
     */
    val imageOptions = ImageOptions.Builder()
        .size(DensityUtils.dp(65f), DensityUtils.dp(65f)).build()
    /**
     * Shared by the text renders, the avatar callbacks and the SVGADrawable built in onParsed; the
     * key strings passed to putBitmap name the slots the drawable receives from here.
     */
    val bitmapSet = RenderCache()
    val ffInfo: FrameLayout by ffInfoLazy
    val tvInfo: TextView by tvInfoLazy
    val tvSave: TextView by tvSaveLazy
    val tvInfo1: TextView by tvInfo1Lazy
    private val svgaImae: WastorSqSvgaImageView by svgaImageLazy
    private val ivClose: ImageView by ivCloseLazy
    private val tvValue: TextView by tvValueLazy

    /**
     * tvInfo is made visible only for the snapshot and hidden again at once, so the caption
     * appears in the saved image but stays invisible on screen.
     */
    fun captureCard() {
        tvInfo.setVisibility(View.VISIBLE)
        ffInfo.setDrawingCacheEnabled(true)
        // The drawing cache can be null, for example when the frame has no size yet; then nothing
        // is saved and no toast is shown.
        val cache: Bitmap? = ffInfo.getDrawingCache()
        val bitmap = cache?.let { Bitmap.createBitmap(it) }
        ffInfo.destroyDrawingCache()
        tvInfo.setVisibility(View.INVISIBLE)
        bitmap?.let {
            // Save on a worker thread, then report the result on the main thread
            ThreadUtil.execute { saveBitmap(it, it) }
        }
    }

    fun setResult(result: WastorKConfessionResult?) {
        this.result = result
    }

    /**
     * Asks the window to wrap its content instead of using the base dialog's size.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.getWindow()?.getAttributes()?.apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.onCancel(dialog)
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        dismissListener2?.onDismiss(dialogInterface)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.wastor_kroom_fragment_heartbeat_res, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are set before the null check on result, so the close and save buttons are
        // wired even on the path that dismisses at once.
        tvSave.setText(ResourceUtils.getString(R.string.wastor_save_photos))
        tvSave.setOnClickListener { captureCard() }
        ivClose.setOnClickListener { dismissAllowingStateLoss() }
        // Without a result, the dialog closes and no text, bitmap or SVGA setup runs.
        val result = result ?: run {
            dismissAllowingStateLoss()
            return
        }
        // The caption combines today's dotted date with the current room id; tvInfo1 repeats the
        // same text.
        tvInfo.setText(
            StringFormatter.format(
                ResourceUtils.getString(R.string.wastor_kroom_heartbeat_info),
                TimeFormatUtil.formatDottedDate(System.currentTimeMillis()),
                RoomCore.getInstance().getRoomId()
            )
        )
        tvInfo1.setText(tvInfo.getText())
        tvValue.setText(result.value.toString())
        // The value is turned into a bitmap only after layout so the drawing cache has a real
        // size; the listener removes itself first, so it runs once and stores the image as
        // "text2".
        DensityUtils.afterLayout(tvValue, object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                tvValue.getViewTreeObserver()?.removeOnGlobalLayoutListener(this)
                tvValue.setDrawingCacheEnabled(true)
                val bitmap = tvValue.getDrawingCache()?.let { Bitmap.createBitmap(it) }
                tvValue.destroyDrawingCache()
                bitmap?.let {
                    bitmapSet.putBitmap(it, "text2")
                }
            }
        })
        // The level picks both the caption string and the SVGA asset; for example level 2 gives
        // res_2 and small_2.svga, while 0, a negative number or anything above 3 falls back to
        // res_0 and small_0.svga.
        val (image, res) = levelToResource(result.level)
        // The level caption is drawn in white with centered alignment and stored under "text4"
        // before the SVGA parse starts.
        val bitmap = WatermarkUtil.createTextBitmap(
            ResourceUtils.getString(image),
            ResourceUtils.getColor(
                WastorApplication.getInstance(), R.color.wastor_pure_white
            ),
            480,
            48,
            40,
            true,
            Paint.Align.CENTER
        )
        bitmap.let {
            bitmapSet.putBitmap(it, "text4")
        }
        // A null left side leaves both "text" and "Avatar" unset; otherwise the name is cut to 12
        // characters plus "..." before being drawn.
        result.left?.let { item ->
            WatermarkUtil.createTextBitmap(
                StringFormatter.truncate(item.name, 12, "..."),
                ResourceUtils.getColor(
                    WastorApplication.getInstance(), R.color.wastor_pure_white
                ),
                135,
                19,
                20
            ).let {
                bitmapSet.putBitmap(it, "text")
            }
            ImageLoader.getInstance()
                .load(item.user?.avatarUrl, imageOptions, object : BaseDownloadCallback<Any>() {
                    // Failed or cancelled loads are ignored, so that avatar slot simply stays
                    // empty.
                    override fun onFailed() {}
                    override fun onCancelled() {}
                    override fun onResult(bitmap: Any?) {
                        // The loaded object is cast straight to Bitmap, so any other type throws
                        // here.
                        setAvatar(bitmap as Bitmap)
                    }

                    private fun setAvatar(avatar: Bitmap) {
                        bitmapSet.putBitmap(avatar, "Avatar")
                    }
                })
        }
        // Mirrors the left side, using the keys "text1" and "Avatar1".
        result.right?.let { item ->
            WatermarkUtil.createTextBitmap(
                StringFormatter.truncate(item.name, 12, "..."),
                ResourceUtils.getColor(
                    WastorApplication.getInstance(), R.color.wastor_pure_white
                ),
                135,
                19,
                20
            ).let {
                bitmapSet.putBitmap(it, "text1")
            }
            ImageLoader.getInstance()
                .load(item.user?.avatarUrl, imageOptions, object : BaseDownloadCallback<Any>() {
                    override fun onFailed() {}
                    override fun onCancelled() {}
                    override fun onResult(bitmap: Any?) {
                        setAvatar(bitmap as Bitmap)
                    }

                    private fun setAvatar(avatar: Bitmap) {
                        bitmapSet.putBitmap(avatar, "Avatar1")
                    }
                })
        }
        // res is an asset path; the parse is asynchronous, so the avatar and value bitmaps may or
        // may not be in bitmapSet by the time onParsed runs.
        SvgaDefaults.parser.parseAsset(res, object : SVGAParser.ParseCompletion {
            override fun onParsed(videoItem: SVGAVideoEntity) {
                // The drawable is built with whatever bitmapSet holds at this point. The avatar
                // loads may complete before or after this. The parser answers on its own thread.
                svgaImae.post {
                    val drawable = SVGADrawable(videoItem, bitmapSet)
                    svgaImae.setImageDrawable(drawable)
                    svgaImae.startAnimation()
                }
            }

            override fun onError() {
                // If the SVGA asset fails to parse or load, the dialog closes.
                svgaImae.post { this@HeartbeatResultDialog.dismissAllowingStateLoss() }
            }
        })
    }

    /**
     * Maps levels 1 to 3 to their own string and asset pair; every other value uses the level-0
     * pair.
     */
    fun levelToResource(
        level: Int
    ): Pair2<Int, String> {
        return when (level) {
            1 -> {
                Pair2(
                    R.string.wastor_kroom_heartbeat_success_res_1,
                    "wastor_svga/wastor_kroom/wastor_heartbeat_success_res_small_1.svga"
                )
            }
            2 -> {
                Pair2(
                    R.string.wastor_kroom_heartbeat_success_res_2,
                    "wastor_svga/wastor_kroom/wastor_heartbeat_success_res_small_2.svga"
                )
            }
            3 -> {
                Pair2(
                    R.string.wastor_kroom_heartbeat_success_res_3,
                    "wastor_svga/wastor_kroom/wastor_heartbeat_success_res_small_3.svga"
                )
            }
            else -> {
                Pair2(
                    R.string.wastor_kroom_heartbeat_success_res_0,
                    "wastor_svga/wastor_kroom/wastor_heartbeat_success_res_small_0.svga"
                )
            }
        }
    }

    companion object {
        /**
         * The arguments Bundle is left empty; the result lives only in the fragment's field.
         */
        fun newInstance(res: WastorKConfessionResult): HeartbeatResultDialog {
            val arguments = Bundle()
            val fragment = HeartbeatResultDialog()
            fragment.setArguments(arguments)
            fragment.setResult(res)
            return fragment
        }

        /**
         * Adds the listeners that onCancel and onDismiss forward to, which lets a caller react
         * when this dialog closes.
         */
        fun newInstance(
            res: WastorKConfessionResult,
            onCancel: DialogInterface.OnCancelListener?,
            onDismiss: DialogInterface.OnDismissListener?
        ): HeartbeatResultDialog {
            val fragment = newInstance(res)
            fragment.cancelListener = onCancel
            fragment.dismissListener2 = onDismiss
            return fragment
        }

        /** Saves bitmap as PNG, recycles source, then reports the result on the main thread. */
        @JvmStatic
        fun saveBitmap(bitmap: Bitmap, source: Bitmap) {
            // Runs on the caller's thread; captureCard calls it through ThreadUtil.execute, so the
            // file write stays off the main thread.
            val success = WatermarkUtil.saveToFile(
                WastorApplication.getInstance(), bitmap, Bitmap.CompressFormat.PNG
            )
            // The isRecycled check keeps a bitmap that was already recycled from being recycled a
            // second time.
            if (!source.isRecycled()) {
                source.recycle()
            }
            MainThreadPoster.postOnMain {
                showSaveResultToast(success)
            }
        }

        /**
         * Picks the success or failure message from the flag that saveToFile returned.
         */
        private fun showSaveResultToast(success: Boolean) {
            if (success) {
                AppToast.show(
                    WastorApplication.getInstance(),
                    R.string.wastor_save_artwork_success
                )
            } else {
                AppToast.show(
                    WastorApplication.getInstance(),
                    R.string.wastor_save_artwork_fail
                )
            }
        }
    }
}
