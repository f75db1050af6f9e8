/*
 * Shows a picked image in a crop view at a given aspect ratio, and on send writes the cropped
 * bitmap to a file and reports its path to a callback. Callers go through launch(), which stores
 * the URI, ratio and callback in companion fields before starting the activity, and onCreate reads
 * them back, so they must be set first and are shared by every instance. onCreate decodes the
 * image through the content resolver. The back button just finishes, while the send button crops,
 * saves through saveBitmap() and then finishes.
 */
package com.torlarex.wpty.imageselector

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.view.WindowManager
import com.miller.parties.R
import com.torlarex.wpty.imageselector.utils.WastorPhotoSelectUtils
import com.torlarex.wpty.page.activity.WastorBasisActivity
import miller.MillerParty
import java.util.Calendar
import java.util.Locale
import unnamed.ApiLevelChecks
import unnamed.InsetsSnapshot
import unnamed.ClipPictureBinding
import unnamed.CollectionUtils
import unnamed.ImageFileUtils
import unnamed.ResourceUtils
import unnamed.StringUtils
import unnamed.AppToast

class WastorClipPictureActivity : WastorBasisActivity() {

    companion object {
        /**
         * These are held statically rather than in the intent, so a later launch() overwrites
         * them, and they are not cleared when the activity finishes.
         */
        private var pendingUri: Uri? = null
        private var pendingRatio = 0f
        private var pendingCallback: WastorPhotoSelectUtils.PhotoSelectCallback? = null
        @JvmStatic
        fun setUri(imageUri: Uri?) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            pendingUri = imageUri
        }

        @JvmStatic
        fun setCallback(callback: WastorPhotoSelectUtils.PhotoSelectCallback?) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            pendingCallback = callback
        }

        @JvmStatic
        fun setRatio(ratio: Float) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            pendingRatio = ratio
        }

        @JvmStatic
        fun launch(
            activity: Activity,
            imageUri: Uri?,
            ratio: Float,
            callback: WastorPhotoSelectUtils.PhotoSelectCallback?
        ) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            setUri(imageUri)
            setRatio(ratio)
            setCallback(callback)
            // The intent carries no extras, so the activity relies entirely on the companion
            // fields set just above.
            val intent = Intent(activity, WastorClipPictureActivity::class.java)
            activity.startActivity(intent)
        }

        @JvmStatic
        private fun onBackClick(activity: WastorClipPictureActivity, view: View) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            activity.finish()
        }

        @JvmStatic
        private fun onSaveClick(binding: ClipPictureBinding, activity: WastorClipPictureActivity, view: View) {
            MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
            // Does nothing while the crop view has no drawable. Send is disabled before cropping,
            // and both branches end by finishing the activity, so it is never re-enabled.
            binding.clipImage.drawable?.let {
                binding.btnSend.isEnabled = false
                val bitmap = binding.clipImage.clipImage()
                if (bitmap != null) {
                    activity.saveBitmap(bitmap)
                } else {
                    AppToast.show(activity, R.string.wastor_save_bg_photo_fail)
                    activity.finish()
                }
            }
        }
    }

    private val binding: ClipPictureBinding by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ClipPictureBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(binding.root)

        val imageUri = pendingUri
        // With no URI the activity finishes but onCreate carries on, and the imageUri?.let below
        // skips decoding in that case.
        if (imageUri == null) {
            finish()
        }

        // 状态栏颜色
        setStatusBar()

        binding.apply {
            tvName.text = ResourceUtils.getString(R.string.wastor_selector_image)
            val sendText = ResourceUtils.getString(R.string.wastor_selector_send)
            tvSend.text = sendText

            imageUri?.let { imageUri ->
                try {
                    val contentResolver = contentResolver
                    val inStream = contentResolver.openInputStream(imageUri)
                    // use closes the stream after decoding, and any exception thrown by opening or
                    // decoding is caught and logged.
                    val bitmap = inStream.use { BitmapFactory.decodeStream(it) }
                    clipImage.setBitmap(bitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            ivBack.setOnClickListener { view -> onBackClick(this@WastorClipPictureActivity, view) }
            btnSend.setOnClickListener { view -> onSaveClick(binding, this@WastorClipPictureActivity, view) }
            clipImage.setClipRatio(pendingRatio)
        }
    }

    private fun saveBitmap(bitmap: Bitmap?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        try {
            val bitmapPath: String? = bitmap?.let {
                // The local-time stamp in yyyyMMdd_HHmmss form is passed to writeBitmap as the
                // name part, and the bitmap is recycled right after writing, so it must not be
                // used again.
                val dateTaken = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.getDefault())).toString()
                val dir = ImageFileUtils.getSaveDir(this@WastorClipPictureActivity)
                val path = ImageFileUtils.writeBitmap(it, dir, dateTaken)
                it.recycle()
                path
            }

            // The callback gets a one-element list only for a non-blank path. On a null bitmap, a
            // blank path or an exception nothing is reported, yet the activity still finishes.
            if (bitmapPath != null && !StringUtils.isBlank(bitmapPath)) {
                val list = CollectionUtils.toMutableList(arrayOf(bitmapPath))
                pendingCallback?.onPhotosSelected(list)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finish()
    }

    private fun setStatusBar() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint its own status bar colour. Both
        // steps are skipped when the check returns false.
        if (ApiLevelChecks.isEnabled()) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.parseColor("#373c3d")
        }
    }

    // Pads the view by the top and bottom insets
    override fun applyBottomInset(view: View?, insets: InsetsSnapshot) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        view?.setPaddingRelative(
            view.paddingStart, insets.top,
            view.paddingEnd, insets.bottom
        )
    }
}
