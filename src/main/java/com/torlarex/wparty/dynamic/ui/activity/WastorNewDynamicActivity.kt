/*
 * Builds and sends a new moment from typed text, picked photos and an optional topic taken from
 * the launching intent. The start overloads put the topic and photos into extras that onCreate
 * reads. The photos list is the one source of what is shown and sent: the picker callback adds to
 * it, the delete handler removes from it, and each change is followed by a refresh posted to the
 * photo list. Publishing hands a copy of the list to the shared SongUploader. This screen listens
 * to the uploader from onCreate to onDestroy, and onUploadResult either closes the screen or keeps
 * it open after a failure toast.
 */
package com.torlarex.wparty.dynamic.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wpty.imageselector.utils.PhotoSelector
import com.torlarex.wpty.imageselector.utils.WastorPhotoSelectUtils
import com.torlarex.wpty.page.activity.WastorBasisActivity
import unnamed.ActivityNavigator
import unnamed.ActivityRunnable
import unnamed.BaseRecyclerAdapter
import unnamed.DataInfo
import unnamed.ImageItem
import unnamed.PublishPhotoAdapter
import unnamed.SongInfo
import unnamed.SongUploader
import unnamed.AppToast
import unnamed.MomentPost

/**
 * Publish a moment: a text, up to nine photos and an optional topic, sent by SongUploader
 * (bottle.uploadSong). "param_from" comes from the family page (0) and the deep link's type.
 */
class WastorNewDynamicActivity : WastorBasisActivity(), SongUploader.UploadListener {
    companion object {
        private const val MAX_PHOTOS = 9

        @JvmStatic
        fun start(context: Context?, from: Int) {
            // A null context starts nothing, and the same guard opens each start overload.
            context ?: return
            ActivityNavigator.startActivitySafely(
                context, Intent(context, WastorNewDynamicActivity::class.java).putExtra("param_from", from)
            )
        }

        @JvmStatic
        fun start(context: Context?, topic: DataInfo?) {
            context ?: return
            ActivityNavigator.startActivitySafely(
                context, Intent(context, WastorNewDynamicActivity::class.java).putExtra("param_topic", topic)
            )
        }

        /**
         * Both extras are always put, so a null list or topic reaches onCreate as a missing value
         * and is skipped there.
         */
        @JvmStatic
        fun start(context: Context?, images: ArrayList<ImageItem>?, topic: DataInfo?) {
            context ?: return
            ActivityNavigator.startActivitySafely(
                context, Intent(context, WastorNewDynamicActivity::class.java)
                    .putExtra("param_topic", topic)
                    .putExtra("param_images", images)
            )
        }

        /** A text handed back (e.g. from a text request) fills the description. */
        @JvmStatic
        fun onTextResult(activity: WastorNewDynamicActivity, text: String?) {
            // A null text clears the field, and the cursor is placed after the last character of
            // the new text.
            activity.descView.setText(text ?: "")
            activity.descView.setSelection(activity.descView.text.length)
        }

        /** The photo list reports the add slot (null item) and each tile's delete button here. */
        @JvmStatic
        fun onDynamicItemClick(activity: WastorNewDynamicActivity, adapter: BaseRecyclerAdapter<*, *>?, view: View, position: Int) {
            if (view.id == R.id.wastor_ivDelete) {
                // A delete at a position outside photos is ignored, so a stale position cannot
                // throw.
                if (position in activity.photos.indices) {
                    activity.photos.removeAt(position)
                    activity.photoListView.post(ActivityRunnable(activity, 0))
                }
            } else if (position >= activity.photos.size) {
                activity.pickPhotos()
            }
        }

        @JvmStatic
        fun onDelayedRefresh(activity: WastorNewDynamicActivity) {
            // Gives the adapter the current list again, then rechecks the publish button against
            // the uploader's state.
            activity.photoAdapter.setPhotos(activity.photos)
            activity.updatePublishState()
        }

        @JvmStatic
        fun onDelayedUpdate(activity: WastorNewDynamicActivity) {
            activity.updatePublishState()
        }
    }

