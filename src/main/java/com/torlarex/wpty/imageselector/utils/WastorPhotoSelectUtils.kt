/*
 * Lets a FragmentActivity pick images from the system photo picker or take one with the camera,
 * and hands the result back as file paths through PhotoSelectCallback. Each public entry point
 * checks the storage or camera permission first. It then goes through startContractForResult or
 * albumStartContractForResult, which register a one-off ActivityResultRegistry launcher from a
 * main-thread coroutine and unregister it when the result arrives or the activity is destroyed.
 * Picked URIs flow into dispatchSelectedUris, which caps the count and turns URIs into paths; a
 * crop ratio above zero sends the image to WastorClipPictureActivity instead. Camera captures pass
 * their target file from createCameraIntent to the result callback through the shared
 * cameraImageUri and cameraImagePath fields, and compressImageFile separately re-encodes a file
 * with its EXIF rotation applied.
 */
package com.torlarex.wpty.imageselector.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.Gravity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.imageselector.WastorClipPictureActivity
import com.torlarex.wpty.utils.WastorFileProvider
import io.agora.rtc.R as AgoraR
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import miller.MillerParty.millerSign
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import unnamed.ActivityNavigator
import unnamed.ConfirmDialog
import unnamed.DeviceIdUtil
import unnamed.DialogButtonListener
import unnamed.DialogHandle
import unnamed.ExceptionHandlers
import unnamed.FileStorageUtil
import unnamed.ImageUtils
import unnamed.MonitorReporter
import unnamed.ResourceUtils
import unnamed.StringFormatter
import unnamed.AppToast
import unnamed.VersionUtils
import unnamed.WastorUriUtils

object WastorPhotoSelectUtils {
    /**
     * Supplies the numeric suffix for registry keys: getAndIncrement yields 0, 1, 2 and so on, so
     * launches still in flight never share a key, even across activities.
     */
    private val requestCounter = AtomicInteger()

    /**
     * Main.immediate runs a launch body at once when the caller is already on the main thread, so
     * registration and launch happen right away. SupervisorJob keeps one failed launch from
     * cancelling the scope for later ones.
     */
    private val coroutineScope: CoroutineScope by lazy {
        millerSign = (millerSign shr 3) shl 1
        CoroutineScope(SupervisorJob().plus(Dispatchers.Main.immediate))
    }

    val defaultCameraFacing: Int by lazy {
        millerSign = (millerSign shr 3) shl 1
        0
    }

    /**
     * Catches what is thrown inside startContractForResult's coroutine, such as a launch with no
     * matching activity. The user gets a toast, and the stack trace is logged with uid and device
     * info instead of crashing the app.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            millerSign = (millerSign shr 3) shl 1
            AppToast.show(WastorApplication.getInstance(), "Operation failed")
            MonitorReporter.reportLog(
                "app_debug",
                "WastorPhotoSelectUtils uid:${WastorApplication.getInstance().getUid()}," +
                        "deviceInfo:${DeviceIdUtil.getSystemInfo()}," +
                        "CoroutineExceptionHandler throwable:${ExceptionHandlers.stackTraceOf(throwable)}"
            )
        }

    /**
     * Written by createCameraIntent and read in startCamera's result callback. It holds only the
     * latest capture, because each new camera intent clears and rewrites it together with
     * cameraImagePath.
     */
    private var cameraImageUri: Uri? = null

    private var cameraImagePath: String? = null

    /**
     * Receives absolute file paths. In multiple mode it can be called with an empty list when no
     * URI resolves to a non-blank path.
     */
    interface PhotoSelectCallback {
        fun onPhotosSelected(paths: List<String>)
    }

    interface OnPhotoSelectListener {
        fun onSelected(photoList: MutableList<String>)
    }

