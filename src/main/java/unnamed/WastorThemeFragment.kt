/*
 * Shows a two-column list of theme products for a room, reloads it on pull-to-refresh and after
 * the preview dialog closes, and sends a tapped item either to a cover-photo picker or to a
 * preview dialog. The view model starts a load whose request path depends on login state. Both
 * paths run ThemeRequestCoroutine on the IO dispatcher, which executes a Retrofit call
 * synchronously, streams the JSON envelope into an ApiResult, records timing and status on the
 * request's tag and posts toasts on failure. A successful result replaces the products StateFlow,
 * which the fragment collects into the adapter. selectedProduct is shared between the click
 * handler and the photo callback, so a chosen photo goes to whichever product was tapped last.
 */
package unnamed

import unnamed.ShoppingCart.CartProduct
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.withResumed
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.imageselector.utils.PhotoSelectHelper
import com.torlarex.wpty.imageselector.utils.WastorPhotoSelectUtils
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

class  WastorThemeFragment : BaseFragment<WastorThemeFragment.ThemeMoreViewModel>() {

    companion object {

        /**
         * Stores owner and rid under the same keys that buildViewModel reads back, so the two sets
         * of keys must stay in step.
         */
        @JvmStatic
        fun newInstance(owner: Int, rid: Int): WastorThemeFragment {
            val args = Bundle().apply {
                putInt("extra_owner", owner)
                putInt("extra_rid", rid)
            }
            return WastorThemeFragment().apply { arguments = args }
        }
    }

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: SwipeBinding
    val adapter = ThemeAdapter()
    /**
     * The product tapped last; the photo callback reads it again later, so a second tap before the
     * picker returns changes which product receives the photo.
     */
    var selectedProduct: CartProduct? = null
    /**
     * Created once and then reused, so the dismiss listener that reloads the list is attached only
     * once.
     */
    private var previewDialog: ThemeRoomFragment? = null

    fun buildViewModel(): ThemeMoreViewModel {
        // With no arguments both values fall back to 0, and getInt also returns 0 for a missing
        // key.
        val owner = arguments?.getInt("extra_owner") ?: 0
        val rid = arguments?.getInt("extra_rid") ?: 0
        return ThemeMoreViewModel(owner, rid)
    }

