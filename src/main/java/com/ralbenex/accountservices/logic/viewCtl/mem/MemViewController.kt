/*
 * Drives a membership purchase screen: it wires a supplied view holder to product data, payment
 * and navigation, and reports screen events to an optional purchase tracker. Product lists arrive
 * through purchaseViewModel.productInfo, may pass through the optional ProductInfoReqAdapterUpdate
 * hooks, fill the adapter and then refresh the price button through refreshPriceInfo. A
 * price-button click leads to paymentV2, which builds a PurchaseReq off the main thread, picks a
 * pay method, starts the purchase on the main thread and reacts to its callbacks. bindView must
 * run first, since it registers the lifecycle observer and sets memView. exitReason is shared
 * state that several handlers overwrite and onDestroy finally reports.
 */
package com.ralbenex.accountservices.logic.viewCtl.mem

import android.text.Html
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.Mem
import com.ralbenex.accountservices.logic.R
import com.ralbenex.accountservices.logic.UninstallMenuDiscount
import com.ralbenex.accountservices.logic.awaitLogin
import com.ralbenex.accountservices.logic.purchase.PurchaseKit
import com.ralbenex.accountservices.logic.util.CheckFastClick
import com.ralbenex.accountservices.logic.view.dialog.MemProtocolDialog
import com.ralbenex.accountservices.logic.viewCtl.mem.dialog.ChooseDialog
import com.ralbenex.accountservices.logic.viewCtl.mem.google.GoogleSubDescActivity
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.logic.viewmodel.PurchaseViewModel
import com.ralbenex.accountservices.logic.web.agreement.SubAgreementAct
import com.ralbenex.accountservices.logic.web.servicesdesc.MbServiceDescAct
import com.ralbenex.accountservices.manager.AccountManagerDispatcherV2
import com.ralbenex.accountservices.manager.purchase.PurchaseManager
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.moudle.v2.OrderData
import com.ralbenex.accountservices.moudle.v2.ProductDataV2
import com.ralbenex.accountservices.proxy.PurchaseCallbackV2
import com.ralbenex.accountservices.proxy.PurchaseResult
import com.ralbenex.accountservices.proxy.req.ProductInfoReq
import com.ralbenex.accountservices.proxy.req.PurchaseReq
import com.ralbenex.accountservices.utils.AsLog
import com.ralbenex.analytics.AnalyticsHelp
import com.ralbenex.analytics.buriedpoint.PurchaseBuriedPoint
import com.ralbenex.commonbase.base.act.BaseActivity
import com.ralbenex.commonbase.utils.fromHtml

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own beyond what bindView and paymentV2 set up; the activity is also the
 * lifecycle owner whose destruction ends all coroutines launched here.
 */
