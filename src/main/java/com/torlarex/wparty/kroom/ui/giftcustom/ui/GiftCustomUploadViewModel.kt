/*
 * Gathers up to six images or one video for a gift customization card and uploads them, exposing
 * the selection and a ready flag as StateFlows. Picked images go through analyzePicture, which
 * pads them to six grid slots. A picked video has its MIME type checked, then VideoProcessor
 * writes a clipped copy into the dynamic storage directory and reports a cover frame, duration and
 * orientation. Both upload paths post through uploadFiles, and when the response arrives they set
 * commitState back to true, clear the dynamic directory and then call the caller's callback.
 */
package com.torlarex.wparty.kroom.ui.giftcustom.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miller.parties.R
import com.torlarex.wpty.imageselector.utils.WastorPhotoSelectUtils
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.ActivityNavigator
import unnamed.ApiRequests
import unnamed.ApiEnvelope
import unnamed.FileStorageUtil
import unnamed.HttpClient
import unnamed.ImageItem
import unnamed.MapUtils
import unnamed.ResourceUtils
import unnamed.ResponseParser
import unnamed.AppToast
import unnamed.UploadResult
import unnamed.VideoProcessor

class GiftCustomUploadViewModel : ViewModel() {
    /**
     * Ready flag shared by every flow here. It is set false when an upload starts or a video is
     * rejected or fails, and true after images are analyzed, a video is processed or an upload
     * response arrives.
     */
    private val _commitState = MutableStateFlow(false)
    private val videoProcessor: VideoProcessor by lazy {
        VideoProcessor()
    }

    /**
     * Formats the upload type and file list only when invoked, so the string is built on demand
     * rather than at the call site.
     */
    private class UploadLogMessage(
        private val type: Int,
        private val files: List<File>
    ) : () -> String {
        override fun invoke(): String = describeUpload()

        private fun describeUpload(): String {
            return "type:$type ; upload.files:$files"
        }
    }

    /**
     * Turns the server reply into a boolean. A parsed reply counts as success only when its data
     * reports isSuccess, so a null envelope or null data means failure, and a toast is shown on
     * the top activity either way. A transport-level failure reports false with no toast.
     */
    private class UploadCallback(
        private val callback: (Boolean) -> Unit
    ) : ResponseParser<ApiEnvelope<UploadResult>>() {
        override fun onSuccess(
            code: Int,
            parseObject: ApiEnvelope<UploadResult>?,
            fileIndex: Int,
            errorMessage: Any?
        ) {
            val success = parseObject?.data?.isSuccess() == true
            if (success) {
                val activity = ActivityNavigator.getTopActivity()
                val message = R.string.wastor_txt_gift_custom_upload_success
                AppToast.show(activity, ResourceUtils.getString(message))
            } else {
                val activity = ActivityNavigator.getTopActivity()
                val message = R.string.wastor_txt_gift_custom_upload_fail
                AppToast.show(activity, ResourceUtils.getString(message))
            }
            callback(success)
        }

        override fun onFailure(code: Int, message: String?, fileIndex: Int, payload: Any?) {
            callback(false)
        }
    }

    /**
     * Starts with six empty items so the grid shows six slots before anything is picked.
     */
    private val _dataList = MutableStateFlow(listOf(
        ImageItem(),ImageItem(),
        ImageItem(),ImageItem(),
        ImageItem(),ImageItem()
    ))
    val dataList: StateFlow<List<ImageItem>> get() = _dataList
    private val _videoInfo = MutableStateFlow(VideoInfo())
    val videoInfo: StateFlow<VideoInfo>
        get() = _videoInfo

    /**
     * Callers pass kind 1 for pictures and 2 for a video. The files travel under the "sources[]"
     * key next to askId and kind, and the result reaches done through UploadCallback.
     */
    private fun uploadFiles(
        kind: Int,
        askId: Int,
        targets: List<File>,
        done: (Boolean) -> Unit
    ) {
        logMessage(UploadLogMessage(kind, targets))
        val params = ApiRequests
            .buildRequestParams("gift.uploadCustomizationCard")
            .also { requestParams ->
                MapUtils.put(askId, requestParams, "id", kind, "type")
            }
        params["sources[]"] = targets
        HttpClient.post(params, UploadCallback(done))
    }
    /**
     * Empties the directory that processVideo writes into once an upload finishes. Any exception
     * is swallowed, so cleanup never affects the caller's callback.
     */
    private fun deleteDynamicPath(){
        viewModelScope.launch {
            try {
                val dynamicDir = File(FileStorageUtil.getDynamicDir())
                FileStorageUtil.deleteDirectoryContents(dynamicDir)
            }catch (e:Exception){ }
        }
    }

