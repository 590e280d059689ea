/*
 * Manages a time-limited discount offer reached through a dynamic launcher shortcut, keeping its
 * state in one MMKV store. The store holds a show flag with its start time, plus a local copy of
 * the remote-config text, product ID and point that is used when the remote config is absent.
 * autoManageUninstallMenuDiscount drives the flow: it checks pay channels, then calls
 * judgeCanAddDiscountShortcut, which caches the config, calls fetchDiscountProductData to fill
 * discountProductData and compares that product against three purchase-record sources. A true
 * result adds the shortcut; a false one clears the flag and removes the shortcut.
 */
package com.ralbenex.accountservices.logic

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.JniLib
import com.ralbenex.accountservices.R
import com.ralbenex.accountservices.logic.purchase.PurchaseKit
import com.ralbenex.accountservices.manager.AccountManagerDispatcherV2
import com.ralbenex.accountservices.moudle.v2.ProductDataV2
import com.ralbenex.accountservices.proxy.req.ProductInfoReq
import com.ralbenex.accountservices.utils.AsLog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat

object UninstallMenuDiscount {

    /**
     * Both the show flag with its time and the cached remote-config keys live in this store.
     */
    private var mmkvStore = MMKV.mmkvWithID("uninstall_menu_discount")

    /**
     * Set only by fetchDiscountProductData, and read by the purchase comparisons in
     * judgeCanAddDiscountShortcut; it stays null until a fetch succeeds and keeps its old value
     * when a fetch is skipped.
     */
    var discountProductData: ProductDataV2? = null
        private set

    private const val SHORTCUT_ID = "uninstall_menu_discount"

    /**
     * disableShowDiscount writes this same key by its literal text.
     */
    private const val KEY_SHOW_DISCOUNT_TIME = "enable_show_discount_time"

    /**
     * 24小时
     */
    val showIntervalMillis = 60 * 60 * 1000L * 24

    /**
     * Returns 0 when the offer has never started, or after disableShowDiscount has reset it.
     */
    fun getLastShowTime(): Long {
        return mmkvStore.decodeLong(KEY_SHOW_DISCOUNT_TIME, 0L)
    }


    /**
     * Expires the offer lazily, so a read can write: with a start at T, T+86,400,000 ms still
     * counts as shown, because the test is strict, while T+86,400,001 clears the flag and returns
     * false.
     */
    fun shouldShowDiscount(): Boolean {
        if (mmkvStore.decodeBool("enable_show_discount", false)) {

            val lastShowTime = mmkvStore.decodeLong(KEY_SHOW_DISCOUNT_TIME, 0L)

            if (System.currentTimeMillis() - lastShowTime > showIntervalMillis) {
                disableShowDiscount()
                return false
            }
        }

        // Reached when the flag was already off or the window has not passed; it reads the flag
        // again.
        return mmkvStore.decodeBool("enable_show_discount", false)

    }

    /**
     * Starts the offer now: shouldShowDiscount holds for showIntervalMillis from here.
     */
    fun enableShowDiscount() {
        // Both values are overwritten, so each call restarts the 24-hour window;
        // UninstallMenuDiscountIntentHandle checks shouldShowDiscount first to keep a running
        // offer's end.
        mmkvStore.encode("enable_show_discount", true)
        mmkvStore.encode(KEY_SHOW_DISCOUNT_TIME, System.currentTimeMillis())
    }

    /**
     * 关闭优惠展示
     */
    fun disableShowDiscount() {
        // Raises the LogUtils stack depth to 10 so the log shows the callers, then sets it to 1
        // afterwards.
        LogUtils.getConfig()
            .setStackDeep(10)
        LogUtils.d(
            "disableShowDiscount: ${mmkvStore.decodeBool("enable_show_discount", false)}"
        )

        LogUtils.getConfig()
            .setStackDeep(1)

        // An offer that is already off returns here and leaves the stored time untouched.
        if (mmkvStore.decodeBool("enable_show_discount", false) == false) {
            return
        }

        mmkvStore.encode("enable_show_discount", false)
        // Resets the start time, so getLastShowTime then reads 0.
        mmkvStore.encode("enable_show_discount_time", 0L)

    }

    /**
     * 检查是否支持创建快捷方式
     */
    fun isShortcutSupported(): Boolean {
        // Returns true unconditionally, so the support check in every caller passes.
        return true
    }

