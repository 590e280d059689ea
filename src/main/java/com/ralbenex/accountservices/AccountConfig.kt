/*
 * Holds the account SDK's settings in one lazily built singleton and starts its modules. start
 * reads what attach stored: the application context, the package name as appId, and the CHANNEL
 * meta-data. start passes these on to the remote config, and ChannelInfo, LoginConfig and
 * Membership read them back. start calls each IInit in three steps and loads the first
 * IRemoteConfig. It then tells every IInit how that load went, hands the rating config to
 * GradeHelper and asks the modules to check for an update. The nested classes are holders that the
 * modules read; many return fixed values, and several getters alias the same value.
 */
package com.ralbenex.accountservices

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.grade.GradeHelper
import com.ralbenex.accountservices.interfaces.IInit
import com.ralbenex.accountservices.interfaces.IRemoteConfig
import com.ralbenex.accountservices.ui.LoginTemplateActivity
import com.ralbenex.accountservices.ui.SettingActivity
import com.ralbenex.accountservices.ui.usercenter.BindPhoneActivity
import com.ralbenex.analytics.AnalyticsHelp
import com.ralbenex.analytics.adstrack.AdsTrackConfig
import com.ralbenex.analytics.buriedpoint.PurchaseBuriedPoint
import com.ralbenex.analytics.buriedpoint.PurchaseBuriedPointConfig
import java.util.Locale
import java.util.ServiceLoader

/**
 * The account SDK's settings and its start: attach(activity).start(activity, showUpdateDialog)
 * runs every IInit and the IRemoteConfig that ServiceLoader finds.
 */
class AccountConfig private constructor() {

    /**
     * Holds the application context that attach sets, and is null until then. Membership reads it,
     * so isPermanentMember is false before attach.
     */
    var context: Context? = null
        private set
    var isDebug = false
    var logPrintSwitch = false
    /**
     * Reads the default locale on every access, so it follows a locale change. A language of zh,
     * as in zh_CN or zh_TW, gives true; en gives false.
     */
    val isChinese: Boolean get() = Locale.getDefault().language.startsWith("zh")
    /**
     * Empty until attach puts the package name here; start sends it to both the remote config and
     * the rating config request.
     */
    var appId = ""
        private set
    var clientId = "android"
    val channelConfig = ChannelConfig()
    var normalUnregisterEnabled = true
    var remoteConfig: IRemoteConfig? = null
        private set
    val moduleConfig = ModuleConfig()
    val payConfig = PayConfig()
    val loginConfig = LoginConfig()
    val memConfig = MemConfig()
    val memUiConfig = MemUiConfig()
    val bindPhoneConfig = BindPhoneConfig()
    val appLogicConfig = AppLogicConfig()
    val agreementInfo = AgreementInfo()
    val membership = Membership()
    var loginPlatforms = setOf<Int>()
    var bindTypes = listOf<Int>()
    /**
     * Counts as logged in only when the stored token is neither null nor blank, so a token of only
     * spaces counts as logged out.
     */
    val isLogin: Boolean get() = !AccountDataMeter.getToken().isNullOrBlank()

    /**
     * Built anew on each read. The host comes from the host.policy system property, with a fixed
     * default, and %s is left for the page name. For example, privacyPolicyUrl in a Chinese locale
     * gives <host>/app/privacy?name=teleprompter&os=android&language=zh; any other locale gives
     * language=en.
     */
    private val policyUrl: String
        get() = System.getProperty("host.policy", "https://policy.example") + "/app/%s?name=teleprompter&os=android&language=" +
                if (isChinese) "zh" else "en"
    val privacyPolicyUrl: String get() = policyUrl.format("privacy")
    val userAgreementUrl: String get() = policyUrl.format("userAgreement")
    /**
     * privacyUrl is the privacy page; the agreement, service, cancel and support URLs below all
     * resolve to the user agreement page.
     */
    val privacyUrl: String get() = privacyPolicyUrl
    val agreementUrl: String get() = userAgreementUrl
    val serviceUrl: String get() = userAgreementUrl
    val cancelUrl: String get() = userAgreementUrl
    val supportUrl: String get() = userAgreementUrl

    /**
     * ServiceLoader is scanned once, on first use by start, and the list is kept. The IInit
     * modules run in the order it finds them.
     */
    private val inits: List<IInit> by lazy { ServiceLoader.load(IInit::class.java, javaClass.classLoader).toList() }

    fun context() = context

    fun isCh() = isChinese

    fun isAccountServiceEnabled() = true

    fun shouldSkipInit() = false

    fun isVipQueryDisabled() = false

    fun isFastLoginEnabled() = loginConfig.isFastLoginEnabled

    fun isAliLoginEnabled() = false

    fun isAliBindEnabled() = false

    fun isShowOtherLogin() = false

    fun isInterceptLogin() = false

