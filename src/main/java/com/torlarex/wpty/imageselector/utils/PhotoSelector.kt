package com.torlarex.wpty.imageselector.utils

import androidx.fragment.app.FragmentActivity

/** Picks up to count photos (camera or album) and hands their paths to the listener. */
object PhotoSelector {
    @JvmStatic
    fun selectPhotos(activity: FragmentActivity, title: String?, count: Int, listener: WastorPhotoSelectUtils.OnPhotoSelectListener?) {
        PhotoPickerDialog.showPicker(activity, title, count, object : WastorPhotoSelectUtils.PhotoSelectCallback {
            override fun onPhotosSelected(paths: List<String>) {
                listener?.onSelected(paths.toMutableList())
            }
        })
    }
}
