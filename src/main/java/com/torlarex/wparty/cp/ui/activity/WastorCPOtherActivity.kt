/*
 * Shows the "more" screen for a couple record passed as a parcelable extra. It offers a
 * description link to the rules web page and a dissolve row that is visible only when the current
 * user is one side of a pair with cpId > 0. The other side's user id is kept in partnerId. Tapping
 * dissolve opens a ConfirmDialog whose negative button shows the cost with a gold icon span. The
 * presenter's dissolveResult pair (apply, confirm) drives the outcome: apply 2 with confirm 1 sets
 * RESULT_OK, opens a chat with the partner when known and finishes, which lets
 * WastorCPMainActivity close too. applyDissolve and cancelDissolve send partnerId to the
 * presenter, and confirmDissolveDialog opens a second confirmation.
 */
package com.torlarex.wparty.cp.ui.activity

import androidx.core.util.Pair as Pair2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.lifecycle.Observer
import com.miller.parties.R
import com.torlarex.wparty.base.ui.WastorBasisMVPActivity
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorWebViewActivity
import com.torlarex.wpty.page.chat.WastorChatActivity
import unnamed.ActivityLauncher
import unnamed.ActivityNavigator
import unnamed.ConfirmDialog
import unnamed.CoupleInfo
import unnamed.CpDissolvePresenter
import unnamed.DensityUtils
import unnamed.DialogButtonListener
import unnamed.ActivityDispatchListener
import unnamed.DialogHandle
import unnamed.ResourceUtils
import unnamed.WastorConstants

class WastorCPOtherActivity : WastorBasisMVPActivity<CpDissolvePresenter>(), View.OnClickListener {
    lateinit var tvDesc: TextView
    lateinit var tvDissolveCp: TextView
    lateinit var llDissolveCp: LinearLayout

    /**
     * Set from the intent in onCreate; its endCpCost feeds the cost shown in the dissolve dialog.
     */
    private var cpCaveInfo: CoupleInfo? = null
    /**
     * It stays 0 without a pair, which blocks the dissolve tap and skips the chat launch; if
     * neither side is the current user, ownerInfo is read second and its id wins.
     */
    var partnerId: Int = 0

    override fun createPresenter(): CpDissolvePresenter {
        return CpDissolvePresenter()
    }

    private fun initViews() {
        setAction(findViewById(R.id.wastor_action))
        tvDesc = findViewById(R.id.wastor_tvDesc)
        tvDissolveCp = findViewById(R.id.wastor_tvDissolveCp)
        llDissolveCp = findViewById(R.id.wastor_llDissolveCp)
    }

    fun setAction(action: ActionMenuView) {
    }

