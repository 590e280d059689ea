/*
 * Shows the user-center screen as an activity. On first resume it pairs an activity-scoped
 * AccountViewModel with a UserInfoViewController and hands the controller the binding's views
 * through a UserInfoView callback object. It also wires the settings button to open
 * SettingActivity. This class only maps each controller slot to a view in the layout.
 */
package com.ralbenex.accountservices.ui.usercenter

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralbenex.accountservices.logic.viewCtl.usercenter.UserInfoView
import com.ralbenex.accountservices.logic.viewCtl.usercenter.UserInfoViewController
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.ui.SettingActivity
import com.ralbenex.accountservices.ui.databinding.BgasActivityUseRcenterBinding
import com.ralbenex.commonbase.base.act.BaseVBActivity

/**
 * Description: user center Activity
 */

class UserCenterActivity : BaseVBActivity<BgasActivityUseRcenterBinding>() {

    private val viewModel by viewModels<AccountViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onFirstResume() {
        // Binding here rather than in onResume, which is left as a plain super call, avoids
        // binding a new controller each time onResume runs.
        UserInfoViewController(this, viewModel).bind(object : UserInfoView {
            // The slot names do not match the view ids: nickname maps to bgasTvMemTip, phone to
            // bgasTvUserName and balance to bgasBtnOpenMem. UserCenterFragment uses the same
            // layout binding, so keep its mapping identical.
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

            // No avatar view is supplied, so the controller receives null for this slot.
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
     * The view parameter is unused. It is there so the method reference fits View.OnClickListener.
     */
    private fun onSettingClick(view: View) {
        this.startActivityByClass(SettingActivity::class.java)
    }
}