    /**
     * Example: 2 items give the 2 originals plus 4 empty ones. A list of 8 comes back unchanged,
     * not trimmed to six.
     */
    private fun padToSix(originList: List<ImageItem>): List<ImageItem> {
        if (originList.size >= 6) return originList
        val paddedList = ArrayList<ImageItem>()
        paddedList.addAll(originList)
        repeat(6 - originList.size) {
            paddedList.add(ImageItem())
        }
        return paddedList
    }

    fun uploadPicture(askId: Int,data: List<ImageItem>,cb:(Boolean) -> Unit){
        emitCommitState(false)
        viewModelScope.launch {
            // Images whose compression returns null are dropped. If 3 are picked and one fails, 2
            // files are uploaded, and an all-failed list still posts with no files.
            val compressedFiles = data.mapNotNull { item ->
                WastorPhotoSelectUtils.compressImageFile(item.path)
            }
            uploadFiles(1, askId, compressedFiles) {
                emitCommitState(true)
                deleteDynamicPath()
                cb(it)
            }
        }
    }

    fun uploadVideo(askId: Int,file: File,cb:(Boolean) -> Unit) {
        emitCommitState(false)
        viewModelScope.launch {
            uploadFiles(2, askId, listOf(file)) {
                emitCommitState(true)
                deleteDynamicPath()
                cb(it)
            }
        }
    }

    fun analyzePicture(dataList: List<ImageItem>) {
        viewModelScope.launch {
            // Marks the selection ready before publishing the padded list.
            emitCommitState(true)
            _dataList.emit(padToSix(dataList))
        }
    }

    fun onVideoPicked(context: Context, data: Intent?) {
        val videoUri = data?.data ?: return
        val mimeType = context.contentResolver.getType(videoUri).orEmpty()
        // Only the exact MIME strings "video/mp4", "video/mov" and "video/quicktime" pass. A URI with no known type
        // becomes an empty string and is rejected, which also clears the commit state.
        val typeMatched = mimeType == "video/mp4" || mimeType == "video/mov" || mimeType == "video/quicktime"
        if (!typeMatched) {
            emitCommitState(false)
            return
        }
        // The VideoInfo keeps both the processed file path and the original content URI.
        processVideo(context, videoUri) { landscape, duration, coverBitmap, path ->
            val info = VideoInfo(landscape, duration, coverBitmap, path, videoUri)
            viewModelScope.launch {
                _videoInfo.emit(info)
            }
            emitCommitState(true)
        }
    }

    private fun processVideo(
        context: Context,
        uri: Uri,
        callback: (Boolean, Long, Bitmap?, String) -> Unit
    ) {
        viewModelScope.launch {
            try {
                // 获取视频存储路径
                val outputPath = FileStorageUtil.getDynamicDir()
                
                // Processes from offset 0 with 5000 as the five-second length noted beside it. The
                // output goes under the dynamic directory that deleteDynamicPath later empties.
                videoProcessor.process(
                    context,
                    uri,
                    outputPath,
                    0,
                    5000, // 5秒时长
                    { path, landscapeScreen, duration, firstFrameBitmap, _ ->
                        callback(landscapeScreen, duration, firstFrameBitmap, path)
                    }
                )
                
                // Runs after process returns, in addition to the true emitted from the result
                // callback.
                emitCommitState(true)
            } catch (e: Throwable) {
                // Cancellation of viewModelScope is rethrown so that it is not recorded as a
                // processing failure.
                if (e is CancellationException) throw e
                emitCommitState(false)
            }
        }
    }

    /**
     * Each value is emitted from its own coroutine in viewModelScope.
     */
    fun emitCommitState(value:Boolean){
        viewModelScope.launch { _commitState.emit(value) }
    }
    val commitState: StateFlow<Boolean>
        get() = _commitState

    // Logging is disabled; the message is never evaluated.
    fun logMessage(txt: () -> String) {
    }

    /**
     * The defaults of an empty path and a null uri stand for no video picked yet.
     */
    data class VideoInfo(
        val landscapeScreen: Boolean = false,
        val duration: Long = 0,
        val cover: Bitmap? = null,
        val path: String = "",
        val uri: Uri? = null
    )
}