    /**
     * 添加卸载菜单优惠快捷方式
     */
    fun addUninstallMenuShortcut() {
        try {
            // A missing remote config, label text, context or launcher activity each ends the call
            // silently.
            val remoteConfig = AccountConfig.getInstance().remoteConfig ?: return
            val discountText = remoteConfig.uninstallMenuDiscount ?: return
            val context = AccountConfig.getInstance().context ?: return

            // getLauncherActivity gives the class name of the launcher activity, which
            // Class.forName loads below; a failure to load throws and is caught at the end.
            val activityClassPath = ActivityUtils.getLauncherActivity() ?: return

            if (activityClassPath.isEmpty()) {
                return
            }

            val activityClass = Class.forName(activityClassPath)

            if (!isShortcutSupported()) {
                return
            }

            // 检查快捷方式是否已存在
            val existingShortcuts = ShortcutManagerCompat.getDynamicShortcuts(context)
            // An existing shortcut with this ID ends the call, so it keeps the label and intent it
            // was created with.
            val shortcutExists = existingShortcuts.any { it.id == SHORTCUT_ID }
            if (shortcutExists) {
                return
            }

            // 创建快捷方式
            val shortcut = ShortcutInfoCompat.Builder(context, SHORTCUT_ID)
                .setShortLabel(discountText)
                .setIcon(
                    IconCompat.createWithResource(
                        context,
                        R.drawable.ic_discount_shortcut
                    )
                )
                .setRank(1) // 优先级
                .setIntent(
                    Intent(
                        Intent.ACTION_MAIN,
                        null,
                        context,
                        activityClass
                    ).apply {
                        // The constructor sets ACTION_MAIN, and this line replaces it with
                        // ACTION_VIEW; the extra is what
                        // UninstallMenuDiscountIntentHandle.handleIntent checks before starting
                        // the offer.
                        action = Intent.ACTION_VIEW
                        putExtra("uninstall_menu_discount", true)
                    }
                )
                .build()

            // 添加快捷方式到系统
            ShortcutManagerCompat.addDynamicShortcuts(context, listOf(shortcut))
        } catch (e: Exception) {
            // Any failure is printed and swallowed, so autoManageUninstallMenuDiscount carries on
            // normally.
            e.printStackTrace()
        }
    }

