package unnamed

import androidx.core.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torlarex.wpty.page.activity.user.PostRequestJob
import kotlinx.coroutines.launch

/**
 * The guardians of one user (the uid set by the guardian screen): the top guardian angel and the
 * guardian list, fetched once the uid is set and again on each list refresh. The sex is the cached
 * profile's, for the title.
 */
class GuardianViewModel : BaseViewModel() {
    private var uid = 0
    private val guardianData = MutableLiveData<GuardianInfo?>()

    /** The guardian list for the list page; it comes in one page. */
    @JvmField
    val listLoader = GuardianListLoader()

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
            PostRequestJob(params, false, {
                val info = it as? GuardianInfo
                guardianData.value = info
                listLoader.onLoadSucceeded(false, listLoader.currentPage, info?.list ?: emptyList())
            }, {
                guardianData.value = null
                listLoader.onLoadFailed(false, listLoader.currentPage, -1, null)
            }).run()
        }
    }

    inner class GuardianListLoader : BaseLoader2<GuardianInfo.GuardianUser>() {
        override fun loadPage(isMore: Boolean, page: Int) {
            // The list comes in one page: a next page is an empty one (-2 would clear the list).
            if (isMore) {
                stateData.postValue(Pair.create(0, ""))
            } else {
                loadGuardians()
            }
        }
    }
}
