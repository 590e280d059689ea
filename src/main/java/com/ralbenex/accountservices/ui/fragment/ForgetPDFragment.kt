/*
 * Runs a two-step password reset on one layout, with both steps bound to a single
 * AccountInputBean. The first step checks the phone number locally before the second step is
 * shown. In the second step a ForgetPSDController drives the code countdown and the submit button,
 * reading the inputs back through this fragment's getters. The phone number is kept in the
 * activity-scoped AccountViewModel across pause and resume.
 */
package com.ralbenex.accountservices.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.ralbenex.accountservices.logic.util.AccountVerifyTool
import com.ralbenex.accountservices.logic.viewCtl.login.ForgetPSDController
import com.ralbenex.accountservices.logic.viewCtl.login.ForgetPSDControllerView
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.ui.LoginTemplateActivity
import com.ralbenex.accountservices.ui.R
import com.ralbenex.accountservices.ui.bean.AccountInputBean
import com.ralbenex.accountservices.ui.databinding.BgasFragmentFirstForgetPdBinding
import com.ralbenex.commonbase.base.act.BaseActivity
import com.ralbenex.commonbase.base.frg.BaseDBFragment

class ForgetPDFragment: BaseDBFragment<BgasFragmentFirstForgetPdBinding>(),
    ForgetPSDControllerView, View.OnClickListener {

    override fun getLayoutId() = R.layout.bgas_fragment_first_forget_pd

    override fun initView() {
        // The lateinit binding must be assigned before anything else, because every getter and
        // click handler below reads it.
        binding = getDataBinding() ?: throw NullPointerException("binding is null")
        binding.let {
            it.setAccountInput(accountInput)
        }

        bindClickListeners()
        //设置验证码控制器
        (activity as? BaseActivity)?.apply {
            // The controller is created only when the host is a BaseActivity. It gets this
            // fragment as its view, so it reads the countdown view, submit button and inputs
            // through the overrides below.
            ForgetPSDController(this, accountViewModel).bind(this@ForgetPDFragment)
        }
    }

    override fun onResume() {
        super.onResume()
        val loginActivity = activity as LoginTemplateActivity
        // While this screen is shown, the host cannot be closed and the third-party login is hidden.
        loginActivity.setCloseable(false)
        loginActivity.hideThirdLoginViews()
        // This restores the number held by the shared view model, so a number typed on another
        // screen of the same activity shows up here. onPause writes it back.
        accountInput.phone.set(accountViewModel.getMobileCode())
    }

    override fun onPause() {
        super.onPause()
        // A null phone field is stored as an empty string.
        accountViewModel.setMobileCode(accountInput.phone.get() ?: "")
    }

    override fun getCountdownView(): TextView = binding.bgasTvGetCode

    override fun getSubmitButton(): View = binding.bgasTvPdConfirm

    override fun getPhone(): String = accountInput.phone.get() ?: ""

    override fun getCode(): String = accountInput.password.get() ?: ""

    override fun getSmsCode(): String = accountInput.code.get() ?: ""

    lateinit var binding: BgasFragmentFirstForgetPdBinding

    private val accountViewModel: AccountViewModel by activityViewModels()

    val accountInput = AccountInputBean()

    override fun useDataBinding() = true

    private fun bindClickListeners() {
        binding.bgasTvNextStep.let {
            it.setOnClickListener(this)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            //校验手机号后进入下一步
            R.id.bgas_tv_next_step -> {
                // Only a valid number swaps the first step's container for the second. Both live
                // in one layout, so the bound inputs are kept.
                if (AccountVerifyTool.isValidPhoneNumber(accountInput.phone.get()!!)) {
                    binding.bgasFirstStep.visibility = View.GONE
                    binding.bgasSecondStep.visibility = View.VISIBLE
                } else {
                    showMessage(R.string.bgas_phone_invalid)
                }

            }

        }
    }
}
