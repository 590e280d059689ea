/*
 * Drives a user-info header: it wires click handlers, fills name, uid and member labels from
 * AccountDataMeter, and refreshes them through AccountViewModel. bind hands over the view and must
 * run first, because the redraw methods read the lateinit fields it sets. It fills the views at
 * once from stored values, then starts a loop that asks the view model for user info and then VIP
 * status each time the activity reaches RESUMED, redrawing after each reply. The controller
 * observes the fragment's view lifecycle, or the activity's lifecycle when there is no fragment,
 * and cancels that loop on destroy.
 */
package com.ralbenex.accountservices.logic.viewCtl.usercenter

import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.logic.R
import com.ralbenex.accountservices.logic.startLogin
import com.ralbenex.accountservices.logic.startMemActivity
import com.ralbenex.accountservices.logic.startSettingActivity
import com.ralbenex.accountservices.logic.util.CheckFastClick
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

// The views the controller fills, under the UserInfoView getters that supply them.
private val UserInfoView.mIsEditable get() = isEditable()
private val UserInfoView.mTvMemberBtn get() = getBalanceView()
private val UserInfoView.mLineInfo get() = getDividerView()
private val UserInfoView.mLayoutSetting get() = getHeaderView()
private val UserInfoView.mTvTitle get() = getPhoneView()
private val UserInfoView.mTvDesc get() = getVipView()
private val UserInfoView.mIcon get() = getAvatarView()
private val UserInfoView.mTvMemberTitle get() = getNicknameView()
private val UserInfoView.mTvMemberContent get() = getDescView()

/**
 * Listens for the owning lifecycle's destroy event so it can stop the resume-driven refresh
 * started in bind.
 */