    fun removeUninstallMenuShortcut() {
        try {
            if (!isShortcutSupported()) {
                return
            }
            // Removal goes through the platform ShortcutManager, not the compat class used for
            // adding; any exception is printed and swallowed.
            val context = AccountConfig.getInstance().context ?: return

            // 移除快捷方式
            val shortcutManager =
                context.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
            shortcutManager.removeDynamicShortcuts(listOf(SHORTCUT_ID))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With no remote config or the feature off, all three cached keys are cleared. Otherwise the
     * text and product ID are written, and the point only when it is non-null, so a point cached
     * earlier survives a null one.
     */
    fun cacheRemoteConfig() {
        val remoteConfig = AccountConfig.getInstance().remoteConfig
        if (remoteConfig == null || remoteConfig.isUninstallMenuDiscount == false) {
            mmkvStore.removeValuesForKeys(
                arrayOf(
                    "uninstall_menu_discount",
                    "uninstall_menu_discount_product",
                    "uninstall_menu_discount_point"
                )
            )
            return
        }

        mmkvStore.encode("uninstall_menu_discount", remoteConfig.uninstallMenuDiscount)
        mmkvStore.encode(
            "uninstall_menu_discount_product",
            remoteConfig.uninstallMenuDiscountProductId
        )
        val discountPoint = remoteConfig.uninstallMenuDiscountPoint

        discountPoint?.let {
            mmkvStore.encode(
                "uninstall_menu_discount_point",
                it
            )
        }
    }

    /**
     * Prefers the remote value and falls back to the copy written by cacheRemoteConfig.
     */
    fun getDiscountProductId(): String? {
        return AccountConfig.getInstance().remoteConfig?.uninstallMenuDiscountProductId
            ?: getLocalDiscountProductId()
    }

    fun getDiscountPoint(): Double {
        return AccountConfig.getInstance().remoteConfig?.uninstallMenuDiscountPoint
            ?: getLocalDiscountPoint()
    }

    fun getLocalDiscountPoint(): Double {
        // An absent key yields MMKV's default of 0.0.
        return mmkvStore.decodeDouble("uninstall_menu_discount_point")
    }

    fun getLocalDiscountProductId(): String? {
        return mmkvStore.decodeString("uninstall_menu_discount_product")
    }

    /**
     * 判断是否可以添加卸载菜单优惠快捷方式，终身会员不需要优惠
     */
    suspend fun judgeCanAddDiscountShortcut(): Boolean {

        // The checks run in order, and the first one to decide ends the call. A permanent member
        // returns false at once. A remote config that is present must have the feature on and must
        // yield product data. After that come the login test, the native lifetime check and then
        // three record sources.
        AsLog.logInfoWithTag(UninstallMenuDiscount::class.java.simpleName, "开始判断是否可以添加卸载菜单优惠")

        val accountConfig = AccountConfig.getInstance()
        val accountMembership = accountConfig.membership
        val isMembership = accountMembership.isPermanentMember()

        if (isMembership) {
            return false
        }

        val context = accountConfig.context ?: return false

        if (!isShortcutSupported()) {
            AsLog.logInfoWithTag(UninstallMenuDiscount::class.java.simpleName, "当前系统版本不支持卸载菜单优惠")
            return false
        }

        // When the remote config is null, this block is skipped, so the comparisons below use
        // whatever discountProductData already holds, possibly null.
        val remoteConfig = accountConfig.remoteConfig
        if (remoteConfig != null) {
            AsLog.logInfoWithTag(
                UninstallMenuDiscount::class.java.simpleName,
                "remote：${remoteConfig.uninstallMenuDiscount} ${remoteConfig.uninstallMenuDiscountProductId} ${remoteConfig.uninstallMenuDiscountPoint} ${remoteConfig.isUninstallMenuDiscount}"
            )
            if (!remoteConfig.isUninstallMenuDiscount) {
                AsLog.logInfoWithTag(UninstallMenuDiscount::class.java.simpleName, "远程配置未开启卸载菜单优惠")
                return false
            }

            cacheRemoteConfig()

            // The return value is unused; the result is read from discountProductData instead.
            fetchDiscountProductData()

            if (discountProductData == null) {
                AsLog.logInfoWithTag(
                    UninstallMenuDiscount::class.java.simpleName,
                    "未查询到卸载菜单优惠商品数据"
                )
                return false
            }
        }


        // 如果没有登录 那么可以展示优惠
        if (!Login.getInstance().isLoggedIn() && !accountMembership.isAllowedToShowDiscount()) {
            // Returns true only when the user is not logged in and isAllowedToShowDiscount is
            // false; in every other case the purchase records below decide.
            AsLog.logInfoWithTag(
                UninstallMenuDiscount::class.java.simpleName,
                "当前未登录，允许添加卸载菜单优惠"
            )
            return true
        }

        // 先本地查询是否为永久会员
        val jniLib = JniLib

        // Only an explicit true from the native check blocks; false or null continue.
        if (jniLib?.isLifetimeMember(context) == true) {
            AsLog.logInfoWithTag(
                UninstallMenuDiscount::class.java.simpleName,
                "当前用户是永久会员，不允许添加卸载菜单优惠"
            )
            return false
        }

        // 查询平台订单记录
        val queryPlatformRecord =
            AccountManagerDispatcherV2.getInstance().queryPlatformRecord()

        // A null list skips this source, and an empty one grants the offer at once. A record whose
        // productId matches the discount product refuses it.
        if (queryPlatformRecord != null) {
            if (queryPlatformRecord.isEmpty()) {
                AsLog.logInfoWithTag(
                    UninstallMenuDiscount::class.java.simpleName,
                    "当前用户没有平台特定订单记录，允许添加卸载菜单优惠"
                )
                return true
            }

            for (recordData in queryPlatformRecord) {
                val productId = recordData.productId
                if (productId == discountProductData?.getProductId()) {
                    AsLog.logInfoWithTag(
                        UninstallMenuDiscount::class.java.simpleName,
                        "当前用户已经购买过卸载菜单优惠商品，禁止添加"
                    )
                    return false
                }
            }
        }


        // 查询账户服务订单记录
        val listAccountService =
            AccountManagerDispatcherV2.getInstance().queryAccountServiceOrderRecord()

        // The first account-service record matching the product decides on its own, and
        // queryOrderRecord is then never reached. A missing validTime gives false, a future
        // validTime gives false, and a past or unparsable one gives true.
        for (recordData in listAccountService.orEmpty()) {
            val productId = recordData.productId
            if (productId == discountProductData?.getProductId()) {
                AsLog.logInfoWithTag(
                    UninstallMenuDiscount::class.java.simpleName,
                    "当前用户已经购买过卸载菜单优惠商品，禁止添加"
                )

                val validTime = recordData.validTime
                if (validTime.isNullOrEmpty()) {
                    return false
                }

                // 转成时间对象，检查是否失效
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

                try {
                    val parsedDate = simpleDateFormat.parse(validTime)

                    if (parsedDate != null && parsedDate.time > System.currentTimeMillis()) {
                        AsLog.logInfoWithTag(
                            UninstallMenuDiscount::class.java.simpleName,
                            "当前用户购买的卸载菜单优惠商品仍在有效期内，禁止添加"
                        )
                        return false
                    }

                } catch (e: Exception) {
                    AsLog.logInfoWithTag(
                        UninstallMenuDiscount::class.java.simpleName,
                        "解析购买记录时间失败：$validTime"
                    )
                }

                // 已过期，允许添加
                return true
            }
        }


        // 查询到没有数据，那么可以添加
        val queryOrderRecordList =
            AccountManagerDispatcherV2.getInstance().queryOrderRecord()

        // A null or empty order list grants the offer.
        if (queryOrderRecordList == null || queryOrderRecordList.isEmpty()) {
            AsLog.logInfoWithTag(
                UninstallMenuDiscount::class.java.simpleName,
                "当前用户没有订单记录，允许添加卸载菜单优惠"
            )
            return true
        }

        // A single matching order refuses; if none matches, the method ends in true.
        for (recordData in queryOrderRecordList) {
            val productId = recordData.productId
            if (productId == discountProductData?.getProductId()) {
                AsLog.logInfoWithTag(
                    UninstallMenuDiscount::class.java.simpleName,
                    "当前用户已经购买过卸载菜单优惠商品，禁止添加"
                )

                return false
            }
        }

        AsLog.logInfoWithTag(
            UninstallMenuDiscount::class.java.simpleName,
            "当前用户没有购买过卸载菜单优惠商品，允许添加"
        )
        return true
    }

    /**
     * Keeps the current value when the feature is off or the product ID is null or empty. On a
     * successful result, it stores the first list element if that is a ProductDataV2, and
     * otherwise stores null. An unsuccessful result keeps the old value.
     */
    suspend fun fetchDiscountProductData(): ProductDataV2? {
        try {

            val remoteConfig = AccountConfig.getInstance().remoteConfig

            if (remoteConfig == null ||
                remoteConfig.isUninstallMenuDiscount == false) {
                return this.discountProductData
            }

            val queryProductId = remoteConfig.uninstallMenuDiscountProductId
            if (queryProductId == null || queryProductId.isEmpty()) {
                return this.discountProductData
            }
            val req = ProductInfoReq.ofProductIds(queryProductId)
            req.setNotCache(true)
            val productDataResult = PurchaseKit.obtainProductInfo(req)

            if (productDataResult.isSuccess) {
                this.discountProductData = (productDataResult.getOrNull() as? List<*>)?.getOrNull(0) as? ProductDataV2
            }
            return this.discountProductData
        } catch (e: Exception) {
            e.printStackTrace()
            // Returns null on an exception but leaves discountProductData unchanged.
            return null
        }
    }

    /**
     * 自动管理卸载菜单优惠快捷方式。
     */
    suspend fun autoManageUninstallMenuDiscount() {

        // Without pay channels, it returns before touching either the shortcut or the show flag.
        val payChannels = PurchaseKit.hasPayChannels()

        if (!payChannels) {
            AsLog.logMessage("当前没有支付方式，跳出")
            return
        }
        if (judgeCanAddDiscountShortcut()) {
            addUninstallMenuShortcut()
        } else {

            // A negative result ends any running offer before the shortcut is removed.
            disableShowDiscount()

            removeUninstallMenuShortcut()
        }

    }
}