    /**
     * Added to by the picker and the start extras, removed from by the delete button, and copied
     * when publishing.
     */
    private val photos = ArrayList<ImageItem>()
    private var topic: DataInfo? = null
    private lateinit var descView: EditText
    private lateinit var photoListView: RecyclerView
    private lateinit var publishView: TextView
    private val photoAdapter = PublishPhotoAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wastor_activity_new_dynamic)
        descView = findViewById(R.id.wastor_et_new_dynamic_desc)
        photoListView = findViewById(R.id.wastor_rv_new_dynamic_photos)
        publishView = findViewById(R.id.wastor_tv_new_dynamic_publish)

        topic = intent.getParcelableExtra("param_topic")
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra("param_images") as? ArrayList<ImageItem>)?.let { photos.addAll(it) }
        val topicView = findViewById<TextView>(R.id.wastor_tv_new_dynamic_topic)
        // The topic label keeps its layout state unless the topic has a non-null name, which it
        // then shows after a hash sign.
        topic?.name?.let {
            topicView.text = "#$it"
            topicView.visibility = View.VISIBLE
        }

        photoListView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        photoListView.adapter = photoAdapter
        photoAdapter.setOnItemClickListener { adapter, view, position -> onDynamicItemClick(this, adapter, view, position) }
        photoAdapter.setPhotos(photos)

        publishView.setOnClickListener { publish() }
        // Paired with removeListener in onDestroy, so results stop reaching the screen once it is
        // destroyed.
        SongUploader.getInstance().addListener(this)
        // The button starts disabled when an upload is already running.
        updatePublishState()
    }

    override fun onDestroy() {
        SongUploader.getInstance().removeListener(this)
        super.onDestroy()
    }

    private fun pickPhotos() {
        // The picker is limited to the free slots: with four photos it may return up to five more,
        // and each path is stored as both path and url.
        PhotoSelector.selectPhotos(this, "", MAX_PHOTOS - photos.size, object : WastorPhotoSelectUtils.OnPhotoSelectListener {
            override fun onSelected(photoList: MutableList<String>) {
                photoList.forEach { photos.add(ImageItem().apply { path = it; url = it }) }
                photoListView.post(ActivityRunnable(this@WastorNewDynamicActivity, 0))
            }
        })
    }

    private fun updatePublishState() {
        // Follows the uploader's shared uploading flag, not any state kept by this screen.
        publishView.isEnabled = !SongUploader.getInstance().uploading.get()
    }

    private fun publish() {
        // Whitespace-only text counts as empty, so a moment needs some text or at least one photo.
        val desc = descView.text.toString().trim()
        if (desc.isEmpty() && photos.isEmpty()) {
            AppToast.showToast(this, R.string.wastor_new_dynamic_empty)
            return
        }
        // Disabled at once so a second tap cannot send again before the uploader reports back.
        publishView.isEnabled = false
        // The list is copied, so deleting or adding photos afterwards does not change the list the
        // upload was given.
        SongUploader.getInstance().uploadSong(null, ArrayList(photos), topic, desc, false)
    }

    override fun onUploadResult(success: Boolean, code: Int, userInfo: MomentPost?, extraCode: Int, extra: Any?) {
        if (success) {
            AppToast.showToast(this, R.string.wastor_new_dynamic_success)
            finish()
        } else {
            AppToast.showToast(this, R.string.wastor_new_dynamic_failed)
            // On failure the screen stays open with its text and photos kept.
            publishView.post(ActivityRunnable(this, 1))
        }
    }

    override fun onSongsLoaded(success: Boolean, code: Int, list: List<SongInfo>?) {}

    override fun onDeleteResult(success: Boolean, code: Int, tag: Any?) {}

    override fun onActionResult(success: Boolean, code: Int, tag: Any?) {}

    override fun onStatusResult(success: Boolean) {}
}
