/*
 * Hosts the login screen. It nests a VerificationFragment, wires the agreement checkbox and its
 * two links, and lets a ThirdLoginController fill the icon container and call back to show or hide
 * the platform list or the bind-phone prompt. The agreement state lives in the activity-scoped
 * AccountViewModel's loading value: checking the box writes it, and the observer pushes it back
 * into the AgreementView. The top-left icon either finishes the activity or acts as back,
 * depending on the last setCloseIcon call.
 */
package com.ralbenex.accountservices.ui.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.activityViewModels
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.view.AgreementView
import com.ralbenex.accountservices.logic.view.IAgreementViewListener
import com.ralbenex.accountservices.logic.viewCtl.login.ThirdLoginController
import com.ralbenex.accountservices.logic.viewCtl.login.ThirdLoginControllerView
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.ui.R
import com.ralbenex.accountservices.ui.databinding.BgasFragmentFirstLoginBinding
import com.ralbenex.commonbase.base.act.BaseActivity
import com.ralbenex.commonbase.base.frg.BaseDBFragment

class LoginFragment  : BaseDBFragment<BgasFragmentFirstLoginBinding>(),
    ThirdLoginControllerView {
    override fun useDataBinding() = true

    override fun getLayoutId() = R.layout.bgas_fragment_first_login


    lateinit var binding: BgasFragmentFirstLoginBinding

    private val accountViewModel: AccountViewModel by activityViewModels()

    private var closeIconRes: Int = R.mipmap.bgas_ic_close

    override fun initView() {
        // The binding must be set first, because the close listener, the observer and every
        // platform-list callback read it.
        binding = getDataBinding()!!
        setupAgreement()
        (activity as? BaseActivity)?.apply {

            // The controller is created only when the host is a BaseActivity. It asks this
            // fragment for the icon container and icons, and for when to show or hide the list.
            ThirdLoginController(
                this,
                accountViewModel
            ).bind(this@LoginFragment)

        }

        // This is added through parentFragmentManager, the same manager the close listener later
        // scans for a VerificationFragment.
        addFragment(
            parentFragmentManager,
            R.id.bgas_verification_container,
            VerificationFragment(),
            false
        )

        binding.bgasIvClose.setOnClickListener {
            // 如果当前是关闭图标，则结束活动，否则执行返回操作
            if (closeIconRes == R.mipmap.bgas_ic_close) {
                activity?.finish()
            } else {
                (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
                // 栈中仍有验证码登录页时，刷新第三方登录列表的显示
                val fragments = parentFragmentManager.fragments
                // Walks the parent manager's fragments from the most recently added. On the first
                // VerificationFragment found it refreshes the list and returns, so the refresh
                // runs at most once per tap.
                for (i in fragments.indices.reversed()) {
                    when (val fragment = fragments[i]) {
                        is BaseDBFragment<*> -> {
                            (fragment as? VerificationFragment)?.let {
                                updateListVisibility()
                                return@setOnClickListener
                            }
                        }
                    }
                }
            }
        }

        // This keeps the AgreementView's check in step with the shared value, including a value
        // set before this view existed. Because onCheckChanged writes the same value, a tap
        // round-trips through the view model.
        accountViewModel.loading.observe(viewLifecycleOwner) {
            binding.bgasAgreementView.setAgreed(it)
        }
    }

    private fun setupAgreement() {
        // The view is looked up through view rather than binding; if view is null here, no
        // listener is set and the links do nothing.
        val mAgreementView =
            view?.findViewById<AgreementView>(R.id.bgas_agreement_view)
        mAgreementView?.setAgreementViewListener(object : IAgreementViewListener {
            override fun onCheckChanged(ifAgree: Boolean) {
                accountViewModel.loading.value = ifAgree
            }

            override fun getUncheckedIconRes(): Int = R.mipmap.bgas_ic_unchecked

            override fun getCheckedIconRes(): Int = R.mipmap.bgas_ic_checked

            override fun onPrivacyClick() {
                // Each link opens the URL configured in AccountConfig through an ACTION_VIEW
                // intent.
                val privacy = AccountConfig.instance.privacyPolicyUrl
                val privacyUri = Uri.parse(privacy)
                val intent = Intent(Intent.ACTION_VIEW, privacyUri)
                startActivity(intent)
            }

            override fun onUserAgreementClick() {
                val userAgreement = AccountConfig.instance.userAgreementUrl
                val userAgreementUri = Uri.parse(userAgreement)
                val intent = Intent(Intent.ACTION_VIEW, userAgreementUri)
                startActivity(intent)
            }
        })
    }

    /**
     * 设置是否显示关闭图标
     * @param isClose 是否显示关闭图标（ic_close）true 关闭 ，false 返回
     */
    fun setCloseIcon(isClose: Boolean) {
        // For example, setCloseIcon(false) stores the back image, and a later tap on the icon goes
        // back instead of finishing the activity.
        closeIconRes = if (isClose) R.mipmap.bgas_ic_close else R.mipmap.bgas_ic_back
        binding.bgasIvClose.setImageResource(closeIconRes)
    }

    /**
     * Called by the controller when a phone binding is needed. It adds a BindPhoneFragment into
     * its own container in the parent manager.
     */
    override fun showBindPrompt() {
        addFragment(
            parentFragmentManager,
            R.id.bgas_bind_phone_container,
            BindPhoneFragment()
        )
    }

    override fun getIconContainer(): ViewGroup = binding.bgasListView

    /**
     * This has the same effect as hidePlatformList, but it is public and not part of the
     * controller interface.
     */
    fun hideThirdLoginViews() {
        binding.let {
            it.bgasThirdLoginTitle.visibility = View.GONE
            it.bgasListView.visibility = View.GONE
        }
    }

    override fun showPlatformList() {
        binding.let {
            it.bgasThirdLoginTitle.visibility = View.VISIBLE
            it.bgasListView.visibility = View.VISIBLE
        }
    }

    override fun hidePlatformList() {
        binding.let {
            it.bgasThirdLoginTitle.visibility = View.GONE
            it.bgasListView.visibility= View.GONE
        }
    }

    /**
     * Each platform slot returns a fixed mipmap; the nullable return type is never used for null
     * here.
     */
    override fun getFirstPlatformIcon(): Int? = R.mipmap.bgas_ic_platform_first

    override fun getThirdPlatformIcon(): Int? = R.mipmap.bgas_ic_platform_third

    override fun getFourthPlatformIcon(): Int? = R.mipmap.bgas_ic_platform_fourth

    override fun getSecondPlatformIcon(): Int? = R.mipmap.bgas_ic_platform_second

    fun updateListVisibility() {
        // The title and list are shown only if the controller has already put icons into the
        // container. An empty container leaves both as they are, for example still hidden after
        // hideThirdLoginViews.
        if (binding.bgasListView.childCount>0){
            binding.let {
                it.bgasThirdLoginTitle.visibility = View.VISIBLE
                it.bgasListView.visibility = View.VISIBLE
            }
        }
    }
}