class UserInfoViewController(
    val activity: ComponentActivity,
    private val fragment: Fragment?,
    val accountViewModel: AccountViewModel
) : DefaultLifecycleObserver {
    // Set only in bind; reading it before bind throws UninitializedPropertyAccessException.
    private lateinit var userInfoView: UserInfoView
    // Holds the refresh loop launched in bind so onDestroy can cancel it.
    private lateinit var repeatJob: Job

    // On first read, this picks the fragment's view lifecycle when a fragment is present,
    // otherwise the activity's, and registers this controller as its observer. As a result,
    // onDestroy only fires once the scope has been used. With a fragment, the first read must
    // happen while its view exists, since viewLifecycleOwner throws otherwise.
    private val lifecycleScope: LifecycleCoroutineScope by lazy {
        fragment?.let {
            it.viewLifecycleOwner.lifecycle.addObserver(this@UserInfoViewController)
            it.viewLifecycleOwner.lifecycleScope
        } ?: run {
            activity.lifecycle.addObserver(this@UserInfoViewController)
            activity.lifecycleScope
        }
    }

    /**
     * @property hideUserInfo: Boolean 是否隐藏用户信息
     * */
    private val hideUserInfo = AccountConfig.config().settings().isHideUserInfo()

    // Activity-only form: the scope and observer then follow the activity lifecycle.
    constructor(activity: ComponentActivity, accountViewModel: AccountViewModel) : this(
        activity,
        null,
        accountViewModel
    )

    fun bind(userInfoView: UserInfoView) {
        this.userInfoView = userInfoView

        // The header and info click handlers that open the personal center are wired only when the
        // view is not editable. The settings handler below is always wired.
        if (!userInfoView.mIsEditable) {
            userInfoView.mTvMemberBtn?.setOnClickListener(::onHeaderClick)
            userInfoView.mLineInfo?.setOnClickListener(::onInfoClick)
        }
        //设置点击
        userInfoView.mLayoutSetting?.setOnClickListener(::onSettingsClick)
        //如果隐藏用户信息
        if (hideUserInfo) {
            userInfoView.mTvTitle?.visibility = View.GONE
            userInfoView.mTvDesc?.visibility = View.GONE
            userInfoView.mIcon?.visibility = View.GONE
            userInfoView.mLayoutSetting?.visibility = View.GONE
        }

        // Shows cached account data right away, before any network reply arrives.
        updateStatusViews()
        bindLabels()

        // 页面恢复时刷新用户信息
        repeatJob = lifecycleScope.launch {
            try {
                // The block runs on every entry into the activity's RESUMED state and is cancelled
                // when the activity leaves it. With a fragment, the activity decides when this
                // runs, while the fragment's view scope decides how long the loop lives.
                activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    ensureActive()
                    queryUserInfo()
                }
            } catch (e: CancellationException) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Stops the resume loop. Refreshes started via queryUserInfo end with the scope itself.
        repeatJob.cancel()
    }

    // Starts a refresh outside the resume loop and returns at once, without waiting for the
    // result.
    fun queryUserInfo() {
        lifecycleScope.launch {
            queryUserInfoSuspend()
        }
    }

    private fun bindLabels() {
        // Each label prefers a named string resource and falls back to the stored plain text, then
        // to "".
        userInfoView.mTvMemberTitle?.text = resolveStringResource(
            AccountDataMeter.getShowMemberTitleResName(), AccountDataMeter.getShowMemberTitle()
        )
        userInfoView.mTvMemberContent?.text = resolveStringResource(
            AccountDataMeter.getShowMemberContentResName(), AccountDataMeter.getShowMemberContent()
        )
        userInfoView.mTvMemberBtn?.text = resolveStringResource(
            AccountDataMeter.getShowMemberBtnTextResName(), AccountDataMeter.getShowMemberBtnText()
        )
    }

    // Does nothing when user info is hidden. With a token, the title is the user name, or the
    // default nickname if the name is empty. The description is, for example, "uid: 123" for user
    // number 123, or "" when there is none.
    private fun updateStatusViews() {
        if (hideUserInfo) return
        // A missing or empty token counts as logged out.
        if (AccountDataMeter.getToken().isNullOrEmpty()) {
            userInfoView.mTvTitle?.text = activity.getString(R.string.account_services_default_nickname)
            userInfoView.mTvDesc?.text = activity.getString(R.string.account_services_login_hint)
        } else {
            //展示用户名
            if (!AccountDataMeter.getUserName().isNullOrEmpty() && AccountDataMeter.getUserName()!!.isNotEmpty()) {
                userInfoView.mTvTitle?.text = AccountDataMeter.getUserName()
            } else {
                userInfoView.mTvTitle?.text = activity.getString(R.string.account_services_default_nickname)
            }

            //展示用户uid
            if (AccountDataMeter.getUserNO().isNullOrEmpty()) userInfoView.mTvDesc?.text = ""
            else userInfoView.mTvDesc?.text = "uid: ${AccountDataMeter.getUserNO()}"
        }
    }

    private fun resolveStringResource(resName: String?, defaultValue: String?): String {
        return if (resName.isNullOrEmpty()) {
            defaultValue.orEmpty()
        } else try {
            // A resName of "vip_title" looks up account_services_mine_vip_title among the app's
            // string resources.
            val resId = activity.resources.getIdentifier(
                "account_services_mine_$resName",
                "string",
                activity.packageName
            )
            // getIdentifier returns 0 when no such resource exists, which falls back to the
            // default.
            if (resId != 0) activity.getString(resId) else defaultValue.orEmpty()
        } catch (e: Exception) {
            defaultValue.orEmpty()
        }
    }

    // 头部点击事件
    private fun onHeaderClick(v: View) {
        openPersonalCenter()
    }

    // 用户信息点击事件
    private fun onInfoClick(v: View) {
        openPersonalCenter()
    }

    //设置
    private fun onSettingsClick(v: View) {
        // Clicks that CheckFastClick reports as too quick are ignored.
        if (CheckFastClick.isFastClick()) return
        if (AccountDataMeter.getToken().isNullOrEmpty()) {
            // When isInterceptLogin is set, exceptions from starting the screen propagate.
            // Otherwise they are caught and only printed.
            if (AccountConfig.config().isInterceptLogin()) {
                activity.startLogin()
            } else {
                try {
                    activity.startLogin()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            if (AccountConfig.config().isInterceptLogin()) {
                activity.startSettingActivity()
            } else {
                try {
                    activity.startSettingActivity()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    // Follows the same debounce and exception rule as onSettingsClick.
    private fun openPersonalCenter() {
        if (CheckFastClick.isFastClick()) return
        if (AccountConfig.config().isInterceptLogin()) {
            activity.startMemActivity("个人中心")
        } else {
            try {
                activity.startMemActivity("个人中心")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    suspend fun queryUserInfoSuspend() {
        withContext(Dispatchers.Main) {
            // Suspends until the view model invokes its callback. If the callback never comes, it
            // stays suspended until the scope is cancelled.
            suspendCancellableCoroutine { cont ->
                accountViewModel.queryUserInfo {
                    cont.resume(Unit)
                }
            }

            // Runs after the user-info reply so the name and uid reflect fresh data. The VIP query
            // starts only after this redraw.
            updateStatusViews()

            suspendCancellableCoroutine { cont ->
                accountViewModel.queryVIPStatus {
                    cont.resume(Unit)
                }
            }
            // Member labels are redrawn only after the VIP status reply.
            bindLabels()
        }
    }
}
