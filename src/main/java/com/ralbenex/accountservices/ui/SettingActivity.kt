/*
 * Hosts an account settings screen that shows which sign-in methods are bound, hides or shows
 * entries based on login state, the stored token and configured URLs, and routes each click
 * through one onClick switch keyed on view id. Most actions call AccountViewModel with callbacks
 * that hide the loading indicator, show a message, update status text or finish the screen. The
 * fetched bind result is cached in bindData and gates later bind clicks. Click listeners are
 * attached only in onFirstResume, so clicks are not handled before it runs.
 */
package com.ralbenex.accountservices.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.logic.bindMobile
import com.ralbenex.accountservices.logic.view.dialog.UnregisterWarningDialog
import com.ralbenex.accountservices.logic.view.dialog.UnregisterWarningDialogListener
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.moudle.v2.BindData
import com.ralbenex.accountservices.ui.databinding.BgasActivitySettingBinding
import com.ralbenex.accountservices.ui.fragment.UpdatePhoneFragment
import com.ralbenex.accountservices.utils.ToastUtils
import com.ralbenex.commonbase.base.act.BaseDBActivity

internal class SettingActivity : BaseDBActivity<BgasActivitySettingBinding>(),
    View.OnClickListener, UnregisterWarningDialogListener {

    /**
     * The viewModels delegate scopes this instance to the activity, so it survives configuration
     * changes and is cleared when the activity finishes.
     */
    private val accountViewModel by viewModels<AccountViewModel>()
    /**
     * Stays null until getBindStatus succeeds in onFirstResume; while null, the `== true` guards
     * below let every bind click through.
     */
    var bindData: BindData? = null
    /**
     * Ids with no matching branch fall through the when and do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.s -> {//返回
                finish()
            }

            R.id.M -> {//跟换手机号
                start(R.id.l, UpdatePhoneFragment())
            }

            R.id.A -> {//bindMobile
                bindMobile(false)
            }

            R.id.J -> {//恢复购买
                // The callback is empty, so no loading indicator or message is shown for this
                // action.
                accountViewModel.restoreMem { success, msg ->

                }
            }

            R.id.L -> {//注销
                val dialog = UnregisterWarningDialog()

                // If logged in, text i is set only when bindTypes contains 0, otherwise setContent
                // is not called at all; if logged out, text h is set.
                if (AccountConfig.getConfig().isLogin) {
                    //可以注销
                    if (AccountConfig.getConfig().bindTypes.contains(0)) {
                        dialog.setContent(getString(R.string.i))
                    }
                } else {
                    dialog.setContent(getString(R.string.h))
                }
                dialog.show(supportFragmentManager, "UnregisterWarningDialog")
            }

            R.id.B -> {//qq
                // Returns early when the cached status says QQ is bound; bindData is not updated
                // after a successful bind here, so a second click still reaches bindQQ.
                if (bindData?.isBindQQ == true) return
                showLoading()
                accountViewModel.bindQQ { success, msg ->
                    hideLoading()
                    // The status text follows the callback's success flag, not a fresh bind-status
                    // fetch.
                    binding.qqStatusText.text = getBindStatusText(success)
                }
                // Runs right after bindQQ is invoked, without waiting for its callback.
                ToastUtils.showToast(this, "开始绑定QQ", Toast.LENGTH_SHORT)
            }

            R.id.z -> {//华为
                if (bindData?.isBindHuawei == true) return
                showLoading()
                accountViewModel.bindHW { success, msg ->
                    hideLoading()
                    binding.huaweiStatusText.text = getBindStatusText(success)
                }
                ToastUtils.showToast(this, "开始绑定华为", Toast.LENGTH_SHORT)
            }

            R.id.D -> {//小米
                if (bindData?.isBindXiaomi == true) return
                showLoading()
                accountViewModel.bindXM { success, msg ->
                    hideLoading()
                    // Unlike the QQ and Huawei branches, the Xiaomi and WeChat callbacks also show
                    // the returned message.
                    showToast(msg)
                    binding.xiaomiStatusText.text = getBindStatusText(success)
                }
                ToastUtils.showToast(this, "开始绑定小米", Toast.LENGTH_SHORT)
            }

            R.id.C -> {//微信
                if (bindData?.isBindWechat == true) return
                showLoading()
                accountViewModel.bindWechat { success, msg ->
                    hideLoading()
                    showToast(msg)
                    binding.wechatStatusText.text = getBindStatusText(success)
                }
                ToastUtils.showToast(this, "开始绑定微信", Toast.LENGTH_SHORT)
            }

            R.id.N -> {//隐私政策
                val url = AccountConfig.getConfig().privacyUrl
                // Hands the configured URL to whichever app handles ACTION_VIEW.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }

            R.id.I -> {//用户协议
                val url = AccountConfig.getConfig().userAgreementUrl
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }

            R.id.H -> {//服务协议
                val url = AccountConfig.getConfig().serviceUrl
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }

            R.id.K -> {//注销协议
                val url = AccountConfig.getConfig().cancelUrl
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }

            R.id.support_entry -> {//帮助与支持
                // The entry is visible only when this URL is non-null; see
                // updateSupportEntryVisibility.
                val url = AccountConfig.getConfig().supportUrl
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }

            R.id.agreement_entry -> {//协议
                val url = AccountConfig.getConfig().agreementUrl
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }

            R.id.G0 -> {//注销
                // No loading indicator here; the message is shown either way and the screen closes
                // only on success.
                accountViewModel.logout { success, msg ->
                    ToastUtils.showToast(this, msg, Toast.LENGTH_SHORT)
                    if (success) finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onDestroy later calls clearSession on the same view model.
        accountViewModel.launchAccountUi(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        accountViewModel.clearSession()
    }

    /**
     * Reached through UnregisterWarningDialogListener; the screen finishes only when unregister
     * reports success.
     */
    override fun onConfirm() {
        showLoading()
        accountViewModel.unregister { success, msg ->
            hideLoading()
            showToast(msg)
            if (success) finish()
        }
    }

    override fun onCancel() {

    }

    override fun isDataBindEnabled(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.bgas_activity_setting
    }

    override fun onResume() {
        super.onResume()
        // onFirstResume runs whenever getFirstResume() returns false; that flag is kept outside
        // this class.
        if (!getFirstResume()) {
            onFirstResume()
        }
    }

    override fun onFirstResume() {
        // A null token becomes empty, so the isEmpty and isNotEmpty checks below treat both cases
        // the same.
        val token = AccountDataMeter.getToken() ?: ""
        // The bind-status request is asynchronous; the token-based visibility changes below run at
        // once, without waiting for its callback.
        if (AccountConfig.getConfig().isLogin) {
            //如果登录 查看绑定了哪些
            accountViewModel.getBindStatus { success, bindResult ->
                // 设置绑定信息
                if (success && bindResult != null) {
                    // Cached for the bind guards in onClick; on failure or a null result it keeps
                    // its previous value.
                    bindData = bindResult
                    binding.run {
                        // With a bound phone the change entry and number are shown; otherwise only
                        // the bind entry is shown, and mobileText visibility is left unchanged.
                        if (bindResult.isBindMobile) {
                            changeMobileEntry.visibility = View.VISIBLE
                            mobileText.visibility = View.VISIBLE
                            bindMobileEntry.visibility = View.GONE
                        } else {
                            changeMobileEntry.visibility = View.GONE
                            bindMobileEntry.visibility = View.VISIBLE
                        }
                        // Hint views are hidden and status texts shown only when the fetch
                        // succeeds; on failure the layout's initial state remains.
                        huaweiBindHint.visibility = View.GONE
                        mobileBindHint.visibility = View.GONE
                        qqBindHint.visibility = View.GONE
                        wechatBindHint.visibility = View.GONE
                        xiaomiBindHint.visibility = View.GONE

                        huaweiStatusText.visibility = View.VISIBLE
                        qqStatusText.visibility = View.VISIBLE
                        wechatStatusText.visibility = View.VISIBLE
                        xiaomiStatusText.visibility = View.VISIBLE

                        // 设置绑定结果
                        huaweiStatusText.text = getBindStatusText(bindResult.isBindHuawei)//华为
                        qqStatusText.text = getBindStatusText(bindResult.isBindQQ)//QQ
                        wechatStatusText.text = getBindStatusText(bindResult.isBindWechat)//微信
                        xiaomiStatusText.text = getBindStatusText(bindResult.isBindXiaomi)//小米
                        mobileText.text = bindResult.mobile
                    }
                }
            }

            if (token.isNotEmpty()) {
                updateSupportEntryVisibility()
                updateAgreementEntryVisibility()

                // bindTypes containing 0 reveals qqBindEntry and containing 1 reveals
                // wechatBindEntry; this method only ever makes them visible.
                if (AccountConfig.getConfig().bindTypes.contains(0)) binding.qqBindEntry.visibility = View.VISIBLE

                if (AccountConfig.getConfig().bindTypes.contains(1)) binding.wechatBindEntry.visibility = View.VISIBLE
            }
        }

        // Example: logged in with no token fetches bind status but still hides the optional views;
        // logged out with a token runs neither block.
        if (token.isEmpty()) {
            hideOptionalViews()
        }
        // Listeners are attached after the visibility changes, including on views that were just
        // hidden.
        bindClickListeners()
    }

    fun getBindStatusText(bind: Boolean): String {
        // Maps true to string a and false to string f, for both fetched status and bind-callback
        // success flags.
        return if (bind) getString(R.string.a) else getString(R.string.f)
    }

    fun updateSupportEntryVisibility() {
        // Only a null URL hides the entry.
        binding.supportEntry.visibility = if (AccountConfig.getConfig().supportUrl != null) View.VISIBLE else View.GONE
    }

    fun updateAgreementEntryVisibility() {
        binding.agreementEntry.visibility = if (AccountConfig.getConfig().agreementUrl != null) View.VISIBLE else View.GONE
    }

    /**
     * Binding fields are wired directly; three more views are looked up by id with !!, so a layout
     * missing any of them throws NullPointerException here.
     */
    fun bindClickListeners() {
        binding.run {
            qqBindEntry.setOnClickListener(this@SettingActivity)
            wechatBindEntry.setOnClickListener(this@SettingActivity)
            supportEntry.setOnClickListener(this@SettingActivity)
            agreementEntry.setOnClickListener(this@SettingActivity)
            changeMobileEntry.setOnClickListener(this@SettingActivity)
            bindMobileEntry.setOnClickListener(this@SettingActivity)
            unregisterEntry.setOnClickListener(this@SettingActivity)
            privacyEntry.setOnClickListener(this@SettingActivity)
            userAgreementEntry.setOnClickListener(this@SettingActivity)
            logoutEntry.setOnClickListener(this@SettingActivity)
            backButton.setOnClickListener(this@SettingActivity)
            serviceAgreementEntry.setOnClickListener(this@SettingActivity)
            cancelAgreementEntry.setOnClickListener(this@SettingActivity)
            root.findViewById<View>(R.id.z)!!.setOnClickListener(this@SettingActivity)
            root.findViewById<View>(R.id.D)!!.setOnClickListener(this@SettingActivity)
            root.findViewById<View>(R.id.J)!!.setOnClickListener(this@SettingActivity)
        }
    }

    /**
     * Only visibility changes; bindClickListeners still attaches listeners to these views
     * afterwards.
     */
    fun hideOptionalViews() {
        binding.run {
            supportEntry.visibility = View.GONE
            agreementEntry.visibility = View.GONE
            unregisterEntry.visibility = View.GONE
            changeMobileEntry.visibility = View.GONE
            logoutEntry.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every request and result code is forwarded unfiltered after the base class has handled
        // it.
        accountViewModel.handleActivityResult(requestCode, resultCode, data)
    }

}
