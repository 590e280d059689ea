/*
 * Shows a form for a new phone number and its verification code, and acts as the view that
 * UpdatePhoneController reads for the phone, the code, the get-code button and the confirm button.
 * initView fills the lateinit binding, attaches inputBean to the layout and binds the controller,
 * so the button getters work only after it has run. The phone number is copied from the
 * activity-scoped AccountViewModel on resume and written back on pause, with null stored as empty.
 */
package com.ralbenex.accountservices.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.ralbenex.accountservices.logic.viewCtl.login.UpdatePhoneController
import com.ralbenex.accountservices.logic.viewCtl.login.UpdatePhoneControllerView
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.ui.R
import com.ralbenex.accountservices.ui.bean.AccountInputBean
import com.ralbenex.accountservices.ui.databinding.BgasFragmentUpdatePhoneBinding
import com.ralbenex.commonbase.base.act.BaseActivity
import com.ralbenex.commonbase.base.frg.BaseDBFragment

class UpdatePhoneFragment : BaseDBFragment<BgasFragmentUpdatePhoneBinding>(),
    UpdatePhoneControllerView {

    private val viewModel by activityViewModels<AccountViewModel>()
    private lateinit var binding: BgasFragmentUpdatePhoneBinding
    private val inputBean = AccountInputBean()

    override fun getLayoutId(): Int {
        return R.layout.bgas_fragment_update_phone
    }

    override fun onResume() {
        super.onResume()
        inputBean.phone.set(viewModel.getMobileCode())
    }

    override fun onPause() {
        super.onPause()
        viewModel.setMobileCode(inputBean.phone.get().orEmpty())
    }

    override fun initView() {
        // A missing binding stops setup here, before the controller or the back handler is
        // attached.
        binding = getDataBinding() ?: throw IllegalArgumentException("binding is null")
        binding.account = inputBean
        (activity as? BaseActivity)?.let { UpdatePhoneController(it, viewModel).bind(this) }
        binding.backIcon.setOnClickListener { onBackClick() }
    }

    override fun useDataBinding(): Boolean {
        return true
    }

    private fun onBackClick() {
        // Going through the dispatcher lets any registered back callbacks run before default back
        // navigation.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun getPhone(): String {
        return inputBean.phone.get().orEmpty()
    }

    override fun getVerificationCode(): String {
        return inputBean.code.get().orEmpty()
    }

    override fun getCodeButton(): TextView {
        return binding.bgasTvGetCode
    }

    override fun getConfirmButton(): View {
        return binding.bgasTvBind
    }

}
