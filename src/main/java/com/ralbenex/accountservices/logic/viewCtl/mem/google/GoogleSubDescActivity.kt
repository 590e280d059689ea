/*
 * Fills three text views with description strings that contain the app name, on the first resume
 * only. Tapping B closes the screen.
 */
package com.ralbenex.accountservices.logic.viewCtl.mem.google

import com.ralbenex.accountservices.logic.R
import com.ralbenex.accountservices.logic.databinding.BgasSubDescriptionGoogleBinding
import com.ralbenex.commonbase.base.act.BaseVBActivity
import com.blankj.utilcode.util.AppUtils

/**
 * Shows the Google subscription description texts, filled in with the app name.
 */
class GoogleSubDescActivity : BaseVBActivity<BgasSubDescriptionGoogleBinding>() {

    override fun onFirstResume() {
        val appName = AppUtils.getAppName()
        binding.apply {
            // Each string resource gets the app name as a format argument.
            C.text = getString(R.string.bgas_google_des_one, appName)
            G.text = getString(R.string.bgas_google_des_two, appName)
            I.text = getString(R.string.bgas_google_des_three, appName)
            // B finishes the activity without setting a result.
            B.setOnClickListener { finish() }
        }
    }
}
