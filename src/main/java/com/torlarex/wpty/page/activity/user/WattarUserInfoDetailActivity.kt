/*
 * onCreate reads the extras, wires the buttons, sets up the photo, title and medal lists and a
 * two-tab pager, then asks for a fresh copy of the user. bindUserInfo fills the header and the
 * lists from the answer, starts the medal request and posts InitAction to the main thread. The
 * code casts this to WastorUserInfoDetailsActivity in several places, so an instance of any other
 * class would throw ClassCastException. The open methods further down read uid and userInfo, so
 * they only show real data once a bind has run.
 */
package com.torlarex.wpty.page.activity.user

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.miller.parties.R
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorBasisActivity
import kotlinx.coroutines.launch
import unnamed.ImageLoader
import unnamed.AppLog
import unnamed.MedalListResponse
import unnamed.MedalRequests
import unnamed.PhotoItem
import unnamed.UserBadge
import unnamed.ResourceUtils
import unnamed.RoomCore
import unnamed.RoomProfile
import unnamed.UserDetail
import unnamed.UserInfoClickListener
import unnamed.UserInfoManager

/**
 * The user profile screen: photos, avatar with its frame, nick, uid, titles and worn medals, the
 * about-me and moments tabs, and for another user's profile the follow and chat bar. The uid comes
 * in the "key_uid" extra, the starting tab in "key_page". [WastorUserInfoDetailsActivity] is the
 * class that is launched.
 */
open class WattarUserInfoDetailActivity : WastorBasisActivity() {

    /**
     * 0 when the "key_uid" extra is missing.
     */
    var uid: Int = 0
    var userInfo: UserDetail? = null

    /** The user's album photos (path1 to path5 of the profile extra), in order. */
    val photoList = ArrayList<PhotoItem>()
    /**
     * Handed to the photo adapter as the same list object, so clearing and refilling it and then
     * notifying updates the row.
     */
    private val photoUrls = ArrayList<String>()

    private lateinit var photoAdapter: WastorUserInfoDetailsActivity.ImageAdapter
    /**
     * Created on first use, which is when onCreate sets it on the list.
     */
    private val titleAdapter by lazy { WastorUserInfoDetailsActivity.TitleStyleHolder() }
    private val medalAdapter by lazy { WastorUserInfoDetailsActivity.CornerShapeHolder() }

    lateinit var followView: TextView
    lateinit var animFrameView: WastorAnimPlayView

