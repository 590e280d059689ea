/*
 * Decides whether each kind of ad may show, and forwards banner requests to the provider that a
 * remote config selects. pullRemoteConfig fetches the config on the IO dispatcher.
 * loadRemoteConfig caches and parses it, and refreshCurrentAds picks the BaseAds registered in
 * adsMap under its adsType. isShowAds combines a master switch, a per-type switch, initCount and
 * per-type start and interval values, and keeps each type's last show in the "ads" MMKV store.
 * Providers must be in adsMap before a config loads, because the lookup runs only then.
 */
package com.belroro.ads

import android.content.Context
import android.os.Looper
import android.util.Log
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.MutableLiveData
import com.belroro.ads.bean.PullAdsRemoteConfigUtil
import com.belroro.ads.bean.PullAdsTypeConfig
import com.belroro.ads.net.MyOkhttp
import com.belroro.ads.utils.AdLogUtils
import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentHashMap
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

object AdsUtils {

    // 各广告类型缓存的上次展示时开关请求时的初始化次数
    private var lastOsShowNum: Int = 0
    private var lastBannerShowNum: Int = 0
    private var lastInterstitialShowNum: Int = 0
    private var lastRewardShowNum: Int = 0

    /**
     * Used by isShowAds as the default last-show launch for info-flow ads when storage has no
     * value. Only this object may assign it; allScreenOpenNum and contentOpenNum work the same way
     * for their types.
     */
    var infoFlowOpenNum: Int = 0
        private set
    var allScreenOpenNum: Int = 0
        private set
    var contentOpenNum: Int = 0
        private set


    /**
     * While false, the raw config is neither saved to nor restored from the default MMKV instance.
     */
    private var cacheEnabled = false;
    /**
     * Limits the cached-config read to one attempt per process; readCachedConfig clears it before
     * reading.
     */
    private var firstLoad = true;



    var logEnabled = false
    var logGrouped = false
    /**
     * Must be true, along with the config's showAds, for pullRemoteConfig to run checkConfig and
     * preload on every registered provider.
     */
    var configReady = false

    var bannerDelegate : AdBannerView.AdBannerViewDelegate? = null
    /**
     * Provider chosen by refreshCurrentAds; while it is null, showBanner reports a not-configured
     * error and log lines print null as the provider type.
     */
    private var currentAds: BaseAds? = null

    private var currentType: String = ""

    /**
     * Sent with the config request in pullRemoteConfig, so set it before pulling.
     */
    var channel: String? = null

    /**
     * Per-type last-show launches live in this separate "ads" instance; the cached config string
     * goes to the default instance.
     */
    private fun openAdsStorage(): MMKV {
        return MMKV.mmkvWithID("ads")
    }

    /**
     * MMKV is opened on first use, so MMKV must be initialised before isShowAds first reads or
     * records a show.
     */
    private val storageLazy = lazy { openAdsStorage() }
    private val storage: MMKV by storageLazy

    /**
     * While the field is null, every read retries readCachedConfig. That succeeds at most once, so
     * later reads stay null until loadRemoteConfig assigns a config.
     */
    private var remoteConfig: PullAdsTypeConfig? = null
        get() {
            if (field == null) {
                field = readCachedConfig()
            }
            return field;
        }


    /**
     * Keyed by the adsType string the config names; refreshCurrentAds looks entries up here, and
     * the IO coroutine in pullRemoteConfig iterates it.
     */
    var adsMap = ConcurrentHashMap<String, BaseAds>()

    /**
     * Each type constant also forms the storage key "last_" + type + "openNum", for example
     * "last_showBanneropenNum" for banners.
     */
    const val typeOs = "showOs"
    const val typeBanner = "showBanner"
    const val typeInterstitial = "showInterstitial"
    const val typeReward = "showReward"
    const val typeInfoFlow = "showInfoFlow"
    const val typeAllScreen = "showAllScreen"
    const val typeContent = "showContent"
    /**
     * Float ads have only an on/off switch: start and interval stay 0 in isShowAds, so they show
     * whenever showAds and showFloat are both true.
     */
    const val typeFloat = "showFloat"

    /**
     * Launch count compared against each type's start and interval; nothing in this object changes
     * it, so callers must set it before calling isShowAds.
     */
    var initCount: Int = 0

