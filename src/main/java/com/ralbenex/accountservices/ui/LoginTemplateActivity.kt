/*
 * Hosts the login flow in container R.id.l. On first resume it shows either a fast-login fragment
 * or the main login fragment, adding the Ali login controller when that is enabled. Chainable
 * setters configure the login fragment. The shared AccountViewModel handles activity results and
 * is told when the UI launches and when the activity is destroyed.
 */
package com.ralbenex.accountservices.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.viewCtl.login.AliLoginController
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.ui.databinding.BgasActivityLoginBinding
import com.ralbenex.accountservices.ui.fragment.BindPhoneFragment
import com.ralbenex.accountservices.ui.fragment.FastLoginFragment
import com.ralbenex.accountservices.ui.fragment.LoginFragment
import com.ralbenex.commonbase.base.act.BaseDBActivity

/**
 * 登录模版
 * 需要修改样式请在bgas_activity_login这个布局文件上修改
 */
class LoginTemplateActivity : BaseDBActivity<BgasActivityLoginBinding>() {
    private val viewModel by viewModels<AccountViewModel>()

    /**
     * Created eagerly so the chainable setters can configure it before showAliLogin puts it on
     * screen.
     */
    protected val loginFragment = LoginFragment()

    override fun isDataBindEnabled(): Boolean = true


    /**
     * 返回按钮是否允许关闭页面
     */
    fun setCloseable(isClose: Boolean): LoginTemplateActivity {
        loginFragment.setCloseIcon(isClose)
        return this
    }

    fun getAccountViewModel(): AccountViewModel = viewModel

    /**
     * 隐藏第三方登录
     */
    fun hideThirdLoginViews(): LoginTemplateActivity {
        loginFragment.hideThirdLoginViews()
        return this
    }

    fun updateListVisibility(): LoginTemplateActivity {
        loginFragment.updateListVisibility()
        return this
    }

    fun showAliLogin() {
        // Shown without a back-stack entry, so back does not return to whatever the container held
        // before.
        start(R.id.l, loginFragment, addToBackStack = false)
        if (AccountConfig.getInstance().isAliLoginEnabled()) {
            val aliLoginController = AliLoginController()
            // The trailing lambda opens BindPhoneFragment in the same container through the login
            // fragment's parent manager. Results the controller receives go to the same view model
            // handler that onActivityResult uses.
            aliLoginController.init(this,getAccountViewModel(),R.mipmap.a,){
                // 如果需要绑定手机号，则跳转到绑定手机号页面
                loginFragment.startFragment(loginFragment.parentFragmentManager, R.id.l,BindPhoneFragment())
            }.setActivityResultListener { requestCode, resultCode, data ->
                getAccountViewModel().handleActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getAccountViewModel().handleActivityResult(requestCode,resultCode,data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so the view model sees this activity before the base class
        // setup runs.
        getAccountViewModel().launchAccountUi(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the view model session after the base teardown has run.
        getAccountViewModel().clearSession()
    }

    override fun getLayoutId(): Int = R.layout.bgas_activity_login

    override fun onFirstResume() {
        // Fast login takes precedence, so the login fragment and Ali login are shown only when
        // fast login is disabled.
        if (AccountConfig.getInstance().isFastLoginEnabled()) {
            start(R.id.l, FastLoginFragment(), addToBackStack = false)
        } else {
            showAliLogin()
        }
    }
}
