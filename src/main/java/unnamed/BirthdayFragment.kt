/*
 * Shows a full-width dialog for a couple's anniversary, filled from couple data held in a
 * RingViewModel. newInstance stores the day number in the arguments. onCreateView inflates the
 * layout. onViewCreated then sets the fixed title, button text and images, and observes infoState
 * so that each emitted CoupleInfo goes to bindInfo. The views are found lazily through
 * requireView(), so they are only usable once a view exists. onActionClicked closes the dialog and
 * opens the anniversary web page.
 */
package unnamed

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorWebViewActivity
import de.hdodenhof.circleimageview.CircleImageView
import miller.MillerParty

/**
 * CP日快乐
 */
class BirthdayFragment : WastorBaseDialogFragment() {

    companion object{
        /**
         * The day goes into the arguments rather than a field because the framework restores
         * arguments when the fragment is recreated; bindInfo reads it back from there.
         */
        fun newInstance(day : Int) : BirthdayFragment{
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val bundle = Bundle()
            bundle.putInt("day",day)
            val fragment =
                BirthdayFragment()
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun onActionClicked(fragment: BirthdayFragment, view: View) {
            openWebView(fragment, view)
        }
        private fun openWebView(fragment: BirthdayFragment, view: View) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // dismiss() runs before the web page is launched. The page URL comes from
            // WastorConstants.cpAnniversaryUrl.
            fragment.dismiss()
            Intent(view.context, WastorWebViewActivity::class.java).apply {
                putExtra("base_webview_url", WastorConstants.cpAnniversaryUrl)
            }.let {
                ActivityNavigator.startActivitySafely(view.context, it)
            }
        }
    }

    /**
     * Each lookup runs on first access and is then cached for the life of this fragment object;
     * requireView() throws IllegalStateException if no view exists yet.
     */
    private val ivImage by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView(). findViewById<ImageView>(R.id.wastor_ivImage)
    }
    private val tvTitle by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView(). findViewById<TextView>(R.id.wastor_tvTitle)
    }
    private val tvDesc by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView(). findViewById<TextView>(R.id.wastor_tvDesc)
    }
    private val tvValue by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView(). findViewById<TextView>(R.id.wastor_tvValue)
    }

    private val ivAvatarStart by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<CircleImageView>(R.id.wastor_ivAvatarStart)
    }
    private val tvUserNameStart by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<TextView>(R.id.wastor_tvUserNameStart)
    }
    private val ivAvatarEnd by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<CircleImageView>(R.id.wastor_ivAvatarEnd)
    }
    private val tvUserNameEnd by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<TextView>(R.id.wastor_tvUserNameEnd)
    }
    private val tvAction by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<TextView>(R.id.wastor_tvAction)
    }

    /**
     * A null info leaves every view unchanged. Both avatars and both full nicknames are shown, but
     * the description names only the partner: whichever of owner and cp is not the signed-in user,
     * cut by StringFormatter.truncate to 14 with "..." appended.
     */
    fun bindInfo(info : CoupleInfo?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        info?.let {
            tvValue.text = info.cpDays.toString()

            // Example: if the owner is the signed-in user, the owner block sets this to empty and
            // the cp block puts in the cp's name. If neither is the signed-in user, the cp's name
            // replaces the owner's. With both missing it stays empty.
            var userName = ""
            info.ownerInfo?.let { ownerInfo ->
                userName = if(ownerInfo.userId == WastorApplication.Companion.getInstance().getUserId()){
                    ""
                } else{
                    StringFormatter.truncate(ownerInfo.nick,14,"...")
                }
                ImageLoader.getInstance().load(ownerInfo.avatar,ivAvatarStart)
                tvUserNameStart.text = ownerInfo.nick
            }

            info.cpInfo?.let { cpInfo ->
                if(cpInfo.userId != WastorApplication.Companion.getInstance().getUserId()){
                    userName = StringFormatter.truncate(cpInfo.nick,14,"...")
                }
                ImageLoader.getInstance().load(cpInfo.avatar,ivAvatarEnd)
                tvUserNameEnd.text = cpInfo.nick
            }

            // arguments?.getInt("day") gives null when there are no arguments and 0 when the key
            // is absent; the partner name is passed before the day.
            tvDesc.text = StringFormatter.format(ResourceUtils.getString(R.string.wastor_cp_birthday_desc),userName,arguments?.getInt("day"))
        }
    }

    /**
     * Widens the window to the full screen width; if the dialog has no window, the width is left
     * unchanged.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return super.onCreateDialog(savedInstanceState).apply {
            window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return inflater.inflate(R.layout.wastor_cp_fragment_birthday, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewCreated(view, savedInstanceState)
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view gets one fresh observer rather than a second one; every new infoState
        // value rebinds the views.
        ViewModelFactoryUtils.getViewModel(this, RingViewModel::class.java).apply {
            infoState.observe(viewLifecycleOwner, Observer{
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                bindInfo(it )
            })
        }
        tvAction.text = ResourceUtils.getString(R.string.wastor_sign_up_for_the_event)
        tvTitle.text = ResourceUtils.getString(R.string.wastor_memorial_day)
        ImageLoader.getInstance().loadRes(R.drawable.wastor_cp_bg_birthday,ivImage)
        ImageLoader.getInstance().loadBackground(R.drawable.wastor_cp_bg_birthday_action,tvAction)
        ClickHandler(this, 6).let {
            tvAction.setOnClickListener(it)
        }
    }

}
