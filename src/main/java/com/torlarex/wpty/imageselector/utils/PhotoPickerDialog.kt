/*
 * Builds and shows a list dialog for getting photos, with two fixed rows from the
 * wastor_photograph and wastor_select_from_album strings, followed by any extra rows the caller
 * supplies. Every public entry point funnels into showPickerDialog, each with its own mix of
 * ratio, camera facing and count. Only one dialog is tracked at a time, in the shared dialog
 * field: a showing one is dismissed before a new one is made, and the dismiss listener clears the
 * field only for the dialog it belongs to.
 */
package com.torlarex.wpty.imageselector.utils

import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.FragmentActivity
import com.miller.parties.R
import miller.MillerParty
import unnamed.BaseDialog
import unnamed.ListDialogs
import unnamed.ResourceUtils
import unnamed.StringUtils

object PhotoPickerDialog {

    private var dialog: BaseDialog? = null

    private fun showPickerDialog(
        activity: FragmentActivity,
        title: String?,
        ratio: Float = 0f,
        cameraFacing: Int = WastorPhotoSelectUtils.defaultCameraFacing,
        count: Int = 1,
        callback: WastorPhotoSelectUtils.PhotoSelectCallback?,
        items: List<ListDialogs.Item>? = null,
        listener: AdapterView.OnItemClickListener? = null
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val list = arrayListOf<ListDialogs.Item>()
        list.add(ListDialogs.Item(ResourceUtils.getString(R.string.wastor_photograph), false, ListDialogs.ListAdapter2.ViewHolder.STYLE_NORMAL, 0))
        list.add(ListDialogs.Item(ResourceUtils.getString(R.string.wastor_select_from_album), false, ListDialogs.ListAdapter2.ViewHolder.STYLE_NORMAL, 1))
        if (!items.isNullOrEmpty()) {
            list.addAll(items)
        }

        if (dialog?.isShowing == true) {
            dialog?.dismiss()
            dialog = null
        }
        // The title header is requested only when title is non-null and not blank.
        val view = ListDialogs.createListDialog(
            activity, list, !(title == null || StringUtils.isBlank(title)), title,
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    // Rows are told apart by item id, not by position. Id 0 starts the camera
                    // path. Id 1 picks from the album when count is 2 or more and otherwise calls
                    // takePicture. Any other id triggers only the caller's listener.
                    if (id == 0L) {
                        WastorPhotoSelectUtils.checkCameraPermissionAndStart(activity, ratio, cameraFacing, callback)
                    } else if (id == 1L) {
                        if (count > 1) {
                            WastorPhotoSelectUtils.pickImagesFromAlbum(activity, count, callback)
                        } else {
                            WastorPhotoSelectUtils.takePicture(activity, ratio, callback)
                        }
                    }
                    // The caller's listener runs for every row, including the two fixed ones,
                    // after the built-in action and before the dialog is dismissed.
                    listener?.onItemClick(parent, view, position, id)
                    dialog?.dismiss()
                }
            })
        dialog = view
        // The identity check stops an older dialog's dismissal from nulling the reference to a
        // newer one.
        view?.setOnDismissListener { if (dialog === view) dialog = null }
        view?.show()
    }

    @JvmStatic
    fun showPicker(activity: FragmentActivity, title: String?, count: Int, callback: WastorPhotoSelectUtils.PhotoSelectCallback?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        showPickerWithItems(activity, title, count, null, callback, null)
    }

    @JvmStatic
    fun showPickerWithItems(
        activity: FragmentActivity,
        title: String?,
        count: Int,
        items: MutableList<ListDialogs.Item>?,
        callback: WastorPhotoSelectUtils.PhotoSelectCallback?,
        listener: AdapterView.OnItemClickListener?
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Passes ratio 0 and keeps the default camera facing, so only count and the extra rows
        // vary here.
        showPickerDialog(activity, title, 0f, count = count, callback = callback, items = items, listener = listener)
    }

    @JvmStatic
    fun pickFromAlbum(
        activity: FragmentActivity,
        title: String?,
        ratio: Float,
        cameraFacing: Int,
        callback: WastorPhotoSelectUtils.PhotoSelectCallback?
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Fixes count at 1, so the album row goes through takePicture with the given ratio.
        showPickerDialog(activity, title, ratio, cameraFacing, 1, callback, null, null)
    }

    @JvmStatic
    fun showPickerWithRatio(
        activity: FragmentActivity,
        title: String?,
        ratio: Float,
        callback: WastorPhotoSelectUtils.PhotoSelectCallback?
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        showPickerWithRatioItems(activity, title, ratio, null, callback, null)
    }

    @JvmStatic
    fun showPickerWithRatioItems(
        activity: FragmentActivity,
        title: String?,
        ratio: Float,
        items: MutableList<ListDialogs.Item>?,
        callback: WastorPhotoSelectUtils.PhotoSelectCallback?,
        listener: AdapterView.OnItemClickListener?
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        showPickerDialog(activity, title, ratio, count = 1, callback = callback, items = items, listener = listener)
    }
}