class MemViewController(
    val activity: BaseActivity,
    private val productAdapter: BaseProductAdapter,
    private val accountViewModel: AccountViewModel,
    private val purchaseViewModel: PurchaseViewModel,
) : DefaultLifecycleObserver {
    private val tag = "MemViewController"
    /**
     * Lazily resolved so it always refers to the bound activity's lifecycleScope; coroutines
     * launched on it are cancelled when the activity is destroyed.
     */
    private val scope: LifecycleCoroutineScope by lazy {
        activity.lifecycleScope
    }

    /**
     * Called first for every purchase result, before the code-based routing in onPurchase; the
     * default does nothing.
     */
    private var onPurchaseResult: (PurchaseResult) -> Unit = {

    }

    /**
     * Assigned in bindView; refreshPriceInfo does nothing while it is still null.
     */
    var memView: GetMemView? = null
    /**
     * Optional hooks that may adjust the product request, pre-process or take over product lists
     * and intercept item clicks; they are read at event time, so setting them after a list was
     * delivered only affects later deliveries.
     */
    private var productInfoReqUpdate: ProductInfoReqAdapterUpdate? = null
    private var purchaseBuriedPoint: PurchaseBuriedPoint? = null
    /**
     * When this returns true the back button click is consumed and the screen stays open.
     */
    var backInterceptor: (() -> Boolean)? = null

    /**
     * Replaceable source of the current selection; if the adapter's selected item cannot be cast,
     * the stack trace is printed and null is returned, so callers simply skip their work.
     */
    var selectedProductProvider: () -> ProductDataV2? = {
        try {
            productAdapter.getSelectedData() as ProductDataV2
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Overwritten with "BtnBack", "LoginBack" or "PayBack" by the matching exit paths and passed
     * to the tracker in onDestroy; any other exit keeps this default.
     */
    var exitReason = "SideslipBack"

    /**
     * Read once at construction; later config changes do not alter the screen's mode.
     */
    private val isGoogle = AccountConfig.getInstance().moduleConfig.isIapMode

    /**
     * 支付方式选择实现
     * 此回调为：根据 ProductDataV2 返回 支付类型
     */
    private var payMethodSelector: ((ProductDataV2) -> Int)? = null

    fun bindView(getMemView: GetMemView) {
        // Registering here is what makes onDestroy run and report exitReason.
        activity.lifecycle.addObserver(this)
        AccountConfig.getInstance().memConfig.createPurchaseBuriedPoint(activity)?.let {
            purchaseBuriedPoint = it
        }

        // 来源埋点上传
        purchaseBuriedPoint?.trackFrom(Mem.getInstance().fromSourcePage)
        // Default activity result; the back button changes it to 2 and a successful payment to 0.
        activity.setResult(1)
        memView = getMemView
        // Falls back to a horizontal LinearLayoutManager when the view holder supplies none.
        getMemView.getProductList().layoutManager =
            (getMemView.getLayoutManager() ?: LinearLayoutManager(activity).apply {
                setOrientation(LinearLayoutManager.HORIZONTAL)
            })
        getMemView.getProductList().adapter = productAdapter.apply {
            // If the hook returns true the click is fully consumed: no tracking and no price
            // refresh happen.
            setOnItemClickListener { adapter, view, position ->
                if (productInfoReqUpdate?.onItemLongClick(
                        adapter,
                        view,
                        position,
                        selectedProductProvider(),
                    ) == true
                ) return@setOnItemClickListener
                val productData = selectedProductProvider()
                productData?.let {
                    purchaseBuriedPoint?.trackProductClick(it.subject ?: "null")
                }
                refreshPriceInfo(productData)
            }
        }

        getMemView.getPriceView().setOnClickListener {
            // 防抖
            if (CheckFastClick.isFastClick()) return@setOnClickListener
            selectedProductProvider()?.let { productData ->
                // 用户协议弹窗
                if (productData.isSub && !getMemView.getSelectAllCheckBox().isChecked && !isGoogle) {
                    activity.showToastResId(R.string.mem_protocol_tip)
                    // If the dialog cannot be shown, the exception is printed and no payment
                    // starts.
                    try {
                        MemProtocolDialog(activity) {
                            getMemView.getSelectAllCheckBox().isChecked = true
                            paymentV2(productData)
                        }.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    paymentV2(productData)
                }
            }
        }
        // The always-visible flag wins; otherwise the button is visible unless remote config
        // explicitly says false, so a missing config or missing value still shows it.
        if (AccountConfig.getInstance().memUiConfig.isBackBtnAlwaysVisible) {
            getMemView.getBackButton().visibility = View.VISIBLE
        } else {
            getMemView.getBackButton().visibility =
                if (AccountConfig.getInstance().remoteConfig?.memBackBtnVisible != false) View.VISIBLE else View.INVISIBLE
        }

        // 返回按钮
        getMemView.getBackButton().setOnClickListener {
            // 防抖
            if (CheckFastClick.isFastClick()) return@setOnClickListener
            if (backInterceptor?.invoke() == true) {
                return@setOnClickListener
            }
            activity.setResult(2)
            exitReason = "BtnBack"
            AsLog.logMessage("CheckFastClick!!")
            activity.finish()
        }
        // Tapping the container toggles the agreement box, giving a larger touch target than the
        // box alone.
        getMemView.getContainerLayout().setOnClickListener {
            getMemView.getSelectAllCheckBox().isChecked = !getMemView.getSelectAllCheckBox().isChecked
        }
        getMemView.getSubtitleView().also {
            it.text = activity.getString(R.string.mem_sub_agreement).fromHtml()
        }
        getMemView.getSubtitleView().setOnClickListener {
            // 防抖
            if (CheckFastClick.isFastClick()) return@setOnClickListener
            // A configured click handler replaces the default agreement screen entirely.
            AccountConfig.getInstance().memUiConfig.subAgreementClick?.let {
                it(activity)
            } ?: activity.startActivityByClass(SubAgreementAct::class.java)
        }

        getMemView.getTitleView().text = if (isGoogle) activity.getString(R.string.mem_google_sub_desc)
        else activity.getString(R.string.mem_service_desc).fromHtml()
        getMemView.getTitleView().setOnClickListener {
            // 防抖
            if (CheckFastClick.isFastClick()) return@setOnClickListener
            if (isGoogle) {
                activity.startActivityByClass(GoogleSubDescActivity::class.java)
            } else {
                activity.startActivityByClass(MbServiceDescAct::class.java)
            }
        }
        // The restore view is optional, underlined when it is a TextView and shown only in IAP
        // mode.
        getMemView.getRestoreView()?.also {
            if (it is TextView) {
                it.text = Html.fromHtml(
                    "<u>" + activity.getString(R.string.mem_restore_purchase) + "</u>",
                    Html.FROM_HTML_MODE_LEGACY
                )
            }
            it.visibility = if (isGoogle) View.VISIBLE else View.GONE
            it.setOnClickListener {
                // 防抖
                if (CheckFastClick.isFastClick()) return@setOnClickListener
                scope.launch {
                    // A null restore result shows nothing; otherwise success or the returned
                    // message is toasted.
                    AccountManagerDispatcherV2.getInstance().restoreMemory()?.apply {
                        if (ifSuccess) {
                            activity.showToastResId(R.string.mem_restore_success)
                        } else {
                            AsLog.logMessage("getRestoreVipView: ${message}")
                            activity.showToast(message)
                        }
                    }
                }
            }
        }
        // Each emission is prepared on the IO dispatcher, then consumed or shown on the main
        // thread.
        purchaseViewModel.productInfo.observe(activity) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                // A null list stays null; otherwise the hook's prepared copy is used, or a plain
                // mutable copy when there is no hook.
                val preData = if (it != null) productInfoReqUpdate?.prepareProducts(it.toMutableList()) ?: it.toMutableList() else null
                withContext(Dispatchers.Main) {
                    // A true return means the hook displayed the products itself, so the adapter
                    // is left as it is.
                    if  (productInfoReqUpdate?.consumeProducts(preData) == true) {
                        return@withContext
                    }
                    productAdapter.apply {
                        // A null emission leaves the adapter and price button untouched.
                        it?.let {
                            setList(preData as? List<ProductDataV2>)
                            // The first item is auto-selected only when nothing is selected yet,
                            // so a user's choice survives reloads; that default is tracked twice,
                            // once plainly and once with a prefix.
                            if (it.isNotEmpty() && isSelectedPosition(-1)) {
                                setSelectedPosition(0)
                                (getSelectedData() as? ProductDataV2)?.let {
                                    purchaseBuriedPoint?.trackProductClick(it.subject ?: "null")
                                    purchaseBuriedPoint?.trackProductClick("默认-" + (it.subject ?: "null"))
                                }

                            }
                            refreshPriceInfo(getSelectedData() as? ProductDataV2)
                        }
                    }
                }
            }
        }
        // A failed load only closes the screen in IAP mode; elsewhere the screen stays with
        // whatever it shows.
        purchaseViewModel.loadFailed.observe(activity) {
            if (isGoogle) {
                AsLog.logMessage("activity.finish() isGoogle")
                activity.finish()
            }
        }

        // Reading productInfoReq here builds the lazy request; classes other than 32, 4, 16 and 64
        // leave the action button's visibility untouched.
        if (productInfoReq.productClass == 32) {
            getMemView.getActionButton().visibility = View.VISIBLE
            getMemView.getActionButton().setText(R.string.mem_tip_product_class_32)
        } else if (productInfoReq.productClass == 4) {
            getMemView.getActionButton().visibility = View.VISIBLE
            getMemView.getActionButton().setText(R.string.mem_tip_product_class_4)
        } else if (productInfoReq.productClass == 16) {
            getMemView.getActionButton().visibility = View.VISIBLE
            getMemView.getActionButton().setText(R.string.mem_tip_product_class_16)
        } else if (productInfoReq.productClass == 64) {
            getMemView.getActionButton().visibility = View.VISIBLE
            getMemView.getActionButton().text = activity.getString(R.string.mem_tip_product_class_64_title) + "\n" + activity.getString(R.string.mem_tip_product_class_64_desc)
        }
        // 每次从后台切换到前台都刷新商品数据及会员状态
        activity.lifecycleScope.launch {
            // The block runs on every resume and is cancelled on pause, so membership status and
            // products are reloaded each time the screen returns to the foreground.
            activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                accountViewModel.queryVIPStatus {
                }
                reloadProducts()
            }
        }
    }

    /**
     * Built once, on first access, using the product class resolved at that moment.
     */
    val productInfoReq: ProductInfoReq by lazy {
        // When login is needed a tip is shown and login awaited; any result other than 888 sets
        // exitReason to "LoginBack" and closes the screen.
        ProductInfoReq().setProductClass(ProductInfoReq.resolveProductClass()).setNotCache(false).setNeedLoginCallback {
            try {
                activity.showToastResId(R.string.mem_login_tip)
                activity.lifecycleScope.launch {
                    if (activity.awaitLogin(activity, activity.activityResultRegistry) != 888) {
                        exitReason = "LoginBack"
                        AsLog.logMessage("activity.finish() LoginBack")
                        activity.finish()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.apply {
            // Price sorting applies to classes 64 and 2; class 16 with custom ids turns a config
            // string such as "a,b" into the id list ["a", "b"].
            if (productClass == 64 || productClass == 2) {
                setResultSortByPrice(true) // 结果根据价格排序
            } else if (productClass == 16) {
                if (AccountConfig.getInstance().memConfig.isCustomProductIds) {
                    AccountConfig.getInstance().memConfig.productIds?.let {
                        setProductIds(it.split(","))
                    }
                }
            }

            setPreUseLocalData(AccountConfig.getInstance().memConfig.isPreUseLocalData)
        }
    }

    /**
     * The hook sees the request before it is sent, so any changes it makes apply to this load.
     */
    fun reloadProducts() {
        productInfoReqUpdate?.onProductInfoReq(productInfoReq)
        purchaseViewModel.obtainProductInfo(productInfoReq)
    }

    fun setProductInfoReqAdapterUpdate(productInfoReqUpdate: ProductInfoReqAdapterUpdate) {
        this.productInfoReqUpdate = productInfoReqUpdate
    }

    fun paymentV2(productData: ProductDataV2) {
        scope.launch {
            (withContext(Dispatchers.Default) {
                AccountConfig.getInstance().moduleConfig.let { config ->
                    PurchaseReq().apply {
                        setShowLoadDialog(true)
                        setShowToast(true)
                        setProductDataV2(productData)

                        productData.pid?.toInt()?.toString()?.let {
                            setProductId(it)
                        }
                        setProductName("${productData.subject}-${productData.title}")
                        setProductPrice(productData.price)
                        // For example productType 1201 gives price type 1, 1101 gives 2, and 1001,
                        // 1002 or any unknown type give 0.
                        setPriceType(when (productData.productType) {
                            1001 -> 0
                            1002 -> 0
                            1201 -> 1
                            1101 -> 2
                            else -> 0
                        })
                        productData.payType?.toInt()?.let {
                            setPayType(it)
                        }

                        // Branches are checked in order and the first match wins; for example an
                        // overseas non-IAP config with hasSubscription and productType 1201 yields
                        // 10, while productType 1101 there yields 7.
                        var choosedPayType: Int? = null
                        if (config.isIapMode) {
                            choosedPayType = 9
                        } else if (config.isOverseas) {
                            if (productData.productType == 1101 || productData.productType == 1001) {
                                choosedPayType = 7
                            } else {
                                if (config.hasSubscription) {
                                    choosedPayType = 10
                                } else {
                                    choosedPayType = 7
                                }
                            }
                        } else if (config.hasWallet) {
                            choosedPayType = 3
                        } else if (productData.payType == 12) {
                            // Reached only when IAP, overseas and wallet modes all fail to match.
                            choosedPayType = 8
                        } else if (config.hasAliPay && config.hasWechatPay) {
                            // 需要showChooseDialog
                            val method =
                                payMethodSelector?.invoke(productData) ?: showChooseDialog(productData)
                            if (method == 0) { // 等于0表示 dialog dismiss
                                AsLog.logText("no choose method")
                                return@withContext null
                            }

                            // 根据选择弹窗结果设置 payMethod
                            choosedPayType = method
                        } else if (config.hasUnionPay) {
                            choosedPayType = 4
                        } else if (config.hasGooglePay) {
                            choosedPayType = 5
                        } else if (config.hasAliPay) {
                            choosedPayType = 1
                        } else if (config.hasWechatPay) {
                            choosedPayType = 2
                        }

                        // When no branch matched, the pay method is left unset on the request.
                        choosedPayType?.let {
                            setPayMethod(it)
                        }
                    }
                }
            } ?: return@launch).let { req ->
                AsLog.logArray("req.setPayMethod: ", "${req.payMethod}", "${req.purchaseClass}", req.productName)
                purchaseBuriedPoint?.trackProductOrder(productData.subject ?: "null")
                // The purchase starts on the main thread because it is given the activity.
                withContext(Dispatchers.Main) {
                    PurchaseManager.startPurchase(activity, req, object : PurchaseCallbackV2 {
                        override suspend fun onPurchaseError(code: Int, errorMsg: String?): Any? {
                            // Code -3 returns the result of a login-for-purchase flow; every other
                            // code toasts the message (empty when null) and defers to the default
                            // handling.
                            return when (code) {
                                -3 -> PurchaseKit.loginForPurchase(activity)
                                else -> {
                                    activity.showToast(errorMsg ?: "")
                                    super.onPurchaseError(code, errorMsg)
                                }
                            }
                        }

                        // Order creation is counted in the purchase tracker and in analytics with
                        // user number, order number, subject and price.
                        override fun onOrderData(orderData: OrderData) {
                            purchaseBuriedPoint?.orderSuccess()
                            AnalyticsHelp.createTrackPoint().trackPurchase(
                                AccountDataMeter.getUserNO() ?: "null",
                                orderData.orderNo ?: "null",
                                productData.subject ?: "null",
                                productData.price.toString()
                            )

                        }

                        // Only the listed codes have special handling; every other code is
                        // reported to the tracker as a payment failure.
                        override fun onPurchase(purchaseResult: PurchaseResult) {
                            onPurchaseResult(purchaseResult)
                            when (purchaseResult.code) {
                                1000, 3001 -> {
                                    activity.lifecycleScope.launch {
                                        activity.showLoading()
                                        AnalyticsHelp.createTrackPoint().logout()
                                        // For productType 1001 the result is set to 0 but the
                                        // screen stays open.
                                        if (productData.productType == 1001) {
                                            activity.hideLoading()
                                            purchaseBuriedPoint?.paySuccess()
                                            exitReason = "PayBack"
                                            activity.setResult(0)
                                        } else {
                                            // Waits 1 s, refreshes membership, and if the user is
                                            // still not a member waits 1.5 s and refreshes once
                                            // more before closing with result 0.
                                            delay(1_000)
                                            accountViewModel.awaitVipStatus()
                                            UninstallMenuDiscount.autoManageUninstallMenuDiscount()
                                            if (Mem.awaitMem(activity)) {
                                                AsLog.logMessage("onPurchase: 会员，不次查询")
                                            } else {
                                                delay(1500)
                                                accountViewModel.awaitVipStatus()
                                            }
                                            activity.hideLoading()
                                            activity.setResult(0)
                                            purchaseBuriedPoint?.paySuccess()
                                            exitReason = "PayBack"
                                            activity.finish()
                                        }
                                    }
                                }
                                // Cancellation is only tracked; the screen stays open for another
                                // try.
                                1001 -> {
                                    purchaseBuriedPoint?.payCancel()
                                }
                                // These codes only refresh the uninstall-menu discount state.
                                1006, 2005 -> {
                                    activity.lifecycleScope.launch {
                                        UninstallMenuDiscount.autoManageUninstallMenuDiscount()
                                    }
                                }
                                else -> {
                                    purchaseBuriedPoint?.payFail(
                                        purchaseResult.code.toString(),
                                        purchaseResult.message ?: "null"
                                    )
                                    purchaseResult.message
                                }
                            }
                        }

                        // Order failures are only tracked; the user-facing message is handled
                        // through onPurchaseError.
                        override fun onError(code: Int, errorMsg: String) {
                            purchaseBuriedPoint?.orderFail(code.toString(), errorMsg)
                        }

                    })
                }
            }
        }
    }
    
    /**
     * Created on first use and reused for later purchases, with the product data reset before each
     * show.
     */
    val chooseDialog by lazy {
        ChooseDialog(activity)
    }

    /**
     * Returns the chosen position, or 0 when the dialog is cancelled.
     */
    suspend fun showChooseDialog(productData: ProductDataV2): Int {
        var positionObj = CompletableDeferred<Int>()
        withContext(Dispatchers.Main) {
            chooseDialog.setProductData(productData)
            chooseDialog.show()
            // Listeners are set on the main thread right after show; the deferred completes only
            // once, so later callbacks are ignored.
            chooseDialog.setOnCancel {
                positionObj.complete(0)
            }
            chooseDialog.setOnPaySelected { position ->
                positionObj.complete(position)
            }
        }
        return positionObj.await()
    }

    /**
     * A null or empty product leaves the views as they are.
     */
    fun refreshPriceInfo(selectedProductData: ProductDataV2?) {
        selectedProductData?.let { productData ->
            if (productData.isEmpty()) return@let
            memView?.apply {
                // The discount text is used only when the product has a discount and the text is
                // non-empty; otherwise the plain description is used.
                getDescriptionView().text = productData.discount?.discountDesc?.let {
                    if (productData.isHasDiscount && it.isNotEmpty()) it else null
                } ?: productData.desc
                // Priority: discount button text, then the product's own button text, then a fixed
                // buy label for one-off products, and a subscribe label otherwise.
                getPriceView().text = when {
                    (productData.isHasDiscount && (!productData.discount?.buttonDesc.isNullOrBlank())) -> {
                        productData.discount?.buttonDesc?.fromHtml()
                    }
                    (!productData.buttonDesc.isNullOrBlank()) -> {
                        productData.buttonDesc?.fromHtml()
                    }
                    !productData.isSub -> activity.getString(R.string.mem_buy)
                    else -> {
                        val str = activity.getString(R.string.mem_subscribe)
                        // 订阅
                        if (isGoogle && getDescriptionView().text.isNotBlank()) {
                            // For a label "Subscribe" and description "abc" the text is
                            // "Subscribe\nabc" of length 13, and characters 10 to 13 are shown at
                            // half size.
                            SpannableString("$str\n${getDescriptionView().text}").apply {
                                setSpan(
                                    RelativeSizeSpan(0.5f), length - getDescriptionView().text.length, length, 0
                                )
                            }
                        } else {
                            str
                        }
                    }
                }
                // The agreement row is shown only for subscriptions outside IAP mode; the action
                // button visibility here overrides what bindView set by product class.
                getContainerLayout().visibility =
                    if (productData.isSub && !isGoogle) View.VISIBLE else View.GONE
                getActionButton().visibility =
                    if (productData.isSub) View.VISIBLE else View.GONE
                // The agreement box is cleared on every refresh, so each new selection must be
                // confirmed again before paying a subscription.
                getSelectAllCheckBox().isChecked = false
            }
        }
    }

    /**
     * Reports how the screen was left, using the last exitReason set by the back, login or payment
     * paths.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        purchaseBuriedPoint?.unsubscribe(exitReason)
        super.onDestroy(owner)

    }
}
