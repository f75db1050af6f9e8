/*
 * Shows a paged two-column grid of products for one sub-category. Each page is fetched over
 * Retrofit and fed into a DurationAdapter that drives load-more. The fragment shares
 * StoreNavViewModel with its activity: loading page 1 or tapping an item pushes a selection into
 * it, its selectedItem flow drives the adapter's highlight, and a UidSuccess event restarts
 * loading from page 1. The page field holds the next page to request; a response is applied only
 * while page still equals the number that was requested, and page is then incremented. keyType is
 * read from the arguments in onViewCreated and holds 0 before that.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.widgets.WastorNoDataView2
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import retrofit2.HttpException

class WastorGoodNumListFragment : BasePageFragment(), BaseRecyclerAdapter.OnItemClickListener {
    private var recyclerView: RecyclerView? = null
    /**
     * Sub-category id sent with every request and compared, as a string, with the selected
     * product's subCategoryId; -1 turns that comparison off.
     */
    private var keyType: Int = 0
    private val adapter = DurationAdapter()
    /**
     * Next page to request, starting at 1; advanced only after a matching successful response, and
     * set back to 1 on refresh or UidSuccess.
     */
    private var page = 1
    private val viewModel: StoreNavViewModel by activityViewModels()

    companion object {

        // Stores type under "key_type", the same key onViewCreated reads back into keyType.
        fun newInstance(type: Int): BasePageFragment {
            val fragment = WastorGoodNumListFragment()
            val args = Bundle()
            args.putInt("key_type", type)
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Runs the request on IO, turns every outcome into an ApiResult, then applies it on the
     * lifecycleScope's dispatcher. Failures are caught and become ApiResult.Error, so only
     * cancellation escapes the coroutine.
     */
    private fun loadPage(pageNum: Int) {
        lifecycleScope.launch {
            val params = ApiRequests.buildRequestParams("Action/PrettyUid.getPrettyUidList")
            params["sub_category_id"] = keyType
            params["page"] = pageNum

            // When isNetworkAvailable is true, params are sent through wrapParams; otherwise
            // prepareParams is applied to them in place and the map is sent directly.
            val useCache = WastorApplication.isNetworkAvailable()
            if (!useCache) {
                RequestBodyBuilder.prepareParams(params)
            }

            // 调用Retrofit
            val result = try {
                withContext(Dispatchers.IO) {
                    var request: Request? = null
                    var requestRecord: RequestRecord? = null
                    try {
                        val response = if (useCache) {
                            RetrofitProvider.api().fetch(RequestBodyBuilder.wrapParams(params))
                        } else {
                            RetrofitProvider.api().fetch(params)
                        }
                        request = response.request()
                        // The RequestRecord comes from the request's tag and may be null, so every
                        // use of it is null-safe.
                        requestRecord = request?.tag(RequestRecord::class.java)
                        requestRecord?.useCache = useCache

                        // execute blocks the thread, which is why this whole block runs inside
                        // Dispatchers.IO.
                        val httpResponse = response.execute()
                        val apiResult = if (!httpResponse.isSuccessful) {
                            val httpException = HttpException(httpResponse)
                            requestRecord?.httpCode = httpException.code()
                            requestRecord?.errorMessage = httpException.message()
                            ApiResult.Error(
                                httpException.code(),
                                ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                            )
                        } else {
                            requestRecord?.httpCode = httpResponse.code()
                            // use closes the body after parsing, even when parsing throws, and
                            // that exception then reaches the catch below.
                            httpResponse.body().use { body ->
                                // 解析说明
                                var statusCode = -1
                                var errorMsg = ""
                                var responseData: ProductListResponse? = null

                                // Streams the top-level object key by key: response_status and
                                // response_data are read with Gson adapters and any other key is
                                // skipped, so key order does not matter.
                                val reader = GsonHolder.gson().newJsonReader(body?.charStream())
                                reader.beginObject()
                                while (reader.hasNext()) {
                                    val key = reader.nextName()
                                    if (key == "response_status") {
                                        val status = GsonHolder.gson()
                                            .getAdapter(ImageResponse::class.java)
                                            .read(reader)
                                        if (status != null) {
                                            statusCode = status.code
                                            errorMsg = status.error
                                        }
                                    } else if (key == "response_data") {
                                        responseData = GsonHolder.gson()
                                            .getAdapter(object : TypeToken<ProductListResponse>() {})
                                            .read(reader)
                                    } else {
                                        reader.skipValue()
                                    }
                                }
                                reader.endObject()

                                requestRecord?.serverStatus = statusCode
                                // Any nonzero code is an Error carrying the server message. With
                                // code 0 and no response_data, the result is Success with an empty
                                // ProductListResponse, which the success branch treats as an empty
                                // page.
                                if (statusCode != 0) {
                                    requestRecord?.serverMessage = errorMsg
                                    ApiResult.Error(statusCode, errorMsg)
                                } else if (responseData == null) {
                                    ApiResult.Success(ProductListResponse())
                                } else {
                                    ApiResult.Success(responseData!!)
                                }
                            }
                        }
                        requestRecord?.apply {
                            costTime = SystemClock.elapsedRealtime() - startTime //计算耗时
                        }
                        MonitorReporter.reportNetworkEvent(requestRecord)
                        // A toast is posted to the main thread for an HTTP failure, showing the
                        // network error string. On a successful response with serverStatus 34567,
                        // it shows the server's message instead.
                        if (requestRecord?.serverStatus == 34567 || !httpResponse.isSuccessful) {
                            MainThreadPoster.postOnMain {
                                AppToast.show(
                                    WastorApplication.appContext(),
                                    if (httpResponse.isSuccessful) requestRecord?.serverMessage
                                    else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                                )
                            }
                        }
                        apiResult
                    } catch (e: Throwable) {
                        AppLog.logError(
                            "WastorRetrofitClient",
                            e
                        )
                        request?.tag(RequestRecord::class.java)?.apply {
                            errorMessage = e.message
                            serverStatus = -1
                            costTime = SystemClock.elapsedRealtime() - startTime //计算耗时
                            // 上报异常监控事件
                            MonitorReporter.reportNetworkEvent(this)
                            MainThreadPoster.postOnMain {
                                AppToast.show(
                                    WastorApplication.appContext(),
                                    ResourceUtils.getString(R.string.wastor_no_net)
                                )
                            }
                        }
                        ApiResult.Error(
                            -1,
                            ResourceUtils.getString(R.string.wastor_no_net)
                        )
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine stops instead of treating a cancelled
                // load as a network error.
                throw e
            } catch (e: Throwable) {
                // Catches anything else thrown by withContext itself, producing the same Error(-1)
                // as the inner catch.
                AppLog.logError("WastorRetrofitClient", e)
                ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
            }

            // 结果回调
            RequestBodyBuilder.handleResult(result, { data ->
                if (page == pageNum) {
                    // The check above drops stale responses, such as a page-2 load finishing after
                    // a refresh reset page to 1. Example: page 1 is requested while page is 1, so
                    // page becomes 2 and the next load-more asks for page 2.
                    page++
                    val products = data.data.products
                    // An empty page ends load-more; a non-empty one tells the adapter more may
                    // follow.
                    if (!products.isNullOrEmpty()) {
                        adapter.loadMoreComplete()
                    } else {
                        adapter.loadMoreEnd()
                    }
                    // Later pages are appended, while page 1 replaces the whole list.
                    if (pageNum > 1) {
                        adapter.addData(products ?: emptyList())
                    } else {
                        val list = products ?: emptyList()
                        adapter.setNewData(list)
                        // Only a fragment visible to the user pushes its first item, or null when
                        // the list is empty, into the shared selection.
                        if (isVisibleToUser) {
                            viewModel.selectPrettyUid(if (list.isEmpty()) null else list[0])
                        }

                        if (adapter.getItemCount() <= 0) {
                            // The empty view is created once and kept for later empty results.
                            if (adapter.getEmptyView() == null) {
                                val messageView = WastorNoDataView2(context)
                                messageView.setMessageRes(R.string.wastor_no_good_num)
                                messageView.showNoData()
                                adapter.setEmptyView(messageView)
                            }
                        }
                    }
                }
            }, { _: ApiResult.Error ->
                if (adapter.getItemCount() <= 0) {
                    // On error the empty view appears only if nothing has been loaded yet; items
                    // already shown stay in place.
                    if (adapter.getEmptyView() == null) {
                        val messageView = WastorNoDataView2(context)
                        messageView.setMessageRes(R.string.wastor_no_good_num)
                        messageView.showNoData()
                        adapter.setEmptyView(messageView)
                    }
                }

            })
        }
    }

    private fun initRecyclerView(view: View) {
        recyclerView = view.findViewById<View>(R.id.wastor_rv_list) as RecyclerView
        // Load-more asks for the current value of page, which is the next page not yet loaded.
        adapter.setLoadMoreListener { loadPage(page) }
        adapter.setOnItemClickListener(this)
        recyclerView?.setAdapter(adapter)
        // Grid with two columns.
        recyclerView?.setLayoutManager(WastorWrapGridLayoutManager(activity, 2))
    }

    override fun onItemClick(adapter: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
        // Reads from the fragment's own adapter rather than the parameter, and ignores a null
        // item.
        val item = this.adapter.getItem(position)
        if (item != null) {
            viewModel.selectPrettyUid(item)
        }
    }

    /**
     * On refresh, the first loaded item is published again as the selection. Page 1 is loaded only
     * when the list is empty, so returning to a filled list keeps its pages.
     */
    override fun onVisibilityChanged(refresh: Boolean) {
        if (refresh) {
            val data = adapter.getData()
            viewModel.selectPrettyUid(if (data.isEmpty()) null else data[0])

            if (data.isEmpty()) {
                page = 1
                loadPage(1)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wastor_fragment_good_num_list, container, false)
    }

    @SuppressLint("UnsafeRepeatOnLifecycleDetector")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to 0 when there are no arguments.
        keyType = arguments?.getInt("key_type") ?: 0
        initRecyclerView(view)

        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                // The selection is collected only while the view is RESUMED, and collection starts
                // again on each resume.
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    viewModel.selectedItem.collectLatest { product ->
                        if (keyType != -1) {
                            // With a real keyType, a selection from another sub-category, or one
                            // that is not a Product, clears the highlight. Example: with keyType
                            // 5, subCategoryId "5" is highlighted and "7" clears it.
                            if ((product as? ProductListResponse.Product)?.subCategoryId != keyType.toString()) {
                                adapter.setSelectedItem(null)
                            } else {
                                adapter.setSelectedItem(product as? ProductListResponse.Product)
                            }
                        } else {
                            adapter.setSelectedItem(product as? ProductListResponse.Product)
                        }
                    }
                }
            }

            launch {
                // Events are collected for the whole view lifecycle, not only while resumed.
                // UidSuccess reloads from page 1, and setNewData then replaces the list.
                viewModel.events.collectLatest {
                    if (it is StoreNavViewModel.StoreNavEvent.UidSuccess) {
                        //重载数据
                        page = 1
                        loadPage(1)
                    }
                }
            }
        }

    }
}