    /**
     * When both the extra and the current uid are 0, this also reads as true.
     */
    val isSelf: Boolean get() = uid == WastorApplication.getInstance().currentUserId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wastor_activity_user_info_details)
        uid = intent.getIntExtra("key_uid", 0)
        // 0 opens about-me and 1 opens moments; ViewPager2 clamps any other value into that range.
        val page = intent.getIntExtra("key_page", 0)
        // Throws ClassCastException unless this activity is a WastorUserInfoDetailsActivity.
        val self = this as WastorUserInfoDetailsActivity

        findViewById<View>(R.id.wastor_iv_back).setOnClickListener { finish() }
        // Indices of UserInfoClickListener: 0 cp page, 1 avatar, 2 publish, 3 more, 4 black, 5 photo.
        findViewById<View>(R.id.wastor_iv_more).setOnClickListener(UserInfoClickListener(self, 3))
        findViewById<View>(R.id.wastor_iv_avatar).setOnClickListener(UserInfoClickListener(self, 1))
        animFrameView = findViewById(R.id.wastor_anim_avatar_frame)
        followView = findViewById(R.id.wastor_tv_follow)
        followView.setOnClickListener { WastorUserInfoDetailsActivity.onFollowClick(self) }
        findViewById<View>(R.id.wastor_tv_chat).setOnClickListener {
            com.torlarex.wpty.page.chat.WastorChatActivity.startChatActivity(this, uid)
        }

        photoAdapter = WastorUserInfoDetailsActivity.ImageAdapter(self, photoUrls)
        findViewById<RecyclerView>(R.id.wastor_rv_photos).apply {
            layoutManager = LinearLayoutManager(this@WattarUserInfoDetailActivity, RecyclerView.HORIZONTAL, false)
            adapter = photoAdapter
        }
        findViewById<RecyclerView>(R.id.wastor_rv_titles).apply {
            layoutManager = LinearLayoutManager(this@WattarUserInfoDetailActivity, RecyclerView.HORIZONTAL, false)
            adapter = titleAdapter
        }
        findViewById<RecyclerView>(R.id.wastor_rv_medals).apply {
            layoutManager = LinearLayoutManager(this@WattarUserInfoDetailActivity, RecyclerView.HORIZONTAL, false)
            adapter = medalAdapter
        }

        val pager = findViewById<ViewPager2>(R.id.wastor_view_pager)
        // Passing the activity ties the two tab fragments to its lifecycle.
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 2
            override fun createFragment(position: Int): Fragment =
                if (position == 0) AboutMeFragment.newInstance(uid) else UserDynamicFragment.newInstance(uid)
        }
        // The about format is filled with an empty argument and trimmed, which removes the space
        // left where the argument was.
        TabLayoutMediator(findViewById<TabLayout>(R.id.wastor_tab_layout), pager) { tab, position ->
            tab.text = if (position == 0) getString(R.string.wastor_about, "").trim()
            else ResourceUtils.getString(R.string.wastor_dynamic)
        }.attach()
        // Set after the mediator is attached, without smooth scrolling, so the tab row follows the
        // page that is chosen.
        pager.setCurrentItem(page, false)

        loadUserInfo()
    }

    fun loadUserInfo() {
        // A failed fetch leaves the screen as it is; the isFinishing check stops binding into a
        // closing screen.
        UserInfoManager.getInstance().getUserForced(uid, { success, info, _ ->
            if (success && info != null && !isFinishing) {
                // LogMessage is called to build the string that is logged.
                AppLog.d("WattarUserInfoDetailActivity",
                    WastorUserInfoDetailsActivity.LogMessage(uid.toString(), info.nick.orEmpty())())
                bindUserInfo(info)
            }
        }, "")
    }

    open fun bindUserInfo(info: UserDetail) {
        userInfo = info
        findViewById<TextView>(R.id.wastor_tv_title).text = info.nick
        findViewById<TextView>(R.id.wastor_tv_nick).text = info.nick
        findViewById<TextView>(R.id.wastor_tv_uid).text = "ID: ${info.uid}"
        ImageLoader.getInstance().display(info.avatar, findViewById<ImageView>(R.id.wastor_iv_avatar))

        // Both lists are cleared first, so a second bind does not duplicate photos.
        photoList.clear()
        photoUrls.clear()
        info.extraInfo?.let { extra ->
            for (path in listOf(extra.path1, extra.path2, extra.path3, extra.path4, extra.path5)) {
                if (!path.isNullOrEmpty()) {
                    photoList.add(PhotoItem(path, false))
                    photoUrls.add(path)
                }
            }
        }
        photoAdapter.notifyDataSetChanged()

        val titles = ArrayList<Any?>()
        // Only a wealth level above 0 adds a badge; otherwise the empty list clears the title row.
        if (info.wealthLevel > 0) titles.add(UserBadge(0, info.wealthLevel, info.wealthLevel.toString(), 1))
        titleAdapter.setItems(titles)
        loadWornMedals()

        // Posted rather than run directly, so InitAction runs on the main thread after the current
        // callback returns.
        WastorUserInfoDetailsActivity.MainHandlerHolder().post(
            WastorUserInfoDetailsActivity.InitAction(this as WastorUserInfoDetailsActivity, info)
        )
    }

    /** The medals the user wears, shown by their animation. */
    fun loadWornMedals() {
        lifecycleScope.launch {
            // No retry; on failure the list is emptied so medals from an earlier load do not stay.
            errorRequest<MedalListResponse>(MedalRequests.buildUserMedalListAdornParams(uid), false,
                success = { medalAdapter.setItems(it.list) },
                failure = { medalAdapter.setItems(emptyList()) })
        }
    }

    /** The follow and chat bar shows on another user's profile; follow reads the user's state. */
    open fun updateBottomBarEntry(info: UserDetail) {
        // Hidden on the user's own profile.
        findViewById<View>(R.id.wastor_ll_bottom).visibility = if (isSelf) View.GONE else View.VISIBLE
        followView.text = ResourceUtils.getString(
            if (info.isSubscribed) R.string.wastor_cancel_focus else R.string.wastor_follow
        )
    }

    /** Plays the user's avatar frame over the avatar; none hides it. */
    open fun showAnimPlayEntry() {
        val frame = userInfo?.avatarFrame
        // A null or empty frame hides the view.
        if (frame.isNullOrEmpty()) {
            animFrameView.visibility = View.GONE
        } else {
            animFrameView.visibility = View.VISIBLE
            animFrameView.loadSource(frame)
        }
    }

    /** A user who is in a room gets the "in room" entry, which enters that room. */
    open fun bindGameingEntry(info: UserDetail) {
        val entry = findViewById<View>(R.id.wastor_tv_in_room)
        // 0 means the user is in no room; any other value is used as the room id.
        if (info.inRoom == 0) {
            entry.visibility = View.GONE
            return
        }
        entry.visibility = View.VISIBLE
        entry.setOnClickListener {
            val room = RoomProfile()
            // The room id goes in as a string, and the viewed user's uid is passed along with it.
            room.setRid(info.inRoom.toString())
            RoomCore.getInstance().enterRoomWithFlag(room, uid)
        }
    }
}