    override fun createViewModel(): ThemeMoreViewModel = buildViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = SwipeBinding.inflate(layoutInflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Two columns per row.
        viewBinding.recyclerView.recyclerView.layoutManager =
            WastorWrapGridLayoutManager(activity, 2)
        viewBinding.recyclerView.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { baseAdapter, itemView, position ->
            onItemClicked(baseAdapter, itemView, position)
        }
        viewBinding.recyclerView.refreshLayout.setOnRefreshListener(RefreshListener(this, 1))

        // Collection is tied to the view lifecycle. Because StateFlow replays its current value,
        // the initial empty list reaches the adapter and stops the spinner before the first load
        // finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            getThemeViewModel().products
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest { list ->
                    adapter.setItems(list)
                    onLoadComplete()
                    viewBinding.recyclerView.refreshLayout.setRefreshing(false)
                }
        }
        // Runs on every view creation, so a view recreated from the back stack also reloads.
        getThemeViewModel().loadDatas()
    }

    fun onItemClicked(baseAdapter: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
        // The position must map to an item, because the !! checks below need a non-null product.
        selectedProduct = adapter.getItem(position) as CartProduct?
        EventTracker.Builder("app_theme_click")
            .put("theme_order", (position + 1).toString())
            .build()
            .send()

        // A customizable product whose productIdCode is 0 needs a cover photo before it can be
        // previewed. For example, customize=1 with productIdCode=5 goes straight to the preview.
        if (selectedProduct!!.customize == 1
            && selectedProduct!!.productIdCode == 0
        ) {
            pickCoverPhoto()
        } else {
            showPreview(selectedProduct)
        }
    }

    fun onRefreshed() {
        getThemeViewModel().loadDatas()
    }

    fun showPreview(product: CartProduct?) {
        // Local function that captures product, so the deferred block shows the product that was
        // passed in.
        fun showDialog() {
            if (previewDialog == null) {
                previewDialog = ThemeRoomFragment()
                previewDialog?.setOnDismissListener {
                    getThemeViewModel().loadDatas()
                }
            }
            // Closes any earlier showing first; the AllowingStateLoss form avoids
            // IllegalStateException after state has been saved. The trailing lambda opens the
            // photo picker again.
            previewDialog?.dismissAllowingStateLoss()
            previewDialog?.showWithTheme(
                getThemeViewModel().owner,
                getThemeViewModel().rid,
                product,
                childFragmentManager) { pickCoverPhoto() }
        }

        // withResumed suspends until the fragment is RESUMED, so a preview requested while the
        // photo picker covers the screen is shown only on return.
        lifecycleScope.launch {
            lifecycle.withResumed {
                showDialog()
            }
        }
    }

    private fun getThemeViewModel(): ThemeMoreViewModel {
        return viewModel as ThemeMoreViewModel
    }

    private fun pickCoverPhoto() {
        // Without an attached activity the picker cannot open, so nothing happens.
        val activity = activity ?: return
        PhotoSelectHelper.selectPhoto(activity, "", 16F / 9F, object : WastorPhotoSelectUtils.PhotoSelectCallback{
            override fun onPhotosSelected(photoList: List<String>) {
                val product = selectedProduct
                // Checks the conditions again because selectedProduct may have changed while the
                // picker was open. Only the first photo is used.
                if (product != null && photoList.size > 0
                    && product.customize == 1 && product.productIdCode == 0
                ) {
                    product.localImageUrl = photoList[0]
                    showPreview(selectedProduct)
                }
            }

        })
    }

    class ThemeMoreViewModel(
        val owner: Int,
        val rid: Int
    ) : BaseViewModel() {

        /**
         * Starts empty and is replaced only by successful loads.
         */
        val products: MutableStateFlow<List<CartProduct>> =
            MutableStateFlow(emptyList())

        fun loadDatas() {
            viewModelScope.launch {
                val params = ParamMaps.build(3, owner)
                // When logged in, the primary path wraps the params. Otherwise they are signed and
                // sent unwrapped through the fallback wrapper.
                val result = if (WastorApplication.isLoggedIn()) {
                    ThemeRequestWrapper.run(true, params)
                } else {
                    RequestParams.sign(params)
                    ThemeRequestWrapperFallback.run(false, params)
                }
                // A non-success result leaves products unchanged and emits nothing. StateFlow also
                // skips a value equal to the current list, so in that case the collector is not
                // run either.
                when (result) {
                    is ApiResult.Success -> {
                        val data = result.data
                        products.value = data.products ?: emptyList()
                    }
                    else -> {}
                }
            }
        }
    }
}