    private fun requestDissolve() {
        ActivityLauncher.start(this, 2, Long.MAX_VALUE) { _, _ ->
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.wastor_tvDesc -> {
                val intent = Intent(this, WastorWebViewActivity::class.java)
                intent.putExtra("base_webview_url", WastorConstants.cpAnniversaryRuleUrl)
                ActivityNavigator.startActivitySafely(this, intent)
            }
            R.id.wastor_tvDissolveCp -> {
                // A dissolve tap does nothing without a known partner or when isActive is false.
                if (partnerId<=0) return
                if (!isActive) return

                val dialog = ConfirmDialog(activity)
                // The placeholder text is covered over its whole length by the drawable, drawn
                // with alignment value 2.
                val goldIco = SpannableString.valueOf("gold").apply {
                    setSpan(
                        ImageSpan(this@WastorCPOtherActivity, R.drawable.wastor_gold, 2),
                        0,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // The cost text comes from endCpCost, or the literal "1000" when endCpCost or the
                // record is null; it is set to 11 dip (the true flag) and a yellow colour.
                val costStr = SpannableString.valueOf((cpCaveInfo?.endCpCost?:"1000").toString()).apply {
                    setSpan(
                        AbsoluteSizeSpan(11, true),
                        0,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        ForegroundColorSpan(
                            ResourceUtils.getColor(
                                WastorApplication.getInstance(),
                                R.color.wastor_color_ffdd00
                            )
                        ),
                        0,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                // It reads the dissolve text, a space, the gold icon and the cost; with endCpCost
                // 520 the result is "<text> [gold]520".
                val message = SpannableStringBuilder.valueOf(
                    ResourceUtils.getString(
                        R.string.wastor_resolutely_lift
                    )
                ).append(" ").append(goldIco).append(costStr)
                dialog.setNegativeButtonWithBackground(message.toString(), R.drawable.wastor_shape_r78_p100_bule, ActivityDispatchListener(this, 0))
                dialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_apply_dissolve_cp), ActivityDispatchListener(this, 1))
                dialog.setContentGravity(Gravity.CENTER)
                dialog.setContent(ResourceUtils.getString(R.string.wastor_dissolve_cp_desc))
                dialog.show()
                // The drawable goes in the top slot, above the content text, with 7 dp padding
                // from dpToPx.
                dialog.getContentView().setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    R.drawable.wastor_cp_ic_dissolve_cp_desc,
                    0,
                    0
                )
                dialog.getContentView().setCompoundDrawablePadding(DensityUtils.dpToPx(7f))
                // The button text keeps the gold icon and cost spans, which the String setter drops.
                dialog.negativeButton.text = message
                // The button text turns white to stand out on the blue background drawable set
                // above.
                dialog.negativeButton.setTextColor(
                    ResourceUtils.getColor(
                        WastorApplication.getInstance(),
                        R.color.wastor_pure_white
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wastor_activity_cp_other)
        initViews()
        applyStatusBarStyle(R.string.wastor_more, true)
        tvDesc.text = ResourceUtils.getString(R.string.wastor_cp_description)
        // The span starts at index 1, so the leading space stays plain text and separates the icon
        // from the preceding label.
        val imgSpan = SpannableString.valueOf(" cp_ic_dissolve_cp").apply {
            setSpan(
                ImageSpan(
                    this@WastorCPOtherActivity,
                    R.drawable.wastor_cp_ic_dissolve_cp,
                    2
                ),
                1,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // The label string is followed by the icon span and shown as the dissolve row's text.
        val spannable = SpannableStringBuilder.valueOf(
            ResourceUtils.getString(
                R.string.wastor_dissolve_cp
            )
        ).append(imgSpan)

        tvDissolveCp.text = spannable
        tvDissolveCp.setOnClickListener(this)
        tvDesc.setOnClickListener(this)


        //拆CP的人才能看到解除关系的按钮
        cpCaveInfo = intent.getParcelableExtra("param_cp_cave_info")

        // Without a record, or with cpId 0 or below, the dissolve row is hidden.
        if (cpCaveInfo!=null){
            if (cpCaveInfo?.cpId!!>0){
                val cpInfo = cpCaveInfo?.cpInfo
                if (cpInfo != null) {
                    // When the current user matches either side, the row shows; the non-matching
                    // side's id becomes partnerId.
                    if (cpInfo.userId==WastorApplication.getInstance().userId){
                        llDissolveCp.visibility = View.VISIBLE
                    }else{
                        partnerId = cpInfo.userId
                    }
                }

                val ownerInfo = cpCaveInfo?.ownerInfo
                if (ownerInfo != null) {
                    if (ownerInfo.userId==WastorApplication.getInstance().userId){
                        llDissolveCp.visibility = View.VISIBLE
                    }else{
                        partnerId = ownerInfo.userId
                    }
                }
            }else{
                llDissolveCp.visibility = View.GONE
            }
        }else{
            llDissolveCp.visibility = View.GONE
        }

        // The pair's first value is the apply type and its second the confirm value; a null pair
        // is ignored.
        presenter.dissolveResult.observe(this,object :Observer<Pair2<Int?,Int?>?>{
            override fun onChanged(dissolveState: Pair2<Int?,Int?>?) {
                if (dissolveState==null) return
                val apply = dissolveState.first
                val confirm = dissolveState.second
                if (apply!=null){
                    // With apply 2, confirm 0 calls requestDissolve, confirm 1 ends with RESULT_OK
                    // and an optional chat, and a null confirm stops here.
                    if (apply==2){
                        if (confirm==null) return
                        if (confirm==0){
                            requestDissolve()
                            return
                        }

                        if (confirm==1){
                            // The result is set before finish so the caller's onActivityResult
                            // receives RESULT_OK.
                            setResult(RESULT_OK)
                            if (partnerId>0){
                                WastorChatActivity.startChatActivity(activity,partnerId)
                            }
                            finish()
                            return
                        }
                    }
                }

                // For any other apply value, or apply 2 with confirm other than 0 or 1, confirm 1
                // alone finishes without setting a result.
                if (confirm!=null){
                    if (confirm==1){
                        finish()
                    }
                }

            }

        })
    }

    /**
     * In this second dialog the negative button does nothing, while the positive button hands
     * dispatch code 2 to ActivityDispatchListener.
     */
    fun showConfirmDialog(){
        val dialog = ConfirmDialog(activity)
        dialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_think), object : DialogButtonListener { override fun onClick(dialog: DialogHandle, which: Int) = noOpDialogConfirm(dialog, which) })
        dialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_confirm1), ActivityDispatchListener(this, 2))
        dialog.setContentGravity(Gravity.CENTER)
        dialog.setContent(ResourceUtils.getString(R.string.wastor_dissolve_cp_desc_2))
        dialog.show()
    }

    /**
     * 空回调，取消操作
     */
    private fun noOpDialogConfirm(rcDialog: DialogHandle, i: Int) {}

    /**
     * 以类型 2 提交解除CP
     */
    fun applyDissolve(rcDialog: DialogHandle, i: Int) {
        // The request uses partnerId as resolved in onCreate.
        presenter.updateDissolveState(partnerId, 2)
    }

    /**
     * 以类型 0 提交解除CP
     */
    fun cancelDissolve(rcDialog: DialogHandle, i: Int) {
        presenter.updateDissolveState(partnerId, 0)
    }

    /**
     * 解除CP
     */
    fun confirmDissolveDialog(rcDialog: DialogHandle, i: Int) {
        showConfirmDialog()
    }

    companion object {
        /**
         * An Activity is required so the result can come back; the extra key matches the one read
         * in onCreate.
         */
        fun start(context: Activity, cpCaveInfo: CoupleInfo, requestCode: Int) {
            val intent = Intent(context, WastorCPOtherActivity::class.java)
                .putExtra("param_cp_cave_info",cpCaveInfo)
            ActivityNavigator.startActivityForResultSafe(context,intent,requestCode)
        }
    }
}
