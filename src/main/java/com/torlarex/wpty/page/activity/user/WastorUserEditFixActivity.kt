/*
 * Loads the current user's nick and birthday into fields, shows them, and lets each editor write
 * back into the fields and refresh the labels. Save sends both fields with the user's sex in one
 * call and closes the screen without waiting for the result. The companion methods take the
 * activity as an argument: one opens the camera or the album, and the others turn a chosen path
 * into a file for uploadAvatar, which shows the file at once and uploads it in the background.
 */
package com.torlarex.wpty.page.activity.user

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.miller.parties.R
import com.torlarex.wpty.imageselector.utils.WastorPhotoSelectUtils
import com.torlarex.wpty.page.activity.WastorBasisActivity
import unnamed.AvatarUploadDialog
import unnamed.BirthdayEditFragment
import unnamed.CallbackRouter
import unnamed.DefaultPhotoUploader
import unnamed.ImageLoader
import unnamed.NickEditFragment
import unnamed.ResourceUtils
import unnamed.ThreadUtil
import unnamed.UserEditPhotoSelectCallback
import unnamed.UserInfoManager
import unnamed.UserProfileManager
import java.io.File

/**
 * Edits the signed-in user's basic info: avatar, nick and birthday. A new avatar is sent at once
 * as the default photo; nick and birthday go to user.updateUInfo when saved.
 */
class WastorUserEditFixActivity : WastorBasisActivity() {

    companion object {
        /** The avatar dialog's choice: true takes a picture, false picks one from the album. */
        @JvmStatic
        fun setFixChanged(activity: WastorUserEditFixActivity, camera: Boolean) {
            if (camera) {
                // Each choice gives its callback a different index; the camera passes ratio 1 and
                // the album 0.
                WastorPhotoSelectUtils.openCamera(activity, 1f, UserEditPhotoSelectCallback(activity, 0))
            } else {
                WastorPhotoSelectUtils.takePicture(activity, 0f, UserEditPhotoSelectCallback(activity, 1))
            }
        }

        /** A taken picture is the new avatar as it is. */
        @JvmStatic
        fun handleSelectedPhotos(activity: WastorUserEditFixActivity, list: List<*>?) {
            // Only the first path counts; a null or empty list, or a first item that is not a
            // String, does nothing.
            val path = list?.firstOrNull() as? String ?: return
            activity.uploadAvatar(File(path))
        }

        /** A picture from the album is compressed before it becomes the new avatar. */
        @JvmStatic
        fun handleSelectedPhotosDefault(activity: WastorUserEditFixActivity, list: List<*>?) {
            val path = list?.firstOrNull() as? String ?: return
            // If compression gives no file, the avatar stays as it was.
            activity.uploadAvatar(WastorPhotoSelectUtils.compressImageFile(path) ?: return)
        }
    }

    /**
     * Seeded from the current user in onCreate; empty when there is none.
     */
    private var nick: String = ""
    private var birthday: String = ""
    private lateinit var saveView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wastor_activity_user_edit_fix)
        val user = UserInfoManager.getInstance().currentUser
        nick = user?.nick.orEmpty()
        birthday = user?.birthday.orEmpty()
        ImageLoader.getInstance().display(user?.avatar, findViewById<ImageView>(R.id.wastor_iv_fix_avatar))
        showValues()

        saveView = findViewById(R.id.wastor_tv_fix_save)
        findViewById<View>(R.id.wastor_iv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.wastor_ll_fix_avatar).setOnClickListener {
            // The dialog's choice goes through CallbackRouter with index 0.
            AvatarUploadDialog(this).show(CallbackRouter(this, 0))
        }
        findViewById<View>(R.id.wastor_ll_fix_nick).setOnClickListener {
            val editor = NickEditFragment()
            editor.showNickEditor(20, ResourceUtils.getString(R.string.wastor_nick), "", nick,
                supportFragmentManager) { value ->
                editor.dismiss()
                // The editor is dismissed before the new value is stored and shown.
                nick = value
                changed()
            }
        }
        findViewById<View>(R.id.wastor_ll_fix_birthday).setOnClickListener {
            val dialog = BirthdayEditFragment()
            dialog.open(birthday, supportFragmentManager) { value ->
                dialog.dismiss()
                birthday = value
                changed()
            }
        }
        saveView.setOnClickListener {
            // Nick and birthday are sent even if unchanged; a missing or non-numeric sex goes as
            // 0.
            UserProfileManager.getInstance().updateUserInfo(nick, user?.sex?.toIntOrNull() ?: 0, birthday)
            finish()
        }
    }

    private fun showValues() {
        findViewById<TextView>(R.id.wastor_tv_fix_nick).text = nick
        findViewById<TextView>(R.id.wastor_tv_fix_birthday).text = birthday
    }

    private fun changed() {
        showValues()
        // After an edit, save is enabled only while the nick is not blank.
        saveView.isEnabled = nick.isNotBlank()
    }

    fun uploadAvatar(file: File) {
        // The local file is shown at once, before the upload on ThreadUtil's worker has finished.
        ImageLoader.getInstance().display(file.absolutePath, findViewById<ImageView>(R.id.wastor_iv_fix_avatar))
        ThreadUtil.execute(DefaultPhotoUploader(file))
    }
}