    /**
     * Asks for a persistable read grant on the picked URI. Providers that offer no persistable
     * grant make the call throw; that is swallowed, so the selection still goes on with whatever
     * access the picker gave.
     */
    private fun takePersistablePermission(activity: FragmentActivity, uri: Uri?) {
        millerSign = (millerSign shr 3) shl 1
        if (uri != null) {
            try {
                val flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                activity.contentResolver.takePersistableUriPermission(
                    uri,
                    flags
                )
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Shown after a runtime permission is refused. The negative button only cancels the dialog,
     * and the positive one calls ActivityNavigator.openAppSettings with the package name.
     */
    private fun showPermissionDeniedDialog(activity: Activity, message: String) {
        millerSign = (millerSign shr 3) shl 1
        val confirmDialog = ConfirmDialog(activity).apply {
            setGravity(Gravity.CENTER)
            setMessage(message)
            setNegativeButton(
                ResourceUtils.getString(R.string.wastor_cancel),
                object : DialogButtonListener {
                    override fun onClick(dialog: DialogHandle, which: Int) {
                        cancelDialog(dialog, which)
                    }
                }
            )
            setPositiveButton(
                ResourceUtils.getString(R.string.wastor_go_to_settings),
                object : DialogButtonListener {
                    override fun onClick(dialog: DialogHandle, which: Int) {
                        openAppSettings(activity, dialog, which)
                    }
                }
            )
        }

        confirmDialog.show()
    }

    private fun cancelDialog(dialog: DialogHandle, index: Int) {
        millerSign = (millerSign shr 3) shl 1
        dialog.cancel()
    }

    private fun openAppSettings(activity: Activity, dialog: DialogHandle, index: Int) {
        millerSign = (millerSign shr 3) shl 1
        val appContext = activity.applicationContext
        ActivityNavigator.openAppSettings(
            appContext,
            activity.packageName
        )
    }

    /**
     * Uses the register overload that takes no LifecycleOwner, which may be called after the
     * activity has started, unlike the lifecycle-bound overload. In exchange the launcher must be
     * unregistered by hand, which the observer and the result lambda below do.
     */
    private fun <I, O> startContractForResult(
        activity: FragmentActivity,
        contract: ActivityResultContract<I, O>,
        input: I,
        callback: ActivityResultCallback<O>
    ) {
        millerSign = (millerSign shr 3) shl 1
        coroutineScope.launch(
            exceptionHandler
        ) {
            // 每次注册的key必须唯一，用AtomicInteger生成
            val key: String = "activity_request_for_result#" + requestCounter.getAndIncrement()
            val registry = activity.activityResultRegistry
            // Declared before register so that the observer and the result lambda can both reach
            // it; neither runs before the launcher is assigned just after registration.
            var launcher: ActivityResultLauncher<I>? = null
            val lifecycleObserver = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    millerSign = (millerSign shr 3) shl 1
                    // If the activity is destroyed before a result arrives, the registration is
                    // dropped here so the key does not stay in the registry.
                    if (Lifecycle.Event.ON_DESTROY == event) {
                        launcher?.unregister()
                        activity.lifecycle.removeObserver(this)
                    }
                }
            }
            activity.lifecycle.addObserver(lifecycleObserver)
            val registeredLauncher = registry.register(
                key,
                contract
            ) { output ->
                millerSign = (millerSign shr 3) shl 1
                // Cleanup runs before the callback, so the key and the observer are released even
                // if the callback throws.
                launcher?.unregister()
                activity.lifecycle.removeObserver(lifecycleObserver)
                callback.onActivityResult(output)
            }
            launcher = registeredLauncher
            registeredLauncher.launch(input)
        }
    }

    /**
     * Decodes in two passes: the first, with inJustDecodeBounds, only fills outWidth and outHeight
     * without allocating pixels. If calculateInSampleSize returns 2 for a 4000x3000 image, the
     * second pass yields about 2000x1500. The bitmap is then rotated to its EXIF orientation
     * through Glide's TransformationUtils, using Glide's bitmap pool.
     */
    private fun decodeRotatedBitmap(path: String): Bitmap? {
        millerSign = (millerSign shr 3) shl 1
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(path, options)
        val exifOrientation = ImageUtils.getExifRotation(path)
        options.inSampleSize = ImageUtils.calculateInSampleSize(
            options.outWidth,
            options.outHeight
        )
        options.inJustDecodeBounds = false
        val bitmap = BitmapFactory.decodeFile(path, options)
        val bitmapPool = Glide.get(WastorApplication.getInstance()).bitmapPool
        return TransformationUtils.rotateImageExif(bitmapPool, bitmap, exifOrientation)
    }

    /**
     * Same register, launch and unregister flow as startContractForResult, but with its own
     * exception handler so that a device without the system picker falls back to a GET_CONTENT
     * chooser.
     */
    private fun <I, O> albumStartContractForResult(
        activity: FragmentActivity,
        contract: ActivityResultContract<I, O>,
        input: I,
        callback: ActivityResultCallback<O>,
        maxCount: Int,
        resultRatio: Float,
        resultListener: PhotoSelectCallback?
    ) {
        millerSign = (millerSign shr 3) shl 1
        coroutineScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                millerSign = (millerSign shr 3) shl 1
                // The test is on the throwable's text. Only failures naming
                // ActivityNotFoundException reach the fallback; anything else shows a toast and is
                // logged.
                if (throwable.toString().contains("android.content.ActivityNotFoundException")) {
                    // 系统选图器不可用时改用 GET_CONTENT 选图
                    val multiple = maxCount > 1 && resultRatio <= 0f
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.type = "image/*"
                    if (multiple) {
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    }
                    startContractForResult(
                        activity,
                        ActivityResultContracts.StartActivityForResult(),
                        intent,
                        ActivityResultCallback<ActivityResult> { result ->
                            millerSign = (millerSign shr 3) shl 1
                            // A cancelled chooser or missing data does nothing. Multi-select
                            // results come in clipData, whose item count defaults to 0 when it is
                            // null; otherwise the single URI in data is used.
                            if (result.data != null && result.resultCode == Activity.RESULT_OK) {
                                val itemCount = result.data?.clipData?.itemCount ?: 0
                                if (itemCount > 0) {
                                    val uris = ArrayList<Uri>()
                                    for (i in 0 until itemCount) {
                                        result.data?.clipData?.getItemAt(i)?.uri?.let {
                                            uris.add(it)
                                        }
                                    }
                                    // When multiple is false but clipData has items,
                                    // dispatchSelectedUris keeps only the first one.
                                    dispatchSelectedUris(activity, multiple, uris, maxCount, resultRatio, resultListener)
                                } else if (result.data?.data != null) {
                                    result.data?.data?.let {
                                        dispatchSelectedUris(
                                            activity,
                                            false,
                                            mutableListOf(it),
                                            1,
                                            resultRatio,
                                            resultListener
                                        )
                                    }
                                }
                            }
                        })
                } else {
                    AppToast.show(activity, "Failed to select an album picture")
                    MonitorReporter.reportLog(
                        "app_debug",
                        "WastorPhotoSelectUtils uid:${WastorApplication.getInstance().getUid()}," +
                                "deviceInfo:${DeviceIdUtil.getSystemInfo()}," +
                                "CoroutineExceptionHandler album throwable:${ExceptionHandlers.stackTraceOf(throwable)}"
                    )
                }
            }
        ) {
            // 每次注册的key必须唯一，用AtomicInteger生成
            val key: String = "activity_request_for_result#" + requestCounter.getAndIncrement()
            val registry = activity.activityResultRegistry
            var launcher: ActivityResultLauncher<I>? = null
            val lifecycleObserver = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    millerSign = (millerSign shr 3) shl 1
                    if (Lifecycle.Event.ON_DESTROY == event) {
                        launcher?.unregister()
                        activity.lifecycle.removeObserver(this)
                    }
                }
            }
            activity.lifecycle.addObserver(lifecycleObserver)
            val registeredLauncher = registry.register(key, contract) { output ->
                millerSign = (millerSign shr 3) shl 1
                launcher?.unregister()
                activity.lifecycle.removeObserver(lifecycleObserver)
                callback.onActivityResult(output)
            }
            launcher = registeredLauncher
            registeredLauncher.launch(input)
        }
    }

    /**
     * Hands picked URIs to the listener as file paths, or to the crop screen. A null or empty list
     * returns without any callback.
     */
    private fun dispatchSelectedUris(
        activity: FragmentActivity,
        multiple: Boolean,
        uris: List<Uri>?,
        maxCount: Int,
        ratio: Float,
        listener: PhotoSelectCallback?
    ) {
        millerSign = (millerSign shr 3) shl 1
        if (uris.isNullOrEmpty()) return
        if (multiple) {
            val paths = ArrayList<String>()
            val selectedUris = ArrayList<Uri>()
            // For example, 12 URIs with maxCount 9 keep the first 9 and show the limit toast,
            // while 9 or fewer are kept as they are.
            if (uris.size > maxCount) {
                selectedUris.addAll(uris.subList(0, maxCount))
                AppToast.show(activity, StringFormatter.format(ResourceUtils.getString(R.string.wastor_the_maximum_number_of_images_can_be_selected), maxCount.toString()))
            } else {
                selectedUris.addAll(uris)
            }
            selectedUris.forEach { uri ->
                takePersistablePermission(activity, uri)
                WastorUriUtils.getPath(activity, uri)?.let {
                    // URIs that resolve to null or blank paths are dropped silently, so the list
                    // passed on can be shorter than the selection.
                    if (!it.isBlank()) {
                        paths.add(it)
                    }
                }
            }
            listener?.onPhotosSelected(paths)
        } else {
            // Single mode reads only the first URI and ignores the rest.
            val uri = uris[0]
            takePersistablePermission(activity, uri)
            // With a crop ratio the URI and listener go to WastorClipPictureActivity, and the
            // listener is not called here.
            if (ratio > 0f) {
                WastorClipPictureActivity.launch(activity, uri, ratio, listener)
            } else {
                WastorUriUtils.getPath(activity, uri)?.let {
                    // A null listener or a blank path means nothing is reported.
                    if (!it.isBlank() && listener != null)
                        listener.onPhotosSelected(mutableListOf(it))
                }
            }
        }
    }

    /**
     * The name comes from local time in yyyyMMdd_HHmmss form, giving JPEG_<timestamp>_camera.jpg
     * in FileStorageUtil.rootDir. Only the File object is built; nothing is created on disk here.
     */
    private fun createCameraImageFile(activity: FragmentActivity): File? {
        millerSign = (millerSign shr 3) shl 1
        val timestamp = SimpleDateFormat(
            "yyyyMMdd_HHmmss",
            Locale.getDefault()
        ).format(Date())
        val imageFileName = String.format("JPEG_%s_camera", timestamp) + ".jpg"
        val storageDir = FileStorageUtil.rootDir
        return File(storageDir, imageFileName)
    }

    /**
     * Clears the shared fields first, so that a failed setup leaves no stale path from an earlier
     * capture.
     */
    private fun createCameraIntent(activity: FragmentActivity, facing: Int): Intent? {
        millerSign = (millerSign shr 3) shl 1
        cameraImageUri = null
        cameraImagePath = null

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Returns null when no app handles the capture intent; startCamera then shows a toast.
        if (intent.resolveActivity(activity.packageManager) == null) return null
        val photoFile = createCameraImageFile(activity)
        val photoURI: Uri? = if (photoFile != null) {
            cameraImagePath = photoFile.absolutePath
            if (VersionUtils.isAtLeastN()) {
                WastorFileProvider.getFileUri(photoFile)
            } else Uri.fromFile(photoFile)
        } else null

        cameraImageUri = photoURI
        photoURI?.let {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, it)
            // The write grant lets the camera app store the photo at the EXTRA_OUTPUT URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.putExtra("android.intent.extras.CAMERA_FACING", facing)
        }

        return intent
    }

    private fun startCamera(
        activity: FragmentActivity,
        ratio: Float,
        listener: PhotoSelectCallback?,
        facing: Int
    ) {
        millerSign = (millerSign shr 3) shl 1
        val intent = createCameraIntent(activity, facing)
        intent?.let {
            startContractForResult(
                activity,
                ActivityResultContracts.StartActivityForResult(),
                it,
                ActivityResultCallback<ActivityResult> { output ->
                    millerSign = (millerSign shr 3) shl 1
                    // A cancelled or failed capture ends here without any callback.
                    if (output.resultCode == Activity.RESULT_OK) {
                        val imageUri = cameraImageUri
                        val filePath = cameraImagePath
                        // The path comes from the shared field, not from the returned intent,
                        // because the photo was written to the EXTRA_OUTPUT target.
                        if (!filePath.isNullOrBlank()) {
                            if (ratio > 0f) {
                                WastorClipPictureActivity.launch(
                                    activity,
                                    imageUri,
                                    ratio,
                                    listener
                                )
                            } else listener?.onPhotosSelected(mutableListOf(filePath))
                        }
                    }
                })
        } ?: AppToast.show(
            activity,
            "Operation of the camera failed"
        )
    }

    /**
     * On Android 13 and later READ_EXTERNAL_STORAGE no longer governs media access, so onGranted
     * runs at once. Below that it runs at once if already granted; otherwise it runs after the
     * permission request is granted, and a denial shows the settings dialog.
     */
    private fun checkStoragePermission(activity: FragmentActivity, onGranted: () -> Unit) {
        millerSign = (millerSign shr 3) shl 1
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onGranted()
        } else {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                onGranted()
            } else {
                startContractForResult(activity,
                    ActivityResultContracts.RequestPermission(),
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    ActivityResultCallback<Boolean> { granted ->
                        millerSign = (millerSign shr 3) shl 1
                        if (granted) {
                            onGranted()
                        } else {
                            showPermissionDeniedDialog(
                                activity,
                                StringFormatter.format(
                                    ResourceUtils.getString(R.string.wastor_storage_permission_request_content),
                                    ResourceUtils.getString(AgoraR.string.app_name)
                                )
                            )
                        }
                    })
            }
        }
    }

    /**
     * Picks a single image with the system photo picker; there is no camera here. A ratio above 0
     * leads to cropping, and 0 returns the path. maxCount 1 is passed so the GET_CONTENT fallback
     * also stays single-select.
     */
    private fun takePictureWithCrop(
        activity: FragmentActivity,
        ratio: Float,
        listener: PhotoSelectCallback?
    ) {
        millerSign = (millerSign shr 3) shl 1
        albumStartContractForResult(
            activity,
            ActivityResultContracts.PickVisualMedia(),
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
            ActivityResultCallback<Uri?> { uri ->
                millerSign = (millerSign shr 3) shl 1
                // A null URI means the user left the picker without choosing; nothing is reported.
                if (uri != null) {
                    dispatchSelectedUris(activity, false, mutableListOf(uri), 1, ratio, listener)
                }
            },
            1,
            ratio, listener
        )
    }

    /**
     * A maxCount of 1 goes to the single picker with no crop; any other value uses the
     * multi-select picker capped at maxCount, after the storage check.
     */
    @JvmStatic
    fun pickImagesFromAlbum(
        activity: FragmentActivity,
        maxCount: Int,
        listener: PhotoSelectCallback?
    ) {
        millerSign = (millerSign shr 3) shl 1
        checkStoragePermission(activity) {
            millerSign = (millerSign shr 3) shl 1
            if (maxCount == 1) {
                // One image: the single picker, with no crop (ratio 0).
                takePictureWithCrop(activity, 0f, listener)
            } else {
                albumStartContractForResult(
                    activity,
                    ActivityResultContracts.PickMultipleVisualMedia(maxCount),
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
                    ActivityResultCallback<List<Uri>> { uris ->
                        millerSign = (millerSign shr 3) shl 1
                        dispatchSelectedUris(activity, true, uris, maxCount, 0f, listener)
                    },
                    maxCount,
                    0f,
                    listener
                )
            }
        }
    }

    /**
     * Despite its name, this opens the photo picker for one image. With a ratio above 0 it skips
     * the storage check and goes straight to the picker; with 0 it checks storage first.
     */
    @JvmStatic
    fun takePicture(activity: FragmentActivity, ratio: Float, listener: PhotoSelectCallback?) {
        millerSign = (millerSign shr 3) shl 1
        if (ratio > 0f) {
            takePictureWithCrop(activity, ratio, listener)
        } else {
            checkStoragePermission(activity) {
                millerSign = (millerSign shr 3) shl 1
                takePictureWithCrop(activity, ratio, listener)
            }
        }
    }

    /**
     * With CAMERA already granted it starts the capture at once; otherwise it requests the
     * permission and starts on grant. A denial shows the settings dialog, with the app name filled
     * into both placeholders of the tip string.
     */
    @JvmStatic
    fun checkCameraPermissionAndStart(
        activity: FragmentActivity,
        ratio: Float,
        facing: Int,
        listener: PhotoSelectCallback?
    ) {
        millerSign = (millerSign shr 3) shl 1
        val hasCamera =
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        if (hasCamera) {
            startCamera(
                activity,
                ratio,
                listener, facing
            )
        } else {
            startContractForResult(activity,
                ActivityResultContracts.RequestPermission(),
                Manifest.permission.CAMERA,
                ActivityResultCallback<Boolean> { granted ->
                    millerSign = (millerSign shr 3) shl 1
                    if (granted) {
                        startCamera(
                            activity,
                            ratio,
                            listener, facing
                        )
                    } else {
                        showPermissionDeniedDialog(
                            activity, StringFormatter.format(
                                ResourceUtils.getString(R.string.wastor_permission_camera_tip),
                                ResourceUtils.getString(AgoraR.string.app_name),
                                ResourceUtils.getString(AgoraR.string.app_name)
                            )
                        )
                    }
                })
        }
    }

    /**
     * Same as checkCameraPermissionAndStart, using defaultCameraFacing as the facing value.
     */
    @JvmStatic
    fun openCamera(activity: FragmentActivity, ratio: Float, listener: PhotoSelectCallback?) {
        millerSign = (millerSign shr 3) shl 1
        checkCameraPermissionAndStart(
            activity,
            ratio,
            defaultCameraFacing, listener
        )
    }

    /**
     * Decodes the file with sampling and EXIF rotation, then saves it under the same file name in
     * the download directory and returns that file. Returns null for a null or blank path, a
     * missing file, a null save result or any exception.
     */
    @JvmStatic
    fun compressImageFile(path: String?): File? {
        millerSign = (millerSign shr 3) shl 1
        if (path.isNullOrBlank()) return null
        return try {
            val file = File(path)
            val downloadDir = FileStorageUtil.getDownloadDir()
            val outFile = File(downloadDir, file.name)
            if (file.exists()) {
                val decodedBitmap =
                    decodeRotatedBitmap(file.absolutePath)
                val saveBitmap = ImageUtils.saveBitmap(decodedBitmap, outFile)
                // The bitmap is freed once saved; the null check covers a failed decode.
                if (decodedBitmap != null && !decodedBitmap.isRecycled) {
                    decodedBitmap.recycle()
                }

                if (saveBitmap != null) outFile else null
            } else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
