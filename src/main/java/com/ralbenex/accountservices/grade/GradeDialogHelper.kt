/*
 * Wires the four buttons exposed by an IGradeView to a GradeDataSource, recording each showing of
 * the dialog and each choice before dismissing. The rate and no-like buttons both open the review
 * flow through CommentKit on the top activity, while close and later only update stored state.
 */
package com.ralbenex.accountservices.grade

import android.app.Dialog
import com.ralbenex.accountservices.CommentKit
import com.blankj.utilcode.util.ActivityUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GradeDialogHelper(@JvmField val iGradeView: IGradeView) {

    @JvmField
    val dataSource = GradeDataSource()

    fun setupListeners(dialog: Dialog) {
        // Counts a showing on every call, so call this once per display.
        dataSource.recordShowGradeDialog()

        iGradeView.getRateButton().setOnClickListener {
            // Turns off future prompts once the user has chosen to rate.
            dataSource.setShowGradeDialog(false)
            dataSource.recordGoodReviewClick()
            openAppMarket()
            dialog.dismiss()
        }

        // The no-like and close buttons may be absent, hence the safe calls; the rate and later
        // buttons are required.
        iGradeView.getNoLikeButton()?.setOnClickListener {
            dataSource.resetNextState()
            openAppMarket()
            dialog.dismiss()
        }

        iGradeView.getCloseButton()?.setOnClickListener {
            dataSource.resetGradeState()
            dialog.dismiss()
        }

        iGradeView.getLaterButton().setOnClickListener {
            dataSource.recordNextClick()
            dialog.dismiss()
        }
    }

    private fun openAppMarket() {
        try {
            // Captures the activity at click time; the coroutine checks it again because it may
            // have finished before the coroutine runs.
            val activity = ActivityUtils.getTopActivity()
            GlobalScope.launch {
                if (activity.isDestroyed || activity.isFinishing) {
                    return@launch
                }
                CommentKit.requestReview(activity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
