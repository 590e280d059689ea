/*
 * Hosts the phone-binding flow. On its first resume it reads a flag from the launching intent and
 * picks a bind type on the activity-scoped AccountViewModel from the configured login types. It
 * then places a BindPhoneFragment into the fragment container. A fragment that gets the view model
 * through activity scope shares the bind type set here.
 */
package com.ralbenex.accountservices.ui.usercenter

import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.ui.R
import com.ralbenex.accountservices.ui.databinding.BgasActivityLoginBinding
import com.ralbenex.accountservices.ui.fragment.BindPhoneFragment
import com.ralbenex.commonbase.base.act.BaseDBActivity

class BindPhoneActivity : BaseDBActivity<BgasActivityLoginBinding>() {

    companion object

    private val viewModel by viewModels<AccountViewModel>()

    /**
     * 是否支持 DataBinding
     *
     * @return true 支持； false 不支持
     */
    override fun isDataBindEnabled(): Boolean {
        return true
    }

    /**
     * 获取布局 id
     *
     * @return layout id
     */
    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.bgas_activity_login
    }

    /**
     * 首次 OnResume
     *
     */
    override fun onFirstResume() {

        // If the caller omits "isBindAndLogin", the flag defaults to true, and it is passed
        // unchanged to the fragment.
        val isBindAndLogin = intent.getBooleanExtra("isBindAndLogin", true)

        // 根据配置的类型中是否包含 0 决定绑定方式
        val hasHuaweiType = AccountConfig.get().getLoginTypes().contains(0)
        // For example, login types [0, 2] give bind type 0, while [1, 2] or an empty list give 1.
        // The type is set before the fragment is started.
        viewModel.setBindType(if (!hasHuaweiType) 1 else 0)

        start(R.id.bgas_fragment_container, BindPhoneFragment.newInstance(isBindAndLogin), false)
    }

}
