package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torlarex.wpty.page.activity.user.PostRequestJob
import kotlinx.coroutines.launch

/**
 * The guardians of one user (the uid set by the guardian screen): the top guardian angel and the
 * guardian list, fetched once the uid is set. The sex is the cached profile's, for the title.
 */
class GuardianViewModel : BaseViewModel() {
    private var uid = 0
    private val guardianData = MutableLiveData<GuardianInfo?>()

    fun setUid(uid: Int) {
        this.uid = uid
        loadGuardians()
    }

    fun getUid(): Int = uid

    fun getSex(): Int = UserInfoManager.getInstance().getCached(uid)?.getSex() ?: 0

    fun guardians(): LiveData<GuardianInfo?> = guardianData

    fun loadGuardians() {
        val params: MutableMap<String, Any?> = ApiRequests.buildRequestParams("user.getGuardianList")
        params["touid"] = uid
        viewModelScope.launch {
            PostRequestJob(params, false, { guardianData.value = it as? GuardianInfo }, { guardianData.value = null }).run()
        }
    }
}