class ThemeRequestCoroutine {
    companion object {
        /**
         * call.execute blocks, so callers must run this off the main thread, as both wrappers do
         * through Dispatchers.IO. Every Throwable ends in ApiResult.Error(-1).
         */
        @JvmStatic
        suspend fun run(
            primary: Boolean,
            params: Map<String, Any>
        ): ApiResult<ShoppingCart> {
            // Declared outside the try so the catch block can still read the request's tag.
            var request: Request? = null
            try {
                val call = RetrofitProvider.getService().request(
                    if (primary) RequestParams.wrapParams(params) else params
                )
                request = call.request()
                // captured by the toast runnable below
                var record: RequestRecord? = request?.tag(RequestRecord::class.java)
                record?.primary = primary
                val response = call.execute()
                // A non-2xx response is not parsed and becomes an Error with the HTTP code and a
                // generic network message.
                val result: ApiResult<ShoppingCart> = if (!response.isSuccessful) {
                    val e = HttpException(response)
                    record?.httpCode = e.code()
                    record?.errorMessage = e.message()
                    val code = e.code()
                    val message = ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    ApiResult.Error(code, message)
                } else {
                    record?.httpCode = response.code()
                    // A String or ResponseBody result type would receive the raw body. Any other
                    // type is parsed as a JSON envelope.
                    if (String::class.java.isAssignableFrom(ShoppingCart::class.java)) {
                        ApiResult.Success(
                            (response.body()?.string() ?: "") as ShoppingCart
                        )
                    } else if (ResponseBody::class.java.isAssignableFrom(ShoppingCart::class.java)) {
                        ApiResult.Success(
                            response.body() as ShoppingCart
                        )
                    } else {
                        // use closes the body even when parsing throws.
                        response.body().use { body ->
                            var statusCode = -1
                            var message = ""
                            var data: Any? = null
                            val reader = GsonHolder.getGson().newJsonReader(
                                body?.charStream()
                            )
                            // Expects a top-level object. Only response_status and response_data
                            // are read, and any other field is skipped.
                            reader.beginObject()
                            while (reader.hasNext()) {
                                val name = reader.nextName()
                                if ((name == "response_status")) {
                                    val status = GsonHolder.getGson().getAdapter(
                                        ImageResponse::class.java
                                    ).read(reader)
                                    if (status != null) {
                                        statusCode = status.code
                                        message = status.error
                                    }
                                } else {
                                    if ((name == "response_data")) {
                                        data = GsonHolder.getGson().getAdapter(
                                            ThemeListTypeToken()
                                        ).read(reader)
                                    } else {
                                        reader.skipValue()
                                    }
                                }
                            }
                            reader.endObject()
                            record?.statusCode = statusCode
                            // Only status 0 counts as success. If response_data is missing, the
                            // result is a fresh ShoppingCart built through its no-arg constructor,
                            // and any failure there falls into the catch.
                            if (statusCode != 0) {
                                record?.serverMessage = message
                                ApiResult.Error(statusCode, message)
                            } else if ((data == null)) {
                                ApiResult.Success(
                                    ShoppingCart::class.java.newInstance(),
                                )
                            } else {
                                ApiResult.Success(
                                    data as ShoppingCart,
                                )
                            }
                        }
                    }
                }
                // Elapsed time is measured against startTime on the same monotonic clock.
                record?.costTime =
                    SystemClock.elapsedRealtime() - (record?.startTime ?: 0L)
                MonitorReporter.reportNetworkEvent(record)
                // Toasts when the HTTP call failed or the status code equals 34567. The HTTP
                // failure message takes precedence; otherwise the server message is shown. For
                // example, HTTP 500 shows the net-error string.
                if (record?.statusCode == 34567 ||
                    !response.isSuccessful
                ) MainThreadPoster.postOnMain(object : Runnable {
                    override fun run() {
                        AppToast.show(
                            WastorApplication.getInstance(),
                            if ((!response.isSuccessful)) (ResourceUtils.getString(R.string.wastor_join_room_service_net_error)) else (record?.serverMessage)
                        )
                    }
                })
                return result
            } catch (e: Throwable) {
                AppLog.error(
                    "WastorRetrofitClient", e
                )
                if (request != null) {
                    val failedRecord: RequestRecord? = request.tag(
                        RequestRecord::class.java
                    )
                    if (failedRecord != null) {
                        failedRecord.errorMessage = e.message
                        failedRecord.statusCode = -1
                        // The same accounting as the normal path, with statusCode forced to -1.
                        failedRecord.costTime = SystemClock.elapsedRealtime() - failedRecord.startTime
                        MonitorReporter.reportNetworkEvent(failedRecord)
                        MainThreadPoster.postOnMain(object : Runnable {
                            override fun run() {
                                AppToast.show(
                                    WastorApplication.getInstance(),
                                    ResourceUtils.getString(R.string.wastor_no_net)
                                )
                            }
                        })
                    }
                }
                // Returned whether or not a record was found.
                val message = ResourceUtils.getString(R.string.wastor_no_net)
                return ApiResult.Error(-1, message)
            }
        }

        /**
         * Subclassing captures ShoppingCart as the type for the Gson adapter lookup.
         */
        class ThemeListTypeToken : TypeToken<ShoppingCart>() {}
    }

}

/**
 * Moves the blocking request onto the IO dispatcher. CancellationException is rethrown so that
 * cancellation propagates, and any other Throwable becomes Error(-1) with the no-network message.
 */
class ThemeRequestWrapper {

    companion object {
        @JvmStatic
        suspend fun run(
            primary: Boolean,
            params: Map<String, Any>
        ): ApiResult<ShoppingCart> = coroutineScope {
            try {
                withContext(Dispatchers.IO) {
                    ThemeRequestCoroutine.run(
                        primary,
                        params
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                AppLog.error(
                    "WastorRetrofitClient", e
                )
                ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
            }
        }
    }

}

/**
 * Used on the logged-out path with primary set to false. The error handling matches
 * ThemeRequestWrapper.
 */
class ThemeRequestWrapperFallback {

    companion object {
        @JvmStatic
        suspend fun run(
            primary: Boolean,
            params: Map<String, Any>
        ): ApiResult<ShoppingCart> = coroutineScope {
            try {
                withContext(Dispatchers.IO) {
                    ThemeRequestCoroutine.run(
                        primary,
                        params
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                AppLog.error(
                    "WastorRetrofitClient", e
                )
                ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
            }
        }
    }

}
