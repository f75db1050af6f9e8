/*
 * Lets the user choose up to six pictures or one video for the custom gift whose id comes in the
 * intent, previews the choice and uploads it through GiftCustomUploadViewModel. In onCreate the
 * intent's type selects the mode (1 pictures, 2 video), and the screen finishes at once on a bad
 * id or type. Picks go to the view model through analyzePicture and onVideoPicked. The activity
 * then redraws only from the view model's flows: dataList feeds PicAdapter, videoInfo sets
 * selectedVideo and the preview, and commitState switches the commit button. Commit opens a
 * confirm dialog, upload sends the non-empty picture paths or the video file, and on success the
 * screen closes after one second.
 */
package com.torlarex.wparty.kroom.ui.giftcustom.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.miller.parties.R
import com.torlarex.wpty.imageselector.utils.PhotoSelector
import com.torlarex.wpty.imageselector.utils.WastorPhotoSelectUtils
import com.torlarex.wpty.page.activity.WastorBasisActivity
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.io.File
import unnamed.BaseRecyclerAdapter
import unnamed.DensityUtils
import unnamed.ConfirmDialog
import unnamed.DialogButtonListener
import unnamed.DialogHandle
import unnamed.ImageLoader
import unnamed.ImageOptions
import unnamed.ItemViewHolder
import unnamed.LoadingViewDialog
import unnamed.ImageItem
import unnamed.ResourceUtils
import unnamed.AppToast
import unnamed.ToolbarHelper
import unnamed.WastorActivityGiftCustomUploadBinding
import unnamed.WastorItemGiftCustomUploadPicBinding
import unnamed.setGone
import unnamed.setVisible

class WastorGiftCustomUploadActivity : WastorBasisActivity() {

    /**
     * Latest video taken from the videoInfo flow; it is read by the confirm dialog, by upload and
     * by the delayed playback reset.
     */
    private var selectedVideo: GiftCustomUploadViewModel.VideoInfo? = null
    /**
     * Overwritten in onCreate from the intent, so the initial 1 is never used to pick a mode.
     */
    private var type = 1
    /**
     * Stays -1 only until onCreate reads the intent; any value of 0 or less closes the screen.
     */
    private var giftId = -1

    private val viewBind by lazy { WastorActivityGiftCustomUploadBinding.inflate(layoutInflater) }

    private val viewModel: GiftCustomUploadViewModel by viewModels()

    /**
     * The deletion callback only ever disables commit and never enables it; enabling is left to
     * the view model's commitState.
     */
    private val picAdapter by lazy {
        PicAdapter().apply {
            setOnItemsChanged {
                lifecycleScope.launch {
                    // Commit stays enabled only while at least one picture is left
                    if (data.firstOrNull { it.path != null } == null) {
                        viewModel.emitCommitState(false)
                    }
                }
            }
        }
    }


