/*
 * Banner container that finds its hosting ComponentActivity on attach and observes the view-tree
 * lifecycle owner. On ON_CREATE it asks the global AdsUtils.bannerDelegate, inside a main-thread
 * coroutine, whether banners are enabled; if so it may set a fixed height and then has the
 * delegate load an ad into adsFrameLayout, at most once. On ON_RESUME, refresh re-checks the
 * switch and collapses the view when the switch is off. A placeholder layer sits under the ad
 * layer, and onMeasure trims any non-exact dimension to the ad's aspect ratio. The coroutine scope
 * is cancelled on detach and recreated on demand.
 */
package com.belroro.ads

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.util.Size
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import kotlin.Lazy
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * It observes lifecycle events so that onStateChanged drives loading, and it implements
 * BannerAdsListener so that it can pass itself to the delegate's loadBanner.
 */
open class AdBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), LifecycleEventObserver,
    AdsUtils.BannerAdsListener {

    @Retention(AnnotationRetention.SOURCE)
    annotation class AdTag {
        companion object
    }

    /**
     * Tag passed to the delegate's loadBanner, getDelegateSize and attachPlaceholder calls to
     * identify this banner.
     */
    @AdTag
    private var adTag: Int = 0
    /**
     * Set only from a non-null loadBanner result; while it is null or either side is not positive,
     * onMeasure keeps the plain FrameLayout measurement.
     */
    private var bannerSize: Size? = null
    /**
     * When true, ON_CREATE sets the layout height from the delegate size or initSize before
     * loading.
     */
    private var fixedSize: Boolean = false
    private var placeholderShown: Boolean = false
    private var placeholderView: View? = null

    private var lifecycleOwner: LifecycleOwner? = null
    private var activity: ComponentActivity? = null

    interface PlaceholderViewHolder {
        fun bindView(view: View?)
    }

    private var placeholderViewHolder: PlaceholderViewHolder? = null

    /**
     * Binds at once if a placeholder was already set, so the order of this call and setPlaceholder
     * does not matter.
     */
    fun setPlaceholderViewHolder(placeholderViewHolder: PlaceholderViewHolder) {
        this.placeholderViewHolder = placeholderViewHolder
        if (placeholderView != null) {
            placeholderViewHolder.bindView(placeholderView!!)
        }
    }


    interface AdBannerViewListener {
        fun onAdLoaded()
        fun hide()
    }

    var adsBannerViewListener: AdBannerViewListener? = null

    private var placeholderFrameLayerLazy: Lazy<FrameLayout> = lazy { FrameLayout(context).also { addView(it, 0) } }
    /**
     * Container handed to the delegate's loadBanner; the ad view is placed inside it.
     */
    private var adsFrameLayoutLazy: Lazy<FrameLayout> = lazy { FrameLayout(context).also { addView(it) } }

    /**
     * Each layer is added on first use; the placeholder always lies under the ad.
     */
    private val placeholderFrameLayer: FrameLayout
        get() = placeholderFrameLayerLazy.value

    val adsFrameLayout: FrameLayout
        get() = adsFrameLayoutLazy.value

    private var viewScope: CoroutineScope? = null

    /**
     * Creates the scope lazily on the Main dispatcher with a SupervisorJob, so one failed child
     * does not cancel the others; after detach nulls it, the next call builds a fresh scope.
     */
    private fun getViewScope(): CoroutineScope {
        return viewScope ?: run {
            return@run CoroutineScope(Dispatchers.Main + SupervisorJob()).also {
                viewScope = it
            }
        }
    }

    /**
     * Only logs; neither listener is notified, and visibility and size are left unchanged.
     */
    override fun onError(vararg error: Any) {
        AdsUtils.log("AdBannerView====>adBannerView--onAdLoadError")
    }

    /**
     * Rounds to the nearest pixel; for example, 50dp at density 2.75 gives 137.5 + 0.5 = 138.
     */
    open fun dpToPx(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Fallback size for the fixed-size path when the delegate returns no size; only its height is
     * used, read as dp.
     */
    var initSize: Size? = null

    /**
     * Unwraps ContextWrapper.baseContext until a ComponentActivity is found; returns null as soon
     * as a context that is not a wrapper is reached.
     */
    fun getActivity(context: Context? = getContext()): ComponentActivity? {
        var context = context
        while (context !is ComponentActivity) {
            if (context is ContextWrapper) {
                context = context.baseContext
            } else {
                return null
            }
        }
        return context
    }

    /**
     * Becomes true on the first enabled ON_CREATE; until then refresh does nothing, and afterwards
     * no second load is started.
     */
    private var bannerEnabled: Boolean = false

    /**
     * 隐藏， 不需要再加载广告
     */
    fun collapseAsync() {
        // Posted, so it runs after the current pass. It removes both layers and the ad, and it
        // needs layoutParams to be non-null.
        post {
            // 隐藏广告
            removeAllViews()
            layoutParams.height = 0
            requestLayout()
        }
    }

    /**
     * Only re-checks the delegate and the switch; it never reloads. A missing delegate or a closed
     * switch hides the view, collapses it and sets it GONE.
     */
    fun refresh() {
        if (!bannerEnabled) {
            // 第一次加载时处理
            return
        }
        val bannerDelegate = AdsUtils.bannerDelegate
        if (bannerDelegate == null) {
            AdsUtils.log("AdBannerView====>Banner代理为空， bannerView隐藏")
            adsBannerViewListener?.hide()
            collapseAsync()
            visibility = GONE
            return
        }
        getViewScope().launch {
            if (!bannerDelegate.checkEnabled()) {
                // 有开关，并且总开关关闭了的
                adsBannerViewListener?.hide()
                collapseAsync()
                visibility = GONE
                return@launch
            }
        }

    }

    /**
     * The observer is registered only when an activity is found. Adding an observer replays events
     * up to the owner's current state, so ON_CREATE arrives even if the activity was created long
     * ago.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        activity = getActivity()
        if (activity == null) {
            AdsUtils.log("onAttachedToWindow  compatActivity is null")
            return
        }
        lifecycleOwner = findViewTreeLifecycleOwner()
        lifecycleOwner?.lifecycle?.addObserver(this)
        AdsUtils.log("onAttachedToWindow", lifecycleOwner.toString())

    }

    /**
     * Cancelling the scope stops a pending checkEnabled from touching a detached view. On
     * re-attach ON_CREATE is replayed, but bannerEnabled blocks a second load.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        viewScope?.cancel()
        viewScope = null

        lifecycleOwner?.lifecycle?.removeObserver(this)
    }

    /**
     * Because the caps are the super-measured sizes, fitting can only shrink a side. Example: ad
     * 320x50 gives ratio 6.4; width EXACTLY 1080, height AT_MOST 2000, measured height 200, no
     * padding. rawRatio is 5.4, so fitHeight = 1080 / 6.4 = 168, and the result is 1080x168.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val size = bannerSize ?: return
        if (size.width <= 0 || size.height <= 0) return

        val ratio = size.width / size.height.toFloat()
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val isWidthUnspecified = widthMode != MeasureSpec.EXACTLY
        val isHeightUnspecified = heightMode != MeasureSpec.EXACTLY
        if (isWidthUnspecified || isHeightUnspecified) {
            val minWidth = measuredWidth
            val maxWidth = measuredWidth
            val minHeight = measuredHeight
            val maxHeight = measuredHeight

            var isMeasured = false

            var resolvedWidth = resolveSize(minWidth, maxWidth, widthMeasureSpec)
            var resolvedHeight = resolveSize(minHeight, maxHeight, heightMeasureSpec)
            val rawRatio =
                (resolvedWidth - paddingLeft - paddingRight).toFloat() / (resolvedHeight - paddingTop - paddingBottom)
            // 按广告宽高比修正非 EXACTLY 方向的尺寸
            if (!(abs(rawRatio - ratio) < 1e-7)) {
                // Width is tried first; it is used only when the fitted width is no larger than
                // the resolved width, otherwise height is fitted.
                if (isWidthUnspecified) {
                    val fitWidth =
                        ((resolvedHeight - paddingTop - paddingBottom) * ratio).toInt() + paddingLeft + paddingRight
                    if (!isHeightUnspecified) {
                        resolvedWidth = resolveSize(fitWidth, maxWidth, widthMeasureSpec)
                    }
                    if (fitWidth <= resolvedWidth) {
                        isMeasured = true
                        resolvedWidth = fitWidth
                    }
                }

                if (!isMeasured && isHeightUnspecified) {
                    val fitHeight =
                        ((resolvedWidth - paddingLeft - paddingRight) / ratio).toInt() + paddingTop + paddingBottom
                    if (!isWidthUnspecified) {
                        resolvedHeight = resolveSize(fitHeight, maxHeight, heightMeasureSpec)
                    }
                    if (fitHeight <= resolvedHeight) {
                        resolvedHeight = fitHeight
                    }
                }

                setMeasuredDimension(resolvedWidth, resolvedHeight)
            }
        }
    }

    /**
     * Like View.resolveSize but with an extra cap: UNSPECIFIED gives min(size, max), AT_MOST also
     * caps by the spec size, and EXACTLY returns the spec size, ignoring both.
     */
    fun resolveSize(size: Int, maxSize: Int, spec: Int): Int {
        val mode = MeasureSpec.getMode(spec)
        val specSize = MeasureSpec.getSize(spec)
        return when (mode) {
            MeasureSpec.UNSPECIFIED -> {
                min(size, maxSize)
            }

            MeasureSpec.AT_MOST -> {
                min(min(size, specSize), maxSize)
            }

            MeasureSpec.EXACTLY -> {
                specSize
            }

            else -> size
        }
    }

    /**
     * It binds the holder and notifies the delegate before storing the view, then replaces any
     * earlier placeholder in the bottom layer.
     */
    fun setPlaceholder(view: View) {
        placeholderShown = true
        placeholderViewHolder?.bindView(view)
        AdsUtils.bannerDelegate?.attachPlaceholder(adTag, view)
        placeholderView = view
        placeholderFrameLayer.removeAllViews()
        placeholderFrameLayer.addView(view)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            AdsUtils.log(
                "AdBannerView====>开始加载banner广告--${adTag} ${AdsUtils.bannerDelegate}"
            )
            try {
                val bannerDelegate = AdsUtils.bannerDelegate
                if (bannerDelegate == null) {
                    AdsUtils.log(
                        "AdBannerView====>Banner代理为空， bannerView隐藏"
                    )
                    adsBannerViewListener?.hide()
                    visibility = GONE
                    return
                }
                // checkEnabled suspends on the Main dispatcher, so every branch below may touch
                // views directly.
                getViewScope().launch {
                    if (bannerDelegate.checkEnabled()) {
                        AdsUtils.log(
                            "AdBannerView====>Banner开关已打开"
                        )
                        // The posted check runs after the height change below is applied, and it
                        // reports onAdLoaded only when the height is nonzero.
                        if (fixedSize) {
                            AdsUtils.log(
                                "AdBannerView====>Banner使用固定初始化尺寸"
                            )
                            // 使用固定尺寸来初始化
                            post {
                                if (height != 0) {
                                    adsBannerViewListener?.onAdLoaded()
                                }
                            }
                            AdsUtils.log(
                                "AdBannerView====>Banner开始设置尺寸"
                            )
                            AdsUtils.log(
                                "AdBannerView====>Banner初始化尺寸：" + (initSize ?: "null")
                            )

                            // Re-reads the global delegate rather than using the captured one, so
                            // if it is now null the height comes from initSize.
                            val bannerDelegate = AdsUtils.bannerDelegate
                            var ret: Size? = null
                            if (bannerDelegate != null) {
                                ret = bannerDelegate.getDelegateSize(adTag)
                                AdsUtils.log(
                                    "AdBannerView====>Banner代理尺寸：" + (ret ?: "null")
                                )
                                if (ret == null) {
                                    ret = initSize
                                }
                            } else {
                                ret = initSize
                            }
                            // Only the height is changed, converted from dp; the width keeps its
                            // layout value.
                            ret?.let {
                                layoutParams.height =
                                    dpToPx(context, it.height.toFloat())
                                requestLayout()
                            }
                        }

                        if (!bannerEnabled) {
                            bannerEnabled = true
                            // Prefers the activity found on attach and falls back to the lifecycle
                            // source when it is an activity; with neither, nothing loads, although
                            // bannerEnabled stays true.
                            val bannerActivity = activity ?: (source as? ComponentActivity)

                            if (bannerActivity != null) {
                                loadAds(bannerActivity, bannerDelegate)
                                visibility = VISIBLE
                            }
                        }
                    } else {
                        // After a load, INVISIBLE keeps the space taken; on a first disabled check
                        // only the listener hears hide, and visibility is left unchanged.
                        if (bannerEnabled) {
                            adsBannerViewListener?.hide()
                            visibility = INVISIBLE
                        } else {
                            // 第一次加载时处理
                            adsBannerViewListener?.hide()
                        }
                    }
                }
            } catch (e: Exception) {
                adsBannerViewListener?.hide()
            }
        } else if (event == Lifecycle.Event.ON_RESUME) {
            refresh()
        }
    }

    private fun showAds(
        activity: ComponentActivity,
        delegate: AdBannerViewDelegate
    ) {
        getViewScope().launch {
            val isEnabled = delegate.checkEnabled()
            if (isEnabled) {
                loadAds(activity, delegate)
            }
        }
    }

    /**
     * A null return keeps the previous bannerSize; no requestLayout is issued here, so a new ratio
     * applies on the next measure pass.
     */
    open fun loadAds(
        activity: ComponentActivity,
        delegate: AdBannerViewDelegate
    ) {
        val bannerSize = delegate.loadBanner(
            adTag,
            activity,
            adsFrameLayout,
            this
        )
        if (bannerSize != null) {
            this.bannerSize = bannerSize
        }
    }

    /**
     * The implementation is read from AdsUtils.bannerDelegate at each use; every method receives
     * this view's adTag.
     */
    interface AdBannerViewDelegate {

        /**
         * 检测开关
         */
        suspend fun checkEnabled(): Boolean

        /**
         * 加载广告
         */
        fun loadBanner(
            tag: Int,
            activity: ComponentActivity,
            container: FrameLayout,
            listener: AdsUtils.BannerAdsListener
        ): Size?

        /**
         * 获取代理的尺寸
         */
        fun getDelegateSize(tag: Int): Size?

        /**
         * 显示默认占位图
         */
        fun attachPlaceholder(tag: Int, inflate: View?)
    }
}
