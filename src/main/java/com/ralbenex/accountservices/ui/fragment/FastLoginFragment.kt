/*
 * Shows the fast-login screen and lets FastLoginController drive it through the
 * FastLoginControllerView methods. initViews adapts the logo and the other-login label to the
 * configured login channels and records a bind type in the shared view model. It also ties the
 * agreement checkbox to the view model's loading LiveData in both directions: the checkbox writes
 * its state there, and an observer pushes each value back into the view. submit asks the host
 * LoginTemplateActivity to show its Ali login, and showRetry adds a BindPhoneFragment on top of
 * this screen.
 */
package com.ralbenex.accountservices.ui.fragment

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.view.AgreementView
import com.ralbenex.accountservices.logic.view.IAgreementViewListener
import com.ralbenex.accountservices.logic.viewCtl.login.FastLoginController
import com.ralbenex.accountservices.logic.viewCtl.login.FastLoginControllerView
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.ui.LoginTemplateActivity
import com.ralbenex.accountservices.ui.R
import com.ralbenex.commonbase.base.act.BaseActivity
import com.ralbenex.commonbase.base.frg.BaseFragment
import com.blankj.utilcode.util.AppUtils

class FastLoginFragment : BaseFragment(), FastLoginControllerView {
    private val viewModel by activityViewModels<AccountViewModel>()
    override fun getLayoutId() = R.layout.bgas_fragment_fast_login

    override fun initViews() {
        (activity as? BaseActivity)?.let {
            FastLoginController(it, viewModel).bind(this)
        }

        view?.apply {
            // Both checks read the same channel list. When it holds both 0 and 1, both branches
            // below run: the channel 1 logo replaces the channel 0 logo, and the label ends up as
            // the channel 1 prefix, then the channel 0 prefix, then the original text.
            val isHuaweiHint = AccountConfig.getInstance().getLoginChannels().contains(0)
            val isXiaomiHint = AccountConfig.getInstance().getLoginChannels().contains(1)

            // The bind type is 1 whenever channel 0 is absent, even when neither channel is
            // configured.
            viewModel.setBindType(if (isHuaweiHint) 0 else 1)

            if (isHuaweiHint) {
                // The not-null assertions throw if the layout lacks these views; the app icon and
                // back button below are optional instead.
                findViewById<ImageView>(R.id.iv_login_logo)!!.setImageResource(R.mipmap.login_logo_huawei)
                findViewById<TextView>(R.id.tv_login_other)!!.apply {
                    text = "华为" + this.text
                }
            }

            if (isXiaomiHint) {
                findViewById<ImageView>(R.id.iv_login_logo)!!.setImageResource(R.mipmap.login_logo_xiaomi)
                findViewById<TextView>(R.id.tv_login_other)!!.apply {
                    text = "小米" + this.text
                }
            }

            // Skipped when the view is missing or no app icon is returned.
            findViewById<ImageView>(R.id.iv_login_app_icon)?.let { img ->
                AppUtils.getAppIcon()?.let { img.setImageDrawable(it) }
            }

            findViewById<View>(R.id.btn_back)?.apply {
                setOnClickListener { onBackClick(it) }
            }

            // Each value, including the one the checkbox itself writes in onCheckChanged, is
            // passed to updateAgreement, which requires it to be non-null.
            viewModel.loading.observe(this@FastLoginFragment.viewLifecycleOwner) { isChecked ->
                updateAgreement(this, isChecked)
            }
        }

        setupAgreement()
    }

    private fun setupAgreement() {
        view?.let { root ->
            root.findViewById<AgreementView>(R.id.agreement_view)!!.apply {
                setAgreementViewListener(object : IAgreementViewListener {
                    override fun getUncheckedIconRes(): Int = R.mipmap.agreement_unchecked
                    override fun getCheckedIconRes(): Int = R.mipmap.agreement_checked

                    // Each link opens the configured URL with a generic VIEW intent, so whichever
                    // app handles it is chosen by the system.
                    override fun onUserAgreementClick() {
                        val userAgreementUrl = AccountConfig.getInstance().userAgreementUrl
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(userAgreementUrl))
                        startActivity(intent)
                    }

                    override fun onPrivacyClick() {
                        val privacyUrl = AccountConfig.getInstance().privacyUrl
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl))
                        startActivity(intent)
                    }

                    override fun onCheckChanged(ifAgree: Boolean) {
                        // This write feeds the loading observer set up in initViews, which calls
                        // setAgreed with the same value.
                        viewModel.loading.value = ifAgree
                    }
                })
            }
        }
    }

    private fun updateAgreement(view: View, isChecked: Boolean?) {
        view.findViewById<AgreementView>(R.id.agreement_view)!!.apply {
            setAgreed(isChecked!!)
        }
    }

    private fun onBackClick(view: View) {
        // Back goes through the dispatcher, so registered back callbacks run first;
        // BindPhoneFragment instead finishes the activity.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * No-op: this fragment adds nothing to view preparation.
     */
    override fun prepareView(inflater: LayoutInflater, container: ViewGroup?) {}

    override fun submit() {
        (activity as LoginTemplateActivity).showAliLogin()
    }

    override fun showRetry() {
        // The fragment is built without arguments, so its isBindAndLogin stays true.
        addFragmentAnim(
            parentFragmentManager,
            R.id.l,
            BindPhoneFragment()
        )
    }

    override fun getOtherLoginView(): View {
        // Throws if the layout has no view with this id.
        return requireView().findViewById<View>(R.id.other_login_view)!!
    }

    override fun getLoginButton(): View {
        return requireView().findViewById<View>(R.id.login_button)!!
    }
}
