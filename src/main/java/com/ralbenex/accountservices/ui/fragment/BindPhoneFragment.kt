/*
 * Shows the phone-binding screen as a data-bound fragment whose inputs live in an AccountInputBean
 * and whose behaviour is driven by BindPhoneController. newInstance stores a flag in the
 * arguments, and onCreateView reads it first. initViews then binds the bean, hands this fragment
 * to the controller as its view and, when the config enables it, adds AliBindController. The
 * controller reaches the phone, the code and the two views through the BindPhoneControllerView
 * methods. The phone number is written to the activity-scoped view model on pause and read back on
 * resume, so it survives leaving the screen.
 */
package com.ralbenex.accountservices.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.viewCtl.login.AliBindController
import com.ralbenex.accountservices.logic.viewCtl.login.BindPhoneController
import com.ralbenex.accountservices.logic.viewCtl.login.BindPhoneControllerView
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.ui.R
import com.ralbenex.accountservices.ui.bean.AccountInputBean
import com.ralbenex.accountservices.ui.databinding.BgasFragmentBindPhoneBinding
import com.ralbenex.commonbase.base.act.BaseActivity
import com.ralbenex.commonbase.base.frg.BaseDBFragment

class BindPhoneFragment : BaseDBFragment<BgasFragmentBindPhoneBinding>(),
    BindPhoneControllerView {

    companion object {
        fun newInstance(isBindAndLogin: Boolean) =
            BindPhoneFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one read in onCreateView.
                    putBoolean("isBindAndLogin", isBindAndLogin)
                }
            }
    }

    private val viewModel by activityViewModels<AccountViewModel>()

    private lateinit var binding: BgasFragmentBindPhoneBinding
    override val isFullScreen = true
    override fun getLayoutId() = R.layout.bgas_fragment_bind_phone
    val inputBean = AccountInputBean()

    private var isBindAndLogin = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The true fallback applies only when there are no arguments, as when showRetry in
        // FastLoginFragment uses the bare constructor. A bundle without the key makes getBoolean
        // return false.
        isBindAndLogin = arguments?.getBoolean("isBindAndLogin") ?: true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initViews() {
        // The lateinit binding is set only here, so getCodeView and getBindButton throw if the
        // controller calls them before initViews has run.
        binding = getDataBinding() ?: throw NullPointerException("binding is null")
        binding.data = inputBean

        (activity as? BaseActivity)?.let {
            // A controller is attached only when the host is a BaseActivity; under any other host,
            // nothing drives the code or bind views.
            BindPhoneController(it, viewModel).bindView(this, isBindAndLogin)
        }

        // Giving the content view a listener makes it clickable, so taps on it are consumed here.
        binding.viewContent.setOnClickListener { ignoreClick(it) }
        binding.tvBack.setOnClickListener { onBackClick(it) }

        if (AccountConfig.getInstance().isAliBindEnabled()) {
            AliBindController().bindView(
                requireActivity(), viewModel,
                R.mipmap.ali_bind_icon, isBindAndLogin
            )
        }
    }

    // Swallows clicks on this view.
    private fun ignoreClick(view: View) {}

    /**
     * Null is mapped to an empty string, so the controller always receives a non-null phone.
     */
    override fun getPhone(): String = inputBean.phone.get() ?: ""

    // Restores the phone number kept in the view model.
    override fun onResume() {
        super.onResume()
        inputBean.phone.set(viewModel.getMobileCode())
    }

    override fun getCodeView(): TextView = binding.bgasTvGetCode

    // Keeps the entered phone number in the view model.
    override fun onPause() {
        super.onPause()
        // A null field is stored as an empty string, so onResume sets empty text rather than null.
        viewModel.setMobileCode(inputBean.phone.get() ?: "")
    }

    override fun getCode(): String = inputBean.code.get() ?: ""
    override fun getBindButton(): View = binding.bgasTvBind

    private fun onBackClick(view: View) {
        // This finishes the whole host activity rather than popping only this fragment.
        activity?.finish()
    }
}
