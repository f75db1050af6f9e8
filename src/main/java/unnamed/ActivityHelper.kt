/*
 * Runs in-app purchases of one-time products through a Play Billing client and a backend server. A
 * server list supplies product ids and coin counts, which go into the shared products map and are
 * then filled in with billing details; listeners hear about the loaded list and about each
 * verified purchase. To buy, the code first makes sure a Google account can be read, then asks the
 * server for an order and launches the billing flow with the trade id and account attached. Each
 * purchase that comes back is verified by the server and then consumed. Permission and
 * account-chooser results must be passed back through onRequestPermissionsResult and
 * onActivityResult so that the paused purchase can resume.
 */
package unnamed

import androidx.collection.ArrayMap

import android.Manifest
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.android.billingclient.api.BillingResult
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import java.sql.Timestamp
import miller.MillerParty
import org.json.JSONException
import org.json.JSONObject

/**
 * Registers itself as the purchases-updated listener of the billing client it builds in init, so
 * both launched flows and out-of-band purchases arrive at onPurchasesUpdated.
 */
class ActivityHelper : PurchasesUpdateListener {
    private val billingClient: PlayBillingClient
    /**
     * Keyed by product id; filled from the server list and from startPurchase, then enriched in
     * place by onProductDetailsResponse. findProductDetails and launchBillingFlow read from it.
     */
    private val products = ArrayMap<String, ProductEntry>()
    private val listeners = ArrayList<ActivityHelperListener>()
    /**
     * Both dialogs are created on first use with the Activity passed at that moment and are reused
     * afterwards; release dismisses them.
     */
    private var requestPermissionDialog: ConfirmDialog? = null
    private var rejectPermissionDialog: ConfirmDialog? = null
    /**
     * Set only when startPurchase stops to ask for account access, and read when the permission or
     * chooser result comes back; reading it before any such stop throws, because it is lateinit.
     */
    private lateinit var mProductId: String

    init {
        EnvConfig.startFdMonitor()
        // Pending purchases are enabled for one-time products only, so purchases that are not yet
        // complete can reach onPurchasesUpdated and are then filtered by state in saveAndVerify.
        billingClient = PlayBillingClient.newBuilder(WastorApplication.getInstance())
            .setListener(this)
            .enableDefaults()
            .enablePendingPurchases(
                PendingPurchaseOptions.newBuilder().enableOneTimeProducts()
                    .build()
            )
            .build()
    }