    /**
     * The ARGB literal is a Long because it exceeds Int.MAX_VALUE; toInt keeps its 32 bits as the
     * negative Int that Android colour values use.
     */
    fun getLinkColor() = 0xFF1E88E5.toInt()

    fun getLoginChannels() = loginConfig.loginChannels

    /** The channel's platform login type, as its sign-in plug-in takes it: Xiaomi (1) on the xiaomi channel, else Huawei (0). */
    fun getLoginTypes() = listOf(if (loginConfig.isLocalAvatar()) 1 else 0)

    /**
     * Creates a new Settings on each call. The analytics, login provider and activity holders
     * below are instead created once, so values set on them persist.
     */
    fun settings() = Settings()

    /**
     * Takes the channel as it is now. Before attach, or without CHANNEL meta-data, getChannel
     * reports unknown.
     */
    fun getChannelInfo() = ChannelInfo(channelConfig.channel)

    fun getChannelProvider() = ChannelProvider()

    fun getShenHeConfig() = ShenHeConfig()

    fun getAgreementProvider(): AgreementProvider? = AgreementProvider()

    fun getSubAgreementConfig() = SubAgreementConfig(memUiConfig.subAgreementClick)

    fun getProductUiInterface() = ProductUiInterface()

    private val analytics = AnalyticsConfig()

    fun getAnalyticsConfig() = analytics

    private val loginProvider = LoginProvider()

    fun getLoginProvider() = loginProvider

    private val activityConfig = ActivityConfig()

    fun activityConfig() = activityConfig

    /**
     * Takes the application context and the app's identity: its package as appId, the manifest's
     * CHANNEL meta-data as the channel.
     */
    fun attach(activity: Activity): AccountConfig {
        // Keeps the application context rather than the activity, so the singleton does not hold
        // the activity after it is destroyed.
        context = activity.applicationContext
        appId = activity.packageName
        // metaData is null when the manifest has no meta-data, and getString gives null when
        // CHANNEL is absent. In either case channel stays null, and start sends unknown in its
        // place.
        channelConfig.channel = activity.packageManager
            .getApplicationInfo(activity.packageName, PackageManager.GET_META_DATA).metaData?.getString("CHANNEL")
        return this
    }

    /**
     * Starts every module, loads the remote config (then the rating prompt's config) and checks
     * for an update; callback gets whether a newer version exists.
     */
    fun start(activity: Activity, isShowUpdateDialog: Boolean, callback: (Boolean) -> Unit) {
        // Each module gets three calls in this order: the application context, the application for
        // its privacy-consent init, and then the activity itself.
        inits.forEach {
            it.init(activity.applicationContext)
            it.needAgreePrivacyInit(activity.application)
            it.init(activity)
        }
        // Only the first IRemoteConfig found is used. With none, remoteConfig stays null and the
        // remote and rating steps below are skipped, while the update check still runs.
        remoteConfig = ServiceLoader.load(IRemoteConfig::class.java, javaClass.classLoader).firstOrNull()
        // A null channel is sent as unknown. The callback tells every module whether the load
        // succeeded, then requests the rating config whether or not it did.
        remoteConfig?.init(appId, channelConfig.channel ?: "unknown", isChinese) { isSuccess ->
            inits.forEach { it.requestRemoteConfig(isSuccess) }
            remoteConfig?.initGoodReputation(appId) { json ->
                val bean = GradeHelper.parseRemoteConfig(json)
                // The rating dialog task starts only when GradeHelper finds that the parsed bean
                // allows it, and it gets the application context.
                if (GradeHelper.shouldShowGrade(bean)) GradeHelper.startGradeDialogTask(activity.applicationContext, bean)
            }
        }
        // none stops at the first module whose checkUpdateApp returns true, and that module takes
        // over the callback. If no module takes it, if there are no modules, or if the activity is
        // not a FragmentActivity, the callback gets false here.
        if (activity !is FragmentActivity || inits.none { it.checkUpdateApp(activity, isShowUpdateDialog, callback) }) {
            callback(false)
        }
    }

    class ChannelConfig {
        var channel: String? = null
        var isDeviceIdDisabled = false
        /**
         * An exact, case-sensitive match: qq counts, QQ does not.
         */
        val isQqChannel: Boolean get() = channel == "qq"
        fun isRokiEnabled() = false
    }

    /**
     * A snapshot of the channel. Each check is an exact, case-sensitive compare, so a null channel
     * answers false to all of them.
     */
    class ChannelInfo(private val channel: String?) {
        fun getChannel() = channel ?: "unknown"
        fun getChannelName() = getChannel()
        fun isHuaweiChannel() = channel == "huawei"
        fun isOppoChannel() = channel == "oppo"
        fun isVivoChannel() = channel == "vivo"
    }

    class ChannelProvider {
        fun isGoogleChannel() = false
    }

    class ShenHeConfig {
        fun shouldReturnDueToSpecialVersion() = false
    }

    class AgreementProvider {
        fun isQueryAppConfig() = true
    }

