/*
 * Shows a phone-and-password login form and acts as the view that LoginController reads from,
 * through the getters at the bottom, for the typed phone and password, the login button and the
 * mode flags. initView must run first, because it fills the lateinit binding, attaches inputBean
 * to the layout and registers the click handlers. Until then, getLoginButton and the links cannot
 * work. The phone number is copied from AccountViewModel on resume and written back on pause. The
 * two links swap this fragment out of the parent's verification container.
 */
package com.ralbenex.accountservices.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.ralbenex.accountservices.logic.viewCtl.login.LoginController
import com.ralbenex.accountservices.logic.viewCtl.login.LoginControllerView
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.ui.LoginTemplateActivity
import com.ralbenex.accountservices.ui.R
import com.ralbenex.accountservices.ui.bean.AccountInputBean
import com.ralbenex.accountservices.ui.databinding.BgasFragmentFristPasswordLoginBinding
import com.ralbenex.commonbase.base.act.BaseActivity
import com.ralbenex.commonbase.base.frg.BaseDBFragment

class PasswordLoginFragment : BaseDBFragment<BgasFragmentFristPasswordLoginBinding>(), View.OnClickListener,
    LoginControllerView {

    private val viewModel by activityViewModels<AccountViewModel>()
    private lateinit var binding: BgasFragmentFristPasswordLoginBinding
    private val inputBean = AccountInputBean()

    private fun bindClickListeners() {
        binding.forgetPassword.setOnClickListener(this)
        binding.registerText.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.bgas_fragment_frist_password_login
    }

    override fun onResume() {
        super.onResume()
        // Hard cast: hosting this fragment in any activity other than LoginTemplateActivity throws
        // ClassCastException here.
        val activity = this.activity as LoginTemplateActivity
        activity.setCloseable(false)
        activity.updateListVisibility()
        // The typed number lives in the activity-scoped view model, so it carries over between
        // fragments swapped in the verification container. onPause writes it back, storing a null as an empty
        // string.
        inputBean.phone.set(viewModel.getMobileCode())
    }

    override fun onPause() {
        super.onPause()
        viewModel.setMobileCode(inputBean.phone.get().orEmpty())
    }

    /**
     * If the host is not a BaseActivity, no LoginController is bound to this view and the form
     * only holds input.
     */
    override fun initView() {
        // Fails fast when the base class produced no binding, since every later use of binding
        // assumes it is set.
        binding = getDataBinding() ?: throw NullPointerException("binding is null")
        binding.account = inputBean
        bindClickListeners()
        (activity as? BaseActivity)?.let { LoginController(it, viewModel).bind(this) }
    }

    override fun useDataBinding(): Boolean {
        return true
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.forget_password -> {
                // Replacing inside the verification container keeps this flow in the parent's single container.
                replaceFragment(parentFragmentManager, R.id.bgas_verification_container, ForgetPDFragment())
            }

            R.id.register_text -> {
                replaceFragment(parentFragmentManager, R.id.bgas_verification_container, VerificationFragment())
            }

            else -> {}
        }
    }


    override fun getPhoneNumber(): String {
        // Null fields become empty strings, so the controller always receives a non-null value.
        return inputBean.phone.get().orEmpty()
    }

    override fun getPassword(): String {
        return inputBean.password.get().orEmpty()
    }

    override fun setAgreementChecked(checked: Boolean) {
        viewModel.loading.value = checked
    }

    override fun isAgreementChecked(): Boolean {
        return viewModel.loading.value ?: false
    }

    override fun getCountdownView(): TextView? {
        // This screen supplies no countdown view, so callers get null.
        return null
    }

    override fun getLoginButton(): View {
        return binding.bgasTvLogin
    }

    override fun isPasswordMode(): Boolean {
        return true
    }

    override fun getPhone(): String {
        return ""
    }

}