    /**
     * The code argument is the first callback value from HttpClient, passed through by
     * loadProductList. Any code other than 200, a null body, or malformed JSON leaves the products
     * map unchanged and notifies no listener.
     */
    fun handleProductListResponse(code: Int, response: String?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (code == 200 && null != response) {
            try {
                val result = JSONObject(response)
                val tmpProducts = ArrayMap<String, ProductEntry>()
                val itr = result.keys()
                while (itr.hasNext()) {
                    val entry = ProductEntry()
                    val key = itr.next()
                    entry.productId = key
                    // A key whose value is not an object, or an object without "coins", still
                    // yields an entry carrying only its product id; for example
                    // {"gold":{"coins":50},"vip":true} gives gold with 50 coins and vip with the
                    // default coin value.
                    if (result[key] is JSONObject) {
                        val `object` = result[key] as JSONObject
                        if (`object`.has("coins")) {
                            entry.coins = `object`.getInt("coins")
                        }
                    }
                    tmpProducts[key] = entry

                }
                // The map is replaced only after the whole response has parsed, so a parse error
                // part-way through keeps the previous list.
                products.clear()
                products.putAll(CollectionUtils.copy(tmpProducts))
                connectBilling({ result ->
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    // On connection, owned purchases are queried first so that any unconsumed
                    // purchase is verified again, and then details are fetched for every listed
                    // id. Listeners receive the list only if the details query succeeds; a failed
                    // details query notifies no one.
                    if (result) {
                        queryInAppProducts()
                        queryProductDetails(products.keys.toList(), {
                            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                            if (it) {
                                for (listener in listeners) {
                                    listener.onProductsLoaded(products.values.toCollection(ArrayList()))
                                }
                            }
                        })
                    } else {
                        // A failed billing connection is signalled to each listener as a null
                        // product list.
                        for (listener in listeners) {
                            listener.onProductsLoaded(null)
                        }
                    }
                })
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    private fun queryInAppProducts() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The result arrives asynchronously in handlePurchasesResult, which verifies each purchase
        // still held, the same way as a new one.
        billingClient.queryPurchasesAsync(
            PurchasesQuery.newBuilder()
                .setProductType("inapp")
                .build()
        ) { billingResult, purchaseList -> handlePurchasesResult(billingResult, purchaseList) }
    }

    fun handlePurchasesResult(billingResult: BillingResult, list: List<PurchaseInfo>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Response code 0 is the billing OK result; any other result drops the list without a
        // report.
        if (billingResult.responseCode == 0) {
            handlePurchases(list)
        }
    }

    /**
     * Builds one "inapp" product entry per id; the result goes to onProductDetailsResponse
     * together with the caller's callback.
     */
    private fun queryProductDetails(productIds: Collection<String>, callback: (Boolean) -> Unit) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val builder = ProductDetailsQuery.newBuilder()
        // This local list hides the products field inside this method; the field is not touched
        // here.
        val products: MutableList<ProductDetailsQuery.Product> = ArrayList(productIds.size)
        for (product in productIds) {
            products.add(
                ProductDetailsQuery.Product.newBuilder()
                    .setProductId(product)
                    .setProductType("inapp")
                    .build()
            )
        }
        val params = builder.setProductList(products.toList())
            .build()
        billingClient.queryProductDetailsAsync(
            params
        ) { billingResult, productDetails -> onProductDetailsResponse(callback, billingResult, productDetails) }
    }

    fun onProductDetailsResponse(
        callback: (Boolean) -> Unit,
        billingResult: BillingResult,
        list: ProductDetailsResult
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        AppLog.info("WastorPaymentManager", "onSkuDetailsResponse: $responseCode $debugMessage")
        // Reports true when billing returns at least one detail, even if none of the returned ids
        // is in the products map; an OK result with an empty list reports false without a log.
        if (responseCode == 0) {
            if (list.productDetailsList.isEmpty()) {
                callback(false)
            } else {
                for (product in list.productDetailsList) {
                    // Details for ids missing from the map are discarded, which is why
                    // startPurchase adds a placeholder entry before querying a single id.
                    val entry = products[product.productId]
                    if (null != entry) {
                        entry.productId = product.productId
                        entry.productDetails = product
                        entry.price = product.price
                        // offerToken stays null when the product has no one-time offer details.
                        entry.offerToken = product.offerDetails?.offerToken
                    }
                }
                callback(true)
            }
        } else {
            callback(false)
            MonitorReporter.reportLog("pay_fail", "onSkuDetailsResponse: $responseCode $debugMessage")
        }
    }

    private fun saveAndVerify(purchase: PurchaseInfo?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Only purchases in state 1 go on to verification; any other state, or a null purchase, is
        // only reported as a pay_fail log.
        if (purchase != null && purchase.purchaseState == 1) {
            val payload = if (purchase.accountIdentifiers == null) null else purchase.accountIdentifiers!!.obfuscatedProfileId
            // A purchase without a profile id is skipped silently, because both the test flag and
            // the trade id are read from it.
            if (payload == null) {
                return
            }
            // A purchase is processed only when the "test" flag inside its profile id matches
            // WastorConstants.testBuild. buildTradeInfo writes that flag, and launchBillingFlow sends it
            // as the profile id. A payload that is not JSON or has no "test" key counts as false.
            if (WastorConstants.testBuild != isTestPayload(payload)) {
                return
            }
            val timestamp = Timestamp(System.currentTimeMillis())
            val receipt = PurchaseReceipt()
            receipt.setOrderId(purchase.orderId)
            // Only the first product id of the purchase is recorded.
            receipt.setProductId(purchase.products[0])
            receipt.setSignatureData(purchase.originalJson)
            receipt.setSignature(purchase.signature)
            // parseTradeId returns -1 when the payload has no readable tradeId, and that value is
            // still sent to the server.
            receipt.setTradeId(parseTradeId(payload))
            if (purchase.accountIdentifiers != null) {
                val accountBase64 = purchase.accountIdentifiers!!.obfuscatedAccountId
                if (accountBase64 != null) {
                    // Reverses the Base64 encoding done in launchBillingFlow, so the receipt
                    // carries the account name in the form it was sent, with its dots already
                    // removed.
                    val account: String = String(Base64Util.decode(accountBase64))
                    receipt.setAccount(account)
                }
            }
            // The receipt starts with completion status -1; the server's complete_status is read
            // directly in onVerifyResult and is not written back here.
            receipt.setCompleteStatus(-1)
            receipt.setPurchaseTime(timestamp.toString())
            verifyPurchase(receipt, purchase)
        } else {
            MonitorReporter.reportLog("pay_fail", "saveAndVerify: paruchese=" + purchase?.originalJson)
        }
    }

    private fun showAccountPermissionDialog(activity: Activity) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Shown after the account permission is denied. It cannot be dismissed by back, outside
        // touch, or the dialog's own dismiss setting, so the user must pick settings or cancel.
        if (null == rejectPermissionDialog) {
            rejectPermissionDialog = ConfirmDialog(activity)
            rejectPermissionDialog!!.setCancelable(false)
            rejectPermissionDialog!!.setCanceledOnTouchOutside(false)
            rejectPermissionDialog!!.setDismissible(false)
            rejectPermissionDialog!!.setTitle(ResourceUtils.getString(R.string.wastor_tip))
            rejectPermissionDialog!!.setMessage(ResourceUtils.getString(R.string.wastor_reject_account_permission_tip))
            rejectPermissionDialog!!.setPositiveButton(
                ResourceUtils.getString(R.string.wastor_allow_permission),
                object : DialogButtonListener {
                    override fun onClick(dialog: DialogHandle, which: Int) = openAppSettings(activity)
                })
            rejectPermissionDialog!!.setNegativeButton(
                ResourceUtils.getString(R.string.wastor_cancel),
                object : DialogButtonListener {
                    override fun onClick(dialog: DialogHandle, which: Int) = dismissDialog(dialog)
                })
        }
        // Calling this again re-shows the same dialog, which stays bound to the Activity it was
        // first built with.
        rejectPermissionDialog!!.show()
    }

