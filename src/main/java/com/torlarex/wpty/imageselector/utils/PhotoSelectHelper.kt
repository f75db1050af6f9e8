package com.torlarex.wpty.imageselector.utils

import androidx.fragment.app.FragmentActivity

/** Picks one photo (camera or album), cropped to the ratio when it is above 0. */
object PhotoSelectHelper {
    @JvmStatic
    fun selectPhoto(activity: FragmentActivity, title: String?, ratio: Float, callback: WastorPhotoSelectUtils.PhotoSelectCallback?) {
        PhotoPickerDialog.showPickerWithRatio(activity, title, ratio, callback)
    }
}