    class PayConfig {
        fun isGpEnabled() = false
        fun isPaypalEnabled() = false
        fun isPaypalUsdEnabled() = false
        fun isStripeEnabled() = false
        fun isH5GpEnabled() = false
    }

    class LoginConfig {
        var isOverseasLoginEnabled = false
        var isQuickLoginEnabled = false
        var isFastLoginEnabled = false
        var loginChannels = listOf<Int>()
        /** Whether the channel's platform account is Xiaomi's (tag 1) rather than Huawei's (tag 0). */
        fun isLocalAvatar() = getInstance().channelConfig.channel == "xiaomi"
    }

    class MemConfig {
        var memActivity: Class<out Activity>? = null
        var uninstallDiscountMenuActivity: Class<out Activity>? = null
        var isCustomProductIds = false
        var productIds: String? = null
        var isPreUseLocalData = false

        /** The member funnel's event and keys; the pay, order and product steps need theirs set. */
        var purchaseBuriedPointConfig = PurchaseBuriedPointConfig(
            "mem_purchase", "source", "product_click", "product", "order_state", "pay_state", "detail",
            isDaileAddChannel = false, isDaileAddMem = false
        )

        /**
         * Takes the point that AnalyticsHelp gives for this activity and copies onto it the event
         * id, keys and flags of purchaseBuriedPointConfig. The config is read at this call, so a
         * replacement must be set before it.
         */
        fun createPurchaseBuriedPoint(activity: ComponentActivity): PurchaseBuriedPoint? =
            AnalyticsHelp.getPurchaseBuriedPoint(activity).apply {
                val config = purchaseBuriedPointConfig
                eventId = config.eventID
                setSourceKey(config.KEY_SOURCE).setProductClickKey(config.KEY_PRODUCT_CLICK).setProductKey(config.KEY_PRODUCT)
                    .setOrderStateKey(config.KEY_ORDER_STATE).setPayStateKey(config.KEY_PAY_STATE).setDetailKey(config.KEY_DETAIL)
                    .setAddChannel(config.isDaileAddChannel).setAddMem(config.isDaileAddMem)
            }
    }

    class MemUiConfig {
        var isBackBtnAlwaysVisible = false
        /**
         * Set by the host app and passed on by getSubAgreementConfig; null means there is no
         * handler.
         */
        var subAgreementClick: ((Activity) -> Unit)? = null
    }

    class SubAgreementConfig(private val onSubAgreementClick: ((Activity) -> Unit)?) {
        fun getOnSubAgreementClick() = onSubAgreementClick
    }

    class BindPhoneConfig {
        /**
         * Defaults to the SDK's own screen; the host app may assign another activity class.
         * LoginProvider and ActivityConfig below work the same way.
         */
        var activityClass: Class<out Activity>? = BindPhoneActivity::class.java
    }

    class LoginProvider {
        var loginActivity: Class<out Activity>? = LoginTemplateActivity::class.java
        fun getLoginActivityClass() = loginActivity
    }

    class ActivityConfig {
        var settingActivity: Class<out Activity>? = SettingActivity::class.java
        fun settingActivity() = settingActivity
    }

    class AppLogicConfig {
        var firstActivity: Class<out Activity>? = null
    }

    /** The parties and contact that the member service and auto-renewal pages show; the host app sets them. */
    class AgreementInfo {
        var company: String = ""
        var email: String = ""
        var signContract: String = ""
        var vipServicesDesc: List<String> = listOf()
    }

    /**
     * The user's membership as JniLib decides it from the stored account state.
     */
    inner class Membership {
        /**
         * Membership is an inner class so that it can read the outer context. With no context yet,
         * let gives null, and == true turns that into false.
         */
        fun isPermanentMember() = context?.let { JniLib.isLifetimeMember(it) } == true
        fun isAllowedToShowDiscount() = true
    }

    class Settings {
        fun isHideUserInfo() = false
    }

    class ProductUiInterface {
        fun showDiscountTag() = true
    }

    class AnalyticsConfig {
        /**
         * Null until the host app sets one. The holder belongs to the singleton, so the value
         * lasts for the process.
         */
        private var adsTrackConfig: AdsTrackConfig? = null
        fun getAdsTrackConfig(): AdsTrackConfig? = adsTrackConfig
        fun setAdsTrackConfig(config: AdsTrackConfig?) {
            adsTrackConfig = config
        }
    }

    companion object {
        /**
         * Renamed for Java because the property's getter would otherwise be getInstance and clash
         * with the getInstance function below. lazy builds the single instance on first access and
         * is synchronised by default.
         */
        @get:JvmName("instanceValue")
        val instance: AccountConfig by lazy { AccountConfig() }

        /**
         * getInstance, getDefaultConfig, getConfig, config and get all return that same instance.
         */
        fun getInstance() = instance

        fun getDefaultConfig() = instance

        fun getConfig() = instance

        fun config() = instance

        fun get() = instance
    }
}