    /**
     * The gate runs before the provider, and a passing isShowAds may already have stored this
     * launch as the last banner show. Exceptions thrown while showing go to onError and are not
     * rethrown.
     */
    @JvmStatic
    fun showBanner(activity: ComponentActivity, mExpressContainer: FrameLayout,
                   bannerAdsListener: BannerAdsListener?){
        if (!isShowAds(typeBanner)){
            log("showBanner: 在线开关配置关闭")
            bannerAdsListener?.onError("----------在线开关配置关闭-----------")
            return
        }
        try {
            currentAds?.let {
                it.showBanner(activity, mExpressContainer, bannerAdsListener)
            } ?: kotlin.run {
                log("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                bannerAdsListener?.onError("----------广告未配置,请检查adsShowUtil是否设置------------")
            }

        }catch (e:Exception){
            bannerAdsListener?.onError("error : ${e.message?:""}")
            log("showBanner  error: ${e.message?:""}")
            e.printStackTrace()
        }

    }

    /**
     * Returns false when no config is available even after the cache fallback, when the type is
     * unknown (showType stays false), or when showAds or the type switch is off.
     */
    fun isShowAds(type:String):Boolean{

        this.remoteConfig?.let {
            val storageKey: String = "last_" + type + "openNum"

            var lastShowNum: Int = 0
            var showStartNum: Int = 0
            var showIntervalNum: Int = 0
            var showType: Boolean = false

            // Picks the in-memory last show, start, interval and switch for the type; the
            // in-memory last show matters only as the default when storage has no value.
            if (type == typeOs){
                lastShowNum = lastOsShowNum
                showStartNum = it.osOpenStartNum
                showIntervalNum = it.osOpenIntervalNum
                showType = it.showOs
            }else if (type == typeBanner){
                lastShowNum = lastBannerShowNum
                showStartNum = it.bannerOpenStartNum
                showIntervalNum = it.bannerOpenIntervalNum
                showType = it.showBanner
            }else if (type == typeInterstitial){
                lastShowNum = lastInterstitialShowNum
                showStartNum = it.interstitialOpenStartNum
                showIntervalNum = it.interstitialOpenIntervalNum
                showType = it.showInterstitial
            }else if (type == typeReward){
                lastShowNum = lastRewardShowNum
                showStartNum = it.rewardOpenStartNum
                showIntervalNum = it.rewardOpenIntervalNum
                showType = it.showReward
            }else if (type == typeInfoFlow){
                lastShowNum = infoFlowOpenNum
                showStartNum = it.infoFlowOpenStartNum
                showIntervalNum = it.infoFlowOpenIntervalNum
                showType = it.showInfoFlow
            }else if (type == typeAllScreen){
                lastShowNum = allScreenOpenNum
                showStartNum = it.allScreenOpenStartNum
                showIntervalNum = it.allScreenOpenIntervalNum
                showType = it.showAllScreen
            }else if (type == typeContent){
                lastShowNum = contentOpenNum
                showStartNum = it.contentOpenStartNum
                showIntervalNum = it.contentOpenIntervalNum
                showType = it.showContent
            }else if (type == typeFloat){
                showType = it.showFloat
            }
            log("is show ads: ${it.showAds} " + " + " + type+ " " + " " + showType)
            if (it.showAds && showType){
                //是否配置了启动关闭之后在线开启，启动开关
                if (showStartNum > 0){
                    log("isAdOpen: $type  当前初始化次数为 $initCount " + " 配置的启动次数$showStartNum")

                    //初始化次数与配置的开启次数相同时显示
                    if(initCount == showStartNum){
                        log("isAdOpen: $type  当前初始化次数为 $initCount " + " 与配置的启动次数$showStartNum 相同 " + " 显示")
                        // Storing the start launch makes it the base from which the interval is
                        // counted.
                        storage.encode(storageKey, initCount)
                        return true;
                    }else if(initCount > showStartNum){
                        //是否配置间隔点位展示次数
                        if (showIntervalNum > 0){
                            // The stored value wins over the in-memory one; for example, for
                            // banners with nothing stored the base is lastBannerShowNum, which is
                            // 0.
                            lastShowNum = storage.decodeInt(storageKey, lastShowNum)
                            // The gap counts launches strictly between the two. For example, with
                            // lastShowNum 3 and interval 2, initCount 6 gives 6-3-1=2 and shows,
                            // while initCount 5 gives 1 and does not. A launch that has shown keeps
                            // showing, as the start launch does.
                            if (initCount == lastShowNum || initCount - lastShowNum - 1>= showIntervalNum){
                                storage.encode(storageKey, initCount)
                                log("isAdOpen: $type  当前初始化次数为 $initCount" + " 上次显示时的次数为$lastShowNum " + " >= 配置的间隔显示次数$showIntervalNum" + "  显示")
                                return true;
                            }else{
                                log("isAdOpen: $type  当前初始化次数为 $initCount" + " 上次显示时的次数为$lastShowNum" + " <配置的间隔显示次数$showIntervalNum" + "  不显示")
                                return false;
                            }

                        }else{
                            // With no interval, every launch after the start shows and becomes the
                            // new last show.
                            log("isAdOpen: $type  当前间隔为 $showIntervalNum" + "  直接展示")
                            storage.encode(storageKey, initCount)
                            return true;
                        }

                    }else{
                        // Launches before the start never show; for example, start 3 with
                        // initCount 2 returns false.
                        return false
                    }
                }else{//未配置启动开关
                    return true
                }

            }else{
                log("showAds为false或者adstype为false")
            }
        }

        // Reached when there is no config or when either switch is off.
        return false;
    }

    /**
     * Caches the raw string first, then parses it and reselects the provider; an adsType with no
     * entry in adsMap leaves currentAds null.
     */
    fun loadRemoteConfig(cfg: String) {
        cacheRemoteConfig(cfg)
        remoteConfig = PullAdsRemoteConfigUtil.parseRemoteConfig(cfg)
        log("loadRemoteConfig:bean返回值+1==> " + remoteConfig)
        refreshCurrentAds()
    }

    /**
     * Writes under the key "RemoteConfigCache" only when caching is on and the string is non-null,
     * replacing any earlier copy.
     */
    private fun cacheRemoteConfig(cfg: String?) {
        if (cacheEnabled && cfg != null) {
            log("运程配置cache启用，正在保存缓存：" + cfg);
            MMKV.defaultMMKV().putString("RemoteConfigCache", cfg);
        }
    }

    /**
     * Returns null when caching is off, on any call after the first, or when nothing is cached;
     * otherwise returns the parsed cached config.
     */
    private fun readCachedConfig(): PullAdsTypeConfig? {
        if (!cacheEnabled) {
            return null
        }
        if (!firstLoad) {
            return null
        }
        // Cleared before reading so a missing cache is not read again on each null remoteConfig
        // access.
        firstLoad = false

        val cfg = MMKV.defaultMMKV().getString("RemoteConfigCache", null);
        log("运程配置cache启用，正在使用缓存：" + cfg);
        if (cfg == null) {
            return null
        }
        return PullAdsRemoteConfigUtil.parseRemoteConfig(cfg)
    }

    /**
     * Leaves currentAds untouched when there is no config; otherwise sets it to the provider
     * registered for adsType, or to null when adsType is empty or unregistered.
     */
    private fun refreshCurrentAds() {
        remoteConfig?.let {
            currentType = it.adsType
            if (currentType == "") {
                currentAds = null
                return
            }
            if (adsMap.containsKey(currentType)) {
                currentAds = adsMap[currentType]
                return
            }
            currentAds = null
        };
    }

    /**
     * Does nothing unless logEnabled is set. Grouped mode sends all messages in one AdLogUtils
     * call, with callerOffset set to 1 only for that call; otherwise each message becomes its own
     * Log.e line.
     */
    @JvmStatic
    fun log(vararg msgs:String){

        if (AdsUtils.logEnabled){

            if (AdsUtils.logGrouped){
                AdLogUtils.getConfig().callerOffset = 1;
                AdLogUtils.error("AdsUtils", "===========广告商类型" +  currentAds?.getAdType() + "========>> ", *msgs);
                AdLogUtils.getConfig().callerOffset = 0;
            }else{
                msgs.forEach { key ->
                    Log.e("AdsUtils", "===========广告商类型" +  currentAds?.getAdType() + "========>> " + key);
                }

            }
        }


    }

    /**
     * Runs on Dispatchers.IO, so success and failed are invoked on a background thread. A null or
     * blank response, or any exception in the request, parsing, provider checks or the success
     * callback itself, ends in failed.
     */
    fun pullRemoteConfig(privacyName:String,version:String, success:(()->Unit)? = null, failed:(()->Unit)? = null,context: Context){
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.IO) {
                try {
                    // The host comes from the system property "host.ads.config" when it is set;
                    // the request carries privacyName, channel and version.
                    val json = MyOkhttp.post(System.getProperty("host.ads.config", "https://privacy.config-host.example") + "/advChannelConfig/findJson",privacyName,channel,version)

                    log("AdsUtils","pullRemoteConfig privacyName:$privacyName  channel:${channel} version:${version} $json")

                    if (!json.isNullOrBlank()){

                        loadRemoteConfig(json)
                        log("run:pull RemoteConfig success :${json}  ${configReady} ${remoteConfig?.showAds}")

                        // Providers are checked and preloaded only when configReady is set and the
                        // new config enables ads.
                        if (configReady && remoteConfig?.showAds == true){
                            adsMap.forEach {
                                it.value.checkConfig(context)
                                it.value.preload()
                            }
                        }

                        // A config that turns ads off also drops the provider that
                        // loadRemoteConfig may have just selected.
                        if (remoteConfig?.showAds == false){
                            currentAds = null
                        }
                        success?.invoke()

                    }else{
                        log("run:pull RemoteConfig error :is null !")
                        failed?.invoke()

                    }
                }catch (e: Exception){
                    log("拉取失败：e:${e.message}")
                    failed?.invoke()
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * AdProcess, LoadAdsListener, ExpressListener, FullScreenListener, RewardedAdsListener,
     * InteractionListener and NativeNotificationAdListener declare no members here.
     */
    interface AdProcess

    interface LoadAdsListener

    interface ExpressListener

    interface FullScreenListener

    interface RewardedAdsListener

    interface InteractionListener

    interface SplashAdsListener{

        fun onAdShown()

        fun onAdFailed(vararg error: Any?)

    }

    interface BannerAdsListener{
        /**
         * The default body ignores the messages, so implementers override it only if they need to
         * react to banner errors.
         */
        fun onError(vararg msg:Any){}
    }

    interface NativeNotificationAdListener


    interface IAds {

        /**
         * Does nothing by default; pullRemoteConfig calls it on each provider after checkConfig.
         */
        fun preload() {
        }

        fun showBanner(activity: ComponentActivity, mExpressContainer: FrameLayout, bannerAdsListener: BannerAdsListener?)


    }


    /**
     * Base for the providers stored in adsMap: it holds the config given to setup and tracks SDK
     * init state for awaitSdkInitialized and notifyAdsInitState.
     */
    abstract class BaseAds :IAds {
        /**
         * These source-only annotations carry no values; AdsInitState marks the state passed to
         * notifyAdsInitState.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class ADSType {
            companion object
        }

        @Retention(AnnotationRetention.SOURCE)
        annotation class ADSIdType {
            companion object
        }

        @Retention(AnnotationRetention.SOURCE)
        annotation class AdsInitState {
            companion object
        }


        abstract fun getAdType(): String


        /**
         * Set by setup. checkConfig only logs a reminder while it is unset, so reading it before
         * setup throws.
         */
        open lateinit var adsConfig: ADSConfig;

        // 0 表示尚未收到初始化结果
        private var _initState: Int = 0

        /**
         * Created by the first waiter and shared by later waiters on the main thread, then
         * completed and dropped by notifyAdsInitState.
         */
        private var initDeferred: CompletableDeferred<Int>? = null
        /**
         * Receives the next state once from notifyAdsInitState, which then drops it;
         * ObserveAdsInitStateOneTimes also clears it.
         */
        internal var initStateLiveData: MutableLiveData<Int>? = null


        open fun checkConfig(context: Context) {

            if (!this::adsConfig.isInitialized) {
                log("-------------请先设置AdsConfig")

            }
        }

        /**
         * The default of false makes awaitSdkInitialized return -2 unless a subclass overrides it.
         */
        open fun isSdkReady(): Boolean {
            return false;
        }

        /**
         * Stores the config before checkConfig runs, so overrides of checkConfig can read it.
         */
        fun setup(context: Context, adsConfig: ADSConfig) {
            this.adsConfig = adsConfig
            log("-------------adsConfig:$adsConfig")

            checkConfig(context);
        }

        // SDK 未就绪返回 -2，等待超时返回 -3
        open suspend fun awaitSdkInitialized(timeOutMillis: Long): Int {

            if (isSdkReady()) {
                if (_initState != 0) {
                    return _initState
                }

                // The state check and the deferred creation run on Main, the thread
                // notifyAdsInitState writes on, so a state cannot slip in between check and wait.
                // For example, with 3000 ms and no notification, the result is -3.
                return withTimeoutOrNull(timeOutMillis) {
                    (withContext(Dispatchers.Main) {
                        if (_initState != 0) CompletableDeferred(_initState)
                        else (initDeferred ?: CompletableDeferred<Int>()).also { initDeferred = it }
                    }).await()
                } ?: -3
            }

            return -2
        }

        fun notifyAdsInitState(@AdsInitState state: Int) {
            // Calls from other threads re-post to Main and return at once, so the state is applied
            // later and every write happens on one thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                GlobalScope.launch(Dispatchers.Main) {
                    notifyAdsInitState(state)
                }
                return
            }

            _initState = state

            initDeferred?.let { deferred ->
                deferred.complete(state)
            }

            initStateLiveData?.let { data ->
                data.value = state
            }


            // Both are dropped after one delivery, so later waiters take the _initState fast path,
            // and a later state reaches only a deferred or LiveData attached afterwards.
            initDeferred = null
            initStateLiveData = null
        }


    }
}
