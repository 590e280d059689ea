/*
 * Provides the phone-plus-verification-code screen that serves both login and registration,
 * switching between the two modes in place. Its input fields live in an AccountInputBean bound to
 * the layout, and an ObservableBoolean carries the current mode into the binding. initView creates
 * a LoginController and a RegisterController and binds both to this fragment, which exposes its
 * buttons, countdown views and entered text through the two view interfaces. The phone number is
 * written to the activity-scoped AccountViewModel on pause and read back on resume, so it survives
 * a swap to PasswordLoginFragment.
 */
package com.ralbenex.accountservices.ui.fragment

import android.view.View
import android.widget.TextView

import androidx.databinding.ObservableBoolean
import androidx.fragment.app.activityViewModels

import com.ralbenex.accountservices.logic.viewCtl.login.LoginControllerView
import com.ralbenex.accountservices.logic.viewCtl.login.RegisterControllerView
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.ui.LoginTemplateActivity
import com.ralbenex.accountservices.ui.R
import com.ralbenex.accountservices.ui.bean.AccountInputBean
import com.ralbenex.accountservices.ui.databinding.BgasFragmentFristVerificationBinding
import com.ralbenex.commonbase.base.act.BaseActivity
import com.ralbenex.commonbase.base.frg.BaseDBFragment

class VerificationFragment : BaseDBFragment<BgasFragmentFristVerificationBinding>(),
    View.OnClickListener,
    LoginControllerView, RegisterControllerView {

    /**
     * Assigned only in initView; every getter and listener below reads it, so calling them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: BgasFragmentFristVerificationBinding

    /**
     * Scoped to the host activity, so sibling fragments share the same stored phone number.
     */
    private val viewModel: AccountViewModel by activityViewModels()
    /**
     * Starts false, so the screen opens in login mode until onClick flips it.
     */
    var registerMode = ObservableBoolean(false)
    val accountInput = AccountInputBean()

    private fun bindClickListeners() {
        binding.rightTabText.setOnClickListener(this)
        binding.tabIndicator.setOnClickListener(this)
        binding.leftTabText.setOnClickListener(this)
    }

    /**
     * Countdown view for login mode; getCodeButton returns the register-mode counterpart, and
     * onClick keeps exactly one of them visible.
     */
    override fun getCountdownView(): TextView {
        return binding.bgasTvGetCode
    }

    /**
     * Assumes the host is a LoginTemplateActivity; the plain cast throws ClassCastException
     * otherwise.
     */
    override fun onResume() {
        super.onResume()
        (activity as LoginTemplateActivity).setCloseable(true)
        // Restores the number that onPause last saved, including one typed on another fragment
        // sharing the view model.
        accountInput.phone.set(viewModel.getMobileCode())
    }


    override fun onPause() {
        super.onPause()
        // A null phone is stored as an empty string.
        viewModel.setMobileCode(accountInput.phone.get() ?: "")
    }


    override fun getLayoutId(): Int {
        return R.layout.bgas_fragment_frist_verification
    }

    /**
     * Always false: this screen works with codes, and password entry is reached by replacing it
     * with PasswordLoginFragment.
     */
    override fun isPasswordMode(): Boolean {
        return false
    }


    /**
     * Returns an empty string rather than null when no code has been entered.
     */
    override fun getVerificationCode(): String {
        return accountInput.code.get() ?: ""
    }


    fun getInputPassword(): String {
        return accountInput.password.get() ?: ""
    }

    /**
     * The controllers are created only when the host is a BaseActivity; under any other host the
     * safe cast skips them and the buttons get no controller.
     */
    override fun initView() {
        // A missing binding fails here with a NullPointerException instead of later, at the first
        // view access.
        binding = getDataBinding() ?: throw NullPointerException("binding is null")
        binding.account = accountInput
        binding.setRegisterMode(registerMode)
        // Must run after binding is assigned, since the listeners are set on its views.
        bindClickListeners()

        // 初始化Controller
        (activity as? BaseActivity)?.let { baseActivity ->
            // 初始化LoginController并绑定到当前Fragment
            com.ralbenex.accountservices.logic.viewCtl.login.LoginController(baseActivity, viewModel)
                .bind(this)

            // 初始化RegisterController并绑定到当前Fragment
            com.ralbenex.accountservices.logic.viewCtl.login.RegisterController(
                baseActivity,
                viewModel
            )
                .bind(this)
        }


    }

    override fun getCodeButton(): TextView {
        return binding.bgasTvGetCodeRegister
    }

    /**
     * Always true, so the agreement is demanded in every mode.
     */
    fun isAgreementRequired(): Boolean {
        return true
    }

    override fun setAgreementChecked(checked: Boolean) {
        viewModel.loading.value = checked
    }

    override fun isAgreementChecked(): Boolean {
        return viewModel.loading.value ?: false
    }

    override fun getPassword(): String {
        return accountInput.password.get() ?: ""
    }

    /**
     * 获取登录按钮
     */
    override fun getLoginButton(): View {
        return binding.bgasBtnLogin
    }

    /**
     * 获取注册按钮
     */
    override fun getSubmitButton(): View {
        return binding.bgasBtnRegister
    }

    override fun getPhone(): String {
        return accountInput.phone.get() ?: ""
    }


    override fun onClick(v: View) {
        val id = v.id

        // Ids that match no branch fall through with no effect.
        when (id) {
            // 切换到注册模式
            R.id.D0 -> {
                // The mode flag and the explicit visibility changes together show the register
                // button and register code view and hide the login ones.
                registerMode.set(true)
                binding.bgasBtnRegister.visibility = View.VISIBLE
                binding.bgasBtnLogin.visibility = View.GONE
                binding.bgasTvGetCodeRegister.visibility = View.VISIBLE
                binding.bgasTvGetCode.visibility = View.GONE
                (activity as LoginTemplateActivity).hideThirdLoginViews()

            }
            // 切换到登录模式
            R.id.r0 -> {
                registerMode.set(false)
                binding.bgasBtnRegister.visibility = View.GONE
                binding.bgasBtnLogin.visibility = View.VISIBLE
                binding.bgasTvGetCodeRegister.visibility = View.GONE
                binding.bgasTvGetCode.visibility = View.VISIBLE
                (activity as LoginTemplateActivity).updateListVisibility()
            }
            R.id.s0 -> {
                // The phone number carries over because onPause saves it to the shared view model
                // before this fragment is replaced.
                replaceFragment(parentFragmentManager, R.id.bgas_verification_container, PasswordLoginFragment())
            }

        }

    }


}
