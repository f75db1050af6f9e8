/*
 * Shows a daily sign-in popup as a dialog fragment. The companion's show fetches sign-in info,
 * decides whether the popup is needed, and then either enqueues the fragment in a dialog queue or
 * shows it directly. Once the view exists, a SignInDialog child is placed in the content
 * container; its sign-in button calls the sign-in API, and a result with prizes swaps in a
 * TaskRewardDialog through showPopupContent. The companion's instance field keeps a second popup
 * from being created while one is showing, and onDismiss clears it.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorWebViewActivity

class PopupFragment : WastorBaseDialogFragment() {
    /**
     * Set by show before the fragment is displayed and not saved in arguments or state, so
     * onViewCreated dismisses at once when it is null.
     */
    var popupData: SignInInfo? = null

    fun showPopupContent(data: SignInResult?){
        // A missing result or empty prize list closes the whole popup instead of showing an empty
        // reward view.
        if(data == null || data.prizes.isNullOrEmpty()){
            dismissAllowingStateLoss()
            return
        }

        // Drops a sign-in reply that arrives after the dialog has closed, so the child transaction
        // never runs on a dismissed popup.
        if (dialog == null || !dialog!!.isShowing) return

        // 奖励展示埋点
        EventTracker.EventTrackerBuilder("app_signinPopup_display").put("popup_type","奖励展示弹窗").build().send()

        childFragmentManager.beginTransaction()
            .replace(R.id.wastor_ffContent, TaskRewardDialog.newInstance(data, { isClickMainBtn ->
                dismissAllowingStateLoss()
                // The callback flag tells whether the main button was clicked. Inside the web view
                // activity the fragment is detached; elsewhere, closing without the main button
                // opens the task URL in a new web view activity.
                if (activity is WastorWebViewActivity) {
                    (activity as WastorWebViewActivity).detachFragment()
                } else if (!isClickMainBtn) { // 未点击主按钮时打开任务页面
                    val intent = Intent(activity, WastorWebViewActivity::class.java)
                    intent.putExtra("base_webview_url", WastorConstants.taskUrl)
                    ActivityNavigator.startActivitySafely(activity, intent)
                }
            })).commit()
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // 调整 Dialog 宽度以适应内容
        val d = super.onCreateDialog(savedInstanceState)
        // WRAP_CONTENT lets the dialog take the width of the child content instead of the default
        // width.
        d.window?.attributes?.apply {
            width = WindowManager.LayoutParams.WRAP_CONTENT
        }
        return d
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 创建一个用于显示内容的容器
        return inflater.inflate(R.layout.wastor_layout_fragment_base, container, false)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        if (popupData == null) {
            dismissAllowingStateLoss()
            return
        }

        // 签到弹窗展示埋点
        EventTracker.EventTrackerBuilder("app_signinPopup_display").put("popup_type","签到弹窗").build().send()

        childFragmentManager.beginTransaction()
            .replace(R.id.wastor_ffContent,SignInDialog.newInstance(popupData!!, {
                // 签到按钮点击埋点
                EventTracker.EventTrackerBuilder("app_signinPopup_click").put("signinPopup_event","签到弹窗-签到按钮").build().send()
                // A failed sign-in keeps the popup open and only shows a toast while the dialog is
                // still visible.
                HttpClient.request(SignInApi.signIn(), object : ResponseParser<ApiEnvelope<SignInResult?>?>() {
                    override fun onError(code: Int, message: String?, requestType: Int, param: Any?) {
                        // 请求失败不关闭弹窗
                        if (dialog == null || !dialog!!.isShowing) return
                        AppToast.show(WastorApplication.getInstance(), message)
                    }

                    override fun onResult(code: Int, resp: ApiEnvelope<SignInResult?>?, requestType: Int, param: Any?) {
                        // Replies after the fragment is inactive are ignored; a null body or null
                        // data leaves the sign-in view in place.
                        if (!isActive) return
                        resp?.data?.let { showPopupContent(it) }
                    }
                })
            },{
                // 关闭弹窗
                dismissAllowingStateLoss()
            })).commit()
    }

    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        // Clearing instance lets a later show call build a new popup. Storing today's date and
        // posting event -631 mirror the skip path in show.
        instance = null
        val currentSignInDate = TimeFormatUtil.formatDate(System.currentTimeMillis())
        // 缓存当日日期
        UserSettingsStore.getInstance().setSignLastDay(currentSignInDate)

        EventBus.getInstance().post3(EventBus.Event(-631))
    }

    companion object {
        var instance: PopupFragment? = null

        fun show (ignoreVerify:Boolean, baseView: LifecycleAware, queue: DialogQueueManager?) {
            HttpClient.request(SignInApi.getSignInInfo(),object : ResponseParser<ApiEnvelope<SignInInfo?>?>() {
                override fun onResult(
                    code: Int,
                    resp: ApiEnvelope<SignInInfo?>?,
                    requestType: Int,
                    param: Any?
                ) {
                    if (resp == null) return
                    val data = resp.data ?: return
                    if (!baseView.isActive) return

                    val canSignToday = UserSettingsStore.getInstance().canSignToday()

                    // 非强制展示时，今日不可签到或 signed 为真，则只缓存日期不弹窗
                    if (!ignoreVerify && (!canSignToday || data.signed)) {
                        val currentSignInDate = TimeFormatUtil.formatDate(System.currentTimeMillis())
                        UserSettingsStore.getInstance().setSignLastDay(currentSignInDate)
                        EventBus.getInstance().post3(EventBus.Event(-631))
                        return
                    }

                    // 创建并显示弹窗
                    val baseActivity = baseView.activity
                    if (!baseView.isActive) return
                    // Only one popup at a time: a visible one stops this request.
                    if(instance?.dialog?.isShowing == true) return
                    instance = PopupFragment()
                    instance?.popupData = data
                    var isShowDialog = false
                    // With a queue, showing is deferred to the queue's callback, which rechecks
                    // isActive then; queued captures this fragment even if instance later changes.
                    if(queue != null) {
                        val queued = instance!!
                        queue.enqueue(DialogQueueInfo(queued,{
                            if(baseView.isActive) {
                                queued.show(baseActivity!!.supportFragmentManager, "task")
                            }
                        }))
                        isShowDialog = true
                    }
                    if(!isShowDialog && baseView.isActive) instance?.show(baseActivity!!.supportFragmentManager, "task")
                }

                // A failed info request is ignored, so no popup appears and no date is stored.
                override fun onError(
                    code: Int,
                    message: String?,
                    requestType: Int,
                    param: Any?
                ) {
                }

            })

        }
    }
}
