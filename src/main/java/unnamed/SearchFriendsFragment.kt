/*
 * Shows a friend list that pages in from SearchViewModel and can be filtered by a nickname search.
 * Views are found lazily with requireView, so setupViews runs from onViewCreated to wire listeners
 * and observe two LiveData streams. friendPage fills allUsers (every user) and userItems (the
 * unbanned ones the adapter shows), either replacing or appending. searchResults swaps userItems
 * for the hits after saving the previous list into a snapshot. Clearing the search box, by typing
 * or with the delete button, puts the snapshot back, and tapping a row opens a chat with that
 * user's uid.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wpty.page.chat.WastorChatActivity
import com.torlarex.wpty.widgets.WastorLoadingDialogView
import com.torlarex.wpty.widgets.WastorNoDataView2
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager
import miller.MillerParty

class SearchFriendsFragment : BasePageFragment(),
    RowClickListener,
    TextWatcher,
    View.OnClickListener,
    Refreshable {

    /**
     * Resolved on first use with requireView, so it and the other view fields must not be touched
     * before the fragment has a view.
     */
    private val searchEditText: EditText by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<EditText>(R.id.wastor_search_focus_friend_edittext)
    }

    private val deleteButton: Button by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<Button>(R.id.wastor_delete_btn)
    }

    private val recyclerView: RecyclerView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<RecyclerView>(R.id.wastor_listview)
    }

    private val emptyView: WastorNoDataView2 by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<WastorNoDataView2>(R.id.wastor_emptyview)
    }

    private val loadingView: WastorLoadingDialogView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<WastorLoadingDialogView>(R.id.wastor_loading_view)
    }

    /**
     * Rows actually displayed: unbanned friends from paging, or the current search hits.
     */
    private val userItems by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ArrayList<FriendInfo>()
    }

    /**
     * Built over userItems; the fragment edits that list in place and then calls notifyChanged
     * rather than handing the adapter new data.
     */
    private val adapter: FriendsAdapter by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        FriendsAdapter(userItems, this)
    }

    /**
     * Snapshot of userItems taken when a search first returns; empty means no search has replaced
     * the list.
     */
    private val searchResults: MutableList<FriendInfo> by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ArrayList<FriendInfo>()
    }

    /**
     * Every paged user, banned ones included; its size is the skip offset for the next page.
     */
    private val allUsers: MutableList<FriendInfo> by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ArrayList<FriendInfo>()
    }
    private val viewModel by viewModels<SearchViewModel>()

    private fun setupViews() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        searchEditText.setHint(ResourceUtils.getString(R.string.wastor_search_friends_nick))
        view?.findViewById<View>(R.id.wastor_rl_search)?.let {
            it.setBackgroundResource(R.drawable.wastor_shape_search_bg2)
        }
        searchEditText.addTextChangedListener(this)
        // Only the keyboard's search action is consumed; returning false leaves other actions to
        // default handling.
        searchEditText.setOnEditorActionListener { view, i, event ->
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                loadingView.show()
                performSearch()
                InputUtils.hideKeyboard(searchEditText)
                true
            } else {
                false
            }
        }

        deleteButton.setOnClickListener(this)
        deleteButton.visibility = View.INVISIBLE
        // Tapping the empty placeholder retries by reloading from the first page.
        emptyView.setOnClickListener({
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            emptyView.visibility = View.INVISIBLE
            loadingView.show()
            loadPage(0)
        })
        adapter.setListener(this)
        adapter.setEnableLoadMore(true)
        val layoutManager = WastorWrapLinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        
        // Each emission hides the spinner first; the empty view is re-evaluated even when the page
        // is null.
        viewModel.friendPage.observe(viewLifecycleOwner) { page ->
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            loadingView.hide()
            if (page != null) {
                // A page with code 0 replaces everything loaded so far; any other code appends its
                // items.
                if (page.code == 0) {
                    userItems.clear()
                    allUsers.clear()
                    adapter.clearItems()
                }
                page.items?.forEach { user ->
                    allUsers.add(user)
                    // Banned users (banned == 1) stay in allUsers for offset counting but are not
                    // shown, e.g. 20 loaded with 2 banned gives 18 rows and a next skip of 20.
                    if (user.banned != 1) {
                        userItems.add(user)
                    }
                }
                adapter.notifyChanged()
                // Null items give null != true, so load-more stays enabled; only an empty list
                // turns it off.
                adapter.setEnableLoadMore(
                    page.items?.isEmpty() != true
                )
            }
            if (userItems.isEmpty()) {
                emptyView.showWithIconAndMessage(0, R.string.wastor_no_friends)
            } else {
                emptyView.hide()
            }
        }
        
        viewModel.searchResults.observe(viewLifecycleOwner) { users ->
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            loadingView.hide()
            if (users != null) {
                // Only the first result of a search saves the pre-search list, so later searches
                // don't overwrite it with earlier hits.
                if (searchResults.isEmpty()) {
                    searchResults.addAll(userItems)
                }
                userItems.clear()
                userItems.addAll(users)
                // Fewer than 20 hits turns load-more off; nothing in this observer turns it back
                // on.
                if (users.size < 20) {
                    adapter.setEnableLoadMore(false)
                }
                adapter.notifyChanged()
            }
            if (userItems.isEmpty()) {
                emptyView.visibility = View.VISIBLE
                emptyView.setMessageRes(R.string.wastor_cant_find_friend)
                emptyView.showNoFriend()
            } else {
                emptyView.visibility = View.INVISIBLE
            }
        }
    }

    private fun performSearch() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Trimming with it <= ' ' strips spaces and control characters; a blank query sends no
        // search.
        val value = searchEditText.text.toString().trim { it <= ' ' }
        if (value.isEmpty()) return
        deleteButton.visibility = View.VISIBLE
        viewModel.searchFriends(value)
    }

    private fun loadPage(skip: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        viewModel.loadFriendList(skip)
    }

    fun onStateChanged(num: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    override fun refresh() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Requests the next page using the count of all loaded users, banned included, as the
        // skip.
        loadPage(allUsers.size)
    }

    /**
     * Clearing the text restores the pre-search list, when a search has replaced it (an empty
     * snapshot means none has). The snapshot is then emptied so the next search takes a new one.
     */
    override fun afterTextChanged(s: Editable) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (s.toString().trim { it <= ' ' }.isEmpty()) {
            deleteButton.visibility = View.INVISIBLE
            adapter.setSearchKeyword(null)
            if (searchResults.isNotEmpty()) {
                userItems.clear()
                userItems.addAll(searchResults)
            }
            adapter.notifyChanged()
            searchResults.clear()
            if (emptyView != null) {
                if (userItems.isEmpty()) {
                    emptyView.showWithIconAndMessage(0, R.string.wastor_no_friends)
                } else {
                    emptyView.hide()
                }
            }
            searchEditText.setHint(ResourceUtils.getString(R.string.wastor_search_friends_nick))
        } else {
            searchEditText.setHint("")
        }
    }

    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    override fun onVisibilityChanged(visible: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Becoming visible always reloads from the first page, showing the spinner only when no
        // rows are listed yet; hiding drops the spinner and the keyboard.
        if (visible) {
            if (userItems.isEmpty()) {
                loadingView.show()
            }
            loadPage(0)
        } else {
            loadingView.hide()
            InputUtils.hideKeyboard(searchEditText)
        }
    }

    fun onFirstVisible() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    override fun onClick(v: View) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Only the delete button registers this listener; emptying the text runs afterTextChanged,
        // which restores the pre-search list.
        searchEditText.setText("")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return inflater.inflate(R.layout.wastor_fragment_contacts_friends, container, false)
    }

    override fun onDestroy() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onDestroy()
        // Drops the shown rows and the search snapshot when the fragment is destroyed.
        userItems.clear()
        searchResults.clear()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewCreated(view, savedInstanceState)
        // Called here because the lazy view fields need requireView to succeed.
        setupViews()
    }

    override fun onItemClick(viewType: Int, position: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Guards against a stale position after userItems has been replaced or shortened.
        if (position >= userItems.size) {
            return
        }
        userItems[position].let {
            val intent = Intent(activity, WastorChatActivity::class.java).apply {
                // The chat activity receives the friend's uid under the opposite_uid extra.
                putExtra("opposite_uid", it.uid)
            }
            startActivity(intent)
        }
    }

}