    private fun openAppSettings(activity: Activity) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ActivityNavigator.openAppSettings(activity.applicationContext, activity.packageName)
    }

    private fun dismissDialog(dialog: DialogHandle) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        dialog.cancel()
    }

    private fun showRequestPermissionDialog(activity: Activity) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Explains why account access is needed before the system request is made; its only button
        // starts requestAccountPermission.
        if (null == requestPermissionDialog) {
            requestPermissionDialog = ConfirmDialog(activity)
            requestPermissionDialog!!.setCancelable(false)
            requestPermissionDialog!!.setCanceledOnTouchOutside(false)
            requestPermissionDialog!!.setTitle(ResourceUtils.getString(R.string.wastor_tip))
            requestPermissionDialog!!.setMessage(ResourceUtils.getString(R.string.wastor_request_account_permission_tip))
            requestPermissionDialog!!.setPositiveButton(
                ResourceUtils.getString(R.string.wastor_i_know),
                object : DialogButtonListener {
                    override fun onClick(dialog: DialogHandle, which: Int) = requestAccountPermission(activity, dialog, which)
                })
            requestPermissionDialog!!.showOkButton()
        }
        requestPermissionDialog!!.show()
    }

    private fun requestAccountPermission(activity: Activity, dialog: DialogHandle, i: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // From API 26 the account chooser replaces the runtime permission: the chooser result
        // returns to onActivityResult, and the permission result returns to
        // onRequestPermissionsResult. Both use request code 1.
        if (Build.VERSION.SDK_INT >= 26) {
            activity.startActivityForResult(
                AccountManager.newChooseAccountIntent(
                    null,
                    null,
                    arrayOf("com.google"),
                    null,
                    null,
                    null,
                    null
                ),
                1
            )
        } else {
            ActivityCompat.requestPermissions(
                activity, arrayOf(Manifest.permission.GET_ACCOUNTS),
                1
            )
        }
    }

    private fun verifyPurchase(receipt: PurchaseReceipt, purchase: PurchaseInfo) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The server receives both signature fields and the order id so it can check the purchase
        // itself; account falls back to an empty string when the purchase had no account id.
        val postParam = HashMap<String, Any>()
        postParam["uid"] = WastorApplication.getInstance().getUid()
        postParam["token"] = WastorApplication.getInstance().getToken()
        postParam["signture"] = receipt.getSignature()
        postParam["signture_data"] = receipt.getSignatureData()
        postParam["transaction_id"] = receipt.getOrderId()
        postParam["product_id"] = receipt.getProductId()
        postParam["tradeId"] = receipt.getTradeId()
        postParam["account"] = receipt.getAccount() ?: ""
        postParam["app"] = WastorApplication.getInstance().packageName
        postParam["appname"] = WastorConstants.appName
        postParam["newApp"] = "1"
        postParam["deviceid"] = DeviceIdUtil.getDeviceId(WastorApplication.getInstance())
        // the session token is left out of the report
        MonitorReporter.reportLog("pay_succ", GsonHolder.toJson(HashMap(postParam).apply { remove("token") }))
        // The callback's first value is passed on as opType, and onVerifyResult treats it as the
        // HTTP status.
        HttpClient.request(
            WastorConstants.receiptUrl,
            "URL_VERIFY_GOOGLE_PAY", HttpClient.HttpMethod.POST, postParam,
            { opType, response, code, errorData ->
                onVerifyResult(
                    receipt,
                    purchase,
                    opType,
                    response as String?,
                    code,
                    errorData
                )
            },
            0,
            null
        )
    }

    private fun onVerifyResult(
        receipt: PurchaseReceipt,
        purchase: PurchaseInfo,
        opType: Int,
        response: String?,
        code: Int,
        errorData: Any?
    ) {
        // errorCode 3 marks a server-side rejection, 2 an HTTP status other than 200, and 1 an
        // opType of 0. The code is only used in the failure log at the end.
        var msgStr = response
        var errorCode = 3
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (opType != 0) {
            if (opType != 200) {
                msgStr = "http($opType)"
                errorCode = 2
            } else {
                try {
                    val response = JSONObject(response!!)

                    // parse response data
                    if (response.has("response_data")) {
                        val data = response.getJSONObject("response_data")
                        // A missing complete_status counts as -1, which matches none of the
                        // branches below and falls through to the generic failure.
                        val completeStatus = if (data.has("complete_status")) data.getInt("complete_status") else -1
                        when (completeStatus) {
                            // Statuses 0, 2 and 4 show their own toast and then still fall through
                            // to the generic failure toast and log below. Only status 1 returns
                            // early.
                            0 -> AppToast.showToast(
                                WastorApplication.getInstance(),
                                ResourceUtils.getString(R.string.wastor_buy_in_failure)
                            )

                            1 -> {
                                for (listener in listeners) {
                                    listener.onPurchaseSucceeded(receipt.getProductId())
                                }
                                // Consumption follows server acceptance, so a purchase the server
                                // rejects stays owned and is sent again by the next
                                // queryInAppProducts run.
                                onPurchaseRecorded(purchase)
                                return
                            }

                            2 -> AppToast.showToast(
                                WastorApplication.getInstance(),
                                ResourceUtils.getString(R.string.wastor_buy_no_product)
                            )

                            4 -> AppToast.showToast(
                                WastorApplication.getInstance(),
                                ResourceUtils.getString(R.string.wastor_buy_no_price)
                            )
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // Reached for every status except 1, and also after a JSON error or when
                // response_data is missing; the raw response body is wrapped in the log message.
                msgStr = "server($msgStr)"
            }
        } else {
            errorCode = 1
        }

        AppToast.showToast(
            WastorApplication.getInstance(), ResourceUtils.getString(
                R.string.wastor_buy_in_failure
            )
        )

        // The failure log leaves out the session token and the account and keeps only the fields
        // needed to match the receipt.
        val infoJson = JSONObject()
        try {
            infoJson.put("uid", WastorApplication.getInstance().getUid())
            infoJson.put("signture", receipt.getSignature())
            infoJson.put("signture_data", receipt.getSignatureData())
            infoJson.put("transaction_id", receipt.getOrderId())
            infoJson.put("product_id", receipt.getProductId())
            infoJson.put("tradeId", receipt.getTradeId())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val logInfo = "getReceipt, errorCode:$errorCode, errMsg:$msgStr, info:$infoJson"
        MonitorReporter.reportLog("pay_fail", "receipt_verify_fail $logInfo")
    }

    /**
     * Consuming with the purchase token lets the same one-time product be bought again; the
     * consume result is ignored.
     */
    private fun onPurchaseRecorded(purchase: PurchaseInfo) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val acParams = PurchaseRecord.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient.consumeAsync(
            acParams,
            object : PurchaseListener2 {
                override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                }
            })
    }

    /**
     * Returns the name of the first account of type "com.google". It returns an empty string when
     * there is none or when reading accounts throws, for example because access has not been
     * granted.
     */
    private fun getGoogleAccountName(): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return try {
            val mAccountManager =
                WastorApplication.getInstance().getSystemService(Context.ACCOUNT_SERVICE) as AccountManager
            for (account in mAccountManager.accounts) {
                if (account.type == "com.google") {
                    return account.name
                }
            }
            ""
        } catch (e: Exception) {
            ""
        }
    }

    private fun requestOrder(activity: Activity, productId: String, account: String) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The loading dialog is closed in onOrderResponse, whatever the outcome there.
        LoadingDialog.show(activity)
        val postParam = HashMap<String, Any>()
        postParam["uid"] = WastorApplication.getInstance().getUid()
        postParam["token"] = WastorApplication.getInstance().getToken()
        postParam["product_id"] = productId
        postParam["account"] = account
        postParam["app"] = WastorApplication.getInstance().packageName
        postParam["appname"] = WastorConstants.appName
        // Marked 1 when EnvConfig reports it is enabled, and 0 otherwise.
        postParam["emulator"] = if (EnvConfig.enabled) 1 else 0
        postParam["newApp"] = "1"
        // A VPN takes precedence over a proxy: VPN gives 2, a proxy without VPN gives 1, and
        // neither gives 0.
        val ct = if (NetworkUtil.isVpnEnabled(WastorApplication.getInstance())) {
            2
        } else {
            if (NetworkUtil.isProxyEnabled(WastorApplication.getInstance())) 1 else 0
        }
        postParam["isProxy"] = ct
        HttpClient.request(
            WastorConstants.orderUrl,
            "URL_GET_ORDER", HttpClient.HttpMethod.POST, postParam,
            { opType, response, code, errorData ->
                onOrderResponse(activity, productId, account, opType, response as String?)
            },
            0,
            null
        )
    }

    private fun onOrderResponse(
        activity: Activity,
        productId: String,
        account: String,
        opType: Int,
        response: String?
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        LoadingDialog.dismiss()
        // An order that arrives after the Activity has closed is dropped, because the billing flow
        // needs a live Activity.
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        if (opType == 200) {
            try {
                var response: JSONObject? = JSONObject(response!!)

                // Parsing continues with the object returned by EnvelopeReader; a null result ends
                // handling without a message.
                response = EnvelopeReader.getResponseObject(response)
                if (response != null) {
                    val uid = response.optInt("uid")
                    val tradeId = response.optInt("tradeId")
                    val additionalInfo = buildTradeInfo(tradeId) ?: return
                    // The flow starts only when the uid in the order matches the current user; a
                    // mismatch ends silently.
                    if (uid == WastorApplication.getInstance().getUid()) {
                        launchBillingFlow(
                            activity, productId, account.replace(".", ""),
                            additionalInfo.toString()
                        )
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            AppToast.showToast(WastorApplication.getInstance(), "net error($opType)")
            MonitorReporter.reportLog("pay_fail", "getOrder, net error, code $opType")
        }
    }

    /**
     * Produces the profile id payload, for example {"tradeId":42,"test":false}. saveAndVerify
     * reads both keys back from the returned purchase.
     */
    private fun buildTradeInfo(tradeId: Int): JSONObject? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val result = JSONObject()
        try {
            result.put("tradeId", tradeId)
            result.put("test", WastorConstants.testBuild)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Returns false for malformed JSON or a missing or non-boolean "test" value.
     */
    private fun isTestPayload(payload: String): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return try {
            val `object` = JSONObject(payload)
            `object`.getBoolean("test")
        } catch (e: JSONException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Returns -1 for malformed JSON or a missing or non-numeric "tradeId" value.
     */
    private fun parseTradeId(payload: String): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return try {
            val `object` = JSONObject(payload)
            `object`.getInt("tradeId")
        } catch (e: JSONException) {
            e.printStackTrace()
            -1
        }
    }

    private fun launchBillingFlow(
        activity: Activity, productId: String, account: String,
        extInfo: String
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Without loaded details the flow is not started, and the user gets no message here.
        val productDetails = findProductDetails(productId) ?: return
        val productDetailsParams = PurchaseFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(
                PurchaseFlowParams.ProductParams.newBuilder().setProductDetails(productDetails).build()
            )
        )
        // The account is Base64 encoded before it is attached, and the order payload is attached
        // as the profile id. Both come back on the resulting purchase for saveAndVerify to read.
        val builder = productDetailsParams.setObfuscatedAccountId(
            Base64Util.encode(account.toByteArray())
        )
            .setObfuscatedProfileId(extInfo)
        val purchaseParams = builder.build()
        val result = billingClient.launchBillingFlow(activity, purchaseParams)
        val flowCode = result.responseCode
        val msgStr = result.debugMessage
        Log.i("WastorPaymentManager", "launchBillingFlow: BillingResponse $flowCode $msgStr")
        // A non-OK launch shows the raw billing code and message. The outcome of a successful
        // launch arrives later in onPurchasesUpdated.
        if (flowCode != 0) {
            AppToast.showToast(WastorApplication.getInstance(), "BillingResponse $flowCode $msgStr")
        }
    }

    fun release() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // After this call the client is disconnected, and connectBilling must run again before any
        // further billing query.
        billingClient.endConnection()
        requestPermissionDialog?.dismiss()
        rejectPermissionDialog?.dismiss()
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>?,
        grantResults: IntArray,
        activity: Activity
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // An empty result array, as when the request is interrupted, is treated as a denial and
        // leads to the settings dialog.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The request code is not checked, so any permission result passed here resumes the
            // stored product purchase.
            startPurchase(activity, mProductId)
        } else {
            showAccountPermissionDialog(activity)
        }
    }

    fun handlePurchases(purchases: List<PurchaseInfo>?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A null list is ignored; each purchase is handled on its own, so one rejected purchase
        // does not stop the others.
        purchases?.let { purchaseList ->
            for (purchase in purchaseList) {
                saveAndVerify(purchase)
            }
        }
    }

    fun startPurchase(activity: Activity, productId: String) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // On API 26 and later only a visible Google account is checked; below that the
        // GET_ACCOUNTS permission is checked. Either failure stores the product id and waits for
        // the user.
        if (Build.VERSION.SDK_INT >= 26) {
            if (TextUtils.isEmpty(getGoogleAccountName())) {
                showRequestPermissionDialog(activity)
                this.mProductId = productId
                return
            }
        } else {
            val permission = ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.GET_ACCOUNTS
            )
            if (permission != PackageManager.PERMISSION_GRANTED) {
                showRequestPermissionDialog(activity)
                this.mProductId = productId
                return
            }
        }
        // The account is read before connecting, so an empty name is still sent when no Google
        // account exists below API 26 despite the granted permission.
        val account = getGoogleAccountName()
        connectBilling({ connected ->
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            if (connected) {
                // Details already loaded go straight to the order request; otherwise a placeholder
                // entry makes sure onProductDetailsResponse has an entry to fill.
                if (null == findProductDetails(productId)) {
                    if (null == products[productId]) {
                        val product = ProductEntry()
                        product.productId = productId
                        products[productId] = product
                    }
                    queryProductDetails(listOf(productId), { productAvailable ->
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        // When the product is unavailable nothing is shown, and the purchase ends
                        // here.
                        if (productAvailable) {
                            requestOrder(activity, productId, account)
                        }
                    })
                } else {
                    requestOrder(activity, productId, account)
                }
            }
        })
    }

    fun addListener(listener: ActivityHelperListener) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: ActivityHelperListener?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        listeners.remove(listener)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<PurchaseInfo>?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val resultCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Log.i("WastorPaymentManager", "onPurchasesUpdated: $resultCode $debugMessage")
        // An OK result with purchases goes to verification. Other codes, including a user cancel,
        // show the billing debug message if there is one, and log each returned purchase.
        if (resultCode == 0) {
            if (purchases == null) {
                Log.i("WastorPaymentManager", "onPurchasesUpdated: null purchase list")
            } else {
                handlePurchases(purchases)
            }
        } else {
            if (!TextUtils.isEmpty(debugMessage)) {
                AppToast.showToast(WastorApplication.getInstance(), debugMessage)
            }
            if (null != purchases && purchases.isNotEmpty()) {
                for (purchase in purchases) {
                    MonitorReporter.reportLog(
                        "pay_fail",
                        "onPurchasesUpdated: $resultCode $debugMessage paruchese=" + purchase.originalJson
                    )
                }
            } else {
                MonitorReporter.reportLog("pay_fail", "onPurchasesUpdated: $resultCode $debugMessage")
            }
        }
    }

    /**
     * Returns null both for an unknown id and for a known id whose billing details have not loaded
     * yet.
     */
    fun findProductDetails(productId: String): ProductInfo? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return products[productId]?.productDetails
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?, activity: Activity): Boolean {
        var handled = false
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (requestCode == REQUEST_CODE_CHOOSE_ACCOUNT) {
            handled = true
            // Any other result from the chooser, such as a cancel, is still reported as handled
            // but resumes nothing.
            if (resultCode == Activity.RESULT_OK) {
                startPurchase(activity, mProductId)
            }
        }
        return handled
    }

    /**
     * Starts a new connection on every call, and the callback receives true only for an OK setup
     * result.
     */
    fun connectBilling(onResult: (Boolean) -> Unit) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        billingClient.startConnection(object : BillingListener {
            override fun onResult(billingResult: BillingResult) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                val resultCode = billingResult.responseCode
                val debugMessage = billingResult.debugMessage
                Log.i("WastorPaymentManager", "onBillingSetupFinished: $resultCode $debugMessage")
                if (resultCode == 0) {
                    onResult(true)
                } else {
                    onResult(false)
                    MonitorReporter.reportLog(
                        "pay_fail",
                        "onBillingSetupFinished: $resultCode $debugMessage"
                    )
                }
            }

            // A disconnect is only logged; the next caller must reconnect through connectBilling.
            override fun onDisconnect() {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                Log.i("WastorPaymentManager", "onBillingServiceDisconnected")
            }
        })
    }

    fun loadProductList() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val params = HashMap<String, Any>()
        params["uid"] = WastorApplication.getInstance().getUid()
        params["token"] = WastorApplication.getInstance().getToken()
        params["app"] = WastorApplication.getInstance().packageName
        params["newApp"] = "1"
        // The callback's first value goes to handleProductListResponse as the HTTP code, which
        // must be 200 for the list to be used.
        HttpClient.request(
            WastorConstants.productListUrl, "URL_PRODUCT_LIST", HttpClient.HttpMethod.POST, params,
            { opType, response, code, errorData ->
                handleProductListResponse(opType, response as String?)
            },
            0,
            null
        )
    }

    /**
     * onProductsLoaded receives null when billing could not connect; onPurchaseSucceeded receives
     * the product id of a purchase the server accepted.
     */
    interface ActivityHelperListener {
        fun onProductsLoaded(products: ArrayList<ProductEntry>?)
        fun onPurchaseSucceeded(productId: String)
    }

    companion object {
        private const val REQUEST_CODE_CHOOSE_ACCOUNT = 1

        /** The launcher's start attaches the payment helper, which connects to billing. */
        @JvmStatic
        fun attach(activity: Activity) {
            // The new helper is not kept anywhere after this call, so its listeners and products
            // map cannot be reached later.
            ActivityHelper().connectBilling { }
        }
    }
}
