/*
 * Holds the state of a family's deputy and assistant management screen and keeps it in step with
 * the server through HttpClient. loadFamilyInfo fills the family fields and both member maps,
 * keyed by memberId, from the manage-list request. addMember and removeMember change one member's
 * role on the server and then patch those maps in place. loadDeputyCount fills deputyCount and
 * assistantCount for the application's user. The two manager view models are created lazily from a
 * ViewModelStoreOwner and receive currentId both when they are created and whenever it changes
 * later.
 */
package unnamed

import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelStoreOwner
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

class FamilyMemberViewModel : BaseViewModel() {

    /**
     * Null until getAssistantManager is first called; setSort and the currentId setter skip it
     * while it is null.
     */
    private var assistantManager: AssistantManager? = null

    /**
     * Null until getDeputyManager is first called; the currentId setter skips it while it is null.
     */
    private var deputyManager: DeputyManager? = null
    /**
     * This is the family whose lists are loaded and whose id loadDeputyCount compares against the
     * member's familyId.
     */
    var currentId: Int = 0
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }
        set(value) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            field = value

            // The null checks make it harmless to set currentId before either manager exists,
            // because the value reaches them later through getDeputyManager or
            // getAssistantManager.
            if (assistantManager != null) {
                assistantManager?.setCurrentId(value)
            }

            if (deputyManager != null) {
                deputyManager?.setCurrentId(value)
            }
        }
    /**
     * Set only by loadDeputyCount, which stores the member's role value here when the member
     * belongs to currentId's family, and 0 otherwise.
     */
    val deputyCount: MutableLiveData<Int> = MutableLiveData(0)
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }
    /**
     * Set by loadDeputyCount from the response count, or to 0 for another family. It is left
     * unchanged when the response has no data or no member.
     */
    val assistantCount: MutableLiveData<Int> = MutableLiveData(0)
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }
    /**
     * Starts at 1 and is overwritten by loadFamilyInfo with the family's deputyMaxNum field.
     */
    var familyId: Int = 1
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }
        set(value) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            field = value
        }
    /**
     * Deputies keyed by memberId. loadFamilyInfo replaces the whole map, while addMember and
     * removeMember edit it in place, so observers may already hold the same instance.
     */
    val manageDeputy: MutableLiveData<SparseArray<MemberInfo>> = MutableLiveData()
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }
    /**
     * Assistants keyed by memberId, replaced and edited the same way as manageDeputy.
     */
    val manageAssistant: MutableLiveData<SparseArray<MemberInfo>> = MutableLiveData()
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }
    /**
     * Starts at 0 and is overwritten by loadFamilyInfo with the family's maxLevelDeputyNum field.
     */
    var familyStatus: Int = 0
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }
        set(value) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            field = value
        }
    /**
     * Receives the family owner from loadFamilyInfo through postValue.
     */
    val selectedInfo: MutableLiveData<MemberInfo> = MutableLiveData()
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }
    /**
     * True while an addMember or removeMember request is in flight; loadFamilyInfo and
     * loadDeputyCount never change it.
     */
    val loading: MutableLiveData<Boolean> = MutableLiveData()
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }

    fun setFamilyLevel(familyLevel: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    /**
     * Once created, the same DeputyManager is returned on every call. The owner passed on the
     * first call decides the instance, and owners passed later are ignored.
     */
    fun getDeputyManager(owner: ViewModelStoreOwner): DeputyManager {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (deputyManager == null) {
            deputyManager =
                ViewModelFactoryUtils.getViewModel(owner, DeputyManager::class.java)
            // The new manager is seeded with currentId here, because the currentId setter only
            // reaches managers that already exist.
            deputyManager?.setCurrentId(currentId)
        }

        return deputyManager!!
    }

    /**
     * Sends the member's userId, role and memberId. On success the member is added to its role's
     * map, and the first entry in the other map with the same userId is removed, so a role change
     * moves the entry. Example: with assistants {7 -> user 42}, addMember(role 2, memberId 9, user
     * 42) leaves deputies holding 9 -> user 42 and assistants without key 7.
     */
    fun addMember(info: MemberInfo) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The flag is raised before the request and lowered in both callbacks, so every completed
        // request clears it.
        loading.postValue(true)

        HttpClient.enqueue(
            FamilyIdUtils.setRole(info.userId, info.role, info.memberId),
            object : ApiParser<ApiEnvelope<Any>>() {
                override fun onSuccess(
                    code: Int, status: ApiEnvelope<Any>?,
                    subCmd: Int, data: Any?
                ) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    // loading is cleared first whatever the role; roles other than 2 and 3 change
                    // nothing else.
                    loading.setValue(false)

                    // role 2 is a deputy, role 3 an assistant; a member holds only one of them
                    if (info.role == 2) {
                        // A missing map is replaced by an empty one, so the first deputy added is
                        // still published.
                        var tmpDeputyList = manageDeputy.value

                        if (tmpDeputyList == null) {
                            tmpDeputyList = SparseArray()
                        }

                        tmpDeputyList.put(info.memberId, info)

                        // The map is changed in place and then set again. LiveData dispatches on
                        // every setValue, so observers see the change even though the instance is
                        // the same.
                        manageDeputy.setValue(tmpDeputyList)

                        var tmpAssistantList = manageAssistant.value

                        if (tmpAssistantList == null) {
                            tmpAssistantList = SparseArray()
                        }

                        // The search uses userId rather than the key because the old assistant
                        // entry may have a different memberId. The break stops at the first match,
                        // so only one such entry is removed.
                        var selIdx = -1

                        for (i in 0 until tmpAssistantList.size()) {
                            val member = tmpAssistantList.valueAt(i)

                            if (member != null && member.userId == info.userId) {
                                selIdx = i
                                break
                            }
                        }

                        // The assistant map is published again only when an entry was actually
                        // removed.
                        if (selIdx != -1) {
                            tmpAssistantList.removeAt(selIdx)

                            manageAssistant.setValue(tmpAssistantList)
                        }
                    } else if (info.role == 3) {
                        var tmpAssistantList = manageAssistant.value

                        if (tmpAssistantList == null) {
                            tmpAssistantList = SparseArray()
                        }

                        tmpAssistantList.put(info.memberId, info)

                        // This branch publishes the assistant map with postValue, which posts
                        // delivery to the main thread instead of dispatching at once like the
                        // setValue calls.
                        manageAssistant.postValue(tmpAssistantList)

                        var tmpDeputyList = manageDeputy.value

                        if (tmpDeputyList == null) {
                            tmpDeputyList = SparseArray()
                        }

                        var selIdx = -1

                        // This is the same first-match search by userId as in the deputy branch,
                        // and it clears the member's old deputy entry.
                        for (i in 0 until tmpDeputyList.size()) {
                            val member = tmpDeputyList.valueAt(i)

                            if (member != null && member.userId == info.userId) {
                                selIdx = i
                                break
                            }
                        }

                        if (selIdx != -1) {
                            tmpDeputyList.removeAt(selIdx)

                            manageDeputy.setValue(tmpDeputyList)
                        }
                    }
                }

                // On failure only loading is cleared; both maps keep their previous contents.
                override fun onFailure(
                    code: Int, msg: String?, subCmd: Int,
                    data: Any?
                ) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    loading.setValue(false)
                }
            })
    }

    /**
     * All parsing and publishing happen in intercept, which returns the parsed envelope to the
     * client; onSuccess and onFailure add nothing. A failed response, or one without data, leaves
     * every field and map as it was.
     */
    fun loadFamilyInfo() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val url = FamilyIdUtils.getManageList(currentId)

        HttpClient.enqueue(url, object : ApiParser<ApiEnvelope<FamilyResponse>>() {
            override fun intercept(chain: okhttp3.Response): ApiEnvelope<FamilyResponse> {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // Because of type erasure, the cast checks only the ApiEnvelope class at runtime,
                // not its type argument.
                @Suppress("UNCHECKED_CAST") val response =
                    super.intercept(chain) as ApiEnvelope<FamilyResponse>

                if (response.isSuccess()) {
                    val data = response.data

                    if (data != null) {
                        val familyInfo = data.family

                        // The family fields are updated only when the family object is present,
                        // but the member maps below are rebuilt either way.
                        if (familyInfo != null) {
                            familyId = familyInfo.deputyMaxNum
                            setFamilyLevel(familyInfo.assistantMaxNum)
                            familyStatus = familyInfo.maxLevelDeputyNum
                            // postValue may be called from any thread, so these updates do not
                            // depend on which thread runs intercept.
                            selectedInfo.postValue(familyInfo.owner)
                        }

                        // A fresh map is built on every load, so members missing from the new
                        // response disappear from the screen.
                        var tmpDeputyList: SparseArray<MemberInfo>? = SparseArray()

                        if (tmpDeputyList == null) {
                            tmpDeputyList = SparseArray()
                        }

                        tmpDeputyList.clear()
                        val members = data.deputyList

                        if (members != null) {
                            // Entries are keyed by memberId, so when two members share one, the
                            // later one replaces the earlier. Example: [(5, A), (5, B)] gives {5
                            // -> B}.
                            for (v in members) {
                                tmpDeputyList.put(v.memberId, v)
                            }
                        }

                        manageDeputy.postValue(tmpDeputyList)

                        var tmpAssistantList: SparseArray<MemberInfo>? = SparseArray()

                        if (tmpAssistantList == null) {
                            tmpAssistantList = SparseArray()
                        }

                        tmpAssistantList.clear()
                        val assistants = data.assistantList

                        if (assistants != null) {
                            for (v in assistants) {
                                tmpAssistantList.put(v.memberId, v)
                            }
                        }

                        manageAssistant.postValue(tmpAssistantList)
                    }
                }

                return response
            }

            // Nothing remains to do here, because intercept has already applied the data.
            override fun onSuccess(
                code: Int, status: ApiEnvelope<FamilyResponse>?,
                subCmd: Int, data: Any?
            ) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            }

            override fun onFailure(
                code: Int, msg: String?, subCmd: Int,
                data: Any?
            ) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            }
        })
    }

    /**
     * Requests the application user's member info and shows role and count only when that member
     * belongs to currentId's family. Example: with currentId 12, member.familyId 12, role 2 and
     * count 3, deputyCount becomes 2 and assistantCount 3; with familyId 8 both become 0. A failed
     * request leaves both unchanged.
     */
    fun loadDeputyCount() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        HttpClient.enqueue(
            FamilyIdUtils.getMemberInfo(WastorApplication.getInstance().getUserId()),
            object : ApiParser<ApiEnvelope<DeputyCountResponse>>() {
                override fun onSuccess(
                    code: Int, status: ApiEnvelope<DeputyCountResponse>?,
                    subCmd: Int, data: Any?
                ) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    // With no data or no member, only deputyCount is reset, and assistantCount
                    // keeps its previous value.
                    if (status != null && status.data != null) {
                        val member = status.data?.member

                        if (member != null) {
                            // 当前家族与成员所在家族一致才显示官职
                            if (currentId == member.familyId) {
                                deputyCount.setValue(member.role)
                                assistantCount.setValue(status.data?.count)
                            } else {
                                deputyCount.setValue(0)
                                assistantCount.setValue(0)
                            }
                        } else {
                            deputyCount.setValue(0)
                        }
                    } else {
                        deputyCount.setValue(0)
                    }
                }

                override fun onFailure(
                    code: Int, msg: String?, subCmd: Int,
                    data: Any?
                ) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                }
            })
    }

    /**
     * The sort is forwarded only when the assistant manager already exists; a sort set before
     * getAssistantManager is called is dropped.
     */
    fun setSort(sort: String) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        assistantManager?.setSort(sort)
    }

    /**
     * Created and cached the same way as the deputy manager: the first owner decides the instance,
     * and currentId is seeded on creation.
     */
    fun getAssistantManager(owner: ViewModelStoreOwner): AssistantManager {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (assistantManager == null) {
            assistantManager =
                ViewModelFactoryUtils.getViewModel(owner, AssistantManager::class.java)
            assistantManager?.setCurrentId(currentId)
        }

        return assistantManager!!
    }

    /**
     * Only userId is sent to the server. On success the member is removed by memberId from its
     * role's map; removing an absent key leaves the map unchanged, and roles other than 2 and 3
     * change no map.
     */
    fun removeMember(info: MemberInfo) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        loading.postValue(true)

        val url = FamilyIdUtils.cancelRole(info.userId)
        HttpClient.enqueue(url, object : ApiParser<ApiEnvelope<Any>>() {
            override fun onSuccess(
                code: Int, status: ApiEnvelope<Any>?,
                subCmd: Int, data: Any?
            ) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                loading.setValue(false)

                if (info.role == 2) {
                    var tmpDeputyList = manageDeputy.value

                    if (tmpDeputyList == null) {
                        tmpDeputyList = SparseArray()
                    }

                    tmpDeputyList.remove(info.memberId)

                    manageDeputy.setValue(tmpDeputyList)
                } else if (info.role == 3) {
                    var tmpAssistantList = manageAssistant.value

                    if (tmpAssistantList == null) {
                        tmpAssistantList = SparseArray()
                    }

                    tmpAssistantList.remove(info.memberId)

                    manageAssistant.postValue(tmpAssistantList)
                }
            }

            override fun onFailure(code: Int, msg: String?, subCmd: Int, data: Any?) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                loading.setValue(false)
            }
        })
    }
}
