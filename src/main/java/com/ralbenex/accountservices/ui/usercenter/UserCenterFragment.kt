/*
 * Shows the same user-center screen as a fragment. In initData it maps the layout's views into a
 * UserInfoViewController and makes the settings button open SettingActivity. The AccountViewModel
 * comes from the host activity's scope, so it is shared with that activity and its other
 * activity-scoped users rather than owned by this fragment.
 */
package com.ralbenex.accountservices.ui.usercenter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import com.ralbenex.accountservices.logic.viewCtl.usercenter.UserInfoView
import com.ralbenex.accountservices.logic.viewCtl.usercenter.UserInfoViewController
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.ui.SettingActivity
import com.ralbenex.accountservices.ui.databinding.BgasActivityUseRcenterBinding
import com.ralbenex.commonbase.base.frg.BaseVBFragment

/**
 * Description: user center Fragment
 */

class UserCenterFragment : BaseVBFragment<BgasActivityUseRcenterBinding>() {

    override fun initData() {

        // The controller is given the host activity, not the fragment, so requireActivity() throws
        // if the fragment is detached when initData runs.
        UserInfoViewController(requireActivity(), viewModel).bind(object : UserInfoView {
            override fun getNicknameView(): TextView {
                return binding.bgasTvMemTip
            }

            override fun getPhoneView(): TextView {
                return binding.bgasTvUserName
            }

            override fun getBalanceView(): TextView {
                return binding.bgasBtnOpenMem
            }

            override fun getDescView(): TextView {
                return binding.bgasTvUserMemLevel
            }

            override fun getAvatarView(): ImageView? {
                return null
            }

            override fun getVipView(): TextView {
                return binding.bgasTvUserTip
            }

            override fun getDividerView(): View {
                return binding.bgasVUserBg
            }

            override fun getHeaderView(): ConstraintLayout {
                return binding.bgasClLogin
            }

        })

        binding.bgasSetting.setOnClickListener(::onSettingClick)
    }

    /**
     * The delegate is lazy, so although it is declared after initData, it is resolved on first
     * access inside that method. The fragment must be attached at that point.
     */
    private val viewModel by activityViewModels<AccountViewModel>()

    private fun onSettingClick(view: View) {
        // Builds an explicit Intent from the host activity, because a fragment is not a Context.
        requireActivity().startActivity(Intent(requireActivity(), SettingActivity::class.java))
    }


}