    /**
     * Builds the loading dialog once, with the uploading message and a dark background, then
     * reuses it on later calls.
     */
    override fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingViewDialog(this).apply {
                setMessage(ResourceUtils.getString(R.string.wastor_uploading))
                window?.setBackgroundDrawableResource(R.drawable.wastor_shape_bg_black_p60_r7)
            }
        }
        super.showLoading()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(viewBind.root)
        ToolbarHelper.setBackButtonText(
            getToolbar(),
            this,
            ResourceUtils.getString(R.string.wastor_txt_gift_custom_upload_title),
            navClickListener
        )

        // The return inside also leaves onCreate itself, so no mode is set up when the id is
        // missing; for example, the default -1 finishes the screen.
        giftId = intent.getIntExtra("id", -1).also {
            if (it <= 0) {
                AppToast.show(this, R.string.wastor_no_network)
                finish(); return
            }
        }
        // A missing extra gives 0, which falls into the else branch and closes the screen.
        type = intent.getIntExtra("type", 0)
        when (type) {
            1 -> {
                setupPicGrid()
            }

            2 -> {
                setupVideoView()
            }

            else -> {
                AppToast.show(this, R.string.wastor_no_network)
                finish(); return
            }
        }

        viewBind.wastorGiftCustomUploadCommit.text =
            ResourceUtils.getString(R.string.wastor_txt_gift_custom_upload_commit)
        viewBind.wastorGiftCustomUploadCommit.setOnClickListener {
            showCommitDialog()
        }

        collectData()
    }


    private fun collectData() {
        lifecycleScope.launch {
            viewModel.commitState.collectLatest {
                viewBind.wastorGiftCustomUploadCommit.apply {
                    // Setting isClickable after onCreate has set the click listener matters,
                    // because setting a listener on an Android view makes it clickable again.
                    setBackgroundResource(if (it) R.drawable.wastor_shape_bg_gift_custom_upload_btn else R.drawable.wastor_shape_bg_gift_custom_upload_btn2)
                    isClickable = it
                }
            }
        }

        lifecycleScope.launch {
            viewModel.videoInfo.collectLatest {
                // Every emission dismisses the loader, including those without a uri, which leave
                // the current selection as it is.
                dismissLoading()
                if (it.uri == null) return@collectLatest
                this@WastorGiftCustomUploadActivity.selectedVideo = it
                bindVideo()
            }
        }

        lifecycleScope.launch {
            viewModel.dataList.collectLatest {
                picAdapter.setNewData(it)
            }
        }
    }

    private fun showCommitDialog() {
        ConfirmDialog(this).apply {
            setTitle(ResourceUtils.getString(R.string.wastor_txt_gift_custom_upload_commit))
            val tip = ResourceUtils.getString(R.string.wastor_txt_gift_custom_upload_confirm)
            setMessage(tip)
            // The red landscape warning appears only in video mode when the picked video is
            // landscape; it then replaces the plain message with a warning line above the usual
            // tip.
            val landscapeTip = if (type == 2 &&
                selectedVideo?.landscapeScreen == true
            ) ResourceUtils.getString(R.string.wastor_txt_gift_custom_upload_landscape) else ""
            if (landscapeTip.isNotEmpty()) {
                setMessage(
                    Html.fromHtml("<font color='red'>${landscapeTip}</font><br/>${tip}")
                )
            }
            setPositiveButton(ResourceUtils.getString(R.string.wastor_txt_gift_custom_upload_sure), object : DialogButtonListener {
                override fun onClick(dialog: DialogHandle, which: Int) {
                    upload()
                }
            })
            setNegativeButton(ResourceUtils.getString(R.string.wastor_i_think))
        }.show()
    }

    private fun upload() {
        showLoading()
        when (type) {
            1 -> {
                viewModel.uploadPicture(giftId,
                    picAdapter.data.filter { !it.path.isNullOrEmpty() }) {
                    onUploadFinished(it)
                }
            }

            2 -> {
                viewModel.uploadVideo(
                    giftId,
                    File(selectedVideo?.path ?: return)
                ) {
                    onUploadFinished(it)
                }
            }
        }
    }

    private fun onUploadFinished(isSuccess: Boolean) {
        dismissLoading()
        if (isSuccess) {
            // Success closes the screen after a 1000 ms delay; on failure the screen stays open
            // with the loader dismissed, so the user can commit again.
            viewBind.root.postDelayed({
                finish()
            }, 1000)
        }
    }


    private fun setupPicGrid() {
        viewBind.wastorGiftCustomUploadTip
            .text = ResourceUtils.getString(R.string.wastor_txt_gift_custom_upload_pic_tip)
        viewBind.wastorGiftCustomUploadPicRv.apply {
            // Two columns, matching the half-width cell size that PicAdapter computes.
            layoutManager = WastorWrapGridLayoutManager(this@WastorGiftCustomUploadActivity, 2)
            adapter = picAdapter.apply {
                setOnItemClickListener { baseAdapter, _, position -> onUploadItemClick(baseAdapter, position) }
            }
        }
        // The picker opens at once, so the grid first fills from the view model's dataList after a
        // pick.
        pickPictures()
    }

    /** A tap on an empty picture slot opens the picker. */
    fun onUploadItemClick(baseAdapter: BaseRecyclerAdapter<*, *>, position: Int) {
        // An empty slot opens the picture picker
        val item = baseAdapter.getItem(position)
        // Only a slot with no path starts a pick; taps on filled pictures do nothing here.
        if (item is ImageItem && item.path.isNullOrEmpty()) {
            pickPictures()
        }
    }


    @SuppressLint("SuspiciousIndentation")
    private fun setupVideoView() {
        viewBind.wastorGiftCustomUploadPicRv.setGone()
        viewBind.wastorGiftCustomUploadVideoLl.setVisible()
        viewBind.wastorGiftCustomUploadTip.text = ResourceUtils.getString(R.string.wastor_txt_gift_custom_upload_vid_tip)
        viewBind.wastorGiftCustomUploadVideoLl.setOnClickListener { openVideoPicker() }
        // The picker opens right away, and tapping the video area opens it again to replace the
        // choice.
        openVideoPicker()
    }

    private fun pickPictures() {
        // Paths that are still shown; they are kept ahead of the new picks and count against the
        // six-picture limit.
        val originList = picAdapter
            .data
            .filter { !it.path.isNullOrEmpty() }
            .map { it.path }
        PhotoSelector.selectPhotos(
            this,
            "",
            6 - originList.size,
            object : WastorPhotoSelectUtils.OnPhotoSelectListener {
                override fun onSelected(photoList: MutableList<String>) {
                    val photoItems = ArrayList<ImageItem>()
                    originList.forEach {
                        photoItems.add(ImageItem().apply {
                            path = it
                        })
                    }
                    // Paths that are already kept are skipped, so picking the same picture twice
                    // does not add it twice; with kept [a, b] and picks [b, c] the list becomes
                    // [a, b, c].
                    photoList.forEach {
                        if (originList.contains(it).not()) {
                            photoItems.add(ImageItem().apply {
                                path = it
                            })
                        }
                    }
                    // The adapter is not touched here; it is refreshed when the view model emits
                    // dataList.
                    viewModel.analyzePicture(photoItems)
                }
            })
    }

    private fun openVideoPicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "video/*"
        // Request code 1200 is the one onActivityResult checks for.
        startActivityForResult(intent, 1200)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1200 && resultCode == RESULT_OK) {
            // A cancelled pick or another request code leaves the current video as it is.
            viewModel.onVideoPicked(this, data)
        }
    }

    private fun bindVideo() {
        val videoInfo = selectedVideo ?: return
        viewBind.apply {
            wastorGiftCustomUploadVideoAdd.setGone()
            wastorGiftCustomUploadVideoView.setVisible()
            // Stops any running playback before loading the new path, then seeks to 1 ms before
            // playback starts.
            wastorGiftCustomUploadVideoView.stopPlayback()
            wastorGiftCustomUploadVideoView.setVideoPath(videoInfo.path)
            wastorGiftCustomUploadVideoView.seekTo(1)
            wastorGiftCustomUploadVideoPlay.setVisible()
            wastorGiftCustomUploadVideoPlay.setOnClickListener {
                wastorGiftCustomUploadVideoView.start()
                wastorGiftCustomUploadVideoPlay.setGone()
                // Reset to the first frame once playback has run its length
                wastorGiftCustomUploadVideoPlay.postDelayed({
                    // The reset is skipped if another video has been picked since, so a late
                    // callback cannot reload the old file over the new one.
                    if (selectedVideo !== videoInfo) return@postDelayed
                    wastorGiftCustomUploadVideoView.stopPlayback()
                    wastorGiftCustomUploadVideoView.setVideoPath(videoInfo.path)
                    wastorGiftCustomUploadVideoView.seekTo(1)
                    wastorGiftCustomUploadVideoPlay.setVisible()
                }, videoInfo.duration)
            }
        }
    }

    /**
     * Shows one cell per ImageItem; an item whose path is null or empty is drawn as an add slot
     * and is not removed.
     */
    inner class PicAdapter : BaseRecyclerAdapter<ImageItem, PicAdapter.PicViewHolder>() {
        private var onItemsChanged: (() -> Unit)? = null
        private var imageSize: Pair<Int, Int>? = null

        /**
         * Reads the item tagged on the cancel view and clears its path instead of removing it, so
         * the cell turns back into an add slot at the same index; the owner callback runs before
         * the redraw.
         */
        private val deleteListener = View.OnClickListener { view ->
            val photoItem = view.getTag(R.id.wastor_tvActiveValue)
                    as? ImageItem
            photoItem?.apply {
                path = null
                onItemsChanged?.invoke()
                notifyItemChanged(data.indexOf(photoItem))
            }
        }

        fun setOnItemsChanged(changed: () -> Unit) {
            this.onItemsChanged = changed
        }

        override fun onCreateItemHolder(parent: ViewGroup, viewType: Int): PicViewHolder {
            // The size is cached from the first parent with a width, e.g. 1080 px gives 540 x 540
            // cells. Before layout the width is 0, so those cells fall back to 160 dp and a later
            // holder can still compute the size.
            if (parent.width > 0 && imageSize == null) {
                imageSize = (parent.width / 2)
                    .let { Pair(it, it) }
            }
            val binding = WastorItemGiftCustomUploadPicBinding.inflate(LayoutInflater.from(parent.context))
            binding.root.apply {
                // The -1 match-parent values are replaced at once by the explicit width and height
                // below.
                layoutParams = ViewGroup.LayoutParams(
                    -1, -1
                ).apply {
                    width = imageSize?.first ?: DensityUtils.dp2px(160f)
                    height = imageSize?.second ?: DensityUtils.dp2px(160f)
                }
            }

            return PicViewHolder(binding)
        }

        /**
         * Null items are skipped and keep whatever the recycled holder showed last.
         */
        override fun convert(holder: PicViewHolder, item: ImageItem?) {
            item?.also {
                holder.bindData(it)
            }
        }

        inner class PicViewHolder(val viewBindH: WastorItemGiftCustomUploadPicBinding) :
            ItemViewHolder(viewBindH.root) {
            /**
             * Built lazily, once per holder: a centre crop with 6 dp rounded corners and the
             * default image for loading, failure and empty.
             */
            private val imageOptions by lazy {
                ImageOptions.Builder()
                    .setLoadingRes(
                        R.drawable.wastor_default_diagram
                    )
                    .setScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setFailRes(
                        R.drawable.wastor_default_diagram
                    )
                    .setTransform(RoundedCorners(DensityUtils.dp2px(6f)))
                    .setEmptyRes(R.drawable.wastor_default_diagram)
                    .build()
            }

            fun bindData(item: ImageItem) {
                viewBindH.apply {
                    // An empty path shows only the add icon; a real path shows the picture and its
                    // cancel button.
                    if (item.path.isNullOrEmpty()) {
                        wastorGiftCustomUploadPic.setGone()
                        wastorGiftCustomUploadAdd.setVisible()
                        wastorGiftCustomUploadPicCancel.setGone()
                    } else {
                        ImageLoader.getInstance().display(item.path, wastorGiftCustomUploadPic, imageOptions)
                        wastorGiftCustomUploadPic.setVisible()
                        wastorGiftCustomUploadAdd.setGone()
                        wastorGiftCustomUploadPicCancel.setVisible()
                    }

                    // The item is tagged again on every bind, because recycled holders would
                    // otherwise keep a tag pointing to an item from an earlier position.
                    findView<View>(R.id.wastor_gift_custom_upload_pic_cancel).also {
                        it?.setTag(R.id.wastor_tvActiveValue, item)
                        it?.setOnClickListener(deleteListener)
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Opens the picture mode (type 1); giftId must be greater than 0, or the screen closes at
         * once.
         */
        fun startPictureUpload(context: Context, giftId: Int) {
            context.startActivity(Intent(context, WastorGiftCustomUploadActivity::class.java).apply {
                putExtra("type", 1)
                putExtra("id", giftId)
            })
        }

        /**
         * Opens the video mode (type 2) with the same giftId rule.
         */
        fun startVideoUpload(context: Context, giftId: Int) {
            context.startActivity(Intent(context, WastorGiftCustomUploadActivity::class.java).apply {
                putExtra("type", 2)
                putExtra("id", giftId)
            })
        }

    }

}
